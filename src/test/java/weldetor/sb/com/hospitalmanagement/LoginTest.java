/*
 * Checks sign-in as the app starts it. launch() builds LoginActivity from the manifest's launcher
 * intent. signInAs taps the sign-in button and answers the intent it started with account extras,
 * the way GoogleSignIn in stubs reads them. The tests check that a good reply stores the login,
 * token and profile in Prefs and opens MainActivity, that an empty reply and a stopped server both
 * give the same failure toast, and that a saved login skips this screen.
 */
package weldetor.sb.com.hospitalmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {
    /** Starts the app as Android does, from the manifest's launcher intent. */
    private static LoginActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails if the manifest's launcher stops being LoginActivity, because both the app's start
        // and these tests depend on it.
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
    }

    private LoginActivity signInAs(String email, String name) {
        LoginActivity login = launch();
        login.findViewById(R.id.btnSignIn).performClick();
        // Takes the intent that the sign-in button started for a result, so that the fake account
        // can be delivered against it.
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent()
                .putExtra("id", "g-42").putExtra("idToken", "signed-token-42").putExtra("email", email).putExtra("displayName", name));
        return login;
    }

    /** An account without a photo, as Google gives for one that has none. */
    @Test
    public void signInSavesTheServersPatientIdAndOpensMain() {
        // Another email already holds id 1, so the test expects the server to give the new account
        // 2. This shows that the stored id comes from the reply and is not a fixed value.
        server.patients.put("first@example.com", 1);
        LoginActivity login = signInAs("ann@example.com", "Ann Lee");
        waitFor(login::isFinishing);

        assertTrue(Prefs.getBoolean(Constants.STR_LOGGED_IN, false));
        assertEquals(2, Prefs.getInt(Constants.USER_ID, 0));
        // The id token from sign-in has to reach the server under the account's email, and it also
        // has to be kept in Prefs.
        assertEquals("signed-token-42", server.tokens.get("ann@example.com"));
        assertEquals("signed-token-42", Prefs.getString(Constants.TOKEN, ""));
        assertEquals("Ann Lee", Prefs.getString("name", ""));
        assertEquals("ann@example.com", Prefs.getString("email_id", ""));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    private void assertSignInFails() {
        LoginActivity login = signInAs("ann@example.com", "Ann Lee");
        waitFor(() -> "Login Failed".equals(ShadowToast.getTextOfLatestToast()));
        // Both must hold: no login is stored and the login screen stays open.
        assertTrue(!Prefs.getBoolean(Constants.STR_LOGGED_IN, false) && !login.isFinishing());
    }

    @Test
    public void emptyReplyOrUnreachableServerShowsLoginFailed() throws Exception {
        // An empty body is the first failing case.
        answerEveryCallWith("");
        assertSignInFails();

        // Calling use() and then stop() means the second attempt finds a server that has stopped
        // listening, the unreachable case named by the test.
        server.use();
        server.stop();
        assertSignInFails();
    }

    @Test
    public void savedLoginSkipsTheLoginScreen() {
        signedIn();
        LoginActivity login = launch();
        // With a saved login, LoginActivity finishes during setup and starts MainActivity without
        // any sign-in.
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Opens the own-profile form from the drawer of MainActivity, fills in age, phone and gender and
 * saves. It then builds a second ProfileUpdateActivity from the same intent and checks that the
 * saved values are filled in again.
 */
package weldetor.sb.com.hospitalmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class ProfileTest extends AppTest {
    @Test
    public void profileIsSavedAndShownAgainWhenReopened() {
        signedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_profile, 0);
        // The drawer item starts ProfileUpdateActivity, and its intent is reused for both builds
        // below.
        Intent intent = shadowOf(main).getNextStartedActivity();
        ProfileUpdateActivity profile = Robolectric.buildActivity(ProfileUpdateActivity.class, intent).setup().get();
        // The name comes from the login that signedIn stored, and the button reads "Save" because
        // the activity passes that label.
        assertEquals("Ann Lee", text(profile.findViewById(R.id.txtFullName)));
        assertEquals("Save", text(profile.findViewById(R.id.btnText)));
        ((EditText) profile.findViewById(R.id.txtAge)).setText("34");
        ((EditText) profile.findViewById(R.id.txtPhone)).setText("555-0199");
        // Tapping the spinner opens an alert dialog of choices, and item 1 is the one shown as
        // "Female".
        profile.findViewById(R.id.gender_spinner).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        profile.findViewById(R.id.bottomButton).performClick();
        // A valid form finishes the activity, because its next-clicked listener calls finish().
        assertTrue(profile.isFinishing());

        // A new instance reads the profile back from storage, so matching values show that the
        // save persisted.
        ProfileUpdateActivity again = Robolectric.buildActivity(ProfileUpdateActivity.class, intent).setup().get();
        assertEquals("34", text(again.findViewById(R.id.txtAge)));
        assertEquals("555-0199", text(again.findViewById(R.id.txtPhone)));
        assertEquals("Female", text(again.findViewById(R.id.gender_spinner)));
    }
}

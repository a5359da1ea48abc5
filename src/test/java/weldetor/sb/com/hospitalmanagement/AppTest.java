/*
 * Base class for the app's Robolectric tests. Before each test a new HospitalApiServer is created
 * and use() is called on it, and after each test it is stopped, together with the catch-all server
 * if answerEveryCallWith started one. The helpers seed a saved login in Prefs, drain the main
 * looper where network callbacks arrive, and read text from views and from the latest dialog.
 * waitFor polls instead of sleeping a fixed time, so a test goes on as soon as its condition
 * holds.
 */
package weldetor.sb.com.hospitalmanagement;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pixplicity.easyprefs.library.Prefs;
import com.sun.net.httpserver.HttpServer;

import hospitalapi.HospitalApiServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Runs the app under Robolectric against the API stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Subclasses read what this server recorded, such as bookings, patients and tokens, and change
     * its settings before the app calls it.
     */
    protected HospitalApiServer server;
    /**
     * Set only by answerEveryCallWith, so tearDown stops it only in tests that called that helper.
     */
    private HttpServer other;

    @Before
    public void startServer() throws Exception {
        server = new HospitalApiServer();
        server.use();
    }

    @After
    public void stopServer() {
        server.stop();
        // Passing 0 to stop ends the server at once, without waiting for open exchanges to finish.
        if (other != null) other.stop(0);
    }

    /** Points API_ROOT at a server on this machine that answers every call with this body. */
    protected void answerEveryCallWith(String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // Port 0 makes the system pick a free loopback port, which the next lines read back to
        // build API_ROOT.
        other = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        other.createContext("/", exchange -> HospitalApiServer.send(exchange, 200, bytes));
        other.start();
        // API_ROOT is a static field, so every later call in the app goes to this server until
        // something reassigns the field.
        Constants.API_ROOT = "http://127.0.0.1:" + other.getAddress().getPort() + "/";
    }

    /** Saves a login as LoginActivity does for patient 1. */
    protected static void signedIn() {
        Prefs.putBoolean(Constants.STR_LOGGED_IN, true);
        Prefs.putInt(Constants.USER_ID, 1);
        Prefs.putString("name", "Ann Lee");
        Prefs.putString("email_id", "ann@example.com");
    }

    /** Runs the main looper, where Ion's callbacks land, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        // Runs at most 500 rounds. Each round advances the looper by 20 ms and sleeps 10 ms of
        // real time, so the wait gives up after about 5 s of real sleep.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Reached only when the condition never held in any of the rounds.
        fail("timed out");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static String latestDialogMessage() {
        // Reads the android.R.id.message view of the most recently shown dialog, so call it after
        // the dialog has been shown.
        return text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message));
    }
}

/*
 * Checks MainActivity for a signed-in patient. The home list shows only that patient's
 * appointments as fetched from the server, and the drawer header shows the saved name and email.
 * With the server stopped, a network toast appears and the empty placeholder stays visible.
 * Sign-out from the drawer clears the saved login and returns to LoginActivity, and the last test
 * builds TestScreen and reads the text of its first view.
 */
package weldetor.sb.com.hospitalmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainTest extends AppTest {
    @Test
    public void homeListsMyAppointmentsAndTheDrawerShowsMe() {
        signedIn();
        server.book("{\"appointment\":{\"doctor_id\":2,\"date\":\"1/05/2027\",\"slot\":\"10:00 AM\"},\"profile\":{\"patient_id\":1}}");
        // This booking belongs to patient 7, so leaving it out of the list shows that the list is
        // filtered to patient 1.
        server.book("{\"appointment\":{\"doctor_id\":1,\"date\":\"1/05/2027\",\"slot\":\"09:00 AM\"},\"profile\":{\"patient_id\":7}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.rcView);
        waitFor(() -> list.getChildCount() > 0);

        // Only patient 1's booking is listed. It is the first booking, shown as "#1", and its
        // doctor 2 appears without the "Dr." prefix used in the wizard.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("#1", text(row.findViewById(R.id.aptId)));
        assertEquals("Tomas Berg", text(row.findViewById(R.id.docName)));
        assertEquals("10:00 AM", text(row.findViewById(R.id.txtSlot)));
        assertEquals(View.GONE, main.findViewById(R.id.no_data_placeholder).getVisibility());
        View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Ann Lee", text(header.findViewById(R.id.txtName)));
        assertEquals("ann@example.com", text(header.findViewById(R.id.txtEmail)));
    }

    @Test
    public void homeWithoutTheServerShowsANetworkToast() {
        signedIn();
        // Stopped before the activity is built, so the first request for appointments fails.
        server.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> "Network connectivity issue".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_data_placeholder).getVisibility());
    }

    @Test
    public void signOutClearsTheLoginAndReturnsToLogin() {
        signedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_signout, 0);

        assertFalse(Prefs.getBoolean(Constants.STR_LOGGED_IN, false));
        // The saved name is removed as well, not only the logged-in flag.
        assertFalse(Prefs.contains("name"));
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void testScreenShowsItsLayout() {
        TestScreen screen = Robolectric.buildActivity(TestScreen.class).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        assertEquals("Test screen", text(content.getChildAt(0)));
    }
}

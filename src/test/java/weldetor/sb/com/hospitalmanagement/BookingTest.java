/*
 * Drives the appointment wizard end to end. openWizardOnDoctor signs in, taps MainActivity's FAB
 * and confirms its dialog, builds BookAppointmentActivity from the intent that MainActivity
 * started for a result, and taps a doctor once the list has loaded. The tests then step through
 * the profile, slot, details and summary pages with the shared bottom button. They check what the
 * server stored and the dialog MainActivity shows when it gets the result back, the refusals and
 * errors together with how Back unwinds the pages, and a doctor reply that has no doctors in it.
 */
package weldetor.sb.com.hospitalmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pixplicity.easyprefs.library.Prefs;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import weldetor.com.beans.AppointmentPojo;

public class BookingTest extends AppTest {
    private MainActivity main;
    /**
     * Kept so that the first test can hand the result back to MainActivity against the same intent
     * that started the wizard.
     */
    private Intent wizardIntent;
    private BookAppointmentActivity wizard;

    /** Confirms the FAB's question and picks this doctor of the wizard's list. */
    private void openWizardOnDoctor(int position) {
        signedIn();
        // Phone and age are stored next to the login, so choosing "me" later gets past the details
        // page without any typing.
        Prefs.putString("phone", "555-0199");
        Prefs.putString("age", "34");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.fab).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // MainActivity starts the wizard for a result, so the intent is taken from the list of
        // activities started for a result.
        wizardIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        wizard = Robolectric.buildActivity(BookAppointmentActivity.class, wizardIntent).setup().get();
        RecyclerView doctors = wizard.findViewById(R.id.rcViewDocList);
        // Waits for at least two rows, because the tests tap position 0 or position 1.
        waitFor(() -> doctors.getChildCount() > 1);
        // Position 1 is Dr. Tomas Berg, whose doctor id is 2, as the first test asserts.
        doctors.getChildAt(position).performClick();
        idle();
    }

    private void click(int id) {
        wizard.findViewById(id).performClick();
        idle();
    }

    private void pickFirstSlot() {
        ((ViewGroup) wizard.findViewById(R.id.chips_type)).getChildAt(0).performClick();
        // Choosing a chip alone does not move the wizard on; the bottom button then leaves the
        // slot page.
        click(R.id.bottomButton);
    }

    @Test
    public void bookingFromTheFabEndsWithTheNewAppointmentId() throws Exception {
        openWizardOnDoctor(1);
        assertEquals("Dr. Tomas Berg", text(wizard.findViewById(R.id.doctorName)));
        // Goes from the doctor's page to the profile choice; the next two clicks choose "me" and
        // move on to the date and slot page.
        click(R.id.bottomButton);
        click(R.id.txtMe);
        click(R.id.bottomButton);
        pickFirstSlot();
        // Leaves the details page, which is already filled from Prefs, for the summary page whose
        // date and slot are read next.
        click(R.id.bottomButton);
        String date = text(wizard.findViewById(R.id.txtAppoDate));
        String slot = text(wizard.findViewById(R.id.txtAppoTime));
        assertEquals("Ann Lee", text(wizard.findViewById(R.id.txtPatientName)));
        click(R.id.bottomButton);
        waitFor(wizard::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(wizard).getResultCode());
        AppointmentPojo stored = server.bookings.get(0).getAppointment();
        assertEquals(Integer.valueOf(2), stored.getDoctorId());
        assertEquals(slot, stored.getSlot());
        // The server keeps the date as M/dd/yyyy and the summary shows dd MMM, yyyy. For example,
        // a stored "1/05/2027" formats to "05 Jan, 2027".
        assertEquals(date, new SimpleDateFormat("dd MMM, yyyy").format(new SimpleDateFormat("M/dd/yyyy").parse(stored.getDate())));
        assertEquals("Ann Lee", server.bookings.get(0).getProfile().getPatientName());
        // Simulates the wizard returning RESULT_OK to MainActivity, which then shows a dialog
        // naming the booking's id, 1 here.
        shadowOf(main).receiveResult(wizardIntent, Activity.RESULT_OK, null);
        assertEquals("New appointment has been created.\nAppointment Id: 1", latestDialogMessage());
    }

    /** Dr. Amara Okafor, the first doctor, has no shift on Tuesdays. */
    @Test
    public void wizardRefusesMissingChoicesAndAFullDateAndBackLeavesFromTheList() throws Exception {
        // With a limit of 0 per day every date counts as full, so the first submit is refused and
        // nothing is stored.
        server.maxPerDay = 0;
        openWizardOnDoctor(0);
        click(R.id.bottomButton);
        // The first click left the doctor's page; this one is refused because no profile has been
        // chosen yet.
        click(R.id.bottomButton);
        assertEquals("Please select a profile", ShadowToast.getTextOfLatestToast());
        click(R.id.txtElse);
        click(R.id.bottomButton);
        // The previous click reached the slot page; this one is refused because no chip has been
        // chosen.
        click(R.id.bottomButton);
        assertEquals("Please select a slot", ShadowToast.getTextOfLatestToast());
        // Child 0 of the date picker is its row of date cells, one cell per day.
        ViewGroup dates = (ViewGroup) ((ViewGroup) wizard.findViewById(R.id.datePicker)).getChildAt(0);
        // Counts the days from today to the next Tuesday, 0 when today is Tuesday; for example, on
        // a Thursday (5) it is (3 - 5 + 7) % 7 = 5. This assumes that the first cell is today.
        int tuesday = (Calendar.TUESDAY - Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 7) % 7;
        // A slot is chosen on the Wednesday and then the date is switched to the Tuesday, which
        // has no shift. The wizard must drop that slot, so the bottom button does not move on.
        dates.getChildAt(tuesday + 1).performClick();
        ((ViewGroup) wizard.findViewById(R.id.chips_type)).getChildAt(0).performClick();
        dates.getChildAt(tuesday).performClick();
        click(R.id.bottomButton);
        assertNull("a slot of another date was kept", wizard.findViewById(R.id.txtFullName));
        dates.getChildAt(tuesday + 1).performClick();
        // Goes back to the Wednesday and chooses a slot there, which reaches the details form for
        // the other person.
        pickFirstSlot();
        ((EditText) wizard.findViewById(R.id.txtFullName)).setText("Sam Lee");
        ((EditText) wizard.findViewById(R.id.txtAge)).setText("9");
        // Refused because the phone is still empty, although name and age are filled in.
        click(R.id.bottomButton);
        assertEquals("Please enter all the details", ShadowToast.getTextOfLatestToast());
        ((EditText) wizard.findViewById(R.id.txtPhone)).setText("555-0142");
        click(R.id.bottomButton);
        assertEquals("Sam Lee", text(wizard.findViewById(R.id.txtPatientName)));
        click(R.id.bottomButton);
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Sorry! We have reached the maximum number of appointments"));
        assertFalse(wizard.isFinishing());
        assertTrue(server.bookings.isEmpty());
        // Swaps in a server that answers with HTML, so the next submit gets a reply the app cannot
        // read and shows its create-failed toast.
        answerEveryCallWith("<html>Service unavailable</html>");
        click(R.id.bottomButton);
        waitFor(() -> "Could not create appointment. Please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(wizard.isFinishing());

        // Five Backs unwind summary, details, slot, profile choice and the doctor's page, which
        // leaves the doctor list shown and the activity still open.
        for (int step = 0; step < 5; step++) {
            wizard.onBackPressed();
            idle();
        }
        assertFalse(wizard.isFinishing());
        assertTrue(wizard.findViewById(R.id.rcViewDocList).isShown());
        // Back from the doctor list ends the wizard with RESULT_CANCELED.
        wizard.onBackPressed();
        assertTrue(wizard.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(wizard).getResultCode());
    }

    @Test
    public void aDoctorListReplyWithoutDoctorsShowsAServerError() throws Exception {
        // Every call answers "{}", so the doctor list reply holds no doctors, the server-error
        // toast appears and the list stays empty.
        answerEveryCallWith("{}");
        wizard = Robolectric.buildActivity(BookAppointmentActivity.class).setup().get();
        waitFor(() -> "Internal server error".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((RecyclerView) wizard.findViewById(R.id.rcViewDocList)).getChildCount());
    }
}

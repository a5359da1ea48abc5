/*
 * Runs appointment booking as a chain of fragments shown one at a time in R.id.frameContainer:
 * doctor list, doctor details, patient selection, slot selection, profile details and
 * confirmation. Each step replaces the current fragment and is added to the back stack, and its
 * next listener opens the following step. Back therefore walks to the previous step. The
 * confirmation step reads the booking values from Prefs keys and builds an AppointmentRequestPojo.
 * It posts that to Patients/makeBooking with Ion, then finishes with RESULT_OK or shows a toast
 * depending on the integer the server returns.
 */
package weldetor.sb.com.hospitalmanagement

import weldetor.com.beans.AppointmentPojo
import weldetor.com.beans.AppointmentRequestPojo
import weldetor.com.beans.DoctorPojo
import weldetor.com.beans.PatientProfilePojo

import android.app.Activity
import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.util.Log
import android.view.MenuItem
import android.widget.Toast

import com.google.gson.Gson
import com.koushikdutta.async.future.FutureCallback
import com.koushikdutta.ion.Ion
import com.pixplicity.easyprefs.library.Prefs

class BookAppointmentActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_book_appointment)
        Log.d("BookingAppointment", "Booking started")

        val docListFrag = DoctorListFragment.newInstance("", "")
        // The listener gets both the position and the id, and only the id is passed on.
        docListFrag.setItemSelectedListener(object : OnRCViewItemSelectedListener{
            override fun onSelected(position: Int, id: Long) {
                doctorSelected(id)
            }
        })
        // The doctor list is the first back-stack entry, which is the case onBackPressed checks
        // for with a count of 1.
        supportFragmentManager.beginTransaction().replace(R.id.frameContainer, docListFrag)
                .addToBackStack("doclist").commit()
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.title = ""
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // The up arrow is replaced by a clear icon. Pressing it is handled in
        // onOptionsItemSelected as a request to cancel the whole booking.
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_clear_black_24dp)
    }

    fun doctorSelected(doctorId: Long){
        val docDetailsFrag = DoctorDetailsFragment.newInstance("", "")
        docDetailsFrag.setNextClickedListener { view -> onDoctorConfirmed() }
        supportFragmentManager.beginTransaction()
                .replace(R.id.frameContainer, docDetailsFrag)
                .addToBackStack("docdetail").commit()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Home opens a cancellable dialog. "Yes" finishes the activity without calling setResult,
        // and "No" only closes the dialog.
        if(item!!.itemId == android.R.id.home){
            AlertDialog.Builder(this)
                .setMessage("Do you want to cancel the appointment?")
                .setPositiveButton("Yes", object: DialogInterface.OnClickListener{
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        finish()
                    }
                })
                .setNegativeButton("No", object: DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                    }
                })
                .setCancelable(true)
                .show()
        }
        // The super call runs for every item, including home, and its return value is passed back
        // unchanged.
        return super.onOptionsItemSelected(item)
    }

    private fun onDoctorConfirmed(){
        val profilePage = PatientSelectionFragment.newInstance("", "")
        // The tag of the clicked view is handed on as the patient selection.
        profilePage.setNextClickedListener { view ->
            onProfileConfirmed(view.tag)
        }
        supportFragmentManager.beginTransaction()
                .replace(R.id.frameContainer, profilePage)
                .addToBackStack("profilepage").commit()
    }

    private fun onProfileConfirmed(selection: Any?){
        val slotSelectionFrag = SlotSelectionFragment.newInstance("", "")
        slotSelectionFrag.setNextClickedListener { view ->
            onSlotConfirmed()
        }
        supportFragmentManager.beginTransaction()
                .replace(R.id.frameContainer, slotSelectionFrag)
                .addToBackStack("profileelection").commit()
    }

    private fun onSlotConfirmed(){
        val profileDetailsFrag = ProfileDetailsFragment.newInstance("", "")
        profileDetailsFrag.setNextClickedListener {
            onProfileDetailsEntered()
        }
        supportFragmentManager.beginTransaction()
                .replace(R.id.frameContainer, profileDetailsFrag)
                .addToBackStack("slotselection").commit()
    }

    private fun onProfileDetailsEntered(){
        val confirmationPage = ConfirmationFragment.newInstance("", "")
        confirmationPage.setNextClickedListener {
            // The dialog cannot be dismissed by the user, so it stays up until the request's
            // callback cancels it.
            val progress = ProgressDialog(this@BookAppointmentActivity)
            progress.setMessage("Creating appointment")
            progress.setTitle(R.string.app_name)
            progress.setCancelable(false)
            progress.show()

            // If no doctor is stored, the default "{}" still gives Gson a DoctorPojo object rather
            // than null.
            val gsonDoc = Prefs.getString("appointment.doctor_data", "{}")
            val doctor = Gson().fromJson(gsonDoc, DoctorPojo::class.java)

            val bookingPojo = AppointmentRequestPojo()
            bookingPojo.appointment = AppointmentPojo()
            bookingPojo.appointment!!.appointmentType = Prefs.getString("booking_type", "OPD")
            bookingPojo.appointment!!.date = Prefs.getString("appointment.selected_datetime", "")
            Log.e("Date", bookingPojo.appointment!!.date)
            bookingPojo.appointment!!.doctorId = doctor.id
            // Every request is sent with the status "confirmed".
            bookingPojo.appointment!!.status = "confirmed"
            bookingPojo.appointment!!.slot = Prefs.getString("appointment.selected_slot", "")

            bookingPojo.profile = PatientProfilePojo()
            bookingPojo.profile!!.patientName = Prefs.getString("appointment.patient_name", "")
            bookingPojo.profile!!.age = Prefs.getString("appointment.patient_age", "0")
            bookingPojo.profile!!.emailId = Prefs.getString("email_id", "")
            // Only the first character is kept, so a stored "Female" is sent as "F", and the
            // default gives "U".
            bookingPojo.profile!!.gender = Prefs.getString("appointment.patient_gender", "U")[0].toString()
            // The patient id is the stored user id, or 0 if none is stored.
            bookingPojo.profile!!.patientId = Prefs.getInt(Constants.USER_ID,0)
            bookingPojo.profile!!.phoneNumber = Prefs.getString("appointment.patient_phone", "0")

            // The pojo is serialised to a JSON request body, and the reply body is read as a plain
            // string.
            Ion.with(this@BookAppointmentActivity)
                    .load(Constants.API_ROOT + "Patients/makeBooking")
                    .setJsonPojoBody(bookingPojo)
                    .asString().setCallback(object : FutureCallback<String> {
                override fun onCompleted(e: java.lang.Exception?, result: String?) {
                    // The progress dialog is closed first on every outcome, including errors.
                    progress.cancel()
                    if(e == null){
                        // The response body is a plain integer. A positive value is the new
                        // booking id, -1 means the chosen date is full, and any other value, or a
                        // body that is no integer, is a failure.
                        val bookingId = result?.trim()?.toIntOrNull() ?: 0
                        // For example, a body of " 57\n" trims to 57 and counts as success, while
                        // a body of "OK" gives null, falls back to 0 and counts as a failure.
                        if(bookingId > 0){
                            setResult(Activity.RESULT_OK)
                            // The result is set and the booking id stored before finish, so
                            // whoever started this activity can read both when it returns.
                            Prefs.putInt("booking_id", bookingId)
                            finish()
                        }else if(bookingId == -1){
                            Toast.makeText(this@BookAppointmentActivity,
                                "Sorry! We have reached the maximum number of appointments for the date you have selected. Please book for another date.",
                                Toast.LENGTH_SHORT
                            ).show()
                        }else{
                            Toast.makeText(this@BookAppointmentActivity,
                                    "Could not create appointment. Please try again", Toast.LENGTH_SHORT).show()
                        }
                    }else{
                        // A non-null exception means the request itself failed, so no response
                        // body is examined.
                        Toast.makeText(this@BookAppointmentActivity,
                            "Could not create appointment. Please try again", Toast.LENGTH_SHORT).show()
                    }
                }

            })
        }
        // The request code above runs only when the user taps the confirmation page's bottom
        // button, not when the page is shown.
        supportFragmentManager.beginTransaction()
                .replace(R.id.frameContainer, confirmationPage)
                .addToBackStack("confirmpage").commit()
    }


    override fun onBackPressed() {
        val backStackCnt = supportFragmentManager.backStackEntryCount
        // With only the doctor list on the back stack, popping it would leave the container empty.
        // Instead the activity finishes with RESULT_CANCELED.
        if(backStackCnt == 1){
            setResult(Activity.RESULT_CANCELED)
            finish()
        }else{
            // Otherwise the default behaviour pops one transaction and returns to the previous
            // step.
            super.onBackPressed()
        }
    }

}

/*
 * Bundles a patient profile and an appointment into one object.
 */
package weldetor.com.beans

class AppointmentRequestPojo {
    var profile : PatientProfilePojo? =null
    var appointment : AppointmentPojo? = null
}

/*
 * Wraps the list under JSON key appointments; null when the key is absent.
 */
package weldetor.com.beans

class AppointmentsResponsePojo {
    var appointments : List<AppointmentPojo>? = null
}

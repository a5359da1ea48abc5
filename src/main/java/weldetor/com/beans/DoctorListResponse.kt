/*
 * Wraps the list under JSON key doctors; null when the key is absent.
 */
package weldetor.com.beans

class DoctorListResponse {
    var doctors: List<DoctorPojo>? = null

}

/*
 * Describes one doctor as Gson reads it, with each JSON key named by @SerializedName and the
 * nested shift object parsed into DoctorShiftPojo.
 */
package weldetor.com.beans

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DoctorPojo {
    @SerializedName("id")
    @Expose
    var id: Int? = null
    @SerializedName("first_name")
    @Expose
    var firstName: String? = null
    @SerializedName("last_name")
    @Expose
    var lastName: String? = null
    @SerializedName("email_id")
    @Expose
    var emailId: String? = null
    @SerializedName("address")
    @Expose
    var address: String? = null
    @SerializedName("specialty")
    @Expose
    var specialty: String? = null
    @SerializedName("degrees")
    @Expose
    var degrees: String? = null
    @SerializedName("phone_number")
    @Expose
    var phoneNumber: String? = null
    @SerializedName("gender")
    @Expose
    var gender: String? = null
    @SerializedName("license_number")
    @Expose
    var licenseNumber: String? = null
    @SerializedName("shift")
    @Expose
    var shift: DoctorShiftPojo? = null

    /**
     * Typed Any, so Gson stores whatever JSON shape arrives, such as a string, map or list.
     */
    @SerializedName("profile_pic")
    @Expose
    var profilePic: Any? = null


}

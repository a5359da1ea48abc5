/*
 * Carries a patient's profile details, each mapped to a snake_case JSON key, all nullable and null
 * by default.
 */
package weldetor.com.beans

import com.google.gson.annotations.SerializedName

class PatientProfilePojo {

    @SerializedName("patient_id")
    var patientId: Int? = null
    @SerializedName("patient_name")
    var patientName: String? = null
    /**
     * Typed String; Gson also reads a JSON number here as text.
     */
    @SerializedName("age")
    var age: String? = null
    @SerializedName("phone_number")
    var phoneNumber: String? = null
    @SerializedName("gender")
    var gender: String? = null
    @SerializedName("email_id")
    var emailId: String? = null
    @SerializedName("address")
    var address: String? = null
    @SerializedName("token")
    var token: String? = null

}

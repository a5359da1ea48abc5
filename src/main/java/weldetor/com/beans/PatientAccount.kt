/*
 * Holds a patient's id, name, email and token, with strings defaulting to empty, not null.
 */
package weldetor.com.beans

import com.google.gson.annotations.SerializedName

class PatientAccount {
    var id: Long? = null

    @SerializedName("patient_name")
    var patientName: String = ""

    @SerializedName("email_id")
    var emailId: String = ""

    var token: String = ""
}

package weldetor.com.beans

import com.google.gson.annotations.SerializedName

/**
 * The reply of Patients/login: the id under which the server knows the signed-in patient.
 */
class PatientLoginResponse {
    @SerializedName("patient_id")
    var patientId: Int = 0
}

/*
 * Holds one appointment for Gson, where @SerializedName maps snake_case JSON keys to properties
 * and unannotated properties use their own names.
 */
package weldetor.com.beans

import com.google.gson.annotations.SerializedName

class AppointmentPojo {
    var id: String? = null

    @SerializedName("doctor_id")
    var doctorId: Int? = 0

    @SerializedName("patient_id")
    var patientId: Int? =0

    var date: String? = null

    var slot: String? = null

    @SerializedName("transaction_id")
    var transactionId: String? = null

    var amount: String? = null

    var status: String? = null

    @SerializedName("appointment_type")
    var appointmentType: String? = null

    @SerializedName("doctor_name")
    var doctorName: String? = null
}

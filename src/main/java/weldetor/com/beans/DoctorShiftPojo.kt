/*
 * Holds one doctor's shift as one string per weekday, and getShift picks the right one from a
 * three-letter day code.
 */
package weldetor.com.beans

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DoctorShiftPojo {
    @SerializedName("id")
    @Expose
    var id: Int? = null
    @SerializedName("doctor_id")
    @Expose
    var doctorId: Int? = null
    @SerializedName("sun")
    @Expose
    var sun: String? = null
    @SerializedName("mon")
    @Expose
    var mon: String? = null
    @SerializedName("tue")
    @Expose
    var tue: String? = null
    @SerializedName("wed")
    @Expose
    var wed: String? = null
    @SerializedName("thu")
    @Expose
    var thu: String? = null
    @SerializedName("fri")
    @Expose
    var fri: String? = null
    @SerializedName("sat")
    @Expose
    var sat: String? = null

    // Returns the shift for a three-letter upper-case day code, or "" for an unknown code
    public fun getShift(day: String):String?{
        // Starting at "" keeps an unmatched code apart from a matched day whose field is null,
        // which returns null; matching is case-sensitive, so "Mon" gives "".
        var retValue: String? = ""
        when(day){
            "SUN" -> retValue = sun
            "MON" -> retValue = mon
            "TUE" -> retValue = tue
            "WED" -> retValue = wed
            "THU" -> retValue = thu
            "FRI" -> retValue = fri
            "SAT" -> retValue = sat
        }
        return retValue
    }
}

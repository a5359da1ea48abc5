package weldetor.sb.com.hospitalmanagement

import weldetor.com.beans.DoctorPojo

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.google.gson.Gson
import com.pixplicity.easyprefs.library.Prefs

import kotlin.jvm.JvmStatic

// TODO: Rename parameter arguments, choose names that match
// the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [ConfirmationFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class ConfirmationFragment : Fragment() {

    private var param1: String? = null
    private var param2: String? = null
    private var onNextClicked: View.OnClickListener? = null

    /**
     * This wrapper is attached once when the view is created. It reads onNextClicked at click
     * time, so a listener set later still takes effect. A click with no listener set does nothing.
     */
    private val onNextClickedInternal = object: View.OnClickListener {
        override fun onClick(v: View?) {
            if(onNextClicked != null){
                this@ConfirmationFragment.onNextClicked!!.onClick(v)
            }
        }
    }

    /**
     * param1 and param2 stay null when the fragment has no arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_confirmation, container, false)
        val btnNext = view.findViewById<FrameLayout>(R.id.bottomButton)
        btnNext.setOnClickListener(onNextClickedInternal)
        updateData(view)
        return view
    }

    /**
     * Builds the summary from prefs written by the earlier wizard steps. The doctor JSON falls
     * back to "{}" when missing.
     */
    private fun updateData(view: View){
        val docGson = Prefs.getString("appointment.doctor_data", "{}")
        val doctor = Gson().fromJson(docGson, DoctorPojo::class.java)
        view.findViewById<TextView>(R.id.txtDocName)
            .text = "Dr. "+doctor.firstName+" "+doctor.lastName
        // Shows appointment.selected_date, while the booking request sends
        // appointment.selected_datetime.
        view.findViewById<TextView>(R.id.txtAppoDate)
            .text = Prefs.getString("appointment.selected_date", "")
        view.findViewById<TextView>(R.id.txtAppoTime)
            .text = Prefs.getString("appointment.selected_slot", "")
        view.findViewById<TextView>(R.id.txtPatientName)
            .text = Prefs.getString("appointment.patient_name", "")
        view.findViewById<TextView>(R.id.txtDocDegree)
            .text = doctor.degrees+", "+doctor.specialty

        // Retina and Glaucoma get " Clinic" appended, e.g. "Retina" becomes "Retina Clinic". OPD
        // and other types are shown as stored.
        var bookingType = Prefs.getString("booking_type", "OPD")
        if(bookingType == "Retina" || bookingType == "Glaucoma"){
            bookingType = bookingType+" Clinic"
        }
        view.findViewById<TextView>(R.id.txtBookingType).text = bookingType

    }

    /**
     * Can be called before or after the view exists, because the click wrapper looks this listener
     * up on each click.
     */
    fun setNextClickedListener(listener: View.OnClickListener){
        onNextClicked = listener;
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment ConfirmationFragment.
         */
        // TODO: Rename and change types and number of parameters
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            ConfirmationFragment().apply {
                // The params go into arguments rather than fields, so they survive fragment
                // recreation and are read back in onCreate.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}

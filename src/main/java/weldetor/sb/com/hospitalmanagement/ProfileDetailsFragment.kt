/*
 * Collects a patient's name, age, phone, email, gender and booking type for an appointment, and
 * saves them to shared preferences when the bottom button is tapped. newInstance puts the
 * arguments in a Bundle, onCreate reads them back, and onCreateView binds the views, fills both
 * spinners and prefills the fields from stored values. The spinner listeners keep selectedGender
 * and selectedBookingType current, and validateProfile reads them when saving. A tap runs
 * validation first and only then forwards to the listener given through setNextClickedListener; if
 * none was set, a valid tap saves the details but goes no further.
 */
package weldetor.sb.com.hospitalmanagement

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import com.pixplicity.easyprefs.library.Prefs

import org.angmarch.views.NiceSpinner
import studio.carbonylgroup.textfieldboxes.ExtendedEditText

/**
 * Bundle keys shared by newInstance, which writes the arguments, and onCreate, which reads them
 * back.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [ProfileDetailsFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class ProfileDetailsFragment : Fragment() {
    /**
     * Filled in onCreate. A non-empty param1 relabels the bottom button and hides the booking-type
     * picker in onCreateView.
     */
    private var param1: String? = null
    private var param2: String? = null

    private lateinit var txtFullName: ExtendedEditText
    private lateinit var txtAge: ExtendedEditText
    private lateinit var txtPhone: ExtendedEditText
    private lateinit var txtEmail: ExtendedEditText
    private lateinit var txtGender: NiceSpinner
    private lateinit var bookingType: List<String>
    private lateinit var bookingTypeSpinner: NiceSpinner
    /**
     * Codes written by the spinner listeners; "M" and "OPD" are what gets saved if the user never
     * touches a spinner.
     */
    private var selectedGender="M"
    private var selectedBookingType = "OPD"
    /**
     * Host callback, run only after validateProfile returns true.
     */
    private var onNextClicked: View.OnClickListener? = null

    /**
     * Checks full name, email, age and phone in that order and returns false at the first null or
     * empty one, writing nothing. On success it always writes the appointment.patient_* keys. For
     * the "me" profile it also stores the user's own name, age, phone and gender code for later
     * prefilling. The patient gender is the spinner's shown text, such as "Female", while "gender"
     * holds the code "F". Email is required but not saved here.
     */
    private fun validateProfile(): Boolean{
        if((txtFullName.text != null) && (txtFullName.text!!.isNotEmpty())){
            if((txtEmail.text != null) && (txtEmail.text!!.isNotEmpty())){
                if((txtAge.text != null) && (txtAge.text!!.isNotEmpty())){
                    if((txtPhone.text != null) && (txtPhone.text!!.isNotEmpty())){
                        // A missing key reads as "else", so it takes the other-patient branch;
                        // "me" is compared ignoring case.
                        if(Prefs.getString("appointment.profile_selected","else").equals("me",true)){
                            Prefs.putString("phone",txtPhone.text.toString())
                            Prefs.putString("age",txtAge.text.toString())
                            Prefs.putString("name",txtFullName.text.toString())
                            Prefs.putString("gender",selectedGender)
                            Prefs.putString("booking_type",selectedBookingType)
                            Prefs.putString("appointment.patient_phone",txtPhone.text.toString())
                            Prefs.putString("appointment.patient_age",txtAge.text.toString())
                            Prefs.putString("appointment.patient_name",txtFullName.text.toString())
                            Prefs.putString("appointment.patient_gender",txtGender.text.toString())

                        }
                        else{
                            Prefs.putString("appointment.patient_phone",txtPhone.text.toString())
                            Prefs.putString("appointment.patient_age",txtAge.text.toString())
                            Prefs.putString("appointment.patient_name",txtFullName.text.toString())
                            Prefs.putString("appointment.patient_gender",txtGender.text.toString())
                            Prefs.putString("booking_type",selectedBookingType)
                        }
                        return true
                    }
                    else
                        return false
                }
                else
                    return false
            }
            else
                return false
        }
        else
            return false
    }

    private val onNextClickedInternal = View.OnClickListener { v ->
        if(validateProfile()){
            onNextClicked?.onClick(v)
        }
        else{
            // Shown when validation fails; the host listener is not called.
            Toast.makeText(this.activity, "Please enter all the details", Toast.LENGTH_SHORT).show()
        }
    }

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
        val view = inflater.inflate(R.layout.fragment_profile_details, container, false)
        (view.findViewById(R.id.bottomButton) as FrameLayout).setOnClickListener(this.onNextClickedInternal)

        // The order of this resource array must match the index-to-code mapping in the
        // booking-type listener.
        bookingType = activity!!.resources.getStringArray(R.array.booking_type).toList()
        bookingTypeSpinner = view.findViewById(R.id.nice_spinner)

        txtAge = view.findViewById(R.id.txtAge)
        txtEmail = view.findViewById(R.id.txtEmail)
        txtFullName = view.findViewById(R.id.txtFullName)
        txtGender = view.findViewById(R.id.gender_spinner)
        txtPhone = view.findViewById(R.id.txtPhone)

        // A null or empty param1 leaves the layout's default label and keeps the booking-type
        // picker visible.
        if((param1 != null) && (param1 != "")){
            (view.findViewById(R.id.btnText) as TextView).text = param1
            (view.findViewById(R.id.txtBookingType) as TextView).visibility = View.GONE
            (view.findViewById(R.id.nice_spinner) as NiceSpinner).visibility = View.GONE
        }

        bookingTypeSpinner.attachDataSource(bookingType)

        val dataset = listOf("Male", "Female", "Other")
        view.findViewById<NiceSpinner>(R.id.gender_spinner).attachDataSource(dataset);
        // Maps the picked index to a code: 0 gives "M", 1 gives "F", 2 gives "U". Any other index
        // keeps the previous code.
        view.findViewById<NiceSpinner>(R.id.gender_spinner).addOnItemClickListener { adapterView, view, i, l ->

            when(i){
                0 ->  selectedGender="M"
                1 ->   selectedGender="F"
                2 ->   selectedGender="U"
            }
        }
        // Indexes 0 to 3 map to fixed codes, so a fifth array entry would leave the selection
        // unchanged.
        bookingTypeSpinner.addOnItemClickListener { adapterView, view, i, l ->
            when(i){
                0 -> selectedBookingType="OPD"
                1 -> selectedBookingType="OT"
                2 -> selectedBookingType="Retina"
                3 -> selectedBookingType="Glaucoma"
            }
        }

        // Prefills only for the user's own profile, so another patient starts with empty fields.
        if(Prefs.getString("appointment.profile_selected","else").equals("me",true)){
            populateMyData()
        }

        // Filled from "email_id" for every profile; a missing key leaves the field empty, and
        // validation then fails until the user types an email.
        txtEmail.setText(Prefs.getString("email_id",""))

        return view
    }

    private fun populateMyData() {
        val name = Prefs.getString("name","")
        txtFullName.setText(name)
        txtPhone.setText(Prefs.getString("phone",""))
        txtAge.setText(Prefs.getString("age",""))
        // An unknown stored code falls back to index 0. For example, "X" gives index 0, so the
        // spinner shows "Male" and selectedGender becomes "M", which keeps the spinner and the
        // saved code in step.
        val gender = Prefs.getString("gender","M")
        var index = when(gender){
            "M" -> 0
            "F" -> 1
            "U" -> 2
            else -> 0
        }
        txtGender.setSelectedIndex(index)
        selectedGender = listOf("M", "F", "U")[index]
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment ProfileDetailsFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            ProfileDetailsFragment().apply {
                // Set before the fragment is attached, so onCreate can read the values.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }

    /**
     * Replaces any earlier listener. Call it before the user can tap the bottom button.
     */
    fun setNextClickedListener(listener: View.OnClickListener) {
        onNextClicked = listener
    }


}

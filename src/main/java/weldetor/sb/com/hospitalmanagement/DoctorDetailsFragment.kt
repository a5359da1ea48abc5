package weldetor.sb.com.hospitalmanagement

import weldetor.com.beans.DoctorPojo
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.pixplicity.easyprefs.library.Prefs
import de.hdodenhof.circleimageview.CircleImageView
import kotlin.jvm.JvmStatic

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [DoctorDetailsFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class DoctorDetailsFragment : Fragment() {
    // TODO: Rename and change types of parameters
    private var param1: String? = null
    private var param2: String? = null
    lateinit var doctorObj : DoctorPojo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
        // Reads the doctor that DoctorListFragment stored under this key when a row was tapped.
        // With nothing stored, the default "{}" still parses to a DoctorPojo, so doctorObj is set
        // before onCreateView reads it.
        val docStr = Prefs.getString("appointment.doctor_data", "{}");
        doctorObj = Gson().fromJson(docStr, DoctorPojo::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_doctor_details, container, false)
        // The internal wrapper is attached here. It reads onNextClicked on every click, so a
        // listener set after the view is built still takes effect. With none set, a tap does
        // nothing.
        view.findViewById<FrameLayout>(R.id.bottomButton).setOnClickListener(onNextClickedInternal)
        view.findViewById<TextView>(R.id.doctorName).text = "Dr. " + doctorObj.firstName + " " + doctorObj.lastName
        view.findViewById<TextView>(R.id.txtDesignation).text = doctorObj.degrees
        view.findViewById<TextView>(R.id.txtDesignation2).text = doctorObj.specialty
        view.findViewById<TextView>(R.id.txtLicense).text = "License No.: " + doctorObj.licenseNumber
        try{
            // A null profilePic throws at the !!, and the empty catch leaves the layout's own
            // image in place.
            Glide.with(this).load(Constants.API_FILE_ROOT + doctorObj.profilePic!!).into(view.findViewById<CircleImageView>(R.id.doctorImage))
        }catch (ex:Exception){}
        return view
    }

    private var onNextClicked:View.OnClickListener? = null
    fun setNextClickedListener(listener : View.OnClickListener){
        onNextClicked = listener
    }

    private val onNextClickedInternal = View.OnClickListener {
        if(onNextClicked != null)
            onNextClicked!!.onClick(it)
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment DoctorDetailsFragment.
         */
        // TODO: Rename and change types and number of parameters
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                DoctorDetailsFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }
}

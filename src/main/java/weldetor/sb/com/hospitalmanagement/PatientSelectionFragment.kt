/*
 * Lets the user choose whether an appointment is for themselves or for someone else, then hands
 * that choice to the hosting screen. Tapping either the image or the text of an option highlights
 * that option's frame, clears the other frame and sets selection to "me" or "other". The bottom
 * button runs onNextClickedInternal, which shows a toast while nothing is chosen. Once a choice
 * exists, it tags the clicked view with the choice, saves it under "appointment.profile_selected"
 * in Prefs and forwards the click to the listener given through setNextClickedListener. That
 * listener must be set first, or a valid tap does nothing.
 */
package weldetor.sb.com.hospitalmanagement

import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.pixplicity.easyprefs.library.Prefs

import kotlin.jvm.JvmStatic

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [PatientSelectionFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class PatientSelectionFragment : Fragment() {
    /**
     * Stays null until setNextClickedListener is called, and while it is null a click with a valid
     * choice is dropped without any message.
     */
    private var onNextClicked:View.OnClickListener? = null
    private var param1: String? = null
    private var param2: String? = null
    /**
     * An empty string means nothing is chosen yet; the option handlers set it to "me" or "other".
     */
    private var selection:String =""
    private val onNextClickedInternal = object :View.OnClickListener{
        override fun onClick(view: View) {
            // Both conditions test for a non-empty string, so any choice made by the option
            // handlers passes.
            if(selection!="" && selection.length>0) {
                if (onNextClicked != null) {
                    // The host receives the choice in two ways, as the clicked view's tag and in
                    // Prefs, and can read either one.
                    view.tag = selection
                    Prefs.putString("appointment.profile_selected",selection)
                    // Prefs is written before the click is forwarded, so the host's handler
                    // already sees the new value.
                    onNextClicked!!.onClick(view)
                }
            }else
            {
                Toast.makeText(activity,"Please select a profile",Toast.LENGTH_SHORT).show()
            }
        }

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments exist only when the fragment is built through newInstance; otherwise both
        // params stay null.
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
        val layoutView = inflater.inflate(R.layout.fragment_patient_selection, container, false)

        // The image and the text of the "me" option share one effect: highlight its frame, set the
        // other frame to fully transparent and record "me".
        layoutView.findViewById<ImageView>(R.id.imgMe).setOnClickListener(object:View.OnClickListener{
            override fun onClick(p0: View?) {
                layoutView.findViewById<FrameLayout>(R.id.selectedMe).setBackgroundColor(Color.parseColor("#42A5F5"))
                layoutView.findViewById<FrameLayout>(R.id.selectedElse).setBackgroundColor(Color.parseColor("#00000000"))
                selection = "me"

            }

        })
        layoutView.findViewById<TextView>(R.id.txtMe).setOnClickListener(object:View.OnClickListener{
            override fun onClick(p0: View?) {
                layoutView.findViewById<FrameLayout>(R.id.selectedMe).setBackgroundColor(Color.parseColor("#42A5F5"))
                layoutView.findViewById<FrameLayout>(R.id.selectedElse).setBackgroundColor(Color.parseColor("#00000000"))
                selection = "me"

            }

        })
        // This mirrors the "me" handlers: the other person's frame is highlighted, the "me" frame
        // is cleared and selection becomes "other".
        layoutView.findViewById<ImageView>(R.id.imgOther).setOnClickListener(object:View.OnClickListener{
            override fun onClick(p0: View?) {
                layoutView.findViewById<FrameLayout>(R.id.selectedMe).setBackgroundColor(Color.parseColor("#00000000"))
                layoutView.findViewById<FrameLayout>(R.id.selectedElse).setBackgroundColor(Color.parseColor("#42A5F5"))
                selection = "other"
            }

        })
        layoutView.findViewById<TextView>(R.id.txtElse).setOnClickListener(object:View.OnClickListener{
            override fun onClick(p0: View?) {
                layoutView.findViewById<FrameLayout>(R.id.selectedMe).setBackgroundColor(Color.parseColor("#00000000"))
                layoutView.findViewById<FrameLayout>(R.id.selectedElse).setBackgroundColor(Color.parseColor("#42A5F5"))
                selection = "other"
            }

        })
        // The Next control always goes through the internal check before any host listener is
        // reached.
        layoutView.findViewById<FrameLayout>(R.id.bottomButton).setOnClickListener(onNextClickedInternal)
        return layoutView
    }

    /**
     * The field is read at click time, so the listener can be set or replaced at any point before
     * the user taps Next.
     */
    fun setNextClickedListener(listener: View.OnClickListener)
    {
        onNextClicked = listener
    }
    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment PatientSelectionFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            PatientSelectionFragment().apply {
                // The parameters go into the arguments Bundle so the system keeps them when it
                // recreates the fragment, and onCreate reads them back.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}

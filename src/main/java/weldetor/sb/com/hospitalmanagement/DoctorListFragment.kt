/*
 * Fetches every doctor from the server and lists them, then passes the user's choice on to the
 * host. onCreateView finds the views and calls loadDoctors, which shows the spinner and blocks
 * touches, then sends a GET to Constants.API_ROOT + "Doctors/getAll" through Ion. The callback
 * unblocks the screen, parses the JSON into DoctorListResponse and installs a DoctorListAdapter. A
 * tapped row goes to onItemSelectedInternal, which stores that doctor as JSON under the Prefs key
 * "appointment.doctor_data", the key DoctorDetailsFragment reads in onCreate. It then forwards the
 * tap to onItemSelected. onCreate must build onItemSelectedInternal before onCreateView creates
 * the adapter that uses it.
 */
package weldetor.sb.com.hospitalmanagement

import weldetor.com.beans.DoctorListResponse
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.Toast
import com.google.gson.Gson
import com.koushikdutta.async.future.FutureCallback
import com.koushikdutta.ion.Ion
import com.pixplicity.easyprefs.library.Prefs
import kotlin.jvm.JvmStatic

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [DoctorListFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class DoctorListFragment : Fragment() {
    // TODO: Rename and change types of parameters
    private var param1: String? = null
    private var param2: String? = null
    /**
     * Assigned only when a reply parses, and the adapter exists only after that, so the tap
     * handler never reads it before it is set.
     */
    lateinit var doctors : DoctorListResponse

    lateinit var recyclerView : RecyclerView
    lateinit var progressLoading : ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
        // Created here, before onCreateView runs, so the adapter built in loadDoctors's callback
        // is handed a non-null listener.
        onItemSelectedInternal = object : OnRCViewItemSelectedListener{
            override fun onSelected(position: Int, itemId: Long) {

                try {
                    val gson = Gson()
                    // The adapter's position indexes the same doctors.doctors list it displays, so
                    // the stored JSON is the tapped doctor. If storing fails, the error is
                    // swallowed and Prefs keeps its earlier value, or the details screen falls
                    // back to "{}".
                    Prefs.putString("appointment.doctor_data", gson.toJson(doctors.doctors!![position]));
                }
                catch (ex:Exception)
                {}

                // Runs even when storing failed, and throws if the host never called
                // setItemSelectedListener.
                onItemSelected!!.onSelected(position, itemId);
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_doctor_list, container, false)
        recyclerView = view.findViewById<RecyclerView>(R.id.rcViewDocList)
        progressLoading = view.findViewById(R.id.progressLoading)
        loadDoctors()
        return view
    }

    // Rest call
    private fun loadDoctors() {
        // Pairs with the enableScreen call at the top of the callback, which runs on success and
        // on failure.
        disableScreen()
        Ion.with(this).load(Constants.API_ROOT + "Doctors/getAll").asString()
                .setCallback(object : FutureCallback<String> {
                    override fun onCompleted(e: Exception?, result: String?) {
                        enableScreen()
                        // A null exception means the request completed, and result holds the
                        // response body.
                        if (e == null) {
                            try {
                                // A reply that does not parse, or has no doctor list, lands in the
                                // catch below and shows the server-error toast; the list then
                                // stays empty.
                                doctors = Gson().fromJson(result, DoctorListResponse::class.java);
                                if(doctors != null){
                                    recyclerView.setHasFixedSize(true);
                                    // The layout manager and adapter are installed only after data
                                    // arrives, so the list stays empty until then.
                                    recyclerView.layoutManager = LinearLayoutManager(activity)
                                    val d = DoctorListAdapter(doctors.doctors!!, onItemSelectedInternal)
                                    // Assigns the same listener the constructor already received,
                                    // so every row tap reaches onItemSelectedInternal.
                                    d.itemSelectedListener = onItemSelectedInternal
                                    recyclerView.adapter = d
                                }
                            }
                            catch (ex: Exception){
                                Toast.makeText(activity, "Internal server error", Toast.LENGTH_SHORT).show()
                            }
                        }
                        else{
                            Toast.makeText(activity, "Cannot connect to server: " + e.message, Toast.LENGTH_SHORT).show()
                            Log.e("Error", e.message)
                        }
                    }
                })
    }

    /**
     * Set by the host, and called only after the chosen doctor has been written to Prefs.
     */
    var onItemSelected:OnRCViewItemSelectedListener? = null
    fun setItemSelectedListener(listener : OnRCViewItemSelectedListener){
        onItemSelected = listener;
    }

    var onItemSelectedInternal:OnRCViewItemSelectedListener? = null


    fun onSelectedDoctor(){
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment DoctorListFragment.
         */
        // TODO: Rename and change types and number of parameters
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                DoctorListFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }
    /**
     * FLAG_NOT_TOUCHABLE applies to the whole activity window, not only this fragment. It needs
     * progressLoading, so it works only after onCreateView has assigned it, and it throws if the
     * fragment is not attached to an activity.
     */
    fun disableScreen(){
        progressLoading.visibility = View.VISIBLE
        activity!!.window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }
    /**
     * Hides the spinner and clears the flag set by disableScreen, so touches reach the activity
     * again.
     */
    fun enableScreen(){
        progressLoading.visibility = View.GONE
        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }
}

/*
 * Builds the home screen: it inflates the layout, shows the calendar icon with Glide, then fetches
 * the current user's appointments in the background with Ion and binds them to a RecyclerView. The
 * request URL ends with the user id that LoginActivity stored in Prefs. The reply is parsed with
 * Gson into AppointmentsResponsePojo, and its appointments list feeds AppointmentListAdapter. The
 * no-data placeholder is hidden only once a non-empty list arrives. newInstance packs two strings
 * into the fragment arguments, and onCreate reads them back.
 */
package weldetor.sb.com.hospitalmanagement

import weldetor.com.beans.AppointmentsResponsePojo

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.koushikdutta.async.future.FutureCallback
import com.koushikdutta.ion.Ion
import com.pixplicity.easyprefs.library.Prefs

/**
 * Bundle keys shared by newInstance and onCreate, so both sides must use the same constants.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [HomeFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class HomeFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null

    lateinit var recyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are null when the fragment is built with its plain constructor instead of
        // newInstance, and then both params stay null.
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment

        //Load Image
        var v= inflater.inflate(R.layout.fragment_home, container, false)
        Glide.with(this).load(R.drawable.calendar).into(v.findViewById<ImageView>(R.id.calendarIcon))


        // Prefs.getInt falls back to 0 when no user id has been stored. The callback runs after
        // onCreateView has already returned v, so it reaches the views through the captured v.
        Ion.with(this).load(Constants.API_ROOT+"Appointments/getMyAppo/"+Prefs.getInt(Constants.USER_ID,0))
                .asString().setCallback(object : FutureCallback<String> {
                    override fun onCompleted(e: Exception?, s: String?) {
                        // A non-null e means the request itself failed, and only that case shows
                        // the toast; a parse failure is swallowed by the inner catch.
                        if (e==null){
                         try{
                        var apo= Gson().fromJson(s,AppointmentsResponsePojo::class.java)
                        v.findViewById<RecyclerView>(R.id.rcView).layoutManager=LinearLayoutManager(activity)
                        v.findViewById<RecyclerView>(R.id.rcView).setHasFixedSize(true)
                        // The adapter is attached even when appointments is null or empty, so the
                        // list area simply shows nothing in that case.
                        v.findViewById<RecyclerView>(R.id.rcView).adapter=AppointmentListAdapter(apo.appointments)

                            // With 0 items the placeholder stays visible, and with 1 or more it is
                            // set to GONE.
                            if (apo.appointments != null && apo.appointments!!.size>0){
                                v.findViewById<RelativeLayout>(R.id.no_data_placeholder).visibility=View.GONE
                            }
                         }catch ( e:Exception){}
                        }else
                        {Toast.makeText(activity,"Network connectivity issue",Toast.LENGTH_SHORT).show()}
                    }
                })

        return v

    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment HomeFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                HomeFragment().apply {
                    // Values are kept in the arguments Bundle rather than only in fields so that
                    // onCreate can read them back from there.
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }
}

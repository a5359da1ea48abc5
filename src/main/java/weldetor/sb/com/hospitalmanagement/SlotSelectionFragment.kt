/*
 * Lets the user pick an appointment day from a one-month timeline and one of the doctor's shift
 * slots for that weekday, and writes the choices to Prefs. onCreate reads the doctor as JSON from
 * Prefs and loads today's shifts into defaultShifts, which onCreateView then shows as chips. It
 * also makes this fragment the listener for the timeline and the chip cloud. Each date change
 * rebuilds the chips from that weekday's shift string, and each chip selection stores the slot and
 * rewrites both date keys. The bottom button saves the slot and calls the listener passed to
 * setNextClickedListener, but only when a slot is set.
 */
package weldetor.sb.com.hospitalmanagement

import weldetor.com.beans.DoctorPojo
import android.os.Bundle
import android.support.v4.app.Fragment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import com.adroitandroid.chipcloud.ChipCloud
import com.adroitandroid.chipcloud.ChipListener
import com.github.badoualy.datepicker.DatePickerTimeline
import com.google.gson.Gson
import com.pixplicity.easyprefs.library.Prefs
import kotlinx.android.synthetic.main.fragment_slot_selection.view.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Keys under which newInstance stores its arguments and onCreate reads them back.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [SlotSelectionFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class SlotSelectionFragment : Fragment(), DatePickerTimeline.OnDateSelectedListener, ChipListener {

    lateinit var datePicker: DatePickerTimeline
    private var param1: String? = null
    private var param2: String? = null

    private lateinit var chips_type:ChipCloud

    private lateinit var doctorObj:DoctorPojo
    private lateinit var defaultShifts:List<String>

    private var onNextClicked:View.OnClickListener? = null

    /**
     * An empty string means no slot is chosen; chipDeselected and every date change reset it.
     */
    var selectedSlot:String = ""

    /**
     * With no slot it shows a toast and stops; otherwise it saves the slot and calls the outer
     * listener only if one was set.
     */
    private val onNextClickedInternal = View.OnClickListener {
        if(selectedSlot != "" && selectedSlot.length > 0) {
            Prefs.putString("appointment.selected_slot", selectedSlot)
            if (onNextClicked != null)
                onNextClicked!!.onClick(it)
        }
        else{
            Toast.makeText(activity,"Please select a slot",Toast.LENGTH_SHORT).show()
        }
    }
    override fun chipDeselected(position: Int) {
        selectedSlot = ""
    }

    override fun chipSelected(position: Int) {
        // The position indexes defaultShifts, whose order matches the chips because both come from
        // the same list.
        selectedSlot = defaultShifts[position]

        // The date keys are rewritten from the picker's current day, so they hold the day the slot
        // belongs to whenever a slot is chosen.
        val calendarSelectedDate = Calendar.getInstance()
        calendarSelectedDate.set(Calendar.YEAR, datePicker.selectedYear)
        calendarSelectedDate.set(Calendar.MONTH, datePicker.selectedMonth)
        calendarSelectedDate.set(Calendar.DAY_OF_MONTH, datePicker.selectedDay)

        // This pattern uses the device's default locale, so the month name can vary; the second
        // pattern is fixed to US. With month index 2 and day 5 they give "05 Mar, <year>" and
        // "3/05/<year>", because Calendar months start at 0.
        val format = SimpleDateFormat("dd MMM, yyyy")

        val date1 = format.format(calendarSelectedDate.time)
        val date2 = SimpleDateFormat("M/dd/yyyy", Locale.US).format(calendarSelectedDate.time)
        Log.e("Dates", "1: "+date1+", 2: "+date2)
        Prefs.putString("appointment.selected_date", date1)
        Prefs.putString("appointment.selected_datetime", date2)


    }

    override fun onDateSelected(year: Int, month: Int, day: Int, index: Int) {
        val calendarSelectedDate = Calendar.getInstance()
        calendarSelectedDate.set(Calendar.YEAR, year)
        calendarSelectedDate.set(Calendar.MONTH, month)
        calendarSelectedDate.set(Calendar.DAY_OF_MONTH, day)

        // The short US day name, upper-cased (for example "Mon" becomes "MON"), is the key passed
        // to getShift.
        var dayName: String = calendarSelectedDate.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.US)

        var shiftStr:String = doctorObj.shift!!.getShift(dayName.toUpperCase()) ?: ""
        // A string like "9-10,10-11" gives two chips; a day with no shift gives one empty chip,
        // and picking it leaves selectedSlot empty.
        defaultShifts = shiftStr.split(",")
        // Old chips are cleared first so a new date's slots replace them instead of piling up,
        // and the slot picked on the old date is dropped with them.
        chips_type.removeAllViewsInLayout()
        chips_type.addChips(defaultShifts.toTypedArray())
        selectedSlot = ""

        val format = SimpleDateFormat("dd MMM, yyyy")

        val date1 = format.format(calendarSelectedDate.time)
        val date2 = SimpleDateFormat("M/dd/yyyy", Locale.US).format(calendarSelectedDate.time)
        Log.e("Dates", "1: "+date1+", 2: "+date2)
        Prefs.putString("appointment.selected_date", date1)
        Prefs.putString("appointment.selected_datetime", date2)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }

        // Reads the doctor chosen earlier. The shift lookup below reads today's shifts from it; a
        // day without a shift has no slot to pick.
        var docData:String = Prefs.getString("appointment.doctor_data","{}")
        doctorObj = Gson().fromJson(docData, DoctorPojo::class.java)

        // Today's weekday seeds the first chips, which matches the timeline's first visible day.
        val currentDay = Calendar.getInstance()
        var day: String = currentDay.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.US)

        var shiftStr:String = doctorObj.shift!!.getShift(day.toUpperCase()) ?: ""
        defaultShifts = shiftStr.split(",")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_slot_selection, container, false)

        // The timeline runs from today to the same day next month; Calendar.add clamps that end,
        // so day 31 becomes day 30 when the next month has 30 days.
        val currentDate = Calendar.getInstance()
        rootView.findViewById<DatePickerTimeline>(R.id.datePicker).setFirstVisibleDate(
            currentDate.get(Calendar.YEAR),
            currentDate.get(Calendar.MONTH),
            currentDate.get(Calendar.DAY_OF_MONTH)
        )

        currentDate.add(Calendar.MONTH, 1)

        rootView.findViewById<DatePickerTimeline>(R.id.datePicker).setLastVisibleDate(
            currentDate.get(Calendar.YEAR),
            currentDate.get(Calendar.MONTH),
            currentDate.get(Calendar.DAY_OF_MONTH)
        )

        rootView.findViewById<DatePickerTimeline>(R.id.datePicker).setOnDateSelectedListener(this)
        rootView.findViewById<FrameLayout>(R.id.bottomButton)
            .setOnClickListener(onNextClickedInternal)

        // datePicker must be assigned here before any chip selection, because chipSelected reads
        // the picked day from it.
        datePicker = rootView.datePicker
        chips_type = rootView.chips_type
        chips_type.removeAllViewsInLayout()
        chips_type.addChips(defaultShifts.toTypedArray())
        chips_type.setChipListener(this)

        return rootView
    }

    /**
     * Receives the Next click only after a slot has been saved.
     */
    fun setNextClickedListener(next:View.OnClickListener){
        this.onNextClicked = next
    }
    companion object {

        /**
         * The two strings end up in param1 and param2 when onCreate runs.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            SlotSelectionFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}

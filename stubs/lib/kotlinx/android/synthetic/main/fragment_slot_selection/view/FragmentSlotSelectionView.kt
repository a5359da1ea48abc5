// Stand-in for the views that Kotlin Android Extensions' synthetic import gives
// fragment_slot_selection: that compiler plugin can't load in kotlin-maven-plugin.
package kotlinx.android.synthetic.main.fragment_slot_selection.view

import android.view.View
import com.adroitandroid.chipcloud.ChipCloud
import com.github.badoualy.datepicker.DatePickerTimeline
import weldetor.sb.com.hospitalmanagement.R

val View.datePicker: DatePickerTimeline get() = findViewById(R.id.datePicker)
val View.chips_type: ChipCloud get() = findViewById(R.id.chips_type)

/*
 * Shows appointments in a RecyclerView. Each row is inflated from appointment_item, and its holder
 * looks up the three text views once. Binding then copies the doctor name, the id prefixed with
 * "#" and the slot from the item at that position. The list is read again on every count and bind
 * call, so the adapter shows whatever the list holds at that moment.
 */
package weldetor.sb.com.hospitalmanagement

import weldetor.com.beans.AppointmentPojo

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

class AppointmentListAdapter(val appointmentList: List<AppointmentPojo>?)
    : RecyclerView.Adapter<AppointmentListAdapter.AppointmentItem>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            AppointmentListAdapter.AppointmentItem {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.appointment_item, parent, false)
        return AppointmentListAdapter.AppointmentItem(view)
    }

    override fun getItemCount(): Int {
        return appointmentList!!.size
    }

    override fun onBindViewHolder(holder: AppointmentListAdapter.AppointmentItem, position: Int) {
        val pojo = appointmentList!![position]
        holder.txtDoctorName.text = pojo.doctorName
        // An id of 42 is shown as "#42".
        holder.id.text = "#"+pojo.id
        holder.txtSlot.text = pojo.slot
    }


    class AppointmentItem(view: View)
        : RecyclerView.ViewHolder(view){
        val txtDoctorName = view.findViewById(R.id.docName) as TextView
        val txtSlot = view.findViewById(R.id.txtSlot) as TextView
        val id = view.findViewById(R.id.aptId) as TextView
    }

}

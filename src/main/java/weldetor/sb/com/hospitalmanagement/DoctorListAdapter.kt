/*
 * Shows each DoctorPojo as a doctor_item row with the doctor's name, degrees and specialty, and a
 * profile picture loaded by Glide from Constants.API_FILE_ROOT. onCreateViewHolder saves the
 * parent's context, and onBindViewHolder later hands it to Glide, so binding relies on a holder
 * having been created first. Tapping a row passes its position and the doctor's id to
 * itemSelectedListener, which can come from the constructor or be replaced through setListener.
 */
package weldetor.sb.com.hospitalmanagement

import weldetor.com.beans.DoctorPojo
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import de.hdodenhof.circleimageview.CircleImageView

/**
 * doctorList must be non-null before the RecyclerView asks for a count, and itemSelectedListener
 * must be set before any row is tapped; both are forced with !!.
 */
class DoctorListAdapter(val doctorList: List<DoctorPojo>?, var itemSelectedListener:OnRCViewItemSelectedListener?) : RecyclerView.Adapter<DoctorListAdapter.DoctorItemHolder>() {

    /**
     * Assigned only in onCreateViewHolder; each new holder overwrites it with the same parent's
     * context.
     */
    lateinit var context: Context
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DoctorItemHolder {
        val inf = LayoutInflater.from(parent.context)
        val view = inf.inflate(R.layout.doctor_item, parent, false)
        context = parent.context
        return DoctorItemHolder(view)
    }

    override fun getItemCount(): Int {
        return doctorList!!.size;
    }

    override fun onBindViewHolder(holder: DoctorItemHolder, position: Int) {
        holder.txtName.text  = "Dr. " + doctorList!![position].firstName + " " + doctorList[position].lastName
        // A null profilePic makes the !! throw, which lands in the catch and shows the bundled
        // doctor_male drawable instead.
        try
        {
            Glide.with(context).load(Constants.API_FILE_ROOT + doctorList[position].profilePic!!).into(holder.genderIcon)
        }
        catch (ex:Exception){
            Glide.with(context).load(R.drawable.doctor_male).into(holder.genderIcon)
        }
        // Kotlin string concatenation turns a null degrees or specialty into the text "null".
        holder.txtDesignation.text  = doctorList[position].degrees + ", " + doctorList[position].specialty
        holder.contentPanel.setOnClickListener {
            // The position is captured when the row is bound, and a null id throws here when the
            // row is tapped.
            itemSelectedListener!!.onSelected(position, doctorList[position].id!!.toLong())
        }
    }

    class DoctorItemHolder(view : View) : RecyclerView.ViewHolder(view) {
        val txtName = view.findViewById<TextView>(R.id.txtName)
        val genderIcon = view.findViewById<CircleImageView>(R.id.genderIcon)
        val contentPanel = view.findViewById<RelativeLayout>(R.id.contentPanel)
        val txtDesignation = view.findViewById<TextView>(R.id.txtDesignation)
        /**
         * Looks up the same R.id.genderIcon as genderIcon, so both fields refer to one view.
         */
        val imgDocImg = view.findViewById<CircleImageView>(R.id.genderIcon)
    }

    fun setListener(listener : OnRCViewItemSelectedListener){
        itemSelectedListener = listener
    }

}

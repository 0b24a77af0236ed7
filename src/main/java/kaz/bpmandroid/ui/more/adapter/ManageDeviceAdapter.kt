/*
 * Lists Device entries as rows half the parent's width and tracks one selected position. Each bind
 * passes the item, listener, selection and date printer to ManageDeviceViewHolder. setSelection
 * moves the highlight by rebinding only the old and new rows.
 */
package kaz.bpmandroid.ui.more.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import kaz.bpmandroid.databinding.RowManageDeviceBinding
import kaz.bpmandroid.db.Device
import kaz.bpmandroid.service.DatePrinterService

class ManageDeviceAdapter(
    var moContext: Context,
    var moList: ArrayList<Device>,
    val datePrinterService: DatePrinterService,
    var moListener: IOnDeviceClickEvent,
    var moSelectedPosition: Int
) : RecyclerView.Adapter<ManageDeviceViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ManageDeviceViewHolder {
        val foBinding = RowManageDeviceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Uses the parent's measured width at inflation time, so a 1080 px parent gives 540 px
        // rows.
        foBinding.root.layoutParams.width = parent.measuredWidth / 2
        return ManageDeviceViewHolder(foBinding)
    }

    override fun getItemCount(): Int {
        return moList.size
    }

    override fun onBindViewHolder(holder: ManageDeviceViewHolder, position: Int) {
        holder.bind(moList[position], moContext, moListener, position, moSelectedPosition, datePrinterService)
    }

    fun setSelection(fiSelectedPos: Int) {
        // Notifying the old position before changing it lets that row rebind without the
        // highlight; the second call rebinds the new row with it.
        notifyItemChanged(moSelectedPosition)
        moSelectedPosition = fiSelectedPos
        notifyItemChanged(moSelectedPosition)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // Each position is its own view type, so a holder is reused only for the same position.
        return position
    }

}

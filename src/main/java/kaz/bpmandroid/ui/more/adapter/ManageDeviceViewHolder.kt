/*
 * Binds one device card. A Device with id -1 shows the add-device panel; any other device shows
 * its name, model image and last sync time, plus a highlight when its position equals the selected
 * one. The Device last bound is kept in moItem. The click handler is set again on every bind and
 * reports that item, with the holder's layout position, to the IOnDeviceClickEvent listener.
 */
package kaz.bpmandroid.ui.more.adapter

import android.content.Context
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import kaz.bpmandroid.R
import kaz.bpmandroid.databinding.RowManageDeviceBinding
import kaz.bpmandroid.db.Device
import kaz.bpmandroid.service.DatePrinterService
import kaz.bpmandroid.ui.view.setOnSingleClickListener
import kaz.bpmandroid.util.preference.constants.Constants
import kaz.bpmandroid.utils.BLEUtils
import org.joda.time.DateTime
import org.joda.time.LocalDate

class ManageDeviceViewHolder(var foBinding: RowManageDeviceBinding) :
    RecyclerView.ViewHolder(foBinding.root) {

    /**
     * Set on each bind and read by the click handler when the card is tapped.
     */
    private lateinit var moItem: Device

    fun bind(
        loItem: Device,
        moContext: Context,
        moListener: IOnDeviceClickEvent,
        position: Int,
        moSelectedPosition: Int,
        foDatePrinterService: DatePrinterService
    ) {
        moItem = loItem

        // An id of -1 marks the add-device entry rather than a stored device.
        if (moItem.id != -1L) {
            foBinding.clDevices.visibility = View.VISIBLE
            foBinding.clAddDevices.visibility = View.GONE

            // Other devices need a non-null dateLastConnected in Constants.DATE_FORMAT_UTC; the !!
            // throws otherwise.
            val dateLastConnected: Long =
                Constants.convertStringDateToLong(Constants.DATE_FORMAT_UTC, moItem.dateLastConnected!!)
            val lastSynced = DateTime(dateLastConnected)

            // A sync earlier today shows only the time, and one on an earlier day shows the date.
            // A time on a later day sets no text, so the view keeps what it had.
            if (lastSynced.toLocalDate() == LocalDate()) {
                foBinding.tvLastSync.text =
                    moContext.getString(R.string.last_sync, foDatePrinterService.printShortTime(lastSynced))
            } else if (lastSynced.isBeforeNow) {
                foBinding.tvLastSync.text =
                    moContext.getString(R.string.last_sync, foDatePrinterService.printShortDate(lastSynced))
            }

            // deviceType must also be non-null. A model other than the three listed leaves the
            // image as it was.
            when (moItem.deviceType!!.toInt()) {
                BLEUtils.deviceModel4500 -> {
                    foBinding.ivDeviceImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            moContext,
                            R.drawable.ic_icheck7
                        )
                    )
                }
                BLEUtils.deviceModel6350 -> {
                    foBinding.ivDeviceImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            moContext,
                            R.drawable.ic_exact5
                        )
                    )
                }
                BLEUtils.deviceModel7200 -> {
                    foBinding.ivDeviceImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            moContext,
                            R.drawable.ic_activscan
                        )
                    )
                }
            }


            foBinding.tvDeviceName.text = moItem.deviceName

            Log.e("ManageDeviceAdapter ",moSelectedPosition.toString() )
            //Selection
            if (moSelectedPosition == position) {
                foBinding.cardMain.setStrokeColor(moContext.getColor(R.color.colorPrimary))
                foBinding.ivBluetooth.setImageDrawable(
                    ContextCompat.getDrawable(
                        moContext,
                        R.drawable.ic_bluetooth_small
                    )
                )
            } else {
                foBinding.cardMain.setStrokeColor(moContext.getColor(R.color.transparent))
                foBinding.ivBluetooth.setImageDrawable(
                    ContextCompat.getDrawable(
                        moContext,
                        R.drawable.ic_bluetooth_disable_small
                    )
                )
            }


        } else {
            foBinding.clDevices.visibility = View.GONE
            foBinding.clAddDevices.visibility = View.VISIBLE
            // The add-device card always gets a transparent stroke, so it never shows as selected.
            foBinding.cardMain.setStrokeColor(moContext.getColor(R.color.transparent))
        }

        // layoutPosition is read at tap time, so it reflects moves made since the bind, unlike the
        // position argument.
        foBinding.cardMain.setOnSingleClickListener{
            Log.e("ManageDeviceAdapter1",layoutPosition.toString())
            moListener.onDeviceClickEvent(moItem, layoutPosition)
        }
    }
}

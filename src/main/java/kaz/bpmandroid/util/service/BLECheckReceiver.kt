/*
 * Reacts to Bluetooth adapter state broadcasts: on turning off it calls handleBLEOff on the
 * constructor's context if that is a BaseActivity; turning on is only logged.
 */
package kaz.bpmandroid.util.service

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import kaz.bpmandroid.ui.base.BaseActivity

class BLECheckReceiver(private val mContext: Context) : BroadcastReceiver() {

    var BASETAG = "BLECheckReceiver"

    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action
        if (intent != null && action == BluetoothAdapter.ACTION_STATE_CHANGED) {
            // A missing state extra reads as -1, matching neither branch, so nothing happens.
            if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)
                == BluetoothAdapter.STATE_OFF
            ) {
                Log.e(
                    BASETAG, "Bluetooth Off"
                )
                // The stored context, not onReceive's argument, is checked; other context types
                // are ignored.
                when (mContext) {
                    is BaseActivity -> {
                        mContext.handleBLEOff()
                    }
                }
            } else if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)
                == BluetoothAdapter.STATE_ON
            ) {
                Log.e(
                    BASETAG, "Bluetooth ON"
                )
            }
        }
    }
}

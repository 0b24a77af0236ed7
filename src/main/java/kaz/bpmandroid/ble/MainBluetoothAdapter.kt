package kaz.bpmandroid.ble

import android.util.Log

/**
 * Debug-level log under the BLE_STATE tag, so BLE traces filter together.
 */
fun log(msg: String) = Log.d("BLE_STATE", msg)

/*
 * Callback through which a device row reports the tapped Device and its adapter position.
 */
package kaz.bpmandroid.ui.more.adapter

import kaz.bpmandroid.db.Device

interface IOnDeviceClickEvent {
    fun onDeviceClickEvent(device: Device, position: Int)
}

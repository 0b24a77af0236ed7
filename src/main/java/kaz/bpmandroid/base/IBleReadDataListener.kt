package kaz.bpmandroid.base

import kaz.bpmandroid.ble.BluetoothDevice
import kaz.bpmandroid.model.BpMeasurement
import kaz.bpmandroid.model.DeviceInfo

/**
 * What BluetoothManager reads from a paired monitor.
 */
interface IBleReadDataListener {
    /** The monitor's clock may be set now (write BLEUtils.setTime to BPM_SET_TIME_CHAR). */
    fun onSetTime(device: BluetoothDevice)

    /** The Device Information read after pairing. */
    fun sendDeviceInfo(device: DeviceInfo, connectedDevice: BluetoothDevice)

    /** One measurement arrived; the list follows in onGetReadings. */
    fun onMeasurement()

    /** The measurements of one transfer, oldest first. */
    fun onGetReadings(readingData: List<BpMeasurement>, connectedDevice: BluetoothDevice)
    fun hideShowProgress(fbIsShow: Boolean)
}

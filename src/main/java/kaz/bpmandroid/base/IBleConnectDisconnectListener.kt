package kaz.bpmandroid.base

import kaz.bpmandroid.ble.BluetoothDevice

/**
 * What BluetoothManager reports about finding, pairing and the link to a monitor, and about the
 * phone's Bluetooth itself.
 */
interface IBleConnectDisconnectListener {
    /** A monitor advertised; its DeviceInfo is in BLEUtils.peripheralsDiscovered. Answer with onDevicePairable. */
    fun onAdvertisementFound(connectedDevice: BluetoothDevice)

    /** A pairable monitor was found and the scan stopped. Answer with afterDeviceDBReleatedOperations. */
    fun DeviceFound(device: BluetoothDevice)

    /** Connected and its services found. Answer with pairDevice. */
    fun onReadyForPair(device: BluetoothDevice)

    /** The monitor took the pairing: the link is ready for writes. */
    fun onConnect(device: BluetoothDevice)
    fun onDisconnect()
    fun onNoDeviceFound()
    fun BleExceptions()
    fun blePowerOff()
    fun blePowerOn()
    fun bleUnauthorise()
}

package kaz.bpmandroid.ble

/**
 * A monitor as the app's BLE layer names it: id is its MAC address, name the advertised name.
 */
data class BluetoothDevice(
    val id: String,
    val name: String?,
)

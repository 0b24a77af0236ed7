/*
 * Sits between Android's GATT events and a proxy callback, passing each overridden event on to the
 * proxy unchanged. A connection-state change first goes to the optional lambda, and only then to
 * the proxy; MainBluetoothAdapter uses that lambda to keep or close the GATT handle.
 * Characteristic changes and reads come in two forms: with the value on API 33 and up, and without
 * it below. Each is passed on in the form that matches. Events not overridden here stay with the
 * base class and never reach the proxy.
 */
package kaz.bpmandroid.ble

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.os.Build

// call back to deal with reading and writing to characteristics
class KtGattCallback(
    private val proxy: BluetoothGattCallback,
    var onConnectionStateChange: (
        (gatt: BluetoothGatt, status: Int, newState: Int) -> Unit
    )? = null,
) : BluetoothGattCallback() {

    /**
     * Notifies the optional listener first, then forwards to the proxy.
     */
    override fun onConnectionStateChange(
        gatt: BluetoothGatt,
        status: Int,
        newState: Int,
    ) {
        // This runs before the proxy. On connect, the handle is stored before any listener
        // enqueues a read or write; on disconnect, the queue is cleared first.
        onConnectionStateChange?.invoke(gatt, status, newState)
        proxy.onConnectionStateChange(gatt, status, newState)
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        proxy.onServicesDiscovered(gatt, status)
    }

    override fun onCharacteristicChanged(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic, value: ByteArray
    ) {
        println("onCharacteristicChanged")
        // Below API 33 the value is dropped, and the proxy reads it from the characteristic
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            proxy.onCharacteristicChanged(
                gatt,
                characteristic, value
            )
        } else {
            proxy.onCharacteristicChanged(
                gatt,
                characteristic
            )
        }

    }

    /**
     * Both parameters may be null here and are passed on as they are.
     */
    override fun onCharacteristicChanged(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic?


    ) {
        println("onCharacteristicChanged")

            proxy.onCharacteristicChanged(
                gatt,
                characteristic
            )
        }

    override fun onCharacteristicRead(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        value: ByteArray,
        status: Int
    ) {

        println("onCharacteristicRead")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            proxy.onCharacteristicRead(gatt, characteristic, value, status)
        } else {
            proxy.onCharacteristicRead(gatt, characteristic, status)
        }
    }


    override fun onCharacteristicRead(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic?,
        status: Int


    ) {
        println("onCharacteristicRead11")

        proxy.onCharacteristicRead(
            gatt,
            characteristic, status
        )


    }

    override fun onCharacteristicWrite(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic?,
        status: Int
    ) {
        println("onCharacteristicWrite")
        proxy.onCharacteristicWrite(gatt, characteristic, status)
    }

    override fun onDescriptorWrite(
        gatt: BluetoothGatt?,
        descriptor: BluetoothGattDescriptor?,
        status: Int
    ) {
        proxy.onDescriptorWrite(gatt, descriptor, status)
    }
}

/*
 * Callback that pairs the device and ignores the throwable it receives. It uses the pairing hash
 * of the first device in the shared lookup result. Otherwise it uses a hash built from a new
 * random UUID.
 */
package kaz.bpmandroid.util.service

import android.util.Log
import kaz.bpmandroid.ble.BluetoothDevice
import kaz.bpmandroid.db.Device
import kotlin.jvm.internal.Ref

internal class PairDeviceFallback(private val findDbDevice: Ref.ObjectRef<List<Device>?>, private val service: BleOperationService, private val device: BluetoothDevice) :
    (Throwable?) -> Unit {
        override fun invoke(e: Throwable?) {
            // An empty or null list, or a null pairingHash, leads to the random-UUID branch below.
            findDbDevice.element?.firstOrNull()?.pairingHash?.let {
                Log.e(
                    service.TAG,
                    "BPM :: ReadyForPair :: Device Database Hash :: $it"
                )
                service.moBleManager.pairDevice(
                    device,
                    it
                )
            } ?: service.moBleManager.pairDevice(
                device,
                service.mainBluetoothAdapter.getBPMHash(service.mainBluetoothAdapter.randomUUID())
            )
        }

    }

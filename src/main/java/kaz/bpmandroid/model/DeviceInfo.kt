package kaz.bpmandroid.model

import kaz.bpmandroid.utils.BLEUtils

/**
 * What is known of one monitor: first from its advertisement (model, serial number, which user
 * slots are open for pairing and the pairing hashes they hold), then from its Device Information
 * service once connected (serial number, firmware, model).
 *
 * user1Hash / user2Hash are the hashes stored in the monitor's user slots 0 and 1; pairingHash is
 * the hash this phone paired with. userId is the slot this phone uses, or -1 when none is known.
 */
data class DeviceInfo(
    var macAddress: String? = null,
    var deviceName: String? = null,
    var deviceModel: Int = BLEUtils.deviceModelUnknown,
    var serialNumber: String? = null,
    var firmwareVersion: String? = null,
    var pairingHash: Long? = null,
    var user0Pairable: Boolean = false,
    var user1Pairable: Boolean = false,
    var user1Hash: Long? = null,
    var user2Hash: Long? = null,
    var userId: Int? = null,
)

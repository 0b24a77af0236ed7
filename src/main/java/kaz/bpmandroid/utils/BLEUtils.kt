package kaz.bpmandroid.utils

import kaz.bpmandroid.model.BpMeasurement
import kaz.bpmandroid.model.DeviceInfo
import java.util.Calendar
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.pow
import kotlin.math.roundToInt

class BLEUtils {
    /** The monitor families the app pairs; value is what the DEVICE_SELECTED preference holds ("" = none chosen). */
    enum class DEVICE_TYPE(val value: String) {
        ICHECK_7("ICHECK_7"),
        EXACTFIT_5("EXACTFIT_5"),
        ACTIVE_SCAN_9("ACTIVE_SCAN_9"),
        DEVICE_UNKNOWN(""),
    }

    companion object {
        /** File name of the app's encrypted database (context.getDatabasePath(DB_NAME)). */
        const val DB_NAME = "BPMDatabase.db"

        /** Model numbers, as the monitor's Model Number characteristic and the Device table's deviceType hold them. */
        const val deviceModel4500 = 4500
        const val deviceModel6350 = 6350
        const val deviceModel7200 = 7200
        const val deviceModelUnknown = 0

        /** Default device names of the models. */
        const val iCheck74500 = "iCheck 7"
        const val exactFit6350 = "Exactfit 5"
        const val activeScan7200 = "Activ Scan 9"

        /** The type chosen for pairing, or the one found from a stored device; DEVICE_UNKNOWN accepts any model. */
        var msSelectedDeviceType: DEVICE_TYPE = DEVICE_TYPE.DEVICE_UNKNOWN
        var msSelectedDeviceTypeID: Int = deviceModelUnknown

        /** The monitor's user slot (0 or 1) this phone uses, -1 when unknown. */
        var moUserNumber: Int = -1

        /** The pairing hash stored for the monitor being connected. */
        var dbPairingHash: Long = 0

        /** Advertised monitors by MAC address. */
        val peripheralsDiscovered: MutableMap<String, DeviceInfo> = ConcurrentHashMap()

        /** Waits in milliseconds: before a scan is retried, and between BLE steps. */
        var retryDelayTimeout: Long = 5000
        var commonDelay: Long = 1000

        /** How long a scan runs before "no device found". */
        var scanTimeout: Long = 10000

        // The code names no UUIDs: these are the Bluetooth SIG's assigned numbers. The monitor's
        // service is the Blood Pressure service (0x1810) and carries, beside the Blood Pressure
        // Measurement (0x2A35), the Current Time (0x2A2B), First Name (0x2A8A) and User Control
        // Point (0x2A9F, used to pair a user slot) characteristics the app writes.
        val UUID_KAZ_BPM_SERVICE: UUID = sigUuid(0x1810)
        val BPM_MEASUREMENT_CHAR: UUID = sigUuid(0x2A35)
        val BPM_SET_TIME_CHAR: UUID = sigUuid(0x2A2B)
        val BPM_USER_NAME_CHAR: UUID = sigUuid(0x2A8A)
        val BPM_PAIRING_CHAR: UUID = sigUuid(0x2A9F)

        /** Device Information service (0x180A): model, serial number and firmware strings. */
        val DEVICE_INFO_SERVICE: UUID = sigUuid(0x180A)
        val MODEL_NUMBER_CHAR: UUID = sigUuid(0x2A24)
        val SERIAL_NUMBER_CHAR: UUID = sigUuid(0x2A25)
        val FIRMWARE_CHAR: UUID = sigUuid(0x2A26)

        /** Client Characteristic Configuration descriptor, written to turn on indications. */
        val CCCD: UUID = sigUuid(0x2902)

        /** Manufacturer id of the advertisement's manufacturer data (0xFFFF: none assigned). */
        const val MANUFACTURER_ID = 0xFFFF

        /** Longest user name the monitor shows. */
        const val USER_NAME_LENGTH = 12

        fun sigUuid(shortUuid: Int): UUID =
            UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", shortUuid))

        /**
         * The Current Time characteristic's value (Exact Time 256: year LE, month, day, hours,
         * minutes, seconds, day of week 1 = Monday, fractions, adjust reason), plus one byte of this
         * app's: 1 when the monitor should show a 24-hour clock.
         */
        fun setTime(timeMillis: Long, is24Hour: Boolean): ByteArray {
            val calendar = Calendar.getInstance().apply { timeInMillis = timeMillis }
            val year = calendar.get(Calendar.YEAR)
            val dayOfWeek = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1
            return byteArrayOf(
                (year and 0xFF).toByte(), (year shr 8).toByte(),
                (calendar.get(Calendar.MONTH) + 1).toByte(),
                calendar.get(Calendar.DAY_OF_MONTH).toByte(),
                calendar.get(Calendar.HOUR_OF_DAY).toByte(),
                calendar.get(Calendar.MINUTE).toByte(),
                calendar.get(Calendar.SECOND).toByte(),
                dayOfWeek.toByte(), 0, 0,
                (if (is24Hour) 1 else 0).toByte(),
            )
        }

        /**
         * The First Name value, led by two bytes of this app's: the user slot, and 1 when the
         * monitor should keep the name (0 shows it only).
         */
        fun setUserName(name: String, userId: Int, write: Boolean): ByteArray =
            byteArrayOf(userId.toByte(), (if (write) 1 else 0).toByte()) +
                    name.take(USER_NAME_LENGTH).toByteArray(Charsets.UTF_8)

        /**
         * Reads one Blood Pressure Measurement (0x2A35): flags, systolic, diastolic and mean
         * arterial pressure as SFLOATs, then by the flags a time stamp, the pulse rate, a user id
         * and the measurement status (bit 2: irregular pulse). kPa is turned into mmHg. Returns
         * null when the value is too short or a pressure is not a number.
         */
        fun parseBpMeasurement(data: ByteArray): BpMeasurement? {
            if (data.size < 7) return null
            val flags = data[0].toInt()
            val toMmHg = if (flags and 0x01 != 0) 7.50062 else 1.0
            var offset = 7
            var date = System.currentTimeMillis()
            if (flags and 0x02 != 0) {
                if (data.size < offset + 7) return null
                date = Calendar.getInstance().apply {
                    clear()
                    set(uint16(data, offset), data[offset + 2] - 1, data[offset + 3].toInt(),
                        data[offset + 4].toInt(), data[offset + 5].toInt(), data[offset + 6].toInt())
                }.timeInMillis
                offset += 7
            }
            var pulse = 0.0
            if (flags and 0x04 != 0) {
                if (data.size < offset + 2) return null
                pulse = sfloat(data, offset)
                offset += 2
            }
            if (flags and 0x08 != 0) offset += 1
            var irregular = false
            if (flags and 0x10 != 0 && data.size >= offset + 2) {
                irregular = uint16(data, offset) and 0x04 != 0
            }
            val systolic = sfloat(data, 1) * toMmHg
            val diastolic = sfloat(data, 3) * toMmHg
            if (systolic.isNaN() || diastolic.isNaN()) return null
            return BpMeasurement(date, systolic.roundToInt(), diastolic.roundToInt(),
                if (pulse.isNaN()) 0 else pulse.roundToInt(), irregular)
        }

        /** IEEE-11073 16-bit float: 4-bit signed exponent, 12-bit signed mantissa; reserved values are NaN. */
        fun sfloat(data: ByteArray, offset: Int): Double {
            val raw = uint16(data, offset)
            if (raw in 0x07FE..0x0802) return Double.NaN
            val mantissa = (raw and 0x0FFF).let { if (it >= 0x0800) it - 0x1000 else it }
            val exponent = (raw shr 12).let { if (it >= 0x8) it - 0x10 else it }
            return mantissa * 10.0.pow(exponent)
        }

        fun uint16(data: ByteArray, offset: Int): Int =
            (data[offset].toInt() and 0xFF) or ((data[offset + 1].toInt() and 0xFF) shl 8)

        fun uint32(data: ByteArray, offset: Int): Long =
            (uint16(data, offset).toLong()) or (uint16(data, offset + 2).toLong() shl 16)
    }
}

/*
 * Feeds hand-built Blood Pressure Measurement packets to BLEUtils.parseBpMeasurement and checks
 * the SFLOAT pressures, time stamp, pulse, irregular-pulse status, the kPa to mmHg conversion and
 * null results.
 */
package kaz.bpmandroid.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar

class BpMeasurementParsingTest {

    @Test
    fun readsSfloatPressuresTimeStampPulseAndIrregularPulse() {
        // flags 0x16: time stamp, pulse, status; 121 / 79 / MAP 93 mmHg; 2024-03-05 07:08:09;
        // pulse 640 x 10^-1 = 64.0 as an SFLOAT with exponent -1; status bit 2 set.
        val bytes = byteArrayOf(0x16, 121, 0, 79, 0, 93, 0, 0xE8.toByte(), 0x07, 3, 5, 7, 8, 9,
            0x80.toByte(), 0xF2.toByte(), 0x04, 0)
        val m = BLEUtils.parseBpMeasurement(bytes)!!
        // clear() zeroes the milliseconds and the local time zone is used, so the packet's fields
        // must map to this exact instant.
        val expected = Calendar.getInstance().apply { clear(); set(2024, Calendar.MARCH, 5, 7, 8, 9) }.timeInMillis
        assertEquals(listOf(121, 79, 64), listOf(m.systolic, m.diastolic, m.pulse))
        assertEquals(expected, m.date)
        assertTrue(m.irregularPulse)
    }

    @Test
    fun turnsKpaIntoMmHgAndRefusesNotANumber() {
        // flags 0x01: kPa; 160 x 10^-1 = 16.0 kPa = 120 mmHg, 10.7 kPa = 80 mmHg.
        val kpa = BLEUtils.parseBpMeasurement(byteArrayOf(0x01, 0xA0.toByte(), 0xF0.toByte(), 0x6B, 0xF0.toByte(), 0, 0))!!
        // 16.0 × 7.50062 = 120.01 and 10.7 × 7.50062 = 80.26, giving 120 and 80.
        assertEquals(listOf(120, 80), listOf(kpa.systolic, kpa.diastolic))
        // 0x07FF is the SFLOAT not-a-number value, so this systolic yields null.
        assertNull(BLEUtils.parseBpMeasurement(byteArrayOf(0, 0xFF.toByte(), 0x07, 79, 0, 93, 0)))
        // Only one pressure follows the flags, too short for the three values.
        assertNull(BLEUtils.parseBpMeasurement(byteArrayOf(0, 121, 0)))
    }
}

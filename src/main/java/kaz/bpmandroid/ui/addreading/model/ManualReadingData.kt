/*
 * Keeps a manually entered reading as strings and checks each value against range constants.
 * isValid runs the systolic, diastolic and pulse checks in that order and stops at the first
 * failure. A blank field passes its own check.
 */
package kaz.bpmandroid.ui.addreading.model

import kaz.bpmandroid.util.preference.constants.Constants
import org.joda.time.DateTime

data class ManualReadingData(
   var parentId : Int = 0,
   var userId : Int = 1,
   var date: String? = null,
   var diastolic: String = "",
   var pulse: String = "",
   var manualReading: Int = 1,
   var systolic: String = "",
   var userSelectedDateTime: DateTime = DateTime.now()
) {

    fun isValid(): Boolean {
        if(!isSYSValid()) return false
        if(!isDIAValid()) return false
        if(!isPulseValid()) return false
        return true
    }

    fun isSYSValid() : Boolean{
        // A blank value passes. Otherwise toInt throws on non-numeric text instead of returning
        // false.
        return systolic == "" || systolic.isEmpty() || systolic.toInt()>= Constants.systolicMinValue && systolic.toInt()<=Constants.systolicMaxValue
    }

    fun isDIAValid() : Boolean {
        // Because && binds tighter than ||, an empty diastolic passes whatever systolic holds.
        if(diastolic == ""|| diastolic.isEmpty() && systolic.isEmpty()) return true
        // A missing systolic value counts as 0, so it always fails the comparison below
        val sys = if(systolic.isEmpty()) 0 else systolic.toInt()
        if(diastolic.toInt() < Constants.diastolicMinValue || diastolic.toInt()>Constants.diastolicMaxValue) return false
        // Diastolic must stay strictly below systolic: 120/80 passes, while 80/80 fails.
        if(sys<=diastolic.toInt()) return false
        return true
    }

    fun isPulseValid() : Boolean {
        return pulse == "" || pulse.isEmpty() || pulse.toInt()>=Constants.heartRateMinValue && pulse.toInt()<=Constants.heartRateMaxValue
    }

    /**
     * Blank counts as zero, so blank or "0" in both pressures with a null date counts as empty;
     * pulse is ignored.
     */
    fun isEmpty(): Boolean = diastolic.ifEmpty { "0" }.toInt() == 0 && systolic.ifEmpty { "0" }.toInt() == 0 && date == null
    }

/*
 * Mutable record whose fields all accept null; SYS and DIA values are kept as strings, not
 * numbers.
 */
package kaz.bpmandroid.DataModel

data class GetBPMChartData (
    var Stage: Int?,
    var HexColor: String?,
    var SYSValue: String?,
    var DIAValue: String?,
    var ConditionLabel: Int?
)

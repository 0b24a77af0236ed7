/*
 * Builds the rows of a colour-code chart for one region. It loads stage records from Database and
 * matches each one to a ColorCodes entry by its stages value. It then turns the record's SYS and
 * DIA bounds into display strings and an order value that depend on both the stage and the region
 * id.
 */
package kaz.bpmandroid.repo

import kaz.bpmandroid.DataModel.GetBPMChartData
import kaz.bpmandroid.db.Database
import kaz.bpmandroid.db.DatabaseDriverFactory
import kaz.bpmandroid.enums.ColorCodes
import kaz.bpmandroid.enums.ColorCodes.Elevated
import kaz.bpmandroid.enums.ColorCodes.HighBPStage1
import kaz.bpmandroid.enums.ColorCodes.HighBPStage2
import kaz.bpmandroid.enums.ColorCodes.HyperTensionCrisis
import kaz.bpmandroid.enums.ColorCodes.MildHyperTension
import kaz.bpmandroid.enums.ColorCodes.Normal

class ColorCodeRepo(
    databaseDriverFactory: DatabaseDriverFactory,
) {
    val TAG = "ColorCodeRepo"
    private val database = Database(databaseDriverFactory)

    suspend fun getDataBasedOnRegionId(regionId: Long):ArrayList<GetBPMChartData> {
        val _GetBPMChartData:ArrayList<GetBPMChartData> = ArrayList()
        val data = database.getDataBasedOnRegionId(regionId)
        data.forEach  {
            // When no enum entry has this stage, range stays null, no branch below matches, and
            // the row keeps empty strings, order 1 and null values.
            val range = ColorCodes.values().firstOrNull {codes ->
                codes.stages == it.stage
            }


            var sysRange = ""
            var diaRange = ""
            var order = 1

            when(range?.stages) {
                Normal.stages -> {
                    // Shown as an exclusive upper bound: a maxSYS of 119 becomes " <120", and a
                    // null bound becomes " <1".
                    sysRange = " <${(it.maxSYS?:0)+1}"
                    diaRange = " <${(it.maxDIA?:0)+1}"
                    order = 1
                }

                Elevated.stages -> {
                    // Outside regions 2 and 4, the diastolic side shows only an upper bound,
                    // without the +1 used for Normal, so maxDIA 79 gives " <79".
                    if(regionId != 2L && regionId != 4L){
                        sysRange = "${it.minSYS}-${it.maxSYS}"
                        diaRange = " <${it.maxDIA}"
                        order = 1


                    }else{
                        sysRange = "${it.minSYS}-${it.maxSYS}"
                        diaRange = "${it.minDIA}-${it.maxDIA}"
                        order = 1

                    }
                }

                HighBPStage1.stages -> {
                    sysRange = "${it.minSYS}-${it.maxSYS}"
                    diaRange = "${it.minDIA}-${it.maxDIA}"
                    order = 2
                }

                MildHyperTension.stages -> {
                    sysRange = "${it.minSYS}-${it.maxSYS}"
                    diaRange = "${it.minDIA}-${it.maxDIA}"
                    order = 1
                }

                HighBPStage2.stages -> {

                    // This stage shows only lower bounds, so a minSYS of 140 gives " >140".
                    sysRange = " >${it.minSYS}"
                    diaRange = " >${it.minDIA}"
                    order = 2
                }

                HyperTensionCrisis.stages -> {

                    sysRange = " >${it.minSYS}"
                    // In regions 2 and 4 a null minDIA is shown as 1. In other regions a null
                    // prints as "null".
                    diaRange =  when(regionId){
                        2L, 4L -> {
                            " >${it.minDIA?:1}"
                        }
                        else -> {
                            " >${it.minDIA}"
                        }
                    }

                    // Crisis rows get order 3 only in regions 1, 3 and 6, and 1 everywhere else.
                    order = when(regionId) {
                        1L, 3L, 6L -> {
                            3
                        }

                        else -> 1
                    }


                }
            }


            // Each record yields exactly one entry, in the order the database returned the
            // records.
            _GetBPMChartData.add(
                GetBPMChartData(
                    range?.values,
                    it.hexColor, sysRange, diaRange,order
                )
            )



        }
        return _GetBPMChartData
    }

}

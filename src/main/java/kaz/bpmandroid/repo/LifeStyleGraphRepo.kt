/*
 * Turns a user's stored weekly readings into points for the lifestyle graph. It reads the week's
 * rows for the user and finds the user's region. Each row then becomes a LifeStyleGraphWeekData,
 * with a color looked up from its systolic and diastolic values for that region. Missing numbers
 * become 0.0 and a missing color becomes Constants.BPM_LEVEL_UNKNOWN. The result is null when the
 * user id is null, the user or region is missing, or no rows come back.
 */
package kaz.bpmandroid.repo

import kaz.bpmandroid.DataModel.LifeStyleGraphWeekData
import kaz.bpmandroid.db.Database
import kaz.bpmandroid.db.DatabaseDriverFactory
import kaz.bpmandroid.utils.Constants

class LifeStyleGraphRepo(databaseDriverFactory: DatabaseDriverFactory) {
    val TAG = "LifeStyleGraphRepo"

    private val database = Database(databaseDriverFactory)

    suspend fun getLifeStyleGraphWeekData(
        selectedWeekFirstDate: Long,
        selectedWeekLastDate: Long,
        userID: Long?,
    ): ArrayList<LifeStyleGraphWeekData>? {
        // A null userID skips every database call, and the whole function returns null.
        return userID?.let { masterId ->
            val loLifeStyleGraphWeeklyData = ArrayList<LifeStyleGraphWeekData>()
            val lifeStyleGraphWeeklyData = database.getLifeStyleGraphWeeklyData(
                selectedWeekFirstDate, selectedWeekLastDate, masterId
            )

            // Step 1: Group items by `day`
            val groupedByDay = lifeStyleGraphWeeklyData.groupBy { it.day }

            println("lifestyle graph data Value count: ${groupedByDay.size}")

            // Step 2: Flatten grouped data into a list of LifeStyleGraphWeekData
            val user = database.getUserFromId(masterId) ?: return@let null
            // return@let null ends the let with null, which becomes the function's result, so a
            // user without a region gets no graph at all.
            val regionId = user.regionId ?: return@let null


            // Every record is kept, and grouping only changes their order: groupBy keeps days in
            // first-seen order, so rows for days A, B, A come out as A, A, B.
            val resultList = groupedByDay.flatMap { (day, records) ->
                records.map { data ->
                    val day = data.day
                    val sys = data.SYS ?: 0.0
                    val dia = data.DIA ?: 0.0
                    val pulse = data.PULSE ?: 0.0

                    // The color lookup gets whole numbers, so SYS 128.7 is passed as 128 and a
                    // null reading as 0.
                    val colorHexCode = database.getColorCodeAsPerReadingData(
                        data.SYS?.toLong() ?: 0,
                        data.DIA?.toLong() ?: 0,
                        regionId
                    )
                    val colorHexCodeString = colorHexCode?.hexColor
                        ?: Constants.BPM_LEVEL_UNKNOWN

                    val diet = data.diet ?: 0.0
                    val exercise = data.exercise ?: 0.0
                    val mood = data.mood ?: 0.0
                    val sleep = data.sleep ?: 0.0


                    LifeStyleGraphWeekData(
                        date = day,
                        SYS = sys,
                        DIA = dia,
                        PULSE = pulse,
                        readingColor = colorHexCodeString,
                        diet = diet,
                        exercise = exercise,
                        mood = mood,
                        sleep = sleep
                    )
                }
            }
            loLifeStyleGraphWeeklyData.addAll(resultList)
            // An empty result gives null rather than an empty list, and a non-empty one is copied
            // into a new ArrayList.
            loLifeStyleGraphWeeklyData.takeIf { it.isNotEmpty() }?.let {
                ArrayList(it)
            }
        }
    }

}

/*
 * Builds chart data for systolic, diastolic and pulse trends over four period sizes: the hours of
 * a day, the days of a week, a month, and a span of months. Each period method follows the same
 * path. It fetches per-bucket average rows and one average row for the whole range, then resolves
 * the user's region. It turns each bucket row into a TrendGridLineDataModel colored by that
 * region's classification. Finally it wraps the list, with the range average and its color, in a
 * TrendGraphDataModel. Nothing is kept between calls except the shared Database instance.
 */
package kaz.bpmandroid.repo

import kaz.bpmandroid.DataModel.TrendGraphDataModel
import kaz.bpmandroid.DataModel.TrendGridLineDataModel
import kaz.bpmandroid.db.Database
import kaz.bpmandroid.db.DatabaseDriverFactory
import kaz.bpmandroid.db.GetTheMinMaxSysDIAValue
import kaz.bpmandroid.utils.Constants

class TrendRepo(databaseDriverFactory: DatabaseDriverFactory) {
    val TAG = "TrendGraphRepo"
    /**
     * One Database per repo instance, built from the factory passed in; every trend query goes
     * through it.
     */
    private val database = Database(databaseDriverFactory)
    private val dbDriver = databaseDriverFactory

    /**
     * Week trend: one grid-line entry per row of getReadingAvgsOfDayInRange, labelled by that
     * row's day, with the whole-week average as the headline values. Both range bounds and userID
     * go unchanged to every query.
     */
    suspend fun getWeeklyAvgDataForWeekTrend(selectedWeekFirstDate: Long, selectedWeekLastDate: Long, userID: Long):TrendGraphDataModel {
        var mAllDayAvgsInRangeData = database.getReadingAvgsOfDayInRange(selectedWeekFirstDate, selectedWeekLastDate, userID)
        // Only element 0 of this result is read below, so the query must return at least one row
        // for the range; an empty list would make the [0] access throw.
        var mSelectedRangeLastRecordData = database.getReadingAvgInSelectedRange(selectedWeekFirstDate, selectedWeekLastDate, userID)
        val mLastWeekTrendValueList = ArrayList<TrendGridLineDataModel>()

        val user = database.getUserFromId(userID)
        // A userID with no matching user falls back to region 1 for every color lookup in this
        // call.
        val mRegionId = user?.regionId ?: 1
        // Group the daily averages by day, keeping query order
        val mergeDayTrendData = mAllDayAvgsInRangeData.groupBy {it.day}
        // Counts distinct day keys, not rows, and is only logged; the list built below holds one
        // entry per row, so it is longer when several rows share a day.
        val dayGroupedItemCount : Int = mergeDayTrendData.size
        println("Trend week graph data Value count: $dayGroupedItemCount")
        for (data in (mergeDayTrendData.entries)){
            // Every row of every group is kept, so grouping only places rows with the same key
            // next to each other; the list size equals the query's row count.
            for (dayData in data.value) {
                // Missing averages become 0.0 so the chart always receives numbers.
                val mSys = dayData.sys ?: 0.00
                val mDia = dayData.dia ?: 0.00
                val mPulse = dayData.pulse ?: 0.00
                // Color classification takes whole numbers. toLong truncates, so averages of
                // 129.8/84.6 are looked up as 129/84, and a missing value as 0.
                val mRegionCodeData = database.getColorCodeAsPerReadingData((dayData.sys ?: 0.00).toLong(), (dayData.dia ?: 0.00).toLong(), mRegionId)
                // When no color matches for the region, the BPM_LEVEL_UNKNOWN constant is used
                // instead of null.
                val mhexCode = mRegionCodeData?.hexColor ?: Constants.BPM_LEVEL_UNKNOWN
                // The day string becomes the entry's label; a null day becomes an empty label.
                val mreadingData = TrendGridLineDataModel(mSys, mDia, mPulse, mhexCode, (dayData.day ?: "" ) )
                println("Data Value: ${mreadingData.gridLineData} : ${mreadingData.SYS} : ${mreadingData.DIA}")
                mLastWeekTrendValueList.add(mreadingData)
            }
        }

        // Headline values come from the range average, not from the last grid entry. Its color is
        // looked up with the same truncation and fallback rules as each entry.
        return TrendGraphDataModel(mLastWeekTrendValueList,
            mSelectedRangeLastRecordData[0].sys ?: 0.00,
            mSelectedRangeLastRecordData[0].dia ?: 0.00,
            mSelectedRangeLastRecordData[0].pulse ?: 0.00,
            database.getColorCodeAsPerReadingData((mSelectedRangeLastRecordData[0].sys ?: 0.00).toLong(),
                (mSelectedRangeLastRecordData[0].dia ?: 0.00).toLong(), mRegionId)?.hexColor ?: Constants.BPM_LEVEL_UNKNOWN)
    }

    /**
     * Month trend: same pipeline as the week trend, but rows come from
     * getReadingAvgsOfMonthlyInRange and are keyed and labelled by dayRange.
     */
    suspend fun getMonthlyAvgDataForMonthlyTrend(selectedMonthFirstDate: Long, selectedMonthLastDate: Long, userID: Long):TrendGraphDataModel {
        var mAllMonthlyAvgsData = database.getReadingAvgsOfMonthlyInRange(selectedMonthFirstDate, selectedMonthLastDate, userID)
        var mSelectedRangeLastRecordData = database.getReadingAvgInSelectedRange(selectedMonthFirstDate, selectedMonthLastDate, userID)
        val mLastMonthTrendValueList = ArrayList<TrendGridLineDataModel>()

         // As with the week trend, the key order of the result follows first appearance in the
         // query rows.
         val mMergeWeekTrendData =  mAllMonthlyAvgsData.groupBy{it.dayRange}
        val weeklyGroupedItemCount : Int = mMergeWeekTrendData.size
        println("Trend month graph data Value count: $weeklyGroupedItemCount")
        val user = database.getUserFromId(userID)
        val mRegionId = user?.regionId ?: 1
        for (weekData in (mMergeWeekTrendData.entries)){
            for (datamodel in weekData.value) {
                var mRegionHexCodeData = database.getColorCodeAsPerReadingData((datamodel.sys ?: 0.00).toLong(), (datamodel.dia ?: 0.00).toLong(), mRegionId )
                var mdataValueColor = mRegionHexCodeData?.hexColor ?: Constants.BPM_LEVEL_UNKNOWN
                // Null sys, dia or pulse become 0.0 and a null dayRange becomes an empty label, as
                // in the week trend.
                val mreadingData = TrendGridLineDataModel((datamodel.sys ?: 0.00), (datamodel.dia ?: 0.00), (datamodel.pulse ?: 0.00), mdataValueColor, (datamodel.dayRange ?: "" ) )
                println("Data Value: ${mreadingData.gridLineData} : ${mreadingData.SYS} : ${mreadingData.DIA}")
                mLastMonthTrendValueList.add(mreadingData)
            }
        }

            // The first range-average row must exist here too, or the [0] access throws.
            return TrendGraphDataModel(mLastMonthTrendValueList,
                mSelectedRangeLastRecordData[0].sys ?: 0.00,
                mSelectedRangeLastRecordData[0].dia ?: 0.00,
                mSelectedRangeLastRecordData[0].pulse ?: 0.00,
                database.getColorCodeAsPerReadingData((mSelectedRangeLastRecordData[0].sys ?: 0.00).toLong(),
                    (mSelectedRangeLastRecordData[0].dia ?: 0.00).toLong(), mRegionId)?.hexColor ?: Constants.BPM_LEVEL_UNKNOWN)
    }

    /**
     * Serves both six-month and yearly trends; the span comes only from the dates passed. Each row
     * from getReadingMonthsAvgsInRange is keyed and labelled by month.
     */
    suspend fun getMonthsRangeAvgDataForSixMonthOrYearlyTrend(sMonthRangeFirstDate: Long, sMonthRangeLastDate: Long, userID: Long):TrendGraphDataModel {
        var mGetAllMonthlyRangeAvgsData = database.getReadingMonthsAvgsInRange(sMonthRangeFirstDate, sMonthRangeLastDate, userID)
        var mSelectedRangeLastRecordData = database.getReadingAvgInSelectedRange(sMonthRangeFirstDate, sMonthRangeLastDate, userID)
        val mLastMonthRangeTrendValueList = ArrayList<TrendGridLineDataModel>()

        val mMergeSixMonthTrendData =  mGetAllMonthlyRangeAvgsData.groupBy{it.month}
        val mMonthRangeGroupedItemCount : Int = mMergeSixMonthTrendData.size
        println("Trend six month graph data Value count: $mMonthRangeGroupedItemCount")
        val user = database.getUserFromId(userID)
        var mRegionId = user?.regionId ?: 1
        for (monthMapData in (mMergeSixMonthTrendData.entries)){
            for (monthwiseRangeData in monthMapData.value) {
                var mRegionHexCodeData = database.getColorCodeAsPerReadingData((monthwiseRangeData.sys ?: 0.00).toLong(), (monthwiseRangeData.dia ?: 0.00).toLong(), mRegionId )
                var mdataValueColor = mRegionHexCodeData?.hexColor ?: Constants.BPM_LEVEL_UNKNOWN
                // Entry values and colors follow the same null-to-0.0 and truncation rules as the
                // other trends, with month as the label.
                val mreadingData = TrendGridLineDataModel((monthwiseRangeData.sys ?: 0.00), (monthwiseRangeData.dia ?: 0.00), (monthwiseRangeData.pulse ?: 0.00), mdataValueColor, (monthwiseRangeData.month ?: ""))
                println("Data Value: ${mreadingData.gridLineData} : ${mreadingData.SYS} : ${mreadingData.DIA}")
                mLastMonthRangeTrendValueList.add(mreadingData)
            }
        }
            return TrendGraphDataModel(mLastMonthRangeTrendValueList,
                mSelectedRangeLastRecordData[0].sys ?: 0.00,
                mSelectedRangeLastRecordData[0].dia ?: 0.00,
                mSelectedRangeLastRecordData[0].pulse ?: 0.00,
                database.getColorCodeAsPerReadingData((mSelectedRangeLastRecordData[0].sys ?: 0.00).toLong(),
                    (mSelectedRangeLastRecordData[0].dia ?: 0.00).toLong(), mRegionId)?.hexColor ?: Constants.BPM_LEVEL_UNKNOWN)
    }

    /**
     * Day trend: rows from getReadingDayAvgsInRange are keyed and labelled by hourRange, with the
     * whole-day average as the headline.
     */
    suspend fun getDailyHoursAvgDataForDayTrend(selectedDayStartDate: Long, selectedDayEndDate: Long, userID: Long):TrendGraphDataModel {
        var mGetAllDayHoursAvgsPerHours = database.getReadingDayAvgsInRange(selectedDayStartDate, selectedDayEndDate, userID)
        var mSelectedRangeAvgReadingData = database.getReadingAvgInSelectedRange(selectedDayStartDate, selectedDayEndDate, userID)
        val mLastDayHoursTrendValueList = ArrayList<TrendGridLineDataModel>()

        val mMergeSixDayHoursTrendData =  mGetAllDayHoursAvgsPerHours.groupBy{it.hourRange}
        val mDayHoursGroupedItemCount : Int = mMergeSixDayHoursTrendData.size
        println("Trend month graph data Value count: $mDayHoursGroupedItemCount")
        val user = database.getUserFromId(userID)
        var mRegionId = user?.regionId ?: 1

        for (dayDataPerHours in (mMergeSixDayHoursTrendData.entries)){
            for (dailySliderKeyData in dayDataPerHours.value) {
                var mRegionHexCodeData = database.getColorCodeAsPerReadingData((dailySliderKeyData.sys ?: 0.00).toLong(), (dailySliderKeyData.dia ?: 0.00).toLong(), mRegionId )
                var mdataValueColor = mRegionHexCodeData?.hexColor ?: Constants.BPM_LEVEL_UNKNOWN
                // hourRange is the entry label; a null becomes an empty label.
                val mreadingData = TrendGridLineDataModel((dailySliderKeyData.sys ?: 0.00), (dailySliderKeyData.dia ?: 0.00), (dailySliderKeyData.pulse ?: 0.00), mdataValueColor, (dailySliderKeyData.hourRange ?: ""))
                println("Data Value: ${mreadingData.gridLineData} : ${mreadingData.SYS} : ${mreadingData.DIA}")
                mLastDayHoursTrendValueList.add(mreadingData)
            }
        }
        // As in the other trends, only the first range-average row is used, and it must exist.
        return TrendGraphDataModel(mLastDayHoursTrendValueList,
            mSelectedRangeAvgReadingData[0].sys ?: 0.00,
            mSelectedRangeAvgReadingData[0].dia ?: 0.00,
            mSelectedRangeAvgReadingData[0].pulse ?: 0.00,
            database.getColorCodeAsPerReadingData((mSelectedRangeAvgReadingData[0].sys ?: 0.00).toLong(),
                (mSelectedRangeAvgReadingData[0].dia ?: 0.00).toLong(), mRegionId)?.hexColor ?: Constants.BPM_LEVEL_UNKNOWN)
    }

    /**
     * Passes straight through to the database's min/max systolic and diastolic query; no userID or
     * region is applied here.
     */
    suspend fun getTheMInMaxRangeValue():GetTheMinMaxSysDIAValue{
        return database.getMinMAxSYSDIAValue()
    }
}

/*
 * Builds the blood-pressure average lists for the daily, monthly and custom-range views from one
 * user's stored readings. Each public method turns the given timestamps into start and end bounds
 * through DateTimeKtx, passes those bounds to a Database query, and maps the returned rows into
 * DailyAvg models. The monthly and range methods also look up the user's region once, then ask the
 * database for a hex colour for each kept reading. If no region is found, they use region 1. The
 * methods share no state between calls apart from the Database instance built in the constructor.
 */
package kaz.bpmandroid.repo

import kaz.bpmandroid.DataModel.DailyAvgDataFromRange
import kaz.bpmandroid.DataModel.DailyAvgDataModel
import kaz.bpmandroid.DataModel.DailyAvgMonthlyData
import kaz.bpmandroid.db.Database
import kaz.bpmandroid.db.DatabaseDriverFactory
import kaz.bpmandroid.utils.Constants
import kaz.bpmandroid.utils.DateTimeKtx

class DailyAvgRepo(databaseDriverFactory: DatabaseDriverFactory)  {

    val TAG = "DailyAvgRepo"
    /**
     * This repository builds its own Database from the factory, the same way the device and event
     * repositories do.
     */
    private val database = Database(databaseDriverFactory)
    private val dbDriver =  databaseDriverFactory;

    // Gets All the Daily AVg Data Using the Selected Date
    suspend fun getTheSelectedDateAvgData(selectedFromDate: Long, selectedToDate: Long, userID: Long?): ArrayList<DailyAvgDataModel> {
        // Get The Timings of Full Day
        val fullDayStartAndEndTimes = DateTimeKtx.getFullDayTime(selectedFromDate)
        // DateTimeKtx returns each range as a two-element list: index 0 is the start bound and
        // index 1 is the end bound.
        val fullDayStartTime = fullDayStartAndEndTimes[0].toLong()
        val fullDayEndTime = fullDayStartAndEndTimes[1].toLong()

        // Get the Timings of Morning
        val morningTimeFramesList = DateTimeKtx.getMorningDateTimeRange(selectedFromDate)
        val morningStartTime = morningTimeFramesList[0].toLong()
        val morningEndTime = morningTimeFramesList[1].toLong()

        // Get thw TImings of Evening
        val eveningTimeFrameList = DateTimeKtx.getEveningDateTimeRange(selectedFromDate, selectedToDate)
        // The full-day and morning bounds come from selectedFromDate alone, but the evening bounds
        // are computed from both dates.
        val eveningStartTime = eveningTimeFrameList[0].toLong()
        val eveningEndTime = eveningTimeFrameList[1].toLong()

        var allAvgList: ArrayList<DailyAvgDataModel> = ArrayList<DailyAvgDataModel>()

        println("${TAG}selectedFromDate ${selectedFromDate}")
        println("${TAG}selectedToDate ${selectedToDate}")
        println("${TAG}FullDayTimeRange ${fullDayStartTime} - ${fullDayEndTime}")
        println("${TAG}MorningTimeRange ${morningStartTime} - ${morningEndTime}")
        println("${TAG}EveningTimeRange ${eveningStartTime} - ${eveningEndTime}")

        // selectedToDate goes to this query alongside the full-day bounds, so the same upper date
        // reaches both this query and the full-day query below.
        var morningEveningAvgList = database.getMorEvgAvgDataQuery(morningStartTime, morningEndTime, eveningStartTime, eveningEndTime, fullDayStartTime, selectedToDate, fullDayEndTime, userID)
        println("${TAG}AvgDataSize: ${morningEveningAvgList.size}")

        for (item in morningEveningAvgList){
            // SYS, DIA and PULSE are force-unwrapped, so a returned row with any of them null
            // makes the whole method throw NullPointerException.
            allAvgList.add(DailyAvgDataModel(item.displayTime, item.SYS!!, item.DIA!!, item.PULSE!!))
        }

        // Full-day rows are appended after all morning and evening rows, so they come first once
        // the list is reversed.
        var fullDayAvgList = database.getDailyAvgDataQuery(fullDayStartTime, selectedToDate, fullDayEndTime, userID)
        println("${TAG}AvgFullDataSize: ${fullDayAvgList.size}")

        for (item in fullDayAvgList){
            allAvgList.add(DailyAvgDataModel(item.displayTime, item.SYS!!, item.DIA!!, item.PULSE!!))
        }

        //Reverse the Avg Data List to show the Latest Date Avg in first view
        var reversedAllAvgList = allAvgList.indices.map { allAvgList[allAvgList.size - 1 - it] }.toCollection(ArrayList())

        // The result is allAvgList in reverse order: morning/evening rows [A, B] followed by
        // full-day row [C] come back as [C, B, A].
        return reversedAllAvgList
    }

    // GEt the whole Monthly Avg Data by passing the timestamp of first and last date of the Month
    suspend fun getMonthlyDataAvg(selectedFirstMonthDate: Long, selectedLastMonthDate: Long, userID: Long?): ArrayList<DailyAvgMonthlyData> {
        var monthlyAvgList:  ArrayList<DailyAvgMonthlyData> = ArrayList<DailyAvgMonthlyData>()

        val monthData = database.getDailyMonthAvg(selectedFirstMonthDate, selectedLastMonthDate, userID)
        //Creating Temp Var To get region ID of Logged User
        var getLoggedInUserRegionID = database.getUserFromId(userID ?: 0L)?.regionId
        // The region stays 1 when the user is missing or has no regionId; a null userID is looked
        // up as id 0.
        var tempRegionId = 1L
        if (getLoggedInUserRegionID == null) tempRegionId = 1L else tempRegionId = getLoggedInUserRegionID

        // groupBy keeps days in the order they first appear and keeps each day's rows in query
        // order, so every kept row is emitted, not one per day.
        val groupedMonthData = monthData.groupBy { it.day }
        groupedMonthData.forEach { item ->
            item.value.forEach { item ->
                if((item.SYS != null && item.SYS!=0.0) && (item.DIA != null && item.DIA != 0.0) && item.PULSE != null) {
                    // Only rows with non-zero SYS and DIA and a non-null PULSE reach here; a pulse
                    // of zero is still kept.
                    val tempDay = item.day
                    val tempSys = item.SYS ?: 0.0
                    val tempDia = item.DIA ?: 0.0
                    val tempPulse = item.PULSE
                    // The colour lookup takes whole numbers: toLong truncates toward zero, so an
                    // average of 129.8/84.6 is matched as 129/84.
                    val hexColorData = database.getColorCodeAsPerReadingData((item.SYS ?: 0.0).toLong(), (item.DIA ?: 0.0).toLong(), tempRegionId)
                    // When no colour row matches the reading and region, the entry is still added,
                    // tagged with Constants.BPM_LEVEL_UNKNOWN.
                    val tempHexColor = hexColorData?.hexColor ?: Constants.BPM_LEVEL_UNKNOWN
                    monthlyAvgList.add(DailyAvgMonthlyData(tempDay, tempSys, tempDia, tempPulse!!, tempHexColor))
                }
            }
        }

        return monthlyAvgList
    }

    //Pass the Selected From Data and To Data as Timestamp to Get the Avg Data for them.
    suspend fun getAvgInSelectedRange(selectedFromDate: Long, selectedToDate: Long, userID: Long): ArrayList<DailyAvgDataFromRange> {
        var avgFromSelectedRange: ArrayList<DailyAvgDataFromRange> = ArrayList<DailyAvgDataFromRange>()

        // Get The Timings of Full Day
        val fullDayStartAndEndTimes = DateTimeKtx.getFullDayRangeTime(selectedFromDate, selectedToDate)
        // Here the full-day bounds span the whole from-to range, not a single day.
        val fullDayStartTime = fullDayStartAndEndTimes[0].toLong()
        val fullDayEndTime = fullDayStartAndEndTimes[1].toLong()

        // Get the Timings of Morning and Evening
        val morningTimeFramesList = DateTimeKtx.getMorningEveningRangeDateTimeRange(selectedFromDate, selectedToDate)
        val morningStartTime = morningTimeFramesList[0].toLong()
        // The one start/end pair from the combined morning-evening helper is passed to the query
        // as the morning bounds.
        val morningEndTime = morningTimeFramesList[1].toLong()

        var dataFromRange = database.getAvgInRange(fullDayStartTime, fullDayEndTime, userID, morningStartTime, morningEndTime)
        //Creating Temp Var To get region ID of Logged User
        var getLoggedInUserRegionID = database.getUserFromId(userID)?.regionId
        var tempRegionId = 1L
        // This uses the same region fallback as the monthly method, but userID cannot be null
        // here, so no id-0 lookup happens.
        if (getLoggedInUserRegionID == null) tempRegionId = 1L else tempRegionId = getLoggedInUserRegionID

        // Unlike the monthly filter, zero SYS or DIA values pass here, and a missing PULSE becomes
        // 0.0 instead of dropping the row.
        dataFromRange.forEach { item ->
            if(item.SYS != null && item.DIA != null) {
                val tempSys = item.SYS
                val tempDia = item.DIA
                val tempPulse = item.PULSE ?: 0.0
                val hexColorData = database.getColorCodeAsPerReadingData(item.SYS!!.toLong(), item.DIA!!.toLong(), tempRegionId)
                val tempHexColor = hexColorData?.hexColor ?: Constants.BPM_LEVEL_UNKNOWN
                val tempDisplaySession = item.displaySession.toInt()
                avgFromSelectedRange.add(DailyAvgDataFromRange(tempSys!!, tempDia!!, tempPulse, tempHexColor, tempDisplaySession))
            }
        }
        return avgFromSelectedRange
    }

}

/*
 * Holds app-wide intent and preference keys, date patterns, vital-sign limits and worker names,
 * plus stateless helpers, all in a companion object so callers use them like static members. Most
 * date helpers build a fresh SimpleDateFormat with getCurrentLocale(), which reads the selected
 * language preference through App.applicationContext(). That lookup must return a context, or the
 * !! throws. String dates go through a parse, into a Calendar, and then out as one field or as a
 * reformatted string. Other helpers check Bluetooth, notification, alarm and network state from a
 * Context, and give TabLayout tabs selector backgrounds.
 */
package kaz.bpmandroid.util.preference.constants

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlarmManager
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.text.Html
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.google.android.material.tabs.TabLayout

import java.io.Serializable
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.R
import kaz.bpmandroid.application.App
import kaz.bpmandroid.service.DatePrinterService

import kotlinx.coroutines.Job

import org.joda.time.DateTime

/**
 * Instances carry nothing; every member lives in the companion object or in the nested enums.
 */
class Constants() {
    companion object {
        val USER_ID = 0L
        /**
         * Lives in the companion object, so one list is shared by every caller in the process; it
         * is a plain ArrayList with no locking of its own.
         */
        val myJob = ArrayList<Job>()
        val INTENT_ACTIVITY_FROM = "ActivityFrom"
        val IS_FROM_EDIT = "IsEdit"
        /**
         * Full month name, so output depends on the locale passed in: with an English locale the
         * month is written as, say, "March" between the year and the day.
         */
        val DATE_FORMAT = "yyyy-MMMM-dd HH:mm:ss"
        /**
         * The pattern has no zone field, so SimpleDateFormat parses and formats it in the device's
         * default time zone.
         */
        val DATE_FORMAT_UTC = "yyyy-MM-dd HH:mm:ss"
        val DATE_FORMAT_UTC_WITHOUT_TIME = "yyyy-MM-dd"
        /**
         * Day-first pattern read by getDayFromDate2, getMonthNameFromDate, getYearFromDate2,
         * getTheLongDate and isTodayDate, so "05-03-2021" is the 5th of March.
         */
        val DATE_FORMAT_DB = "dd-MM-yyyy"
        val YEAR_FORMAT = "yyyy"
        val TERMS_CONDITIONS_OF_USE_WEB = "TermsCondictionsOfUse"
        val PRIVACY_POLICY_WEB = "PrivacyPolicyWeb"

        val HEALTH_DATA_POLICY_WEB = "HealthDataWeb"
        val TERMS_URL =
            "https://terms-api.example/api/mobile/resources/bfc?locale=en_US&path=/general/terms.html"

        /**
         * Paired min/max limits for systolic, diastolic and heart-rate values; nothing in this
         * file checks readings against them.
         */
        val systolicMinValue = 60
        val systolicMaxValue = 255
        val diastolicMinValue = 40
        val diastolicMaxValue = 200
        val heartRateMinValue = 40
        val heartRateMaxValue = 199

        val REMINDER_ID = "reminderID"
        val LIFESTYLEID = "lifestyleData"
        val READINGID = "readingId"
        val NOTESID = "noteID"
        val NOTESCONTENT = "notesData"
        val MASTERDATAID = "masterId"

        val IS_PERMISSION_DENIED = "PermissionDenied"
        val LOCATION_PERMISSION = "LocationPermission"
        val BLUETOOTH_PERMISSION = "BluetoothPermission"
        val IS_FROM_MANUAL_READING = "ManualReading"
        val IS_FROM_MANAGE_DEVICE = "isFromManageDevice"
        val IS_REQUIRED_TO_REMOVE_DEVICE = "isRequiredToRemoveDevice"
        val IS_FROM_PAIRING = "isFromPairing"
        val MONTH_FORMAT = "MMM"
        val EARLIEST_YEAR = 1900
        val IS_FROM_MORE = "IsFromMore"
        val FORCE_COUNTRY_SELECTION_WITH_PROFILE = "forceCountrySelectionWithProfile"
        /**
         * These are declared var, so any code can reassign them at runtime, and every reader sees
         * the last value assigned.
         */
        var NOTIFICATION_RECEIVED = "notification_received"
        var PROGRESS_DISPLAY = "PROGRESS_DISPLAY"
        var BACKUP_FROM_MORE = false
        var OLD_DB_NAME = "HealthyHeart.db"
        val BACKUP_WORKER_NAME = "BackupWorker"
        val BACKUP_WORKER_NAME_ONETIME = "BackupWorkerOneTime"
        val DO_LOGOUT = "do_logout"
        val HELP_FAQ_OF_USE_WEB = "HelpFAQ"
        /**
         * Process-wide flags kept in the companion object; they hold their value until some code
         * assigns them again.
         */
        var ISAPPISINBACKGROUND = false
        var ISBANEROPEN = false
        /**
         * monthnum is a zero-based Calendar month (0 = January, 11 = December); the result is the
         * full month name in the selected locale.
         */
        fun getMonthByNumber(monthnum: Int): String {
            val c = Calendar.getInstance()
            val sdf = SimpleDateFormat("MMMM", getCurrentLocale())
            // The day is set to 1 before the month. Otherwise, on the 31st, asking for a 30-day
            // month would roll over into the following month in the lenient Calendar.
            c[Calendar.DAY_OF_MONTH] = 1
            c[Calendar.MONTH] = monthnum
            return sdf.format(c.time)
        }

        /**
         * Parses with the caller's pattern and returns the four-digit year as an Int; input that
         * doesn't match throws ParseException to the caller.
         */
        fun getYearFromDate(fsDate: String, fsFormat: String): Int {
            val sdFormat = SimpleDateFormat(fsFormat, getCurrentLocale())
            val fd: Date?
            var year = 0
            fd = sdFormat.parse(fsDate)
            val c = Calendar.getInstance()
            if (fd != null) {
                c.time = fd
            }
            year = c[Calendar.YEAR]
            return year
        }

        /**
         * Returns the zero-based Calendar month, so "2021-03-15 10:00:00" gives 2, not 3.
         */
        fun getMonthFromDate(fsDate: String): Int {
            var month = 0
            val sdFormat: SimpleDateFormat
            val fd: Date?
            var c: Calendar
            sdFormat = SimpleDateFormat(DATE_FORMAT_UTC, getCurrentLocale())
            fd = sdFormat.parse(fsDate)
            c = Calendar.getInstance()
            if (fd != null) {
                c.time = fd
            }
            month = c[Calendar.MONTH]
            return month
        }

        fun getDayFromDate(fsDate: String): Int {
            var day = 0
            val sdFormat: SimpleDateFormat
            val fd: Date?
            var c: Calendar
            sdFormat = SimpleDateFormat(DATE_FORMAT_UTC, getCurrentLocale())
            fd = sdFormat.parse(fsDate)
            c = Calendar.getInstance()
            if (fd != null) {
                c.time = fd
            }
            day = c[Calendar.DAY_OF_MONTH]
            return day
        }

        /**
         * Calendar.HOUR is the 12-hour field (0–11), so "2021-03-15 14:30:00" gives 2, and both
         * midnight and noon give 0.
         */
        fun getHourFromDate(fsDate: String): Int {
            val hour: Int
            val sdFormat = SimpleDateFormat(DATE_FORMAT_UTC, getCurrentLocale())
            val fd: Date? = sdFormat.parse(fsDate)
            val c = Calendar.getInstance()
            if (fd != null) {
                c.time = fd
            }
            hour = c[Calendar.HOUR]
            return hour
        }

        fun getMinuteFromDate(fsDate: String): Int {
            val minute: Int
            val sdFormat = SimpleDateFormat(DATE_FORMAT_UTC, getCurrentLocale())
            val fd: Date? = sdFormat.parse(fsDate)
            val c = Calendar.getInstance()
            if (fd != null) {
                c.time = fd
            }
            minute = c[Calendar.MINUTE]
            return minute
        }

        fun getSecondFromDate(fsDate: String): Int {
            val second: Int
            val sdFormat = SimpleDateFormat(DATE_FORMAT_UTC, getCurrentLocale())
            val fd: Date? = sdFormat.parse(fsDate)
            val c = Calendar.getInstance()
            if (fd != null) {
                c.time = fd
            }
            second = c[Calendar.SECOND]
            return second
        }

        /**
         * Returns only the last two digits of the year as text, for example "21" for 2021.
         */
        fun getYear(fsDate: String): String {
            var year = ""
            val sdFormat: SimpleDateFormat
            val fd: Date?
            var c: Calendar
            sdFormat = SimpleDateFormat(DATE_FORMAT_UTC, getCurrentLocale())
            fd = sdFormat.parse(fsDate)
            c = Calendar.getInstance()
            if (fd != null) {
                c.time = fd
                year = SimpleDateFormat("yy", getCurrentLocale()).format(c.time)
            }
            return year
        }

        /**
         * Purpose      : To get the day from date
         * Input param  : date in DATE_FORMAT_DB format
         * Output returns : day of month
         * Throws      : ParseException
         */
        fun getDayFromDate2(fsDate: String): Int {
            var day = 0
            val sdFormat: SimpleDateFormat
            val fd: Date?
            var c: Calendar
            // Day-first parsing means "05-03-2021" yields 5 here.
            sdFormat = SimpleDateFormat(DATE_FORMAT_DB, getCurrentLocale())
            fd = sdFormat.parse(fsDate)
            c = Calendar.getInstance()
            if (fd != null) {
                c.time = fd
            }
            day = c[Calendar.DAY_OF_MONTH]
            return day
        }

        /**
         * Purpose      : To get the month from date
         * Input param  : date in DATE_FORMAT_DB format, output format
         * Output returns : month name in the given format
         * Throws      : ParseException
         */
        fun getMonthNameFromDate(fsDate: String, fsFormat: String): String {
            var monthName = ""
            val sdFormat = SimpleDateFormat(DATE_FORMAT_DB, getCurrentLocale())
            val fd: Date? = sdFormat.parse(fsDate)
            val c = Calendar.getInstance()
            if (fd != null) {
                c.time = fd
                // fsFormat chooses the rendering: "MMMM" gives the full month name and "MMM" the
                // short one, both in the selected language.
                monthName = SimpleDateFormat(fsFormat, getCurrentLocale()).format(c.time)
            }
            return monthName
        }

        /**
         * Purpose      : To get the year from date
         * Input param  : date in DATE_FORMAT_DB format
         * Output returns : year
         * Throws      : ParseException
         */
        fun getYearFromDate2(fsDate: String): String {
            var year = ""
            val sdFormat = SimpleDateFormat(DATE_FORMAT_DB, getCurrentLocale())
            val fd: Date? = sdFormat.parse(fsDate)
            val c = Calendar.getInstance()
            if (fd != null) {
                c.time = fd
                year = SimpleDateFormat(YEAR_FORMAT, getCurrentLocale()).format(c.time)
            }
            return year
        }

        /**
         * Purpose      : To convert dp to px
         * Input param  : dp
         * Output returns : px
         * Throws      : null
         */
        fun convertDpToPx(dp: Int): Int =
            (dp * Resources.getSystem().displayMetrics.density).toInt()

        /**
         * Purpose      : To convert date from mm/dd/yy to mm.dd.yyyy
         * Input param  : date
         * Output returns : date in mm.dd.yyyy format, empty if it cannot be parsed
         * Throws      : null
         */
        fun convertDateToDisplay(fsDate: String): String {
            val sdFormat = SimpleDateFormat("mm/dd/yy", getCurrentLocale())
            val sdFormat2 = SimpleDateFormat("mm.dd.yyyy", getCurrentLocale())
            var fd: Date

            var newString = ""
            try {
                fd = sdFormat.parse(fsDate)
                newString = sdFormat2.format(fd)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            return newString
        }

        /**
         * Purpose      : To convert date to yyyy-MMMM-dd HH:mm:ss for database
         * Input param  : date
         * Output returns : date, empty if it cannot be parsed
         * Throws      : null
         */
        fun convertDateToStorage(fsDate: String): String {
            // Input is a 12-hour time with an AM/PM marker. "March 05, 2021 02:30 PM" becomes
            // "2021-March-05 14:30:00". Month names and markers must match the selected locale.
            val sdFormat = SimpleDateFormat("MMMM dd, yyyy hh:mm a", getCurrentLocale())
            val sdFormat2 = SimpleDateFormat(DATE_FORMAT, getCurrentLocale())
            val fd: Date

            var newString = ""
            try {
                fd = sdFormat.parse(fsDate)
                newString = sdFormat2.format(fd)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            return newString
        }

        /**
         * Purpose      : To get the formatted date to display in timeline
         * Input param  : date in DATE_FORMAT_DB format
         * Output returns : formatted date
         * Throws      : ParseException
         */
        fun dateToDisplayForTimeLine(fsDate: String, fbDisplayYear: Boolean): String {
            // The date string is parsed separately for the month name and the day, so "05-03-2021"
            // gives "March 5". The day has no leading zero because it is an Int.
            var lsDisplayDate = getMonthNameFromDate(fsDate, "MMMM") + " " + getDayFromDate2(fsDate)
            val year: Int = getYearFromDate(fsDate, DATE_FORMAT_DB)
            val currentYear: Int = Calendar.getInstance()[Calendar.YEAR]
            if (fbDisplayYear) {
                // With the flag set, the example above becomes "March 5, 2021".
                lsDisplayDate += ", " + getYearFromDate2(fsDate)
            }
            return lsDisplayDate
        }

        /**
         * Returns epoch millis for midnight of that day in the default zone; a string that doesn't
         * match throws ParseException.
         */
        fun getTheLongDate(fsDate: String): Long {
            val fsFormat = DATE_FORMAT_DB
            val fd: Date? =
                SimpleDateFormat(fsFormat, getCurrentLocale()).parse(fsDate)
            return fd?.time ?: System.currentTimeMillis()
        }

        fun convertDateToLocalDate(lsDate: String): LocalDate {
            // First, create a formatter for the input String format
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
            // DateTimeFormatter parses strictly here, so "2021-3-5" fails with
            // DateTimeParseException, because MM and dd each need two digits.
            return LocalDate.parse(lsDate, formatter)
        }

        /**
         * Reports only whether the Bluetooth radio is switched on, not whether the app holds
         * Bluetooth permissions.
         */
        fun isBluetoothEnabled(foContext: Context): Boolean {
            val bluetoothManager =
                foContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            val bluetoothAdapter = bluetoothManager.adapter
            return bluetoothAdapter.isEnabled
        }

        /**
         * Only reads the current grant state; it never prompts the user.
         */
        fun checkPermission(permission: String, foContext: Context): Boolean =
            ActivityCompat.checkSelfPermission(
                foContext,
                permission
            ) == PackageManager.PERMISSION_GRANTED

        fun displayText(textView: TextView, fsContent: String) {
            // fsContent is read as HTML, so tags turn into styled spans and entities are decoded;
            // legacy mode puts blank lines between block elements.
            textView.text = Html.fromHtml(fsContent, Html.FROM_HTML_MODE_LEGACY)
        }

        fun getCurrentDateTime(): String {
            // The device's current time, formatted in its default zone with the DATE_FORMAT_UTC
            // pattern.
            return SimpleDateFormat(DATE_FORMAT_UTC, getCurrentLocale()).format(Calendar.getInstance().time)
        }

        fun convertStringDateToLong(fsFormat: String, fsDate: String): Long {
            var lnReturn = 0L
            // Any exception from parsing falls back to the current moment, so the caller gets a
            // plausible timestamp and cannot tell it from a real parse.
            lnReturn = try {
                SimpleDateFormat(fsFormat, getCurrentLocale()).parse(fsDate).time
            } catch (ex: Exception) {
                System.currentTimeMillis()
            }
            return lnReturn
        }

        fun convertStringDateToLongRestore(fsFormat: String, fsDate: String): Long {
            var lnReturn = 0L
            lnReturn = try {
                // Fixed to Locale.US instead of the selected language, so English month names and
                // AM/PM markers parse whatever language the user has chosen.
                SimpleDateFormat(fsFormat, Locale.US).parse(fsDate).time
            } catch (ex: Exception) {
                System.currentTimeMillis()
            }
            return lnReturn
        }

        fun convertStringDateToLongDate(fsDate: String): Long {
            // No fallback here: input that doesn't match throws ParseException, and a match gives
            // local midnight in epoch millis.
            return SimpleDateFormat(DATE_FORMAT_UTC_WITHOUT_TIME, getCurrentLocale()).parse(fsDate).time
        }


        fun getCurrentLocale(): Locale {
            // A stored tag such as "fr-CA" becomes a French/Canada locale; with no stored value,
            // Locale.US is used.
            val lang =AppPreferenceHelper.getStringPreference(App.applicationContext()!!,AppPreferenceHelper.SELECTED_LANG)?.let { Locale.Builder().setLanguageTag(it).build() }?:Locale.US
            // Rebuilding from only the language and country drops any script or extension in the
            // tag, so "zh-Hant-TW" comes back as zh_TW.
            return Locale(lang.language,lang.country)
        }

        /**
         * getCurrentLocale as a property; its JVM name keeps it apart from that function.
         */
        @get:JvmName("currentLocale")
        val currentLocale: Locale get() = getCurrentLocale()

        fun getApplicationLocal(foContext: Context): Locale {
            // Same result as getCurrentLocale, but it reads the preference through the caller's
            // Context instead of the application context.
            val lang =AppPreferenceHelper.getStringPreference(foContext,AppPreferenceHelper.SELECTED_LANG)?.let { Locale.Builder().setLanguageTag(it).build() }?:Locale.US
            return Locale(lang.language,lang.country)
        }

        @SuppressLint("InlinedApi")
        fun checkNotificationAndAlarmPermission(foContext: Context): Boolean {
            val alarmManager =
                foContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager

            // Notification permission is checked first; the alarm check below can only turn a true
            // into false.
            var bPermissionGranted =
                ContextCompat.checkSelfPermission(
                    foContext,
                    Manifest.permission.POST_NOTIFICATIONS
                ) ==
                        PackageManager.PERMISSION_GRANTED

            if (bPermissionGranted) {
                // Exact-alarm scheduling is checked only from API 31 upward; below that, the
                // result rests on the notification check alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (!alarmManager.canScheduleExactAlarms()) {
                        bPermissionGranted = false
                    }
                }
            }
            return bPermissionGranted
        }

        fun checkBluetoothPermissionGranted(foContext: Context): Boolean {
            var bPermissionGranted = true
            // On API 30 exactly, the result stays true with no check. On every other level, it is
            // true when at least one of the two permissions is granted.
            if (!isAndroid11()) {
                val blueToothScanPermission =
                    checkPermission(
                        Manifest.permission.BLUETOOTH_SCAN,
                        foContext,
                    )

                val blueToothConnectPermission =
                    checkPermission(
                        Manifest.permission.BLUETOOTH_CONNECT,
                        foContext,
                    )

                bPermissionGranted = blueToothScanPermission || blueToothConnectPermission
            }
            return bPermissionGranted
        }

        /**
         * Counts calendar months inclusively and ignores the day of month. November of one year to
         * February of the next gives 12 + 2 − 11 + 1 = 4; the same month gives 1, and an end
         * before the start gives 0 or less.
         */
        fun getMonthDiff(loStartDate: LocalDate, loEndDate: LocalDate): Int {
            val firstMonthsDiff = loStartDate.year * 12 + loStartDate.month.value
            val secondMonthsDiff = loEndDate.year * 12 + loEndDate.month.value
            return secondMonthsDiff - firstMonthsDiff + 1
        }

        /**
         * This is the offset in effect right now, so it shifts across daylight-saving changes; it
         * is not the offset of any stored date.
         */
        val zoneID: ZoneOffset get() {
            return ZoneId.systemDefault().rules.getOffset(Instant.now())
        }


        /**
         * Returns every "yyyy-MM-dd" day from the first date through the second, both ends
         * included. "2021-03-30" to "2021-04-02" gives four entries, and a start after the end
         * gives an empty list.
         */
        fun getDatesBetween(dateString1: String, dateString2: String): List<String> {
            val datesInRange =ArrayList<String>()

            val sdf =SimpleDateFormat("yyyy-MM-dd", getCurrentLocale())
            var startDate: Date? =null
            var endDate: Date? = null

            // A parse failure is logged and leaves that date null, so the matching calendar below
            // keeps the current time.
            try {
                startDate = sdf.parse(dateString1)
                endDate = sdf.parse(dateString2)
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            val calendar: Calendar = Calendar.getInstance()// getting the calendar
            if (startDate != null) {
                calendar.time = startDate
            }

            val endCalendar: Calendar = Calendar.getInstance()
            if (endDate != null) {
                endCalendar.time = endDate
            }

            while (
                calendar.before(endCalendar) || calendar.getTime()
                    .compareTo(endCalendar.getTime()) == 0
            ) {
                val result: String =SimpleDateFormat("yyyy-MM-dd", getCurrentLocale()).format(calendar.getTime())
                datesInRange.add(result)
                // Calendar.add carries over month and year ends, so the loop steps from the 31st
                // of one month to the 1st of the next.
                calendar.add(Calendar.DATE, 1)
            }


            return datesInRange
        }


        /**
         * An exact string match against today in day-first form, so "5-03-2021" never equals
         * "05-03-2021".
         */
        fun isTodayDate(fsDate: String): Boolean {
            val currentDate: String
            val c = Calendar.getInstance()
            val df = SimpleDateFormat(DATE_FORMAT_DB, getCurrentLocale())
            currentDate = df.format(c.time)
            return fsDate == currentDate
        }

        /**
         * Converts epoch millis to the DATE_FORMAT pattern, in the default zone and the selected
         * language.
         */
        fun convertLongDateToString(dateInMilliseconds: Long): String {
            val df: DateFormat = SimpleDateFormat(DATE_FORMAT, getCurrentLocale())
            val c = Calendar.getInstance()
            c.timeInMillis = dateInMilliseconds
            return df.format(c.time)
        }

        /**
         * Takes the TabLayout's first child as the strip that holds the tab views in order, and
         * gives each tab its own selector drawable.
         */
        fun setTabsBackground(
            tabs: TabLayout,
            selectedBackground: Drawable?,
            unSelectedBackground: Drawable?
        ) {
            val textViewTabCount: Int = tabs.tabCount
            for (textViewTabIndex in 0 until textViewTabCount) {
                val tabStrip: View = tabs.getChildAt(0)
                val textViewTab: View = (tabStrip as ViewGroup).getChildAt(textViewTabIndex)
                textViewTab.requestLayout()

                ViewCompat.setBackground(
                    textViewTab,
                    setImageButtonStateNew(
                        selectedBackground,
                        unSelectedBackground
                    )
                )

                ViewCompat.setPaddingRelative(
                    textViewTab,
                    textViewTab.paddingStart,
                    textViewTab.paddingTop,
                    textViewTab.paddingEnd,
                    textViewTab.paddingBottom
                )
            }
        }

        private fun setImageButtonStateNew(
            selectedBackground: Drawable?,
            unSelectedBackground: Drawable?
        ): Drawable {
            // A StateListDrawable uses the first state set that matches. Selected comes first and
            // not-selected second, so every tab matches exactly one.
            val drawableStates = StateListDrawable()
            drawableStates.addState(intArrayOf(android.R.attr.state_selected), selectedBackground)
            drawableStates.addState(intArrayOf(-android.R.attr.state_selected), unSelectedBackground)
            return drawableStates
        }

        /**
         * Walks day by day from start through end inclusive, so equal dates give one element and a
         * start after the end gives an empty list.
         */
        fun datesBetween(start: LocalDate, end: LocalDate?): List<LocalDate> {
            val dates = ArrayList<LocalDate>()
            var date = start
            // Both start and end are included
            while (!date.isAfter(end)) {
                dates.add(date)
                date = date.plusDays(1)
            }
            return dates
        }

        fun isLeapYear(year: Int): Boolean {
            // Gregorian rule: 1900 is not a leap year, 2000 is, and 2024 is.
            return year % 4 == 0 && (year % 100 != 0 || year % 400 == 0)
        }

        /**
         * From API 33 the extra is read with the type-checked overload. Older releases use the
         * untyped getter and an unchecked cast. Both return null when the extra is absent.
         */
        fun <T : Serializable> getSerializable(activity: Activity, name: String, clazz: Class<T>): T?
        {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.intent.getSerializableExtra(
                    name,
                    clazz
                )
            } else
                activity.intent.getSerializableExtra(name) as T

        }

        /**
         * Turns "yyyy-MM-dd HH:mm:ss" into the DATE_FORMAT pattern and throws ParseException on a
         * mismatch. The output formatter uses the device's default locale, not the selected one.
         */
        fun convertReadingDateForStore(fsDate: String): String {
            var lsReturn = ""
            val formatter = SimpleDateFormat(DATE_FORMAT_UTC, getCurrentLocale())
            val formatDB = SimpleDateFormat(DATE_FORMAT)

            lsReturn = formatDB.format(formatter.parse(fsDate))
            return lsReturn
        }

        /**
         * Decided by transport type alone: cellular, Wi-Fi or Ethernet on the active network gives
         * true, and any other transport or no active network gives false.
         */
        fun isOnline(context: Context): Boolean {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val capabilities =
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            if (capabilities != null) {
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    Log.i("Internet", "NetworkCapabilities.TRANSPORT_CELLULAR")
                    return true
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    Log.i("Internet", "NetworkCapabilities.TRANSPORT_WIFI")
                    return true
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    Log.i("Internet", "NetworkCapabilities.TRANSPORT_ETHERNET")
                    return true
                }
            }
            return false
        }

        /**
         * True for API 31 and every release above it.
         */
        fun isVersion12OrAbove(): Boolean =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

        /**
         * True for API 30 and every release below it.
         */
        fun isVersion11OrBelow(): Boolean =
            Build.VERSION.SDK_INT <= Build.VERSION_CODES.R


        /**
         * True only on API 30 itself, not on lower levels; checkBluetoothPermissionGranted relies
         * on this exact match.
         */
        fun isAndroid11(): Boolean =
            Build.VERSION.SDK_INT == Build.VERSION_CODES.R


        fun displaySelectedDateAndTime(
            datePrinterService: DatePrinterService,
            foContext: Context,
            textView: TextView,
            foDate: Date
        ) {
            // The Date is wrapped in a Joda DateTime in the default zone. The text is the short
            // time, a space, then the on_day string filled with the long date.
            textView.text =
                "${datePrinterService.printShortTime(DateTime(foDate))} ${
                    foContext.getString(
                        R.string.on_day,
                        datePrinterService.printLongDate(
                            DateTime(foDate)
                        )
                    )
                }"
        }

    }

    /**
     * The range choices in ascending span, from a single day up to a year.
     */
    enum class SelectedRangeData {
        DAY, WEEK, MONTH, SIXMONTH, YEAR
    }

    /**
     * Each status carries a numeric code from 1 to 4, so it can be passed around as an Int.
     */
    enum class DBOPERATIONS(var value: Int) {
        DB_NOT_FOUND(1),
        DB_AVAILABLE(2),
        DB_STORE_SUCCESS(3),
        DB_STORE_FAILED(4)
    }
}

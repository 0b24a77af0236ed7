/*
 * Builds a standalone HTML document that lists shared blood-pressure readings in one table, with
 * embedded CSS, a header line giving the date range, and rows grouped by day.
 * HTMLStringForReadings is the entry point. It stores the region id and database in companion
 * fields, then joins the fixed head and style text with the output of body. body walks the
 * readings, cuts them into day groups and passes each group to addHTMLForPreviousDays, which
 * writes one row per reading. Row and date-cell colors come from database lookups that read the
 * stored fields, so those fields must be set before body runs.
 */
package kaz.bpmandroid.utils

import android.text.TextUtils
import kaz.bpmandroid.DataModel.ShareDataModel
import kaz.bpmandroid.db.Database
import kaz.bpmandroid.utils.DateTimeKtx.Companion.getFormattedDateForShared
import kaz.bpmandroid.utils.DateTimeKtx.Companion.getLongDateOnly

class HtmlFormatter {

    /**
     * All members live in the companion, so the formatter is used without instances and the two
     * mutable fields are shared by every call.
     */
    companion object {

        /**
         * Starting capacity for the builder in HTMLStringForReadings. It only avoids early
         * regrowth; the builder still grows past 40000 characters when the document is longer.
         */
        private const val DEFAULT_HTML_STRING_SIZE: Int = 40000

        /**
         * Region passed to every color lookup. Each HTMLStringForReadings call overwrites it, and
         * trClassForReading and dateCellClassForReadings read it later.
         */
        var regionId: Long = 1
        /**
         * Source of color codes. While it is null, the safe calls skip the lookup and the color
         * value stays null.
         */
        var database: Database? = null

        /**
         * Returns the full document text. readings should be in ascending creationTime order,
         * because grouping only starts a new day when a reading's day is later than the current
         * group's. flStartDate and flEndDate only feed the header text. Every reading needs a
         * non-null creationTime or body throws.
         */
        fun HTMLStringForReadings(readings: ArrayList<ShareDataModel>, flStartDate: Long, flEndDate: Long, flRegionId: Long, foDatabase: Database) : String {

            // These assignments must come before body is called below, since its row and date-cell
            // coloring reads both fields.
            regionId = flRegionId
            database = foDatabase

            // The append order mirrors the document nesting: html, then head with style, then body
            // holding the header and the readings table. Reordering these calls would produce
            // mis-nested tags.
            return StringBuilder(DEFAULT_HTML_STRING_SIZE)
                .append(newLine())
                .append(htmlStartTag())
                .append(newLine())

                .append(headStartTag())
                .append(newLine())

                .append(styleStartTag())
                .append(newLine())

                .append(css())

                .append(newLine())
                .append(styleEndTag())
                .append(newLine())

                .append(headEndTag())
                .append(newLine())

                .append(bodyStartTag())
                .append(newLine())

                .append(headerStartTag())
                .append(newLine())

                .append(h2StartTag())
                .append(newLine())

                .append(headerText(flStartDate, flEndDate))
                .append(newLine())

                .append(h2EndTag())
                .append(newLine())

                .append(headerEndTag())
                .append(newLine())

                .append(body(readings))
                .append(newLine())

                .append(bodyEndTag())
                .append(newLine())

                .append(htmlEndTag())
                .toString()
        }

        /**
         * Builds "Output of S to E" from the formatted start date S and end date E. prependIndent
         * on a single non-blank line only puts the indent in front. So prepending an empty string
         * leaves headerText1 unchanged, and " to ".prependIndent(headerText1) yields headerText1
         * followed by " to ".
         */
        private fun headerText(flStartDate: Long, flEndDate: Long) : String {
            var headerText = ""
            var headerText1 = "Output"
            headerText1 += " of "
            headerText1 += getFormattedDateForShared(flStartDate.toString())

            headerText1 = headerText1.prependIndent(headerText)

            val headerText2 : String = " to "
            var headerText3 = headerText2.prependIndent(headerText1)

            headerText3 += getFormattedDateForShared(flEndDate.toString())
            headerText = headerText3

            return headerText
        }

        /**
         * Joins the rule blocks with newlines into the contents of the style element. Class names
         * here must match those written by the tag helpers (first, date, time, irregularhb,
         * noteLifestyleMedication, value, units), or the styling does not apply.
         */
        private fun css() : String {

            return tableCSS() +
                newLine() +

                thDateCSS() +
                newLine() +

                thTimeCSS() +
                newLine() +

                thSystolicCSS() +
                newLine() +

                thDiastolicCSS() +
                newLine() +

                thPulseCSS() +
                newLine() +

                trCSS() +
                newLine() +

                trFirstCSS() +
                newLine() +

                tdCSS() +
                newLine() +

                tdDateCSS() +
                newLine() +

                tdDateUnknownCSS() +
                newLine() +

                tdTimeCSS() +
                newLine() +

                newLine() +
                tdIrregularCSS() +
                newLine() +

                tdNoteLifestyleMedicationCSS() +
                newLine() +

                spanValueCSS() +
                newLine() +

                spanUnitsCSS() +
                newLine() +

                imgHeartCSS() +
                newLine() +

                thTDCSS()
        }

        /**
         * Full-width table with fixed layout, so column widths follow the th width rules below
         * rather than cell content.
         */
        private fun tableCSS() : String {
            return    "table {" +
                    newLine() +
                    tab() +
                    "width: 100%;" +
                    newLine() +
                    tab() +
                    "border-collapse: collapse;" +
                    newLine() +
                    tab() +
                    "margin: 0px;" +
                    newLine() +
                    tab() +
                    "table-layout: fixed;" +
                    newLine() +
                    tab() +
                    "}"
        }

        /**
         * The th width rules take effect only through the class attributes set in
         * tableHeaderRowFirstDay.
         */
        private fun thDateCSS() : String {
            return    "th.date {" +
                    newLine() +
                    tab() +
                    "width: 200px;" +
                    newLine() +
                    "}"
        }

        /**
         * Time, systolic and diastolic columns share the 150px width.
         */
        private fun thTimeCSS() : String {
            return    "th.time {" +
                    newLine() +
                    tab() +
                    "width: 150px;" +
                    newLine() +
                    "}"
        }

        private fun thSystolicCSS() : String {
            return    "th.systolic {" +
                    newLine() +
                    tab() +
                    "width: 150px;" +
                    newLine() +
                    "}"
        }

        private fun thDiastolicCSS() : String {
            return    "th.diastolic {" +
                    newLine() +
                    tab() +
                    "width: 150px;" +
                    newLine() +
                    "}"
        }

        /**
         * Pulse is the narrowest sized column at 100px.
         */
        private fun thPulseCSS() : String {
            return    "th.pulse {" +
                    newLine() +
                    tab() +
                    "width: 100px;" +
                    newLine() +
                    "}"
        }

        /**
         * Default row text is white; each data row also gets a bgcolor from the color lookup
         * behind it.
         */
        private fun trCSS() : String {
            return    "tr {" +
                    newLine() +
                    tab() +
                    "border-collapse: collapse;" +
                    newLine() +
                    tab() +
                    "color: #FFFFFF;" +
                    newLine() +
                    "}"
        }

        /**
         * Header row styling, selected by the "first" class in tableHeaderRowFirstDay.
         */
        private fun trFirstCSS() : String {
            return    "tr.first {" +
                    newLine() +
                    tab() +
                    "background: #FFFFFF;" +
                    newLine() +
                    tab() +
                    "color: #BBBCBB;" +
                    newLine() +
                    "}"
        }

        /**
         * Base style for every data cell, including the date, time, value, note and
         * irregular-heartbeat cells.
         */
        private fun tdCSS() : String {
            return    "td {" +
                    newLine() +
                    tab() +
                    "border: 1px solid #BBBCBB;" +
                    newLine() +
                    tab() +
                    "border-collapse: collapse;" +
                    newLine() +
                    tab() +
                    "font-family: Helvetica;" +
                    newLine() +
                    tab() +
                    "font-size: 14pt;" +
                    newLine() +
                    tab() +
                    "font-weight: bold;" +
                    newLine() +
                    tab() +
                    "nowrap=\"nowrap\";" +
                    newLine() +
                    tab() +
                    "padding-bottom: 5px;" +
                    newLine() +
                    tab() +
                    "padding-left: 5px;" +
                    newLine() +
                    tab() +
                    "padding-right: 5px;" +
                    newLine() +
                    tab() +
                    "padding-top: 5px;" +
                    newLine() +
                    tab() +
                    "word-wrap: break-word;" +
                    newLine() +
                    tab() +
                    "text-align: left;" +
                    newLine() +
                    "}"
        }

        private fun tdDateCSS() : String {
            return    "td.date {" +
                    newLine() +
                    tab() +
                    "text-align: left;" +
                    newLine() +
                    "}"
        }

        private fun tdDateUnknownCSS() : String {
            return    "td.dateUnknown {" +
                    newLine() +
                    tab() +
                    "background: #FFFFFF;" +
                    tab() +
                    "text-align: left;" +
                    tab() +
                    newLine() +
                    "color: #000000;" +
                    newLine() +
                    "}"
        }

        /**
         * Time cells get a white background and black right-aligned text, so they do not show the
         * row's lookup color.
         */
        private fun tdTimeCSS() : String {
            return    "td.time {" +
                    newLine() +
                    tab() +
                    "background-color: #FFFFFF;" +
                    newLine() +
                    tab() +
                    "color: #000000;" +
                    newLine() +
                    tab() +
                    "text-align: right;" +
                    newLine() +
                    "}"
        }

        /**
         * Irregular-heartbeat cells are white with black text, unlike the value cells, which show
         * the row color.
         */
        private fun tdIrregularCSS() : String {
            return    "td.irregularhb {" +
                    newLine() +
                    tab() +
                    "background-color: #FFFFFF;" +
                    newLine() +
                    tab() +
                    "color: #000000;" +
                    newLine() +
                    "}"
        }

        /**
         * Used by the colspan cell that carries note, medication and lifestyle text in place of
         * the four value columns.
         */
        private fun tdNoteLifestyleMedicationCSS() : String {
            return    "td.noteLifestyleMedication {" +
                    newLine() +
                    tab() +
                    "background-color: #FFFFFF;" +
                    newLine() +
                    tab() +
                    "color: #000000;" +
                    newLine() +
                    "}"
        }

        /**
         * Wraps the numbers inside the systolic, diastolic and pulse cells.
         */
        private fun spanValueCSS() : String {
            return    "span.value {" +
                    newLine() +
                    tab() +
                    "font-weight: bold;" +
                    newLine() +
                    "}"
        }

        /**
         * Makes the " mmHg" suffix smaller than the 14pt value next to it.
         */
        private fun spanUnitsCSS() : String {
            return    "span.units {" +
                    newLine() +
                    tab() +
                    "font-size: 12pt;" +
                    newLine() +
                    "}"
        }

        private fun imgHeartCSS() : String {
            return    "img.heart {" +
                    newLine() +
                    tab() +
                    "width: 20px;" +
                    newLine() +
                    tab() +
                    "height: 18px;" +
                    newLine() +
                    "}"
        }

        /**
         * Applies the same 5px padding as the td rule to header cells too.
         */
        private fun thTDCSS() : String {
            return    "th, td {" +
                    newLine() +
                    tab() +
                    "padding: 5px;" +
                    newLine() +
                    tab() +
                    "}"
        }

        private fun trStartTag() : String {
            return "<tr>"
        }

        /**
         * Null and empty class names both fall back to the plain tag, so callers may pass either.
         */
        private fun trStartTagWithClass(className: String?) : String {
            var cn = ""

            if (null != className) {
                cn = className
            }

            var startTag = ""
            if (cn.isNotEmpty()) {
                startTag = "<tr class=\"$cn\">"
            } else {
                startTag = trStartTag()
            }
            return startTag
        }

        private fun thStartTag() : String {
            return "<th>"
        }

        /**
         * Same null-or-empty fallback as the tr helper, used for every header cell.
         */
        private fun thStartTagWithClass(className: String?) : String {
            var cn = ""

            if (null != className) {
                cn = className
            }

            var startTag = ""
            if (cn.isNotEmpty()) {
                startTag = "<th class=\"$cn\">"
            } else {
                startTag = thStartTag()
            }
            return startTag
        }

        private fun tdStartTag() : String {
            return "<td>"
        }

        /**
         * Same fallback rule; the time and irregularhb cells rely on the class branch.
         */
        private fun tdStartTagWithClass(className: String?) : String {
            var cn = ""

            if (null != className) {
                cn = className
            }

            var startTag = ""

            if (cn.isNotEmpty()) {
                startTag = "<td class=\"$cn\">"
            } else {
                startTag = tdStartTag()
            }

            return startTag
        }

        /**
         * Writes the rowSpan attribute whether or not a class is given; with no class only the
         * span is written.
         */
        private fun tdStartTagWithClassAndRowSpan(className: String?, rowSpan: Int) : String {
            var cn = ""

            if (null != className) {
                cn = className
            }

            var startTag = ""

            if (cn.isNotEmpty()) {
                startTag = "<td class=\"$cn\" rowSpan=\"$rowSpan\">"
            } else {
                startTag = "<td rowSpan=\"$rowSpan\">"
            }

            return startTag

        }

        /**
         * Used for the four-column cell of note, medication and lifestyle rows, where the class is
         * always given.
         */
        private fun tdStartTagWithClassAndColSpan(className: String?, colSpan: Int) : String {
            var cn = ""

            if (null != className) {
                cn = className
            }

            var startTag = ""
            if (cn.isNotEmpty()) {
                startTag = "<td class=\"$cn\" colSpan=\"$colSpan\">"
            } else {
                startTag = "<td colspan=\"$colSpan\">"
            }
            return startTag
        }

        private fun spanStartTag() : String {
            return "<span>"
        }

        private fun spanStartTagWithClass(className: String?) : String {
            var cn = ""

            if (null != className) {
                cn = className
            }

            var startTag = ""
            if (cn.isNotEmpty()) {
                startTag = "<span class=\"$cn\">"
            } else {
                startTag = spanStartTag()
            }
            return startTag
        }

        /**
         * Produces the readings table. The first reading opens the table and writes the header
         * row. readingsForASingleDay collects consecutive readings of the same day. It is flushed
         * whenever a later day begins, and once more after the last reading, which also closes the
         * table. An empty list yields an empty string with no table at all.
         */
        private fun body(readings: ArrayList<ShareDataModel>) : String {

            val body = StringBuilder()

            // Creation time of the reading that opened the current day group; it is null only
            // before the first iteration.
            var firstReadingDay: Long? =  null
            val readingsForASingleDay = ArrayList<ShareDataModel>()

            val numOfReadings = readings.size

            for (i: Int in 0..<numOfReadings) {

                val dataModel = readings[i]

                // Throws if creationTime is null, since grouping depends on it.
                val rowDateInLong: Long = dataModel.creationTime!!

                // Runs once, so the table start and header row appear a single time, before any
                // group.
                if (null == firstReadingDay) {
                    body.append(tableStartTag())
                    body.append(newLine())

                    body.append(tableHeaderRowFirstDay())
                    body.append(newLine())

                    firstReadingDay = rowDateInLong
                }

                // A new group starts only for a positive day difference. Example: if
                // getLongDateOnly gives the same value for a reading at 09:00 and one at 21:00,
                // the difference is 0 and both join one group. A reading whose day is earlier
                // gives a negative value and also stays in the current group.
                if (numberOfDaysBetweenDates(
                        getLongDateOnly(firstReadingDay),
                        getLongDateOnly(rowDateInLong)
                    ) > 0) {

                    // Points at the new day's reading, so later comparisons measure from this day.
                    firstReadingDay = rowDateInLong

                    // Flushes the finished day before the list is cleared; clearing first would
                    // drop that day's rows.
                    body.append(addHTMLForPreviousDays(readingsForASingleDay))

                    readingsForASingleDay.clear()

                    body.append(newLine())
                    // Spacer row between days, built from emptySpace.
                    body.append(trStartTag())

                    body.append(emptySpace())
                    body.append(trEndTag())

                    body.append(newLine())
                    body.append(newLine())

                    // The reading that opened the new day becomes the first member of the next
                    // group.
                    readingsForASingleDay.add(dataModel)

                } else {
                    readingsForASingleDay.add(dataModel)
                }

                // On the last index the remaining group, which holds at least the current reading,
                // is written and the table is closed. Without this step the final day would never
                // be emitted.
                if (i == (readings.size - 1)) {
                    body.append(addHTMLForPreviousDays(readingsForASingleDay))
                    readingsForASingleDay.clear()
                    body.append(tableEndTag())
                }
            } //end of for loop

            return body.toString()
        }

        /**
         * Header row with six columns; the colspan of 6 in emptySpace matches this count.
         */
        private fun tableHeaderRowFirstDay() : String {

            return  trStartTagWithClass("first") +
                    newLine() +

                    thStartTagWithClass("date") +
                    "Date" +
                    thEndTag() +
                    newLine() +
                    newLine() +

                    thStartTagWithClass("time") +
                    "Time" +
                    thEndTag() +
                    newLine() +

                    thStartTagWithClass("systolic") +
                    "Systolic" +
                    thEndTag() +
                    newLine() +

                    thStartTagWithClass("diastolic") +
                    "Diastolic" +
                    thEndTag() +
                    newLine() +

                    thStartTagWithClass("pulse") +
                    "Pulse" +
                    thEndTag() +
                    newLine() +

                    thStartTagWithClass("irregularhb") +
                    "IrregularHB" +
                    thEndTag() +
                    newLine() +

                    trEndTag()
        }

        /**
         * Writes one tr per reading in a day group. Only the first row gets the date cell, with a
         * rowspan equal to the group size, so it covers every row of the day. Its color comes from
         * the group's average systolic and diastolic values. For each reading, only the first
         * non-null of measurementData, notes, medication and lifestyleData decides the row's
         * cells.
         */
        private fun addHTMLForPreviousDays(readingsForPreviousDay: ArrayList<ShareDataModel>) : String {
            val shareDataFormattedString = StringBuilder()

            val numOfDataModels = readingsForPreviousDay.size

            for (i in 0..<numOfDataModels) {

                val dataModel = readingsForPreviousDay[i]
                val rowDateInLong: Long? = dataModel.creationTime

                // Each row is colored from its own reading, independent of the day's date cell
                // color.
                shareDataFormattedString.append(trClassForReading(dataModel))

                shareDataFormattedString.append(newLine())

                // Example: a group of 3 readings gives a date cell with rowspan 3 in the first row
                // and none in rows two and three.
                if (i == 0) {
                    shareDataFormattedString.append(dateCellClassForReadings(readingsForPreviousDay, readingsForPreviousDay.size))
                    shareDataFormattedString.append(getFormattedDateForShared(rowDateInLong.toString()))
                    shareDataFormattedString.append(tdEndTag())

                    shareDataFormattedString.append(newLine())
                }

                // Measurement rows fill five cells: time, systolic, diastolic, pulse and the
                // irregular-pulse value.
                if (null != dataModel.measurementData) {
                    // Local non-null copy, so the cell code below reads the measurement fields
                    // without repeated null checks.
                    val measurementData = dataModel.measurementData!!

                    //Time
                    shareDataFormattedString.append(tdStartTagWithClass("time"))
                    shareDataFormattedString.append(dataModel.time)
                    shareDataFormattedString.append(tdEndTag())
                    shareDataFormattedString.append(newLine())

                    shareDataFormattedString.append(tdStartTag())
                    shareDataFormattedString.append(spanStartTagWithClass("value"))
                    shareDataFormattedString.append(measurementData.sys)
                    shareDataFormattedString.append(spanEndTag())

                    shareDataFormattedString.append(spanStartTagWithClass("units"))
                    shareDataFormattedString.append(" mmHg")
                    shareDataFormattedString.append(spanEndTag())
                    shareDataFormattedString.append(tdEndTag())
                    shareDataFormattedString.append(newLine())

                    shareDataFormattedString.append(tdStartTag())
                    shareDataFormattedString.append(spanStartTagWithClass("value"))
                    shareDataFormattedString.append(measurementData.dia)
                    shareDataFormattedString.append(spanEndTag())

                    shareDataFormattedString.append(spanStartTagWithClass("units"))
                    shareDataFormattedString.append(" mmHg")
                    shareDataFormattedString.append(spanEndTag())
                    shareDataFormattedString.append(tdEndTag())
                    shareDataFormattedString.append(newLine())

                    shareDataFormattedString.append(tdStartTag())
                    shareDataFormattedString.append(spanStartTagWithClass("value"))

                    // A pulse of 0 is shown as a blank, so a missing pulse is not printed as 0.
                    if (0 != measurementData.pulse) {
                        shareDataFormattedString.append(measurementData.pulse.toString() + " ")
                    } else {
                        shareDataFormattedString.append(" ")
                    }

                    shareDataFormattedString.append(spanEndTag())
                    shareDataFormattedString.append(tdEndTag())
                    shareDataFormattedString.append(newLine())

                    shareDataFormattedString.append(tdStartTagWithClass("irregularhb"))
                    shareDataFormattedString.append(measurementData.irregularPulse)
                    shareDataFormattedString.append(tdEndTag())
                    shareDataFormattedString.append(newLine())

                    //end the Tr tag
                    shareDataFormattedString.append(trEndTag())
                    shareDataFormattedString.append(newLine())

                } else if (null != dataModel.notes) {

                    //Time
                    shareDataFormattedString.append(tdStartTagWithClass("time"))
                    // Keeping an empty time cell holds the column position, so the colspan-4 cell
                    // that follows covers systolic through irregular heartbeat.
                    shareDataFormattedString.append("") //no time for note
                    shareDataFormattedString.append(tdEndTag())
                    shareDataFormattedString.append(newLine())

                    //td col span
                    shareDataFormattedString.append(tdStartTagWithClassAndColSpan("noteLifestyleMedication", 4))
                    // Note text is user input, so it is escaped before going into the HTML
                    shareDataFormattedString.append("Note: " + dataModel.notes!!.note?.let { TextUtils.htmlEncode(it) })

                    shareDataFormattedString.append(tdEndTag())
                    shareDataFormattedString.append(newLine())

                    //end the Tr tag
                    shareDataFormattedString.append(trEndTag())
                    shareDataFormattedString.append(newLine())

                } else if (null != dataModel.medication) {

                    shareDataFormattedString.append(tdStartTagWithClass("time"))
                    shareDataFormattedString.append(dataModel.time)
                    shareDataFormattedString.append(tdEndTag())
                    shareDataFormattedString.append(newLine())

                    //td col span
                    shareDataFormattedString.append(tdStartTagWithClassAndColSpan("noteLifestyleMedication", 4))
                    // Medication rows show only this fixed label across the four value columns; no
                    // medication details are written.
                    shareDataFormattedString.append("Medication Taken")
                    shareDataFormattedString.append(tdEndTag())
                    shareDataFormattedString.append(newLine())

                    //end the Tr tag
                    shareDataFormattedString.append(trEndTag())
                    shareDataFormattedString.append(newLine())
                } else if (null != dataModel.lifestyleData) {

                    shareDataFormattedString.append(tdStartTagWithClass("time"))
                    shareDataFormattedString.append(dataModel.time)
                    shareDataFormattedString.append(tdEndTag())
                    shareDataFormattedString.append(newLine())

                    //td col span
                    shareDataFormattedString.append(tdStartTagWithClassAndColSpan("noteLifestyleMedication", 4))
                    // Lifestyle rows likewise show a fixed label and no lifestyle details.
                    shareDataFormattedString.append("Lifestyle Added")
                    shareDataFormattedString.append(tdEndTag())
                    shareDataFormattedString.append(newLine())

                    //end the Tr tag
                    shareDataFormattedString.append(trEndTag())
                    shareDataFormattedString.append(newLine())
                } //end of if else if else

            } //end of for loop


            return shareDataFormattedString.toString()
        }

        /**
         * Row color from the database lookup for this reading's systolic and diastolic values.
         * Readings without measurement data are looked up with 0 for both.
         */
        private fun trClassForReading(reading: ShareDataModel) : String {

            var fsColor: String? = null

            val colorCodeData =
                database?.getColorCodeAsPerReadingData(
                    sysVal = reading.measurementData?.sys?.toLong() ?:0,
                    diaVal = reading.measurementData?.dia?.toLong() ?:0,
                    regionId = regionId
                )

            if (null != colorCodeData) {
                fsColor = colorCodeData.hexColor
            }

            return getTrClassName(fsColor.toString())
        }

        /**
         * Builds the opening tr tag with the color string inserted as the bgcolor value exactly as
         * given.
         */
        private fun getTrClassName(fsColor: String) : String {
            return "<tr bgcolor=$fsColor>"
        }

        /**
         * Date cell for a day group. Its color comes from the group's averages, truncated to whole
         * numbers by toLong; for example, averages 130.5 and 85.0 are looked up as 130 and 85.
         */
        private fun dateCellClassForReadings(readings: ArrayList<ShareDataModel>, rowSpan: Int) : String {
            val sysAverage = averageSystolicForReadings(readings)
            val diaAverage = averageDiastolicForReadings(readings)


            val colorCodeData =
                database?.getColorCodeAsPerReadingData(
                    sysVal = sysAverage.toLong(),
                    diaVal = diaAverage.toLong(),
                    regionId = regionId
                )

            var fsColorCode: String? = null
            if (null != colorCodeData) {
                fsColorCode = colorCodeData.hexColor
            }

            return getTdClassName(fsColorCode.toString(),rowSpan)
        }

        /**
         * Opening date-cell tag carrying the group color and a rowspan equal to the group size.
         */
        private fun getTdClassName(fsColorCode: String, rowSpan: Int) : String {
            return "<td bgcolor=$fsColorCode rowspan =$rowSpan>"
        }

        /**
         * Averages only systolic values above 0, so note, medication and lifestyle entries do not
         * pull the mean down. Example: 120, none and 140 give (120 + 140) / 2 = 130.0. A group
         * with no positive value gives 0.
         */
        private fun averageSystolicForReadings(readings: ArrayList<ShareDataModel>): Float {
            var sysSum: Int = 0
            var count: Int = 0

            for (reading in readings) {
                val sys = reading.measurementData?.sys ?: 0
                if (0 < sys) {
                    sysSum += sys
                    count++
                }
            }

            var average: Float = 0f
            if (count > 0) {
                average = sysSum.toFloat()/count
            }
            return average
        }

        /**
         * Same rule for diastolic: missing or non-positive values are skipped, and a group with no
         * counted values gives 0.
         */
        private fun averageDiastolicForReadings(readings: ArrayList<ShareDataModel>): Float {
            var diaSum = 0
            var count = 0

            for (reading in readings) {
                val dia = reading.measurementData?.dia ?: 0
                if (0 < dia) {
                    diaSum += dia
                    count++
                }
            }

            var average = 0f
            if (count > 0) {
                average = diaSum.toFloat()/count
            }
            return average
        }

        private fun bodyEndTag() : String {
            return "</body>"
        }

        private fun bodyStartTag() : String {
            return "<body>"
        }

        /**
         * Spacer cell one pixel high across all six columns; body places it in its own row between
         * day groups.
         */
        private fun emptySpace() : String {
            return "<th bgcolor=\"#FFFFFF\" style=\"line-height:1px;\" colspan=6>&nbsp;</th>"
        }

        private fun h2EndTag() : String {
            return "</h2>"
        }

        private fun h2StartTag() : String {
            return "<h2>"
        }

        private fun headEndTag() : String {
            return "</head>"
        }

        private fun headStartTag() : String {
            return "<head>"
        }

        private fun headerEndTag() : String {
            return "</header>"
        }

        private fun headerStartTag() : String {
            return "<header>"
        }

        private fun htmlEndTag() : String {
            return "</html>"
        }

        private fun htmlStartTag() : String {
            return "<html>"
        }

        /**
         * Every separator in the document uses this single line feed.
         */
        private fun newLine() : String {
            return "\n"
        }

        /**
         * Returns the difference in days as a Double, positive when secondDate is later. Example:
         * 86,400,000 ms gives 1.0 and 43,200,000 ms gives 0.5. body treats any value above 0 as a
         * new day.
         */
        private fun numberOfDaysBetweenDates(firstDate: Long, secondDate: Long): Double {

            // Convert both dates to Double
            val firstDateInMilliSeconds = firstDate.toDouble()
            val secondDateInMilliSeconds = secondDate.toDouble()

            // Calculate the time difference in milliseconds
            val difference = secondDateInMilliSeconds - firstDateInMilliSeconds

            // Convert the milliseconds difference to days (1 day = 24 * 60 * 60 * 1000 milliseconds)
            return difference / (1000 * 60 * 60 * 24)
        }

        private fun spanEndTag() : String {
            return "</span>"
        }

        private fun styleEndTag() : String {
            return "</style>"
        }

        private fun styleStartTag() : String {
            return "<style>"
        }

        /**
         * Tab used to indent declarations inside the CSS rule blocks.
         */
        private fun tab() : String {
            return "\t"
        }

        private fun tableEndTag() : String {
            return "</table>"
        }

        private fun tableStartTag() : String {
            return "<table>"
        }

        private fun tdEndTag() : String {
            return "</td>"
        }

        private fun thEndTag() : String {
            return "</th>"
        }

        private fun trEndTag() : String {
            return "</tr>"
        }
    } //end of companion object

}

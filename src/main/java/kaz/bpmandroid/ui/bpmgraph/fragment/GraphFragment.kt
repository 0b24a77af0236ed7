/*
 * Shows a trend chart of paired SYS and DIA averages for a chosen day, week, month, six-month or
 * twelve-month period, with arrows that step the period back or forward and a summary bar below. A
 * range change, arrow tap, resume or refresh goes through updateChartDataBasedOnSelection. Its
 * per-range setup method works out the period's start and end, stores them on the view model,
 * updates the title and arrows, and passes x-axis labels to setChart. setChart loads the y-axis
 * labels off the main thread, configures both axes on the chart's thread and only then asks the
 * view model for trend data. Each emission of getTrendGraphDataSubject is plotted by
 * setupChartData using the dates kept in loXAxisValues, and fiNextPrev and fbIsPrevNext must be
 * set before an update, whose setup method resets the flag.
 */
package kaz.bpmandroid.ui.bpmgraph.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.google.gson.Gson
import com.kizitonwose.calendar.core.yearMonth

import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.temporal.TemporalAdjusters
import java.util.Locale

import kaz.bpmandroid.R
import kaz.bpmandroid.DataModel.TrendGraphDataModel
import kaz.bpmandroid.databinding.FragmentGraphBinding
import kaz.bpmandroid.service.DatePrinterService
import kaz.bpmandroid.ui.base.BaseFragment
import kaz.bpmandroid.ui.bpmgraph.viewmodel.TrendGraphViewModel
import kaz.bpmandroid.ui.mainnav.MainNavActivity
import kaz.bpmandroid.ui.view.setOnSingleClickListener
import kaz.bpmandroid.util.preference.constants.Constants

import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.joda.time.DateTime

/**
 * Progress is shown at the start of every update and hidden only in setBottomData, half a second
 * after chart data has been plotted.
 */
class GraphFragment : BaseFragment<FragmentGraphBinding, TrendGraphViewModel>() {

    /**
     * Created in onViewCreated before the first update, because setDisplaySelectedRange formats
     * the title through it.
     */
    lateinit var datePrinterService: DatePrinterService
    /**
     * True only between an arrow tap and the setup method that reads it; every setup method resets
     * it, and refreshData and onResume clear it so the period is rebuilt around today.
     */
    var fbIsPrevNext: Boolean = false
    var TAG: String = "GraphFragment"
    /**
     * Dates of the period on screen; setupChartData looks up week readings here, or six- and
     * twelve-month readings in their MM-yyyy form, to find each reading's column, so it must match
     * the period last set up.
     */
    var loXAxisValues: ArrayList<LocalDate> = ArrayList()
    /**
     * Step direction, -1 for previous and +1 for next; it keeps its last value and is read only
     * inside the branches taken when fbIsPrevNext is true.
     */
    var fiNextPrev: Int = 1
    companion object {


        fun newInstance() = GraphFragment()
    }


    override fun getViewBinding(): FragmentGraphBinding {
        return FragmentGraphBinding.inflate(layoutInflater)
    }

    /**
     * Rebuilds the chart for the period containing today, dropping any arrow navigation.
     */
    override fun refreshData() {
        Log.e(TAG, "GraphRefresh")
        fbIsPrevNext = false
        updateChartDataBasedOnSelection()
    }

    /**
     * moContext follows attachment and is set back to null on detach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        moContext = context
    }

    override fun onDetach() {
        super.onDetach()
        moContext = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        datePrinterService = DatePrinterService(requireContext())
        updateChartDataBasedOnSelection()
        Constants.displayText(binding.tvSys, resources.getString(R.string.sys_mm))
        Constants.displayText(binding.tvDia, resources.getString(R.string.dia_mm))

        // Direction and flag are set before the update call because the setup method reads the
        // flag and resets it straight away.
        binding.ivPrevMonth.setOnSingleClickListener {
            (context as MainNavActivity).showProgress()
            fiNextPrev = -1
            fbIsPrevNext = true
            updateChartDataBasedOnSelection()
        }
        binding.ivNextMonth.setOnSingleClickListener {
            (context as MainNavActivity).showProgress()
            fiNextPrev = +1
            fbIsPrevNext = true
            updateChartDataBasedOnSelection()
        }

        // Each emission empties the chart first; if the fragment is not added and visible, the
        // chart stays empty and setupChartData, with its progress hiding, does not run.
        viewModel.getTrendGraphDataSubject.subscribe({
            dispose()
            if (binding.chart1.data != null) {
                binding.chart1.clear()
            }
            if (isAdded && isVisible) {
                setupChartData(it)
            }
        }, {
            Log.e(TAG, "Error message Get trend graph data subject : ${it.message}")
        })

        // Keeps the emitted minimum and maximum as text on the view model.
        viewModel.getYAxisRangeValueSubject.subscribe {
            Log.e(TAG, "YAxisRange ${Gson().toJson(it)}")
            viewModel.minYAxisRange = "${it.minimum}"
            viewModel.maxYAxisValue = "${it.maximum}"
        }

        // Every choice recomputes its period from today, since fbIsPrevNext is false outside an
        // arrow tap, so switching range discards earlier navigation.
        binding.rgRangeSelectionGroup.setOnCheckedChangeListener { radioGroup, position ->
            when (position) {
                R.id.rd_day -> {
                    viewModel.selectedDateRange = Constants.SelectedRangeData.DAY
                    setConstraintWidth(0.4f)
                    updateChartDataBasedOnSelection()

                }
                R.id.rd_week -> {
                    setConstraintWidth(0.4f)
                    viewModel.selectedDateRange = Constants.SelectedRangeData.WEEK
                    updateChartDataBasedOnSelection()
                }
                R.id.rd_month -> {
                    setConstraintWidth(0.4f)
                    viewModel.selectedDateRange = Constants.SelectedRangeData.MONTH
                    updateChartDataBasedOnSelection()
                }
                R.id.rd_six_month -> {
                    setConstraintWidth(0.4f)
                    viewModel.selectedDateRange = Constants.SelectedRangeData.SIXMONTH
                    updateChartDataBasedOnSelection()
                }
                R.id.rd_twelve_month -> {
                    setConstraintWidth(0.8f)
                    viewModel.selectedDateRange = Constants.SelectedRangeData.YEAR
                    updateChartDataBasedOnSelection()
                }
            }
        }
    }

    /**
     * Six months passes 5 and twelve months 11 because the start is that many months before the
     * end month, giving 6 or 12 whole months counting both ends.
     */
    private fun updateChartDataBasedOnSelection() {
        (requireContext() as MainNavActivity).showProgress()
        when (viewModel.selectedDateRange) {
            Constants.SelectedRangeData.DAY -> {
                setUpForDaySelection()
            }
            Constants.SelectedRangeData.WEEK -> {
                setupForWeekSelection()
            }
            Constants.SelectedRangeData.MONTH -> {
                setupForMonthSelection()
            }

            Constants.SelectedRangeData.SIXMONTH -> {
                setUpForSixTwelveSelection(5)
            }

            Constants.SelectedRangeData.YEAR -> {
                setUpForSixTwelveSelection(11)
            }
        }
    }

    /**
     * A day period has equal start and end. Without an arrow tap both are now; with one, the
     * stored start moves one day and is cut to midnight, e.g. 10 May 14:30 stepped back becomes 9
     * May 00:00.
     */
    private fun setUpForDaySelection() {
        val fromDate = viewModel.selectedFromDateTime
        val toDate = viewModel.selectedToDateTime
        val lDFromDate: LocalDateTime
        val lDToDate: LocalDateTime

        if (!fbIsPrevNext) {
            lDFromDate = LocalDateTime.now()
            lDToDate = LocalDateTime.now()
        } else {
            fbIsPrevNext = false
            if (fiNextPrev == -1) {
                lDFromDate = fromDate.minusDays(1).toLocalDate().atStartOfDay()
                lDToDate = lDFromDate
            } else {
                lDFromDate = fromDate.plusDays(1).toLocalDate().atStartOfDay()
                lDToDate = lDFromDate
            }
        }
        // Two equal dates, because setDisplaySelectedRange reads a first and a last entry; the x
        // axis always has the four six-hour labels and setupChartData reads the column number
        // straight from gridLineData.
        loXAxisValues = ArrayList()
        loXAxisValues.add(lDFromDate.toLocalDate())
        loXAxisValues.add(lDToDate.toLocalDate())
        viewModel.selectedFromDateTime = lDFromDate
        viewModel.selectedToDateTime = lDToDate

        val lsXAxisValues: ArrayList<String> = ArrayList<String>()
        lsXAxisValues.add("12AM")
        lsXAxisValues.add("6AM")
        lsXAxisValues.add("12PM")
        lsXAxisValues.add("6PM")

        val loArray: ArrayList<String> = arrayListOf<String>()
        loArray.addAll(lsXAxisValues)

        setDisplaySelectedRange(loXAxisValues)
        setChart(loArray)
    }

    /**
     * Builds a window ending on the last day of a month and starting on the first of the month
     * fiMonthCount months earlier, e.g. today 15 Mar 2024 with 5 gives 1 Oct 2023 to 31 Mar 2024.
     */
    private fun setUpForSixTwelveSelection(fiMonthCount: Long) {
        val toDate: LocalDateTime = viewModel.selectedToDateTime
        val fromDate: LocalDateTime = viewModel.selectedFromDateTime
        val lDFromDate: LocalDateTime
        val lDToDate: LocalDateTime

        if (!fbIsPrevNext) {
            lDFromDate = LocalDateTime.now().minusMonths(fiMonthCount).withDayOfMonth(1)
            val now = LocalDateTime.now()
            val dayOfMonth: Int = now.month.length(Constants.isLeapYear(now.year))
            lDToDate = now.withDayOfMonth(dayOfMonth)
        } else {
            fbIsPrevNext = false
            val lDDate : LocalDateTime
            // An arrow moves the six-month window by one month but the twelve-month window by a
            // whole year. Month ends clamp: 31 Mar 2024 back one month is 29 Feb 2024, so the
            // start becomes 1 Sep 2023.
            if (viewModel.selectedDateRange == Constants.SelectedRangeData.SIXMONTH) {
                lDDate = toDate.plusMonths(fiNextPrev.toLong())
            } else {
                lDDate = toDate.plusYears(fiNextPrev.toLong())
            }
            lDToDate = lDDate.withDayOfMonth(lDDate.month.length(Constants.isLeapYear(lDDate.year)))
            lDFromDate = lDToDate.minusMonths(fiMonthCount).withDayOfMonth(1)
        }

        val loAxisValue = ArrayList<LocalDate>()
       // For six months both entries are the end date, so the title shows only the end month and
       // both arrow checks use it; for twelve months the title spans start to end.
       if (viewModel.selectedDateRange == Constants.SelectedRangeData.SIXMONTH) {
        loAxisValue.add(lDToDate.toLocalDate())
        loAxisValue.add(lDToDate.toLocalDate())

        } else {
        loAxisValue.add(lDFromDate.toLocalDate())
        loAxisValue.add(lDToDate.toLocalDate())
        }
        viewModel.selectedFromDateTime = lDFromDate
        viewModel.selectedToDateTime = lDToDate

        loXAxisValues = ArrayList()
        // Replaced by the view model's month list for the range; setupChartData matches readings
        // against it in MM-yyyy form.
        loXAxisValues = viewModel.getTheMonthNamesFromRangeWithYear()

        val lsXAxisValues : ArrayList<String> = viewModel.getTheMonthNamesFromRange()

        // Twelve-month labels shrink to the first letter of each name; six-month labels are
        // upper-cased with Locale.ROOT so the result does not depend on the device locale.
        if (viewModel.selectedDateRange != Constants.SelectedRangeData.SIXMONTH) {
            lsXAxisValues.forEachIndexed { index, s ->
                lsXAxisValues[index] = s.first().toString()
            }
        } else {
            lsXAxisValues.forEachIndexed { index, s ->
                lsXAxisValues[index] = s.uppercase(Locale.ROOT)
            }
        }

        setDisplaySelectedRange(loAxisValue)
        setChart(lsXAxisValues)
    }

    /**
     * Without an arrow tap the period is the current month, keeping today's time of day on both
     * ends; with one it is the whole month before or after the stored start at midnight, e.g. 1
     * Mar 2024 back gives 1 to 29 Feb 2024.
     */
    private fun setupForMonthSelection() {
        val fromDate: LocalDateTime = viewModel.selectedFromDateTime
        val toDate: LocalDateTime = viewModel.selectedToDateTime
        val lDFromDate: LocalDateTime
        val lDToDate: LocalDateTime

        if (!fbIsPrevNext) {
            val now = LocalDateTime.now()
            lDFromDate = now.withDayOfMonth(1)
            val dayOfMonth = lDFromDate.month.length(Constants.isLeapYear(lDFromDate.year))
            lDToDate = lDFromDate.withDayOfMonth(dayOfMonth)
        } else {
            fbIsPrevNext = false
            if (fiNextPrev == -1) {
                lDFromDate = fromDate.minusMonths(1).toLocalDate().withDayOfMonth(1).atStartOfDay()
                lDToDate = lDFromDate.withDayOfMonth(lDFromDate.month.length(Constants.isLeapYear(lDFromDate.year)))
            } else {
                lDFromDate = fromDate.plusMonths(1).toLocalDate().withDayOfMonth(1).atStartOfDay()
                lDToDate = lDFromDate.withDayOfMonth(lDFromDate.month.length(Constants.isLeapYear(lDFromDate.year)))
            }
        }

        loXAxisValues = ArrayList()
        loXAxisValues.add(lDFromDate.toLocalDate())
        loXAxisValues.add(lDToDate.toLocalDate())
        viewModel.selectedFromDateTime = lDFromDate
        viewModel.selectedToDateTime = lDToDate

        // In the month range setupChartData places each reading by the number in gridLineData,
        // against these labels.
        val loAxisValue: ArrayList<String> = viewModel.getTheMonthRangeAxisData()

        setDisplaySelectedRange(loXAxisValues)
        setChart(loAxisValue)
    }

    /**
     * Weeks run Sunday to Saturday: without an arrow tap the start is today if it is Sunday,
     * otherwise the previous Sunday, and the end is six days later.
     */
    private fun setupForWeekSelection() {
        var lDFromDate: LocalDateTime
        var lDToDate: LocalDateTime

        if (!fbIsPrevNext) {

            lDFromDate = LocalDateTime.now()
            if (lDFromDate.dayOfWeek != DayOfWeek.SUNDAY) {
                lDFromDate = lDFromDate.with(TemporalAdjusters.previous(DayOfWeek.SUNDAY))
            }
            lDToDate = lDFromDate.plusDays(6)

            viewModel.selectedFromDateTime = lDFromDate
            viewModel.selectedToDateTime = lDToDate
        } else {
            fbIsPrevNext = false
            val fromDate = viewModel.selectedFromDateTime
            val toDate = viewModel.selectedToDateTime
            // lDToDate holds the new week start and lDFromDate the new week end
            if (fiNextPrev == -1) {
                // Back: the day before the stored start is the previous Saturday and the Sunday
                // before it opens that week, e.g. 5–11 May 2024 gives 28 Apr–4 May.
                lDFromDate = fromDate.minusDays(1)
                lDToDate = lDFromDate.with(TemporalAdjusters.previous(DayOfWeek.SUNDAY))

            } else {
                // Forward: the day after the stored end is the next Sunday and six days on is its
                // Saturday, e.g. 5–11 May 2024 gives 12–18 May.
                lDToDate = toDate.plusDays(fiNextPrev.toLong())
                lDFromDate = lDToDate.plusDays(6)
            }

            viewModel.selectedFromDateTime = lDToDate
            viewModel.selectedToDateTime = lDFromDate
        }

        val loLimitedDate = viewModel.selectedFromDateTime
        val loStartDate = loLimitedDate.toLocalDate()
        val loToDate = viewModel.selectedToDateTime.toLocalDate()

        // The dates Constants.datesBetween returns from start to end serve as x positions and, via
        // their day-of-month numbers, as labels; setupChartData finds each week reading's column
        // by its index here.
        loXAxisValues = Constants.datesBetween(loStartDate, loToDate) as ArrayList<LocalDate>
        val loArray: ArrayList<String> = loXAxisValues.map { it.dayOfMonth.toString() } as ArrayList<String>
        setDisplaySelectedRange(loXAxisValues)
        setChart(loArray)
    }

    /**
     * Turns off touch, drag, zoom and highlighting, so the chart is display only.
     */
    private fun setChart(lsXAxisValues: ArrayList<String>) {
        binding.chart1.setTouchEnabled(false)
        binding.chart1.setDragEnabled(false)
        binding.chart1.setScaleEnabled(false)
        binding.chart1.setPinchZoom(false)
        binding.chart1.setHighlightPerTapEnabled( false);
        binding.chart1.setHighlightPerDragEnabled(false);


        // Maps tick value i to label i; values outside the list, such as the last tick at the axis
        // maximum, get an empty string.
        val formatter: IAxisValueFormatter = object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase): String {
                if (value >= 0 && value < lsXAxisValues.size) {

                    return lsXAxisValues[value.toInt()]
                } else {
                    return ""
                }
            }
        }


        // Filled by the IO coroutine and read only after it completes, inside the posted block.
        var sysDiaVal: ArrayList<String> = ArrayList()

        val job1: Job = CoroutineScope(Dispatchers.IO).launch {
            sysDiaVal = viewModel.getYRangeAxisData()
        }

        // invokeOnCompletion can run on the IO thread, so chart set-up is posted to the chart's
        // view thread; trend data is requested only at the end, after both axes and their
        // formatters are in place.
        job1.invokeOnCompletion { binding.chart1.post {
                    binding.chart1.xAxis.apply {
                        setDrawGridLines(true)
                        setDrawLabels(true)
                        setDrawAxisLine(false)
                        // The axis spans 0 to the label count with one more tick than labels and
                        // centred labels, so labels sit between ticks and readings are placed at
                        // index + 0.5; a week of 7 labels spans 0 to 7 with readings at 0.5 to
                        // 6.5.
                        axisMaximum = lsXAxisValues.size.toFloat()
                        axisMinimum = 0f
                        setLabelCount(lsXAxisValues.size + 1, true)
                        setCenterAxisLabels(true)
                        valueFormatter = formatter
                        typeface = ResourcesCompat.getFont(requireContext(), R.font.braun_bold)
                        setTextColor(requireContext().getColor(R.color.appBlack))
                        textSize = 11f
                        position = XAxis.XAxisPosition.TOP_INSIDE
                        gridColor = requireContext().getColor(R.color.grid_color)
                        axisLineColor = requireContext().getColor(R.color.grid_color)
                        graphPATH = 1
                    }

                    binding.chart1.axisLeft.apply {
                        granularity = 1f
                        // Entry y values come from getTheSYSIndexPoint and are read against this
                        // index scale; the formatter shows the label at each whole index and
                        // blanks outside the list.
                        valueFormatter = IAxisValueFormatter { v, p1 ->
                            if (sysDiaVal.size > v.toInt() && v.toInt() >= 0) {
                                sysDiaVal[v.toInt()]
                            } else {
                                ""
                            }
                        }
                    }

                    binding.chart1.axisRight.apply {
                        isEnabled = false
                        setDrawAxisLine(false)
                    }

                    binding.chart1.axisLeft.apply {
                        setDrawGridLines(true)
                        setDrawLabels(true)
                        setDrawAxisLine(false)
                        // Range 0 to n-1 matches the indices of the n labels, e.g. 7 labels give 0
                        // to 6.
                        axisMaximum = (sysDiaVal.size - 1).toFloat()
                        axisMinimum = 0f
                        labelCount = (sysDiaVal.size - 1)
                        typeface = ResourcesCompat.getFont(requireContext(), R.font.font_braun_medium)
                        setTextColor(requireContext().getColor(R.color.light_grey))
                        textSize = 13f
                        gridColor = requireContext().getColor(R.color.grid_color)
                        axisLineColor = requireContext().getColor(R.color.grid_color)
                        graphPATH = 1
                    }
                    binding.chart1.setDrawGridBackground(false)
                    binding.chart1.setDrawBorders(false)
                    binding.chart1.legend.isEnabled = false
                    binding.chart1.description.isEnabled = false

                    // Placed last so both axes are configured before any data set can be plotted.
                    viewModel.subscribeForTheTrendGraphData()
        } }
    }

    /**
     * Only the first and last entries matter. Outside the day range one year-month is shown when
     * both share it, the first month and the end year-month within one year, otherwise both
     * year-months; the day range shows a long date from midnight of the first date in
     * Constants.zoneID.
     */
    private fun setDisplaySelectedRange(loXAxisValues: ArrayList<LocalDate>) {

        val arrayList = loXAxisValues
        val firstDate = arrayList.first()
        val endDate = arrayList.last()

        if (viewModel.selectedDateRange != Constants.SelectedRangeData.DAY) {
            binding.tvMonthTitle.text =
                if (firstDate.yearMonth == endDate.yearMonth) {
                    with(datePrinterService) { firstDate.yearMonth.displayText() }
                }
                else if (firstDate.year == endDate.year) {
                    with(datePrinterService) { firstDate.month.displayText(true) + " - " +
                        endDate.yearMonth.displayText(true) }
                }
                 else {
                        with(datePrinterService) {
                            firstDate.yearMonth.displayText(true)
                        } + " - " + with(datePrinterService) {
                            endDate.yearMonth.displayText(true)
                        }
                    }
        } else {
            binding.tvMonthTitle.text = datePrinterService.printLongDate(DateTime(firstDate.atStartOfDay().toInstant(Constants.zoneID).toEpochMilli()))
        }

        // Next is greyed and disabled once the period ends today or later, so the view cannot step
        // past the current period.
        if ((endDate.isAfter(LocalDate.now()) || endDate.isEqual(LocalDate.now()))) {
            binding.ivNextMonth.isEnabled = false
            binding.ivNextMonth.setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.appGrayLight
                ), PorterDuff.Mode.SRC_IN)
        } else {
            binding.ivNextMonth.isEnabled = true
            binding.ivNextMonth.setColorFilter(ContextCompat.getColor(requireContext(), R.color.appBlack), PorterDuff.Mode.SRC_IN)
        }

        // Moving back is blocked for periods starting before 1 January of Constants.EARLIEST_YEAR.
        if (firstDate.isBefore(LocalDate.of(Constants.EARLIEST_YEAR, 1, 1))) {
            binding.ivPrevMonth.isEnabled = false
            binding.ivPrevMonth.setColorFilter(ContextCompat.getColor(requireContext(), R.color.appGrayLight), PorterDuff.Mode.SRC_IN)
        }else {
            binding.ivPrevMonth.isEnabled = true
            binding.ivPrevMonth.setColorFilter(ContextCompat.getColor(requireContext(), R.color.appBlack), PorterDuff.Mode.SRC_IN)
        }
    }

    private fun setupChartData(trendGraphDataModel: TrendGraphDataModel) {

        val data = LineData()
        val loEntryForLine = ArrayList<Entry>()
        val loAdditionalLine = ArrayList<Entry>()

        // DAYAVGS is forced non-null, so a model without it throws here. Each reading gets an x
        // position, loCount, in the middle of its column.
        for (values in trendGraphDataModel.DAYAVGS!!) {

            lateinit var loCount: Number

            when (viewModel.selectedDateRange) {
                Constants.SelectedRangeData.DAY -> {
                    // Day and month: gridLineData holds the column number, e.g. "2" becomes 2.5.
                    loCount = (values.gridLineData.toFloat() + 0.5f)
                }
                Constants.SelectedRangeData.WEEK -> {
                    // Week: the date string is parsed with the UTC date format, turned into a
                    // local date in Constants.zoneID and found in loXAxisValues; a date outside
                    // the week gives index -1 and x -0.5, left of the axis minimum.
                    loCount = (loXAxisValues.indexOf(
                        Instant.ofEpochMilli(Constants.convertStringDateToLong(
                                Constants.DATE_FORMAT_UTC_WITHOUT_TIME,
                                values.gridLineData)).atZone(Constants.zoneID).toLocalDate()) + 0.5)
                }

                Constants.SelectedRangeData.MONTH -> {
                    loCount = (values.gridLineData.toFloat() + 0.5f)
                }
                Constants.SelectedRangeData.SIXMONTH -> {
                  // Six and twelve months: each axis month is written as MM-yyyy, such as 03-2024,
                  // and compared with gridLineData.
                  loCount = (loXAxisValues.map {
                      ("%02d".format(
                          it.monthValue) + '-' + it.year)
                  }.indexOf(values.gridLineData) + 0.5f)

                }
                Constants.SelectedRangeData.YEAR -> {

                    loCount = (loXAxisValues.map {
                        ("%02d".format(
                            it.monthValue) + '-' + it.year)
                    }.indexOf(values.gridLineData) + 0.5f)
                }
            }

            // SYS and DIA both go through getTheSYSIndexPoint onto the left axis's index scale.
            val firstLoScGraphPoints =
                viewModel.getTheSYSIndexPoint(values.SYS.toFloat())
            val secondLoScGraphPoints =
                viewModel.getTheSYSIndexPoint(values.DIA.toFloat())

            // Each reading adds three sets in its readingColor: a filled SYS dot, a ringed DIA dot
            // and a faint line joining them, so n readings give 3n sets plus the two trend lines.
            val verticalLineDataArray = ArrayList<Entry>()
            verticalLineDataArray.add(Entry(loCount.toFloat(), firstLoScGraphPoints))
            loEntryForLine.add(Entry(loCount.toFloat(), firstLoScGraphPoints))

            data.addDataSet(createVerticalSetForSYS(verticalLineDataArray, values.readingColor))

            val verticalLineArray = ArrayList<Entry>()
            verticalLineArray.add(Entry(loCount.toFloat(), secondLoScGraphPoints))
            data.addDataSet(createVerticalSetForDIA(verticalLineArray, values.readingColor))
            loAdditionalLine.add(Entry(loCount.toFloat(), secondLoScGraphPoints))

            val verticalConnectionArray = ArrayList<Entry>()
            verticalConnectionArray.add(Entry(loCount.toFloat(), secondLoScGraphPoints))
            verticalConnectionArray.add(Entry(loCount.toFloat(), firstLoScGraphPoints))
            data.addDataSet(createSetForConnection(verticalConnectionArray, loCount.toFloat(), values.readingColor))
        }

        // Grey lines through all DIA points and all SYS points, joined in the order DAYAVGS lists
        // them.
        val loLineSet1 = createVerticalSetForLine(loAdditionalLine)
        val loLineSet2 = createVerticalSetForLine(loEntryForLine)
        data.addDataSet(loLineSet1)
        data.addDataSet(loLineSet2)

        // Data is attached before the notify calls so the chart recomputes its bounds from the new
        // sets.
        binding.chart1.data = data
        data.notifyDataChanged()
        binding.chart1.notifyDataSetChanged()
        setBottomData(trendGraphDataModel)
    }

    /**
     * If either average rounds to 0 the summary is hidden but keeps its space; otherwise it shows
     * rounded SYS/DIA, pulse unless it rounds to 0, a bar coloured by AVGCOLOR and the view
     * model's range text.
     */
    private fun setBottomData(trendGraphDataModel: TrendGraphDataModel) {

        if (trendGraphDataModel.DIAAVG?.roundToInt() == 0 || trendGraphDataModel.SYSAVG?.roundToInt() == 0) {
            binding.layBottom.root.visibility = View.INVISIBLE
        } else {
            binding.layBottom.root.visibility = View.VISIBLE
            binding.layBottom.tvSysDiaVal.text = String.format(
                requireContext().resources.getString(R.string.sys_dia_val),
                trendGraphDataModel.SYSAVG?.roundToInt().toString(),
                trendGraphDataModel.DIAAVG?.roundToInt().toString()
            )

            if (trendGraphDataModel.PULSEAVG?.roundToInt() == 0) {
                binding.layBottom.rlPulse.visibility = View.GONE
            } else {
                binding.layBottom.rlPulse.visibility = View.VISIBLE
                binding.layBottom.tvPulseVal.text = trendGraphDataModel.PULSEAVG?.roundToInt().toString()
            }

            // Only shape, gradient and plain colour backgrounds are recoloured; Color.parseColor
            // throws IllegalArgumentException for a string it cannot parse.
            val background = binding.layBottom.bar.background
            when (background) {
                is ShapeDrawable -> {
                    background.paint.color = Color.parseColor(trendGraphDataModel.AVGCOLOR)
                }
                is GradientDrawable -> {
                    background.setColor(Color.parseColor(trendGraphDataModel.AVGCOLOR))
                }
                is ColorDrawable -> {
                    background.color = Color.parseColor(trendGraphDataModel.AVGCOLOR)
                }
            }

            binding.layBottom.tvTimeSession.text = viewModel.getSelectedRangeDataForDisplay(requireContext())
        }

        // Progress is hidden 500 ms later on the main thread in both branches; the safe cast skips
        // hiding when the context is not a MainNavActivity.
        val loActivity = context as? MainNavActivity
        CoroutineScope(Dispatchers.Main).launch {
            delay(500)
            loActivity?.hideProgress()
        }
    }

    /**
     * Filled dot of radius 6 for a SYS point; the hole is turned off, so its radius has no effect.
     */
    private fun createVerticalSetForSYS(loEntry: ArrayList<Entry>, readingColor: String): LineDataSet {
        return LineDataSet(loEntry, "").apply {
            setDrawCircles(true)
            setDrawCircleHole(false)
            circleRadius = 6.0F
            circleHoleRadius = 6.0f
            setCircleColor(Color.parseColor(readingColor))
            setDrawValues(false)
        }
    }

    private fun createVerticalSetForLine(loEntry: ArrayList<Entry>): LineDataSet {
        return LineDataSet(loEntry, "").apply {
            setDrawCircles(false)
            setDrawCircleHole(false)
            lineWidth = 2f
            color = requireContext().getColor(R.color.light_graph_spereator)
            setDrawValues(false)
        }
    }

    /**
     * Ring for a DIA point: a hole of radius 4 inside a circle of radius 6 leaves a coloured ring
     * 2 wide.
     */
    private fun createVerticalSetForDIA(loEntry: ArrayList<Entry>, readingColor: String): LineDataSet {
        return LineDataSet(loEntry, "").apply {
            setDrawCircles(true)
            setDrawCircleHole(true)
            circleRadius = 6.0f
            circleHoleRadius = 4.0f
            setCircleColor(Color.parseColor(readingColor))
            setDrawValues(false)
        }
    }

    /**
     * The set label is the x position as text; the line is 3 wide at alpha 75 of 255, about 29%
     * opacity, so it reads fainter than the dots.
     */
    private fun createSetForConnection(loEntry: ArrayList<Entry>, loCount : Float, readingColor: String): LineDataSet {
        return LineDataSet(loEntry, loCount.toString()).apply {
            setDrawCircles(false)
            setDrawCircleHole(false)
            lineWidth = 3f
            color = ColorUtils.setAlphaComponent(Color.parseColor(readingColor), 75)
            valueTextSize = 10f
            setDrawValues(false)
        }
    }

    /**
     * Every return to the fragment rebuilds the current period before super.onResume, dropping any
     * arrow navigation.
     */
    override fun onResume() {
        Log.e(TAG, "OnResume")
        fbIsPrevNext = false
        updateChartDataBasedOnSelection()
        super.onResume()
    }

    override fun getViewModelClass(): Class<TrendGraphViewModel> {
        return TrendGraphViewModel::class.java
    }


    private fun setConstraintWidth(fdWeight: Float) {

    }


}

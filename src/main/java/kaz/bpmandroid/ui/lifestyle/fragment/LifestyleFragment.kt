/*
 * Shows a seven-day strip calendar above a vertical list of lifestyle graph rows and a
 * seven-column grid of readings, keeping all three aligned on one selected day. The selected date,
 * its slot index in the visible week and the weekday the week starts on are shared state that the
 * day and month arrows change. When a step leaves the visible week, the start weekday shifts and
 * the calendar is rebuilt through updateCalenderData. Loads go through the view model: it is given
 * a three-month window and the week's bounds, then emits on two subjects whose handlers rebuild
 * both adapters on the UI thread.
 */
package kaz.bpmandroid.ui.lifestyle.fragment

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.mikephil.charting.data.Entry
import com.google.gson.Gson
import com.kizitonwose.calendar.core.atStartOfMonth
import com.kizitonwose.calendar.core.yearMonth
import com.kizitonwose.calendar.core.Week
import com.kizitonwose.calendar.core.WeekDay
import com.kizitonwose.calendar.view.DaySize
import com.kizitonwose.calendar.view.ViewContainer
import com.kizitonwose.calendar.view.WeekDayBinder

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter

import kaz.bpmandroid.R
import kaz.bpmandroid.databinding.FragmentLifestyleBinding
import kaz.bpmandroid.service.DatePrinterService
import kaz.bpmandroid.ui.addlifestyle.AddLifestyleActivity
import kaz.bpmandroid.ui.base.BaseActivity
import kaz.bpmandroid.ui.base.BaseFragment
import kaz.bpmandroid.ui.lifestyle.adapter.LifestyleGraphAdapter
import kaz.bpmandroid.ui.lifestyle.adapter.LifestyleReadingAdapter
import kaz.bpmandroid.ui.lifestyle.viewmodel.LifestyleViewModel
import kaz.bpmandroid.ui.mainnav.MainNavActivity
import kaz.bpmandroid.ui.view.setOnSingleClickListener
import kaz.bpmandroid.util.preference.constants.Constants

class LifestyleFragment : BaseFragment<FragmentLifestyleBinding, LifestyleViewModel>() {
    val TAG = "LifestyleFragment"
    val loGraphData = LinkedHashMap<String, ArrayList<Entry>>()
    /**
     * The day highlighted in both lists; it starts as today and is moved by the day arrows and
     * month buttons.
     */
    private var selectedDate = LocalDate.now()
    private val dateFormatter = DateTimeFormatter.ofPattern("dd")
    /**
     * Slot of selectedDate within the visible seven days, 0 for the first and 6 for the last. It
     * stays -1 only until initCalendarData sets it to 6, and it is handed to both adapters so they
     * highlight the same column.
     */
    private var liSelectedWeekDay = -1

    var currentMonth = YearMonth.now()
    /**
     * Weekday the visible week begins on; shifting it by one day makes the strip slide by one day
     * rather than jump a whole week.
     */
    var startWeekDay = DayOfWeek.SUNDAY
    /**
     * Set true right after a load is requested, so that the next getWeekPageTitle call does not
     * request another; that call clears it again.
     */
    var fbIsResume = false

    private lateinit var datePrinterService: DatePrinterService
    private var loLifestyleGraphAdapter: LifestyleGraphAdapter? = null
    private var loLifestyleReadingAdapter: LifestyleReadingAdapter? = null

    override fun getViewBinding(): FragmentLifestyleBinding =
        FragmentLifestyleBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //Set Color
        (activity as MainNavActivity).updateStatusBarColor(requireContext().getColor(R.color.appWhite), true)
        binding.topbar.rlMain.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.appWhite))
        moContext?.let { setTitle(it, binding.topbar, getString(R.string.lifestyle), false) }
        datePrinterService = DatePrinterService(requireContext())


        // RecyclerView for Graph Data and Reading Data
        binding.graphData.layoutManager = LinearLayoutManager(requireContext()).apply {
            orientation = RecyclerView.VERTICAL
        }
        // Seven columns, so each reading cell lines up under one day of the seven-day calendar
        // strip.
        binding.rvBpmData.layoutManager = GridLayoutManager(requireContext(), 7)
        viewModel.getLifestyleGraphDataSubject.subscribe { data ->
            dispose()
            Log.e(TAG, "getLifestyleWithReadingDataSubject " + Gson().toJson(data))
            // The handler touches views, so its work is posted to the UI thread with
            // runOnUiThread.
            requireActivity().runOnUiThread {
                binding.clMain.visibility = View.VISIBLE
                // Adapters are rebuilt on each emission with the index current at that moment.
                loLifestyleGraphAdapter = LifestyleGraphAdapter(requireContext(), data, liSelectedWeekDay)
                binding.graphData.adapter = loLifestyleGraphAdapter
                // After each load, the calendar is scrolled back to selectedDate and redrawn so
                // its selection matches the new adapters.
                binding.calender.scrollToDate(selectedDate)
                binding.calender.notifyCalendarChanged()
                (context as MainNavActivity).hideProgress()
            }
        }

        viewModel.getReadingDataSubject.subscribe { data ->
            Log.e(TAG, "getReadingDataSubject " + Gson().toJson(data))
            requireActivity().runOnUiThread {
                binding.clMain.visibility = View.VISIBLE
                loLifestyleReadingAdapter =
                    LifestyleReadingAdapter(requireContext(), data, liSelectedWeekDay)
                binding.rvBpmData.adapter = loLifestyleReadingAdapter
            }
        }

        //add button visible
        binding.topbar.tvAddData.visibility = View.VISIBLE
        binding.topbar.tvAddData.setOnSingleClickListener {
            val intent = Intent(requireContext(), AddLifestyleActivity::class.java).apply {
                putExtra(Constants.IS_FROM_EDIT, false)
            }
            (activity as BaseActivity).bottomSheetResultLauncher.launch(intent)
        }

        // next day
        binding.ivNext.setOnSingleClickListener {
            selectedDate = selectedDate.plusDays(1)
            // Stepping past the last visible day slides the window forward one day by moving
            // startWeekDay, so the new date lands in the last slot again. Example: a
            // Thursday-to-Wednesday week with Wednesday selected becomes Friday-to-Thursday with
            // Thursday selected, and the index stays 6. Otherwise only the index advances, and the
            // adapters re-highlight without a reload.
            if (selectedDate == binding.calender.findLastVisibleDay()!!.date.plusDays(1)) {
                Log.i(
                    "$TAG" + "if",
                    "LastVisibleDay" + liSelectedWeekDay + " SelectedDay : " + selectedDate
                )
                liSelectedWeekDay = 6
                startWeekDay = startWeekDay.plus(1)
                updateCalenderData(false)
            } else {
                liSelectedWeekDay += 1
                loLifestyleGraphAdapter?.updateSelectedValue(liSelectedWeekDay)
                loLifestyleReadingAdapter?.updateSelectedValue(liSelectedWeekDay)
                Log.i(
                    "$TAG" + "else",
                    "LastVisibleDay" + (binding.calender.findLastVisibleDay()) + " SelectedDay : " + selectedDate
                )
            }
            binding.calender.scrollToDate(selectedDate)
            binding.calender.notifyCalendarChanged()
        }

        // previous day
        binding.ivPrev.setOnSingleClickListener {
            selectedDate = selectedDate.minusDays(1)
            // Mirror of the next-day case: stepping before the first visible day slides the window
            // back one day and keeps the new date in slot 0.
            if (selectedDate == binding.calender.findFirstVisibleDay()!!.date.minusDays(1)) {
                Log.i(
                    "$TAG" + "if",
                    "LastVisibleDay" + liSelectedWeekDay + " SelectedDay : " + selectedDate
                )
                liSelectedWeekDay = 0
                startWeekDay = startWeekDay.minus(1)
                updateCalenderData(false)
            } else {
                liSelectedWeekDay -= 1
                loLifestyleGraphAdapter?.updateSelectedValue(liSelectedWeekDay)
                loLifestyleReadingAdapter?.updateSelectedValue(liSelectedWeekDay)
            }
            binding.calender.scrollToDate(selectedDate)
            binding.calender.notifyCalendarChanged()
        }

        // Fills each calendar cell with its two-digit day of month from dateFormatter, for example
        // 05.
        class DayViewContainer(view: View) : ViewContainer(view) {
            fun bind(data: WeekDay) {
                (this.view as? TextView)?.text = dateFormatter.format(data.date)
            }
        }

        // SeventhWidth makes each day one seventh of the calendar width, matching the seven-column
        // reading grid.
        binding.calender.daySize = DaySize.SeventhWidth
        binding.calender.dayBinder = object : WeekDayBinder<DayViewContainer> {
            override fun create(view: View) = DayViewContainer(view)
            override fun bind(container: DayViewContainer, data: WeekDay) = container.bind(data)
        }
        // Returns false from onInterceptTouchEvent, so this listener never takes touch events away
        // from the day cells.
        binding.calender.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean = false
            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })

        // Runs when the calendar shows a week; getWeekPageTitle builds the header and may also
        // trigger a data reload.
        binding.calender.weekScrollListener = { weekDays ->
            Log.e(TAG, "weekScrollListener")
            binding.tvMonthTitle.text = getWeekPageTitle(weekDays)
        }
        // Month navigation
        binding.ivPrevMonth.setOnSingleClickListener { changeTheMonthView(-1) }
        binding.ivNextMonth.setOnSingleClickListener { changeTheMonthView(1) }

        initCalendarData()
    }

    /**
     * Places today in the last slot. dataCallFromDB(-6) asks for today minus six days through
     * today, and updateCalenderData(true) starts the week on that earlier day's weekday. If today
     * is a Wednesday, the week runs Thursday to Wednesday.
     */
    private fun initCalendarData() {
        fbIsResume = true
        selectedDate = LocalDate.now()
        currentMonth = selectedDate.yearMonth
        liSelectedWeekDay = 6
        dataCallFromDB(-6, true)
        updateCalenderData(true)
        binding.calender.scrollToDate(LocalDate.now())
    }

    /**
     * Moves by fiMonthCount months and selects the first of that month, making its weekday the
     * week start so the 1st sits in slot 0. The load then covers the 1st through six days later;
     * for a month starting on a Tuesday, the strip shows Tuesday to Monday.
     */
    private fun changeTheMonthView(fiMonthCount: Long) {
        currentMonth = currentMonth.plusMonths(fiMonthCount)
        selectedDate = currentMonth.atStartOfMonth()
        startWeekDay = selectedDate.dayOfWeek
        updateCalenderData(false)
        liSelectedWeekDay = 0
        binding.calender.scrollToDate(currentMonth.atStartOfMonth())
        Log.e(TAG, "$startWeekDay $selectedDate $currentMonth")
        fbIsResume = true
        Log.e(TAG, "changeTheMonthView $selectedDate")
        dataCallFromDB(6, true)
    }

    /**
     * The calendar spans from the month of January 1 of Constants.EARLIEST_YEAR to the end of the
     * current month, so no future month can be scrolled to.
     */
    private fun updateCalenderData(fbSetup: Boolean) {
        // Both branches pass the same range and the current startWeekDay. The first call must go
        // through setup, and later calls go through updateWeekData instead.
        val lastMonth = YearMonth.now()
        val firstMonth = LocalDate.ofYearDay(Constants.EARLIEST_YEAR, 1)
        val lastDate = lastMonth.atDay(lastMonth.lengthOfMonth())
        val monthDiff = Constants.getMonthDiff(firstMonth, lastDate)
        Log.e(TAG, monthDiff.toString())

        if (fbSetup) {
            // Starting the week on the weekday six days before selectedDate puts selectedDate at
            // the end of the visible week.
            startWeekDay = selectedDate.minusDays(6).dayOfWeek
            binding.calender.setup(
                lastMonth.minusMonths(monthDiff.toLong()).atStartOfMonth(),
                lastMonth.plusMonths(0).atEndOfMonth(),
                startWeekDay
            )
        } else {
            binding.calender.updateWeekData(
                lastMonth.minusMonths(monthDiff.toLong()).atStartOfMonth(),
                lastMonth.plusMonths(0).atEndOfMonth(), startWeekDay
            )
        }
    }

    /**
     * Also acts as the week-change hook. It records currentMonth from the week's first day and,
     * unless fbIsResume is set, passes the week's bounds to the view model and reloads.
     */
    private fun getWeekPageTitle(week: Week): String {
        val firstDate = week.days.first().date
        val lastDate = week.days.last().date
        currentMonth = firstDate.yearMonth
        if (!fbIsResume) {
            viewModel.setFirstAndLastWeekDates(firstDate, lastDate)
            Log.e(TAG, "getWeekPageTitle")
            // Reload the loaded month range when the week reaches the middle of a month
            if (firstDate.dayOfMonth == 15 || lastDate.dayOfMonth == 15) {
                // databaseCall recentres the three-month window on currentMonth, the month of the
                // week's first day. Other weeks call subscribeForLifestyleAndReadingData with
                // false.
                databaseCall(currentMonth)
            } else {
                viewModel.subscribeForLifestyleAndReadingData(false)
            }
        } else {
            fbIsResume = false
        }
        checkForFirstAndLastMonth(firstDate, lastDate)
        // The title has three forms. A week inside one month shows a single year-month. A week
        // crossing months within one year shows the first date's month and the last date's
        // year-month. A week crossing a year end shows both year-months.
        return with(datePrinterService) {
            if (firstDate.yearMonth == lastDate.yearMonth) {
                firstDate.yearMonth.displayText()
            } else {
                if (firstDate.year == lastDate.year) {
                    "${firstDate.month.displayText(false)} - ${
                        lastDate.yearMonth.displayText()
                    }"
                } else {
                    "${firstDate.yearMonth.displayText()} - ${
                        lastDate.yearMonth.displayText()
                    }"
                }
            }
        }
    }

    /**
     * Next month is disabled while the week ends in the current month, and previous month is
     * disabled while it starts in January of Constants.EARLIEST_YEAR, the calendar's first month.
     */
    private fun checkForFirstAndLastMonth(firstDate: LocalDate, lastDate: LocalDate) {
        // Compares month and year with today, so the next-month arrow is disabled and greyed for
        // any week whose last day falls in the current month.
        if ((lastDate.month == LocalDate.now().month) && (lastDate.year == LocalDate.now().year)) {
            binding.ivNextMonth.isEnabled = false
            binding.ivNextMonth.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.appGrayLight
                ), PorterDuff.Mode.SRC_IN
            )
        } else {
            binding.ivNextMonth.isEnabled = true
            binding.ivNextMonth.setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.appBlack),
                PorterDuff.Mode.SRC_IN
            )
        }

        // The same check against January of Constants.EARLIEST_YEAR, using the week's first day.
        if ((firstDate.month == LocalDate.of(Constants.EARLIEST_YEAR, 1, 1).month) && (firstDate.year == LocalDate.of(
                Constants.EARLIEST_YEAR, 1, 1
            ).year)
        ) {
            binding.ivPrevMonth.isEnabled = false
            binding.ivPrevMonth.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.appGrayLight
                ), PorterDuff.Mode.SRC_IN
            )
        } else {
            binding.ivPrevMonth.isEnabled = true
            binding.ivPrevMonth.setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.appBlack),
                PorterDuff.Mode.SRC_IN
            )
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Log.e(TAG, "onAttach")
        // moContext is kept only while the fragment is attached; onViewCreated reads it through
        // let, so the title is skipped when it is null.
        moContext = context
    }

    override fun onDetach() {
        super.onDetach()
        Log.e(TAG, "onDetach")
        moContext = null
    }

    override fun onResume() {
        Log.e(TAG, "OnResume")
        super.onResume()
    }

    override fun refreshData() {
        viewModel.subscribeForLifestyleAndReadingData(true)
    }

    /**
     * Shows progress, which the graph-data handler hides. It sets a window from the first day of
     * the month before currentMonth to 23:59 on the last day of the month after, then week bounds
     * from selectedDate: a positive fiAddDays reaches forward, zero or negative reaches back.
     * Example: currentMonth March and fiAddDays -6 on March 10 give February 1 to April 30 23:59
     * and a week of March 4 to 10.
     */
    private fun dataCallFromDB(fiAddDays: Long, fbFromDB: Boolean) {
        (context as MainNavActivity).showProgress()
        viewModel.selectedFirstMonthDate = currentMonth.minusMonths(1).atDay(1).atStartOfDay()
        viewModel.selectedLastMonthDate = currentMonth.plusMonths(1).atEndOfMonth().atTime(23, 59)
        if (fiAddDays > 0) {
            viewModel.setFirstAndLastWeekDates(selectedDate, selectedDate.plusDays(fiAddDays))
        } else {
            viewModel.setFirstAndLastWeekDates(selectedDate.plusDays(fiAddDays), selectedDate)
        }

        Log.e(
            TAG,
            "prepareDataFromDB ${viewModel.selectedFirstMonthDate}${viewModel.selectedLastMonthDate}$selectedDate"
        )
        viewModel.subscribeForLifestyleAndReadingData(fbFromDB)
    }

    /**
     * Uses the same three-month window as dataCallFromDB but leaves the week bounds as they were
     * set, and always loads with true.
     */
    private fun databaseCall(selectedMonth: YearMonth) {
        (context as MainNavActivity).showProgress()
        viewModel.selectedFirstMonthDate =
            selectedMonth.minusMonths(1).atDay(1).atStartOfDay()
        viewModel.selectedLastMonthDate =
            selectedMonth.plusMonths(1).atEndOfMonth().atTime(23, 59)
        viewModel.subscribeForLifestyleAndReadingData(true)
    }

    override fun getViewModelClass(): Class<LifestyleViewModel> =
        LifestyleViewModel::class.java

    companion object {
        fun newInstance(): LifestyleFragment {
            return LifestyleFragment()
        }
    }

}

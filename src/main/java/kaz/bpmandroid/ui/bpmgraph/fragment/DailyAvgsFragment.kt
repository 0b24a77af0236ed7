/*
 * Shows a scrollable month calendar and a list of averages for a range of 1, 7, 14 or 30 days
 * ending on an anchor date. Each day that has a monthly average is ringed or filled in that
 * reading's colour. onResume rebuilds the calendar binders and calls refreshData, which resets the
 * range to a single day on today and requests range data. Every month scroll runs updateTitle,
 * which stores the month bounds and requests that month's averages. The view model's subjects then
 * call back: monthly results refill moMonthlyAvgList and recompute the selection, and range
 * results rebuild the list and redraw the calendar.
 */
package kaz.bpmandroid.ui.bpmgraph.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.CalendarMonth
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.core.nextMonth
import com.kizitonwose.calendar.core.previousMonth
import com.kizitonwose.calendar.core.yearMonth
import com.kizitonwose.calendar.view.MonthDayBinder
import com.kizitonwose.calendar.view.MonthHeaderFooterBinder
import com.kizitonwose.calendar.view.ViewContainer

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.YearMonth
import java.time.format.TextStyle
import java.time.temporal.WeekFields
import java.util.Locale

import kaz.bpmandroid.R
import kaz.bpmandroid.DataModel.DailyAvgDataFromRange
import kaz.bpmandroid.DataModel.DailyAvgMonthlyData
import kaz.bpmandroid.databinding.FragmentDailyAvgsBinding
import kaz.bpmandroid.service.DatePrinterService
import kaz.bpmandroid.ui.base.BaseFragment
import kaz.bpmandroid.ui.bpmgraph.adapter.DailyAvgAdapter
import kaz.bpmandroid.ui.bpmgraph.viewmodel.DailyAvgsViewModel
import kaz.bpmandroid.ui.mainnav.MainNavActivity
import kaz.bpmandroid.ui.view.CustomDividerItemDecoration
import kaz.bpmandroid.ui.view.setOnSingleClickListener
import kaz.bpmandroid.util.ContinuousSelectionHelper
import kaz.bpmandroid.util.ContinuousSelectionHelper.makeVisible
import kaz.bpmandroid.util.DateSelection
import kaz.bpmandroid.util.SnappingLinearLayoutManager
import kaz.bpmandroid.util.preference.constants.Constants

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Relies on BaseFragment for binding, viewModel and moContext. The day binder and the label code
 * dereference moContext with !!, so they only work between onAttach and onDetach.
 */
class DailyAvgsFragment : BaseFragment<FragmentDailyAvgsBinding, DailyAvgsViewModel>() {

    companion object {
        fun newInstance(): DailyAvgsFragment = DailyAvgsFragment()
    }

    /**
     * Prefix used for every log line written by this fragment.
     */
    var TAG = "DailyAvgsFragment"
    /**
     * Anchor date for the range. It starts as today and is reset to today by refreshData and by
     * the current-date subject; the monthly subject sets it to the first date of the visible
     * month.
     */
    private var selectedDate: LocalDate? = LocalDate.now()
    /**
     * Number of days subtracted from the anchor to get the range start. 0 means a single day, and
     * 6, 13 or 29 give inclusive ranges of 7, 14 or 30 days.
     */
    var selectedRange = 0L
    /**
     * Replaced in full on each monthly emission. applyRoundBackground searches it by date to
     * colour the day circles.
     */
    private val moMonthlyAvgList = ArrayList<DailyAvgMonthlyData>()

    /**
     * Start and end pair read by the day binder. setSelectionRange replaces it, first with an
     * empty DateSelection and then with the result of ContinuousSelectionHelper.
     */
    private var selection = DateSelection()

    /**
     * Kept so that a later configureBinding can remove the previous listener before adding a new
     * one; otherwise listeners would pile up on every resume.
     */
    private var calendarTouchListener: RecyclerView.OnItemTouchListener? = null

    override fun getViewModelClass() = DailyAvgsViewModel::class.java

    override fun getViewBinding() = FragmentDailyAvgsBinding.inflate(layoutInflater)


    /**
     * Stores the context in the base class's moContext, which the binder and drawing code read.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        moContext = context
    }

    /**
     * Clears moContext so that the detached context is no longer held.
     */
    override fun onDetach() {
        super.onDetach()
        moContext = null
    }

    /**
     * Wires the list, the view-model subscriptions, the month arrows and the range buttons. The
     * calendar binders are installed later, in onResume through configureBinding.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // Vertical list of per-day averages, separated by the divider decoration added below.
        val layoutManager = SnappingLinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        layoutManager.orientation = RecyclerView.VERTICAL

        binding.rvAvgData.addItemDecoration(CustomDividerItemDecoration(activity, R.drawable.divider))
        binding.rvAvgData.layoutManager = layoutManager

        // While no range button is checked, both bounds are set to now, so the view model has a
        // range before any selection is computed.
        if (binding.rgDailyWeeklyGroup.checkedRadioButtonId == -1) {

            viewModel.setSelectedFromDateTime(LocalDateTime.now())
            viewModel.setSelectedToDateTime(LocalDateTime.now())
        }

        // Daily results are only logged here; the list is filled from the range subject instead.
        viewModel.getDailyAvgSubject.subscribe {
            dispose()
            Log.e(TAG + " DailyData ", Gson().toJson(it))
        }

        // Monthly results after an arrow move. The anchor becomes the month's first date, and
        // setSelectionRange (with fbNextPrev still true) shifts it forward by selectedRange.
        viewModel.getDailyMonthAvgSubject.subscribe {
            dispose()
            Log.e(TAG + " MonthlyData ", Gson().toJson(it))
            moMonthlyAvgList.clear()
            moMonthlyAvgList.addAll(it)

            selectedDate = viewModel.getSelectedFirstMonthDate().toLocalDate()
            setSelectionRange()

        }

        // Monthly results for a month change that did not come from an arrow. Range data is
        // requested for today alone, with from and to both at today's midnight, and the selection
        // is left as it was.
        viewModel.getDailyMonthAvgSubjectWithCurrentDateSelect.subscribe {
            dispose()
            Log.e(TAG + " MonthlyData ", Gson().toJson(it))
            moMonthlyAvgList.clear()
            moMonthlyAvgList.addAll(it)

            selectedDate = LocalDate.now()
            viewModel.setSelectedFromDateTime(selectedDate!!.atTime(0, 0, 0))
            viewModel.setSelectedToDateTime(selectedDate!!.atTime(0, 0, 0))
            viewModel.subscribeForRangeAvgData()

        }

        // Range results replace the list adapter. notifyCalendarChanged rebinds every day so that
        // circles reflect the latest monthly colours and the current selection.
        viewModel.getDailyRangeAvgSubject.subscribe({
            dispose()

            setDailyAvgData(it)
            binding.calendarView.notifyCalendarChanged()
            (context as? MainNavActivity)?.hideProgress()

        }, {
            // On error the message is only logged.
            Log.e(TAG, "Error message for getDailyRangeAvgsData :: " + it.message)
        })

        // fbNextPrev is set before scrolling so that updateTitle, reached through the month scroll
        // listener, takes the arrow path. The progress shown here is hidden when range data
        // arrives.
        binding.ivNextMonth.setOnSingleClickListener {
            (context as MainNavActivity).showProgress()
            binding.calendarView.findFirstVisibleMonth()?.let {
                viewModel.fbNextPrev = true
                binding.calendarView.smoothScrollToMonth(it.yearMonth.nextMonth)
            }
        }

        // Mirror of the next arrow. updateTitle disables it on January of EARLIEST_YEAR.
        binding.ivPrevMonth.setOnSingleClickListener {
            (context as MainNavActivity).showProgress()
            binding.calendarView.findFirstVisibleMonth()?.let {
                viewModel.fbNextPrev = true
                binding.calendarView.smoothScrollToMonth(it.yearMonth.previousMonth)
            }
        }

        // Maps each range button to its day offset, then recomputes the selection from the current
        // anchor.
        binding.rgDailyWeeklyGroup.setOnCheckedChangeListener { group, checkedId ->

            when (checkedId) {
                // A checkedId of -1, as sent when the group is cleared, matches no branch and
                // keeps the previous range.
                R.id.rd_7days -> selectedRange = 6
                R.id.rd_14days -> selectedRange = 13
                R.id.rd_30days -> selectedRange = 29
            }
            Log.e(TAG, "SelectedDate $selectedDate")
            setSelectionRange()

        }

    }


    /**
     * Runs on every onResume. It builds the drawables, recomputes the selection, installs the day
     * and header binders, the drag blocker and the scroll listener, and finally sets up the month
     * span.
     */
    @SuppressLint("SetTextI18n")
    fun configureBinding() {

        // 10000 is the maximum drawable level. Both range-edge drawables are set to it before use.
        val rangeStartBackground = requireContext().getDrawable(R.drawable.example_4_continuous_selected_bg_start)?.apply { level = 10000 }
        val rangeEndBackground = requireContext().getDrawable(R.drawable.example_4_continuous_selected_bg_end)?.apply { level = 10000 }
        val rangeMiddleBackground = requireContext().getDrawable(R.drawable.example_4_continuous_selected_bg_middle)
        val singleBackground = requireContext().getDrawable(R.drawable.example_4_single_selected_bg)
        Log.e(TAG, "SelectedDate $selectedDate")
        setSelectionRange()

        // Caches the day cell's views. day holds the CalendarDay last bound to the container.
        class DayViewContainer(view: View) : ViewContainer(view) {
            lateinit var day: CalendarDay
            val textView = view.findViewById<TextView>(R.id.calendarDayText)!!
            val clMainView = view.findViewById<ConstraintLayout>(R.id.clMainCalenderDate)!!
            val textViewRoundBackgroundView = view.findViewById<View>(R.id.exFourRoundBackgroundView)!!
            val textViewContinuousBackgroundView = view.findViewById<View>(R.id.exFourContinuousBackgroundView)!!
        }

        // Chooses each day cell's look from its position, from whether it is in the future, and
        // from where it falls relative to selection and selectedDate.
        binding.calendarView.dayBinder = object : MonthDayBinder<DayViewContainer> {

            override fun create(view: View) = DayViewContainer(view)

            // Containers are reused across days, so both backgrounds are hidden and the text is
            // cleared before the cell is styled again.
            override fun bind(container: DayViewContainer, data: CalendarDay) {

                container.day = data
                val textView = container.textView
                val clMainView = container.clMainView

                textView.text = data.date.dayOfMonth.toString()
                val textViewRoundBackgroundView = container.textViewRoundBackgroundView
                val textViewContinuousBackgroundView = container.textViewContinuousBackgroundView

                with(textView) {
                    text = null
                    textViewRoundBackgroundView.visibility = View.INVISIBLE
                    textViewContinuousBackgroundView.visibility = View.INVISIBLE
                }

                // Snapshot of the current selection, shared by every branch below and by the label
                // update.
                val (selectionStartDate, selectionEndDate) = selection

                // Only MonthDate cells are styled; days belonging to the neighbouring months are
                // hidden.
                when (data.position) {
                    DayPosition.MonthDate -> {


                        clMainView.visibility = View.VISIBLE
                        textView.visibility = View.VISIBLE


                        textView.text = data.date.dayOfMonth.toString()

                        when {

                            // Checked first, so a future date is shown grey with no circle even if
                            // it lies inside the selection.
                            data.date.isAfter(LocalDate.now()) -> {
                                textView.alpha = 1.0F
                                textView.setTextColor(requireContext().getColor(R.color.normal_grey))
                                textView.background = null
                            }

                            // A start with no end is drawn as a single filled circle.
                            selectionStartDate == data.date && selectionEndDate == null -> {

                                textView.setTextColor(ContextCompat.getColor(moContext!!, R.color.appWhite))
                                applyRoundBackground(
                                        textViewRoundBackgroundView,
                                        fbIsFill = true,
                                        date = data.date,
                                        drawable = singleBackground!!,
                                        clMainView = clMainView,
                                        textView = textView
                                )
                            }

                            (selectedDate == data.date && selectionStartDate == null && selectionEndDate == null) || (selectionStartDate == data.date && selectionEndDate == data.date) -> {
                                textView.setTextColor(ContextCompat.getColor(moContext!!, R.color.appWhite))
                                applyRoundBackground(
                                        textViewRoundBackgroundView,
                                        fbIsFill = true,
                                        date = data.date,
                                        drawable = singleBackground!!,
                                        clMainView = clMainView,
                                        textView = textView
                                )
                            }

                            // First day of the range: start strip behind the cell, plus a filled
                            // circle.
                            data.date == selectionStartDate -> {
                                textView.setTextColor(ContextCompat.getColor(moContext!!, R.color.appWhite))

                                applyBackground(textViewContinuousBackgroundView, rangeStartBackground!!)
                                applyRoundBackground(
                                        textViewRoundBackgroundView,
                                        fbIsFill = true,
                                        date = data.date,
                                        drawable = singleBackground!!,
                                        clMainView = clMainView,
                                        textView = textView
                                )
                            }

                            // Days strictly between the ends get the middle strip. With range 6
                            // anchored on day 10 the ends are days 4 and 10, and days 5 to 9 take
                            // this branch.
                            selectionStartDate != null && selectionEndDate != null && (data.date > selectionStartDate && data.date < selectionEndDate) -> {
                                textView.setTextColor(ContextCompat.getColor(moContext!!, R.color.appWhite))
                                applyBackground(textViewContinuousBackgroundView, rangeMiddleBackground!!)
                                applyRoundBackground(
                                        textViewRoundBackgroundView,
                                        fbIsFill = true,
                                        date = data.date,
                                        drawable = singleBackground!!,
                                        clMainView = clMainView,
                                        textView = textView
                                )
                            }

                            // Last day of the range gets the end strip.
                            data.date == selectionEndDate -> {
                                textView.setTextColor(ContextCompat.getColor(moContext!!, R.color.appWhite))
                                applyBackground(textViewContinuousBackgroundView, rangeEndBackground!!)
                                applyRoundBackground(
                                        textViewRoundBackgroundView,
                                        fbIsFill = true,
                                        date = data.date,
                                        drawable = singleBackground!!,
                                        clMainView = clMainView,
                                        textView = textView
                                )
                            }

                            else -> {
                                // Days outside the selection get only an outline, in the reading's
                                // colour, when a reading exists.
                                textView.setTextColor(requireContext().getColor(R.color.appBlack))
                                applyRoundBackground(
                                        textViewRoundBackgroundView,
                                        fbIsFill = false,
                                        date = data.date,
                                        drawable = singleBackground!!,
                                        clMainView = clMainView,
                                        textView = textView
                                )
                            }
                        }

                    }

                    // INVISIBLE keeps the grid slot so that the month's weekday columns stay
                    // aligned.
                    DayPosition.OutDate -> {
                        clMainView.visibility = View.INVISIBLE
                        textView.visibility = View.INVISIBLE
                    }

                    DayPosition.InDate -> {
                        clMainView.visibility = View.INVISIBLE
                        textView.visibility = View.INVISIBLE

                    }

                }

                // The label is rewritten on every day bind, always from the same snapshot.
                setSelectedDateValues(selectionStartDate, selectionEndDate)
            }
        }

        // Swallows drag gestures so months change only through the arrow buttons
        calendarTouchListener?.let { binding.calendarView.removeOnItemTouchListener(it) }
        // ACTION_MOVE is intercepted while down and up pass through, so taps on days still reach
        // the cells.
        binding.calendarView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean =
                    e.action == MotionEvent.ACTION_MOVE

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        }.also { calendarTouchListener = it })

        // Holds the weekday legend row of a month header.
        class MonthViewContainer(view: View) : ViewContainer(view) {
            val legendLayout: ViewGroup = view.findViewById(R.id.legendLayout)!!
        }

        binding.calendarView.monthHeaderBinder = object : MonthHeaderFooterBinder<MonthViewContainer> {
            override fun create(view: View) = MonthViewContainer(view)
            override fun bind(container: MonthViewContainer, data: CalendarMonth) {
                // The tag marks a header view whose labels are already filled, so the labels are
                // written only on that view's first bind.
                if (container.legendLayout.tag == null) {
                    container.legendLayout.tag = data.yearMonth
                    // Child i gets daysOfWeek()[i], so the labels run Sunday to Saturday and match
                    // the Sunday week start given to setup.
                    container.legendLayout.children.map { it as TextView }
                            .forEachIndexed { index, textView ->
                                val dayOfWeek = daysOfWeek()[index].getDisplayName(
                                        TextStyle.SHORT,
                                        Constants.currentLocale
                                )
                                textView.text = dayOfWeek.uppercase(Locale.ROOT)
                            }
                }
            }
        }
        // Every month change, whether from an arrow or from scrollToMonth, goes through
        // updateTitle.
        binding.calendarView.monthScrollListener = { updateTitle() }
        // Runs last, so the binders and the scroll listener exist before the calendar is set up.
        setupInitialCalender()
    }

    /**
     * Formats the selected span for tvSelectedDate. A span of days 4 to 10 of one month gives "4 -
     * 10 Mar"; a span crossing a month gives "28 Feb - 6 Mar".
     */
    private fun setSelectedDateValues(startDate: LocalDate?, endDate: LocalDate?) {
        val platformUtils = DatePrinterService(moContext!!)
        when {
            // When start equals end, the text comes from selectedDate rather than from startDate.
            startDate != null && startDate.isEqual(endDate) -> {
                binding.tvSelectedDate.text = "${selectedDate!!.dayOfMonth} ${
                    selectedDate!!.month.getDisplayName(
                            TextStyle.SHORT,
                            platformUtils.currentLocale
                    )
                }"
            }

            else -> {
                // A missing bound counts as the current month for this comparison only.
                val startMonth = startDate?.month ?: LocalDate.now().month
                val endMonth = endDate?.month ?: LocalDate.now().month
                if (startMonth == endMonth) {
                    binding.tvSelectedDate.text = "${startDate!!.dayOfMonth} - ${endDate!!.dayOfMonth} ${
                        startDate.month.getDisplayName(
                                TextStyle.SHORT,
                                platformUtils.currentLocale
                        )
                    }"
                } else {

                    binding.tvSelectedDate.text = "${startDate!!.dayOfMonth} ${
                        startDate.month.getDisplayName(
                                TextStyle.SHORT, platformUtils.currentLocale
                        )
                    } - ${endDate!!.dayOfMonth} ${
                        endDate.month.getDisplayName(
                                TextStyle.SHORT, platformUtils.currentLocale
                        )
                    }"
                }
            }
        }
    }

    /**
     * Sets the calendar's month span and shows the current month.
     */
    private fun setupInitialCalender() {
        val currentMonth = YearMonth.now()
        // The calendar runs from January of EARLIEST_YEAR up to the current month, with no future
        // months.
        val monthDiff = Constants.getMonthDiff(LocalDate.ofYearDay(Constants.EARLIEST_YEAR, 1), currentMonth.atDay(currentMonth.lengthOfMonth()))

        Log.e(TAG, monthDiff.toString())

        // monthDiff months back from now; lastMonth is the current month, so no future month can
        // be scrolled to.
        val firstMonth = currentMonth.minusMonths(monthDiff.toLong())
        val lastMonth = currentMonth.plusMonths(0)
        // Passing SUNDAY makes the list start on Sunday, so first() is Sunday.
        val loDaysOfWeek = daysOfWeek(DayOfWeek.SUNDAY)

        with(binding.calendarView) {
            setup(firstMonth, lastMonth, loDaysOfWeek.first())
            // Setup is done before scrolling, since scrollToMonth needs the configured month span.
            scrollToMonth(currentMonth)
        }

    }

    /**
     * Reacts to the first visible month: stores its bounds in the view model, sets the title and
     * arrow states, and requests that month's averages.
     */
    private fun updateTitle() {
        Log.e(TAG, "updateTitle " + viewModel.fbNextPrev)
        Log.e(TAG, "updateTitle1 " + binding.calendarView.findFirstVisibleMonth()!!.yearMonth)
        Log.e(TAG, "updateTitle 2" + binding.calendarView.findLastVisibleMonth()!!.yearMonth)

        binding.clMonth.visibility = View.VISIBLE

        binding.calendarView.findFirstVisibleMonth()?.let { month ->
            month.yearMonth.let { yearMonth ->
                val year = yearMonth.year
                // The month runs from day 1 at 00:00 to its last day at 23:59:00.
                viewModel.setSelectedFirstMonthDate(yearMonth.atDay(1).atStartOfDay())
                viewModel.setSelectedLastMonthDate(yearMonth.atEndOfMonth().atTime(23, 59, 0))
                binding.tvMonthTitle.text = yearMonth.month.getDisplayName(TextStyle.FULL, Constants.currentLocale) + " " + year


                // The next arrow is disabled and greyed on the current month, the last month set
                // up.
                if (yearMonth.month == LocalDate.now().month && yearMonth.year == LocalDate.now().year) {

                    binding.ivNextMonth.isEnabled = false
                    binding.ivNextMonth.setColorFilter(ContextCompat.getColor(requireContext(), R.color.appGrayLight), PorterDuff.Mode.SRC_IN)

                } else {

                    binding.ivNextMonth.isEnabled = true
                    binding.ivNextMonth.setColorFilter(ContextCompat.getColor(requireContext(), R.color.appBlack), PorterDuff.Mode.SRC_IN)
                }


                // January of EARLIEST_YEAR is the first month set up, so the previous arrow is
                // disabled there.
                if (yearMonth.month == LocalDate.of(Constants.EARLIEST_YEAR, 1, 1).month && yearMonth.year == LocalDate.of(Constants.EARLIEST_YEAR, 1, 1).year) {

                    binding.ivPrevMonth.isEnabled = false
                    binding.ivPrevMonth.setColorFilter(ContextCompat.getColor(requireContext(), R.color.appGrayLight), PorterDuff.Mode.SRC_IN)

                } else {

                    binding.ivPrevMonth.isEnabled = true
                    binding.ivPrevMonth.setColorFilter(ContextCompat.getColor(requireContext(), R.color.appBlack), PorterDuff.Mode.SRC_IN)
                }

                Log.e(TAG, "fbNextPrev " + viewModel.fbNextPrev)

                // Arrow moves redraw the month and fetch monthly data, whose handler shifts the
                // anchor. Other scrolls fetch data anchored on today.
                if (viewModel.fbNextPrev) {
                    binding.calendarView.notifyMonthChanged(yearMonth)
                    viewModel.subscribeForMonthlyAvgData()
                } else {
                    viewModel.subscribeForMonthlyAvgDataWithCurrentSelectedDate()
                }
            }
        }

    }

    /**
     * Clears the calendar's child views and rebuilds its binders before refreshData reads the
     * visible month, so each resume starts from a fresh calendar.
     */
    override fun onResume() {
        (context as MainNavActivity).showProgress()
        binding.calendarView.removeAllViews()
        configureBinding()
        refreshData()
        super.onResume()
    }

    /**
     * Turns selectedDate and selectedRange into selection and the view-model bounds, then requests
     * range data. When fbNextPrev is set, a past month's first day moves forward by the range: day
     * 1 with range 13 gives day 14, so the span runs from day 1 to day 14. The current month uses
     * today instead. The flag is cleared here, so later calls use selectedDate as it is.
     */
    private fun setSelectionRange() {

        viewModel.progress.onNext(true)
        selection = DateSelection()

        var inputedDate = selectedDate
        if (viewModel.fbNextPrev) {
            if (selectedDate?.month == LocalDate.now().month && selectedDate?.year == LocalDate.now().year) {
                inputedDate = LocalDate.now()
                selectedDate = inputedDate
            } else {
                // Subtracting a negated count moves the anchor forward by selectedRange days.
                inputedDate = selectedDate!!.minusDays(selectedRange * -1)
            }
        }

        viewModel.fbNextPrev = false

        // The range end is inputedDate and selectedRange sets its length.
        selection = ContinuousSelectionHelper.getSelection(
            clickedDate = inputedDate!!,
            dateSelection = selection,
            selectedRangetype = selectedRange
        )

        // From is the anchor minus the range at midnight and to is the anchor at midnight. Range 6
        // on day 10 gives days 4 to 10.
        viewModel.setSelectedFromDateTime(inputedDate.minusDays(selectedRange).atTime(0, 0, 0))
        viewModel.setSelectedToDateTime(inputedDate.atTime(0, 0, 0))
        viewModel.subscribeForRangeAvgData()
        viewModel.progress.onNext(false)

    }

    /**
     * Resets to a single-day selection on today and brings the calendar to today's month.
     */
    override fun refreshData() {

        Log.i(TAG, "refreshData")
        // selectedDate is reset even when the method returns early below.
        selectedDate = LocalDate.now()
        if (!isViewModelInitialized()) {
            return
        }

        viewModel.fbNextPrev = false
        // Clearing the group may fire its listener with -1, which recomputes the selection using
        // the old range before it is reset to 0 on the next line.
        binding.rgDailyWeeklyGroup.clearCheck()
        selectedRange = 0L
        setSelectionRange()
        val loActivity = context as? MainNavActivity
        // The progress indicator is hidden after 500 ms on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            delay(500L)
            loActivity?.hideProgress()
        }
        // If today's month is not the first visible one, scrolling there reaches updateTitle
        // through the listener. Otherwise no scroll happens, so updateTitle is called directly.
        if ((binding.calendarView.findFirstVisibleMonth() == null) || (selectedDate!!.yearMonth != binding.calendarView.findFirstVisibleMonth()!!.yearMonth)) {
            binding.calendarView.scrollToMonth(selectedDate!!.yearMonth)
        } else {
            updateTitle()
        }


    }

    /**
     * The divider is shown only when there are rows. A new adapter is built on every result,
     * instead of updating the old one.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun setDailyAvgData(foDailyAvgList: ArrayList<DailyAvgDataFromRange>) {

        if (foDailyAvgList.size == 0) {
            binding.divider.visibility = View.GONE
        } else {
            binding.divider.visibility = View.VISIBLE
        }

        val adapter = DailyAvgAdapter(requireContext(), foDailyAvgList)
        binding.rvAvgData.adapter = adapter

    }

    /**
     * Shows a continuous strip view and sets its drawable.
     */
    private fun applyBackground(view: View, drawable: Drawable) {
        view.makeVisible()
        view.background = drawable
    }

    /**
     * Colours a day's circle from its monthly reading. With fbIsFill true the circle is filled and
     * ringed in the reading colour; with fbIsFill false it is a transparent circle ringed in that
     * colour. The circle is drawn on textView; view is only made visible.
     */
    private fun applyRoundBackground(view: View, fbIsFill: Boolean, date: LocalDate, drawable: Drawable, clMainView: ConstraintLayout, textView: TextView) {
        view.makeVisible()
        // The first entry whose converted date equals the day is used; later duplicates are
        // ignored.
        val item = moMonthlyAvgList.firstOrNull { Constants.convertDateToLocalDate(it.date) == date }
        if (item != null) {

            val convertColor = Color.parseColor(item.ReadingColor.toString())
            val stroke = Color.parseColor(item.ReadingColor.toString())
            // Clears any resource background before the circle is set.
            textView.setBackgroundResource(0)

            if (fbIsFill) {
                textView.background = drawCircle(convertColor, stroke)
            } else {
                textView.background = drawCircle(ContextCompat.getColor(moContext!!, R.color.transparent), stroke)
            }
        } else {
            // With no reading, a single-day selection shows a light grey filled circle. Range days
            // and unselected days get black text and no background, overriding the white text set
            // by the binder.
            if (selectedRange == 0L) {
                if (fbIsFill) {
                    textView.background = drawCircle(ContextCompat.getColor(moContext!!, R.color.light_grey), ContextCompat.getColor(moContext!!, R.color.light_grey))
                } else {

                    textView.setTextColor(requireContext().getColor(R.color.appBlack))
                    textView.background = null
                }
            } else {
                textView.setTextColor(requireContext().getColor(R.color.appBlack))
                textView.background = null
            }
        }
    }

    /**
     * Oval with a 5 px stroke, inset 16 px on every side so that the circle sits inside the cell.
     */
    fun drawCircle(color: Int, stroke: Int): InsetDrawable {
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.OVAL
        shape.setColor(color)
        shape.setStroke(5, stroke)
        return InsetDrawable(shape, 16)
    }

    /**
     * Returns a range of all the days of week ordered by [firstDayOfWeek]. If no argument
     * is passed, [firstDayOfWeekFromLocale] is used to know which day to consider first.
     */
    fun daysOfWeek(firstDayOfWeek: DayOfWeek = firstDayOfWeekFromLocale()): List<DayOfWeek> {
        // DayOfWeek.values() runs Monday to Sunday. For Sunday, ordinal 6 gives x = 1: takeLast(1)
        // is [Sunday] and dropLast(1) is Monday to Saturday. For Monday, x = 7 and the order is
        // unchanged.
        val daysOfWeek = DayOfWeek.values()
        // Order `daysOfWeek` array so that firstDayOfWeek is at the start position.
        val x = 7 - firstDayOfWeek.ordinal
        return daysOfWeek.takeLast(x) + daysOfWeek.dropLast(x)
    }

    /**
     * Returns the first day of week of the US locale (Sunday).
     */
    fun firstDayOfWeekFromLocale(): DayOfWeek {
        return WeekFields.of(Locale.US).firstDayOfWeek
    }

}

/*
 * Shows the user's blood pressure readings as a month-grid calendar running from the oldest stored
 * reading to today, and lets the user highlight a 7-, 14- or 30-day window to see morning, evening
 * and whole-day averages. onCreateView wires the views, then waits for the first global layout,
 * when the root height is known, to size the cells and build the adapter. Taps arrive in
 * onItemClick: with no window active, it opens that day's readings; with a window active, it
 * scrolls, paints the window after a short delay and recomputes the averages. Scrolling records
 * the visible positions, and updpateDateViewTextColor uses them to pick the title month and dim
 * the other months' dates. numberOFselectedDays (0, 6, 13 or 29) is the shared state every handler
 * branches on.
 */
package kaz.bpmandroid;

import Fonts.FontCache;

import adapters.CalendarViewAdapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import utils.Commons;
import utils.Constants;
import utils.DataAccessLayer;
import utils.DataAccessLayer.TableAdapter;
import utils.DataAccessLayer.TableAdapter.MedicationTable.Medication;
import utils.DataAccessLayer.TableAdapter.ReadingTable;
import utils.DataAccessLayer.TableAdapter.ReadingTable.Reading;
import utils.Global;

public class HistoryCalendarFragment extends Fragment implements CalendarViewAdapter.OnDayItemClickListner,
        CalendarViewAdapter.onViewDrawCompletedListner, View.OnClickListener {


    RecyclerView recyclerView;
    CalendarViewAdapter calendarViewAdapter;
    /**
     * Pixel height of one grid cell, computed in the layout listener so that five rows plus their
     * spacing fill the grid; the adapter receives it at construction.
     */
    float cellHeight;
    int positionLocal; //starting index position that user selected
    Date storedIndexDate; //starting index date that user selected
    Date endDate;
    Date startDate;
    boolean anyaveragedClicked;
    RtlGridLayoutManager gridLayoutManager;
    private ImageView mPreviousMonthImg;
    private ImageView mNextMonthImg;
    private Button m7DayBtn;
    private Button m14DayBtn;
    private Button m30DayBtn;
    private TextView mMonthNameTv;
    /**
     * Adapter positions currently painted as part of the averaging window; handed to the adapter
     * after each repaint and emptied when a window button is toggled off.
     */
    private ArrayList<Integer> selectedDateIndes;
    /**
     * Number of days before the anchor date that the window reaches; 0 means no window, and 6, 13
     * and 29 give 7, 14 and 30 days because the anchor day itself is included.
     */
    private int numberOFselectedDays = 0;
    /**
     * Share of the root view's height given to the calendar grid, in percent.
     */
    private float recyclerVIewHeightPercentage = 44;
    private TextView mCalendarAvgMrngSysTv;
    private TextView mCalendarAvgMrngDiaTv;
    private TextView mCalendarAvgMrngHeartRateTv;
    private TextView mCalendarAvgEveSysTv;
    private TextView mCalendarAvgEveDiaTv;
    private TextView mCalendarAvgEveHeartRateTv;
    private TextView mCalendarAvgTotalSysTv;
    private TextView mCalendarAvgTotalDiaTv;
    private TextView mCalendarAvgTotalHeartRateTv;
    private RelativeLayout mCalendarKeyRl;
    private RelativeLayout mAverageViewRl;
    private ImageView mAveragesPrevImg;
    private ImageView mAverageNextImg;
    private TextView mAveragesTv;
    private TextView mAveragesDateTv;
    /**
     * Position used as the window anchor when no earlier anchor has been stored; computed once the
     * adapter exists.
     */
    private int mDefaulSelectIndex;
    /**
     * Newest date of the current window; averages and cell dates are counted backwards from it.
     */
    private Date mSelectedItemDate;
    /**
     * Adapter position of mSelectedItemDate; the previous and next window arrows step it by the
     * window length.
     */
    private int selectedItemPosition;
    /**
     * Text of the form "month:year" read from a cell's hidden month label; the month part is used
     * both as an index into month names and as a GregorianCalendar month, which counts from 0.
     */
    private String visibleMonthYear;
    private RecyclerViewItemDecorator itemDecorator;
    /**
     * Visible range, updated only by scrollListener, which bounds the cells
     * updpateDateViewTextColor inspects; both are 0 until the first scroll event.
     */
    int firstVisiblePosition;
    int lastVisiblePosition;
    List<Reading> bloodPressureList;
    /**
     * Working calendar for the date of the cell being painted, recomputed for every cell inside
     * the window.
     */
    Calendar startDateCal;
    /**
     * Counts the window cells already matched during a repaint, so each next cell is dated one
     * more day before the anchor.
     */
    int daysIncrementCounter = 0;
    private List<Medication> medicationList;
    /**
     * Last anchor position passed to onItemClick; the window buttons treat 0 as "nothing stored"
     * and fall back to mDefaulSelectIndex with today's date.
     */
    int storedIndexPosition;
    View rootView;


    /**
     * Inflates the layout, finds the views and sets the date range, then defers the adapter until
     * the first layout pass because the cell height depends on the measured root height.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Locks the screen to portrait while the calendar is shown; onStop releases it again.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        rootView = inflater.inflate(R.layout.fragment_history_calendar, container, false);
        numberOFselectedDays = 0;
        recyclerView = (RecyclerView) rootView.findViewById(R.id.dates_rv);
        // Seven columns for the days of the week; with reverse layout and the forced right-to-left
        // layout below, position 0 sits in the bottom-right corner and positions grow to the left
        // and upward.
        gridLayoutManager = new RtlGridLayoutManager(getContext(), 7, GridLayoutManager.VERTICAL, true);
        gridLayoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        Typeface font = FontCache.getTypeface("fonts/HelveticaNeueLTStd-Lt.otf", getActivity());
        // Keeps the application's reading list object; onResume and refreshUi refill this same
        // object in place, so the adapter holding it sees the new contents.
        bloodPressureList = ((MyApplication) getActivity().getApplicationContext()).getBloodPressureList();

        mMonthNameTv = (TextView) rootView.findViewById(R.id.calendar_month_name_tv);

        mPreviousMonthImg = (ImageView) rootView.findViewById(R.id.month_previous_img);
        mNextMonthImg = (ImageView) rootView.findViewById(R.id.month_next_img);

        m7DayBtn = (Button) rootView.findViewById(R.id.calendar_7_day_btn);
        m14DayBtn = (Button) rootView.findViewById(R.id.calendar_14_day_btn);
        m30DayBtn = (Button) rootView.findViewById(R.id.calendar_30_day_btn);

        m7DayBtn.setTypeface(font);
        m14DayBtn.setTypeface(font);
        m30DayBtn.setTypeface(font);

        mCalendarKeyRl = (RelativeLayout) rootView.findViewById(R.id.calendar_key_rl);
        mAverageViewRl = (RelativeLayout) rootView.findViewById(R.id.average_view_layout_rl);

        mCalendarAvgMrngSysTv = (TextView) rootView.findViewById(R.id.calendar_avg_mrng_systolic_tv);
        mCalendarAvgMrngDiaTv = (TextView) rootView.findViewById(R.id.calendar_avg_mrng_diastolic_tv);
        mCalendarAvgMrngHeartRateTv = (TextView) rootView.findViewById(R.id.calendar_avg_mrng_heart_rate_tv);
        mCalendarAvgEveSysTv = (TextView) rootView.findViewById(R.id.calendar_avg_eve_systolic_tv);
        mCalendarAvgEveDiaTv = (TextView) rootView.findViewById(R.id.calendar_avg_eve_diastolic_tv);
        mCalendarAvgEveHeartRateTv = (TextView) rootView.findViewById(R.id.calendar_avg_eve_heart_rate_tv);
        mCalendarAvgTotalSysTv = (TextView) rootView.findViewById(R.id.calendar_avg_entire_day_systolic_tv);
        mCalendarAvgTotalDiaTv = (TextView) rootView.findViewById(R.id.calendar_avg_entire_day_diastolic_tv);
        mCalendarAvgTotalHeartRateTv = (TextView) rootView.findViewById(R.id.calendar_avg_entire_day_heart_rate_tv);
        mAveragesPrevImg = (ImageView) rootView.findViewById(R.id.avg_previos_img);
        mAverageNextImg = (ImageView) rootView.findViewById(R.id.avg_next_img);
        mAveragesTv = (TextView) rootView.findViewById(R.id.averages_tv);
        mAveragesDateTv = (TextView) rootView.findViewById(R.id.averages_date_tv);

        // the calendar runs from the oldest reading up to today
        if (bloodPressureList.size() > 0) {
            // Takes the last element as the oldest reading, which relies on the list being ordered
            // newest first; with no readings, the range collapses to today alone.
            startDate = bloodPressureList.get(bloodPressureList.size() - 1).getDate();
            endDate = Calendar.getInstance(Locale.getDefault()).getTime();
        } else {
            startDate = Calendar.getInstance(Locale.getDefault()).getTime();
            endDate = Calendar.getInstance(Locale.getDefault()).getTime();
        }
        selectedDateIndes = new ArrayList<>();
        mPreviousMonthImg.setOnClickListener(this);
        mNextMonthImg.setOnClickListener(this);
        m7DayBtn.setOnClickListener(this);
        m14DayBtn.setOnClickListener(this);
        m30DayBtn.setOnClickListener(this);
        mAveragesPrevImg.setOnClickListener(this);
        mAverageNextImg.setOnClickListener(this);

        // Sizes the grid and builds the adapter only after measurement, because getMeasuredHeight
        // is 0 before the first layout pass.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int rootHeight = rootView.getMeasuredHeight();
                ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();

                // Example: a root height of 1000 px gives a grid height of 440 px.
                layoutParams.height = (int) ((rootHeight * recyclerVIewHeightPercentage) / 100f);
                recyclerView.setLayoutParams(layoutParams);
                // Fits five rows with four gaps into 42 percent of the root height; for example,
                // root 1000 px and spacing 10 px give (420 - 40) / 5 = 76 px per cell.
                cellHeight = (int) (rootHeight * (recyclerVIewHeightPercentage - 2) / 100f - getResources().getDimensionPixelOffset(R.dimen.grid_vertical_spacing) * 4) / 5;
                Context context = getContext();
                TableAdapter adapter = new TableAdapter(context);
                // Loads the current user's medication entries so the adapter can mark days on
                // which medication was recorded.
                medicationList = adapter.getMedicationTable().getMedicationData(Global.Session.getCurrentUser(getContext()).getID());

                calendarViewAdapter = new CalendarViewAdapter(getContext(), startDate, endDate, HistoryCalendarFragment.this, HistoryCalendarFragment.this, bloodPressureList, medicationList, cellHeight);
                itemDecorator = new RecyclerViewItemDecorator(getResources().getDimensionPixelOffset(R.dimen.grid_vertical_spacing));
                recyclerView.addItemDecoration(itemDecorator);
                recyclerView.setAdapter(calendarViewAdapter);
                LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
                linearSnapHelper.attachToRecyclerView(recyclerView);
                // Installs scrollListener, which keeps the visible range and the month title in
                // step while the user scrolls.
                recyclerView.setOnScrollListener(scrollListener);

                // default selection index, measured from the first day of the start month
                Calendar calendar2 = Calendar.getInstance(Locale.getDefault());
                // Moves to the first day of the start month, so that the weekday offset below is
                // measured from the month's first cell.
                calendar2.setTime(startDate);
                calendar2.set(Calendar.DAY_OF_MONTH, calendar2.getActualMinimum(Calendar.DAY_OF_MONTH));
                Date startOfMonth = calendar2.getTime();
                Calendar startMonthCal = Calendar.getInstance(Locale.getDefault());
                startMonthCal.setTime(startOfMonth);
                int day = 0;
                // Calendar.MONDAY is 2, so a Monday-first week maps Monday to 0 and Sunday to 6;
                // otherwise the week starts on Sunday and DAY_OF_WEEK minus 1 gives the same
                // 0-based column, for example Wednesday (4) becomes 3.
                if (startMonthCal.getFirstDayOfWeek() == 2)
                    day = (startMonthCal.get(Calendar.DAY_OF_WEEK) != 1 ? startMonthCal.get(Calendar.DAY_OF_WEEK) - 1 : 7) - 1;
                else
                    day = startMonthCal.get(Calendar.DAY_OF_WEEK) - 1;

                // Combines the adapter's item count, the days from the start month's first day to
                // today and the weekday offset; for example, 100 items, 90 days and offset 3 give
                // a default index of 7.
                mDefaulSelectIndex = calendarViewAdapter.getItemCount() - calendarViewAdapter.numberOFdaysBetween(startOfMonth, endDate) - day;
                // Runs only once: the listener removes itself, so later layouts do not rebuild the
                // adapter.
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

        });

        return rootView;
    }

    /**
     * Reloads readings whenever the fragment returns to the foreground, so that readings added
     * elsewhere appear.
     */
    @Override
    public void onResume() {
        super.onResume();
        // calendarViewAdapter stays null until the first layout pass, so a resume before that has
        // nothing to refresh.
        if (this.isAdded() && calendarViewAdapter != null) {
            bloodPressureList.clear();
            bloodPressureList.addAll(((MyApplication) getActivity().getApplicationContext()).getBloodPressureList());
            calendarViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles a day tap from the adapter or a programmatic call from the buttons and arrows;
     * position is the tapped cell's adapter position and date is the newest day of the window.
     */
    @Override
    public void onItemClick(int position, Date date) {
        // A window is active, so the tap re-anchors it instead of opening the day's readings.
        if (numberOFselectedDays > 0) {

            positionLocal = position;
            // The next-window arrow can pass a negative position near the newest end; clamping to
            // 0 keeps the scroll and the window range valid.
            if (positionLocal < 0)
                positionLocal = 0;
            RecyclerView.State state = new RecyclerView.State();
            storedIndexPosition = position;
            storedIndexDate = date;
            // Picks the row that goes to the layout's start edge by window size: the anchor itself
            // for 30 days, 7 positions earlier for 14 days, and 14 earlier for 7 days, with 0 when
            // the anchor is within the first 15 positions.
            if (numberOFselectedDays > 28)
                gridLayoutManager.scrollToPositionWithOffset(positionLocal, 0);
            else if (numberOFselectedDays > 12)
                gridLayoutManager.scrollToPositionWithOffset(positionLocal - 7, 0);
            else {
                if (positionLocal > 14)
                    gridLayoutManager.scrollToPositionWithOffset(positionLocal - 14, 0);
                else
                    gridLayoutManager.scrollToPositionWithOffset(0, 0);
            }
            // Each repaint counts back from the anchor again, so the day counter and the painted
            // list start empty.
            daysIncrementCounter = 0;
            mSelectedItemDate = date;
            selectedItemPosition = storedIndexPosition;
            selectedDateIndes.clear();

            // Waits 300 ms so the scroll has laid out the target rows before view holders are
            // looked up; only cells that are bound at that moment are found and painted.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The fragment may be detached during the delay, and getResources would then
                    // fail.
                    if (!isAdded())
                        return;


                    for (int i = gridLayoutManager.findFirstVisibleItemPosition(); i <= gridLayoutManager.findLastVisibleItemPosition(); i++) {

                        CalendarViewAdapter.MyViewHolder gridItemHolder = (CalendarViewAdapter.MyViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
                        // The window covers positions positionLocal to positionLocal +
                        // numberOFselectedDays inclusive; for example, anchor 20 with a 7-day
                        // window covers 20 to 26, seven cells, and higher positions are older
                        // dates.
                        if (i >= 0 && (i >= positionLocal && (i <= positionLocal + numberOFselectedDays))) {

                            // Dates the cell by counting back from the anchor; the counter
                            // advances even when no holder is bound, so later cells keep their
                            // correct dates.
                            startDateCal = GregorianCalendar.getInstance(Locale.getDefault());
                            startDateCal.setTime(mSelectedItemDate);
                            startDateCal.add(Calendar.DAY_OF_YEAR, -daysIncrementCounter);
                            daysIncrementCounter++;

                            if (gridItemHolder != null) {
                                selectedDateIndes.add(i);
                                Drawable selectedBgDrawableLeft = null;
                                boolean isRight = false;

                                boolean instIsLeft = false;
                                boolean instIsRight = false;
                                // Marks the cell that starts the week as a left end and the cell
                                // that ends it as a right end: Monday and Sunday in a Monday-first
                                // week, Sunday and Saturday otherwise.
                                if (startDateCal.getFirstDayOfWeek() == 2) {
                                    if (startDateCal.get(Calendar.DAY_OF_WEEK) == 2) {
                                        instIsLeft = true;
                                    }
                                    if (startDateCal.get(Calendar.DAY_OF_WEEK) == 1) {
                                        instIsRight = true;
                                    }
                                } else {

                                    if (startDateCal.get(Calendar.DAY_OF_WEEK) == 1) {
                                        instIsLeft = true;
                                    }
                                    if (startDateCal.get(Calendar.DAY_OF_WEEK) == 7) {
                                        instIsRight = true;
                                    }
                                }
                                // The anchor cell closes the window on its newest side, so it gets
                                // the right-end shape even in the middle of a week.
                                boolean dateEqual = (mSelectedItemDate.equals(startDateCal.getTime()));

                                if (dateEqual) {
                                    isRight = true;
                                }
                                if (instIsRight) {
                                    isRight = true;
                                }
                                // The highest position in the window is its oldest day, which
                                // closes the window on the left.
                                if (i == (positionLocal + numberOFselectedDays))
                                    instIsLeft = true;


                                // A cell that is both a left and a right end, such as the anchor
                                // falling on a week's first day, gets corners rounded on both
                                // sides; a plain fill is used for inner cells.
                                if (instIsLeft && isRight) {
                                    selectedBgDrawableLeft = getResources().getDrawable(R.drawable.rect_right_left_rounded_corner);
                                    gridItemHolder.calendarDayBg.setBackground(selectedBgDrawableLeft);
                                } else if (instIsLeft) {
                                    selectedBgDrawableLeft = getResources().getDrawable(R.drawable.rect_left_round_corner);
                                    gridItemHolder.calendarDayBg.setBackground(selectedBgDrawableLeft);
                                } else if (isRight) {

                                    selectedBgDrawableLeft = getResources().getDrawable(R.drawable.rect_rigt_rounded_corner);
                                    gridItemHolder.calendarDayBg.setBackground(selectedBgDrawableLeft);
                                } else {
                                    gridItemHolder.calendarDayBg.setBackgroundColor(getResources().getColor(R.color.date_select_bg_color));
                                }
                            }

                        } else {
                            // Cells outside the window lose any highlight left over from an
                            // earlier window.
                            if (gridItemHolder != null && gridItemHolder.calendarDayBg != null) {
                                gridItemHolder.calendarDayBg.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                            }

                        }
                    }

                    // Gives the adapter the positions that are now painted.
                    calendarViewAdapter.setSelectedItemeIndexList(selectedDateIndes);

                    // Repaints the date colors and the month title for the newly scrolled
                    // position.
                    updpateDateViewTextColor();

                }
            }, 300);

            // Runs right away, without waiting for the delayed repaint, because it depends only on
            // mSelectedItemDate and numberOFselectedDays.
            updateBottomViewData();
        } else {
            // No window is active: opens the reading list for the tapped day only if that day has
            // readings, passing the date as epoch milliseconds.
            Context context = getContext();
            TableAdapter adapter = new TableAdapter(context);
            List<Reading> readings = adapter.getReadingTable().getReadingsOnDate(date);
            if (readings.size() > 0) {
                Intent readingOnDate = new Intent(getActivity(), HearReadingsOnDateActivity.class);
                readingOnDate.putExtra(Constants.INTENT_DATE_SELECTED_KEY, date.getTime());
                startActivity(readingOnDate);
            }

        }


    }


    /**
     * Adapter callback once its cells are drawn; a true flag triggers recoloring of the visible
     * dates.
     */
    @Override
    public void onViewDrawn(boolean b) {
        if (b) {
            updpateDateViewTextColor();
        }
    }

    /**
     * Groups the visible cells by the month in their hidden "month:year" label. The first month
     * seen becomes month one and the next distinct month becomes month two; a third month is
     * ignored. The group with more cells sets the title and stays active-colored, with ties going
     * to month two. For example, 20 March cells and 15 April cells make March the title.
     */
    private void updpateDateViewTextColor() {
        ArrayList<Integer> monthOnePositions = new ArrayList<>();
        ArrayList<Integer> monthTwoPositions = new ArrayList<>();
        int monthOneCount = 0;
        int monthTwoCount = 0;
        String month_name = "";
        int month_one = 0;
        int month_two = 0;

        for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {

            CalendarViewAdapter.MyViewHolder gridItemHolder = (CalendarViewAdapter.MyViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
            if (gridItemHolder != null) {
                // The label is split on ':' into the month number and the year; the parts are not
                // checked before use.
                int month = Integer.parseInt(((gridItemHolder.monthNumberTv.getText().toString()).split(":")[0]));
                String year = (gridItemHolder.monthNumberTv.getText().toString()).split(":")[1];

                // A cell joins month one if the group is still empty or the month matches, and
                // otherwise month two under the same rule.
                if (monthOneCount == 0 || month == month_one) {
                    monthOneCount++;
                    monthOnePositions.add(i);
                    month_name = year;
                    month_one = month;
                } else if (monthTwoCount == 0 || month == month_two) {
                    monthTwoCount++;
                    monthTwoPositions.add(i);
                    month_name = year;
                    month_two = month;
                }
            }
        }
        String[] monthNames = Commons.localizedMonthNames(Calendar.LONG);
        // Cells whose date color is bg_white_gradient_end_color are left as they are, so this pass
        // never overwrites that color.
        if (monthOneCount > monthTwoCount) {
            for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                CalendarViewAdapter.MyViewHolder gridItemHolder = (CalendarViewAdapter.MyViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
                if (gridItemHolder != null) {
                    if (gridItemHolder.dateTv.getCurrentTextColor() == getResources().getColor(R.color.bg_white_gradient_end_color))
                        continue;
                    else {
                        if (monthOnePositions.contains(i)) {
                            gridItemHolder.dateTv.setTextColor(getResources().getColor(R.color.active_date_text_color));
                        } else {
                            gridItemHolder.dateTv.setTextColor(getResources().getColor(R.color.inactive_date_text_color));
                        }
                    }
                }
            }

            // The title takes its year from the first cell of the winning month and its name from
            // the localized month list, indexed by the label's month number.
            visibleMonthYear = ((CalendarViewAdapter.MyViewHolder) recyclerView.findViewHolderForAdapterPosition(monthOnePositions.get(0))).monthNumberTv.getText().toString();
            mMonthNameTv.setText(monthNames[month_one] + " " + visibleMonthYear.split(":")[1]);
        } else {
            for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {

                CalendarViewAdapter.MyViewHolder gridItemHolder = (CalendarViewAdapter.MyViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
                if (gridItemHolder != null) {
                    if (gridItemHolder.dateTv.getCurrentTextColor() == getResources().getColor(R.color.bg_white_gradient_end_color))
                        continue;
                    else {
                        if (monthTwoPositions.contains(i)) {
                            gridItemHolder.dateTv.setTextColor(getResources().getColor(R.color.active_date_text_color));
                        } else {
                            gridItemHolder.dateTv.setTextColor(getResources().getColor(R.color.inactive_date_text_color));
                        }
                    }
                }
            }

            visibleMonthYear = ((CalendarViewAdapter.MyViewHolder) recyclerView.findViewHolderForAdapterPosition(monthTwoPositions.get(0))).monthNumberTv.getText().toString();
            mMonthNameTv.setText(monthNames[month_two] + " " + visibleMonthYear.split(":")[1]);
        }
    }


    /**
     * Builds a local date at 12:44 on the given day. GregorianCalendar is lenient by default, so
     * month -1 rolls back to December of the previous year and month 12 rolls on to January of the
     * next, which moveToMonth relies on.
     */
    public static java.util.Date parseDate(int month, int day, int year) {
        Calendar date = new GregorianCalendar(year, month, day, 12, 44);
        return date.getTime();
    }


    /**
     * Routes the month arrows, the window arrows and the three window-length buttons. Each length
     * button works as a toggle and keeps its on/off state in its text color.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.month_previous_img:
                moveToMonth(true);
                break;
            case R.id.month_next_img:
                moveToMonth(false);
                break;
            case R.id.avg_previos_img:
                movePreviousWeeksAvg();
                break;
            case R.id.avg_next_img:
                moveToNextWeeksAvg();
                break;
            case R.id.calendar_7_day_btn:
                // The unselected text color means the button is off, so this tap turns the 7-day
                // window on and sets the other two buttons to unselected.
                if (m7DayBtn.getCurrentTextColor() == getActivity().getResources().getColor(R.color.history_menu_button_text_color_unselect)) {
                    m7DayBtn.setBackground(getResources().getDrawable(R.drawable.history_menu_button_select_bg));
                    m7DayBtn.setTextColor(getResources().getColor(R.color.history_menu_button_text_color_select));
                    m14DayBtn.setBackground(getResources().getDrawable(R.drawable.history_menu_button_unselect_bg));
                    m14DayBtn.setTextColor(getResources().getColor(R.color.history_menu_button_text_color_unselect));
                    m30DayBtn.setBackground(getResources().getDrawable(R.drawable.history_menu_button_unselect_bg));
                    m30DayBtn.setTextColor(getResources().getColor(R.color.history_menu_button_text_color_unselect));
                    // If a window was already active, it keeps the current anchor and only changes
                    // the length; otherwise it reuses the last stored anchor or falls back to the
                    // default index with today as the anchor date.
                    if (numberOFselectedDays > 0) {
                        numberOFselectedDays = 6;
                        anyaveragedClicked = true;
                        onItemClick(selectedItemPosition, mSelectedItemDate);

                    } else {
                        numberOFselectedDays = 6;
                        anyaveragedClicked = true;
                        if (storedIndexPosition != 0)
                            onItemClick(storedIndexPosition, storedIndexDate);
                        else
                            onItemClick(mDefaulSelectIndex, endDate);
                    }
                    // While a window is shown, the averages panel replaces the color key.
                    mCalendarKeyRl.setVisibility(View.GONE);
                    mAverageViewRl.setVisibility(View.VISIBLE);
                } else {
                    // Turning off clears the painted cells first, while selectedDateIndes still
                    // holds their positions, and then resets the window to 0.
                    m7DayBtn.setBackground(getResources().getDrawable(R.drawable.history_menu_button_unselect_bg));
                    m7DayBtn.setTextColor(getResources().getColor(R.color.history_menu_button_text_color_unselect));
                    removeBgForSeceltedDates();
                    numberOFselectedDays = 0;
                    selectedDateIndes.clear();
                    mCalendarKeyRl.setVisibility(View.VISIBLE);
                    mAverageViewRl.setVisibility(View.GONE);

                }

                break;
            case R.id.calendar_14_day_btn:
                if (m14DayBtn.getCurrentTextColor() == getActivity().getResources().getColor(R.color.history_menu_button_text_color_unselect)) {
                    m14DayBtn.setBackground(getResources().getDrawable(R.drawable.history_menu_button_select_bg));
                    m14DayBtn.setTextColor(getResources().getColor(R.color.history_menu_button_text_color_select));
                    m7DayBtn.setBackground(getResources().getDrawable(R.drawable.history_menu_button_unselect_bg));
                    m7DayBtn.setTextColor(getResources().getColor(R.color.history_menu_button_text_color_unselect));
                    m30DayBtn.setBackground(getResources().getDrawable(R.drawable.history_menu_button_unselect_bg));
                    m30DayBtn.setTextColor(getResources().getColor(R.color.history_menu_button_text_color_unselect));
                    if (numberOFselectedDays > 0) {
                        numberOFselectedDays = 13;
                        anyaveragedClicked = true;
                        onItemClick(selectedItemPosition, mSelectedItemDate);
                    } else {
                        numberOFselectedDays = 13;
                        anyaveragedClicked = true;
                        if (storedIndexPosition != 0)
                            onItemClick(storedIndexPosition, storedIndexDate);
                        else
                            onItemClick(mDefaulSelectIndex, endDate);
                    }
                    mCalendarKeyRl.setVisibility(View.GONE);
                    mAverageViewRl.setVisibility(View.VISIBLE);
                } else {
                    m14DayBtn.setBackground(getResources().getDrawable(R.drawable.history_menu_button_unselect_bg));
                    m14DayBtn.setTextColor(getResources().getColor(R.color.history_menu_button_text_color_unselect));
                    removeBgForSeceltedDates();
                    numberOFselectedDays = 0;
                    selectedDateIndes.clear();
                    mCalendarKeyRl.setVisibility(View.VISIBLE);
                    mAverageViewRl.setVisibility(View.GONE);
                }
                break;
            case R.id.calendar_30_day_btn:
                if (m30DayBtn.getCurrentTextColor() == getActivity().getResources().getColor(R.color.history_menu_button_text_color_unselect)) {
                    m30DayBtn.setBackground(getResources().getDrawable(R.drawable.history_menu_button_select_bg));
                    m30DayBtn.setTextColor(getResources().getColor(R.color.history_menu_button_text_color_select));
                    m7DayBtn.setBackground(getResources().getDrawable(R.drawable.history_menu_button_unselect_bg));
                    m7DayBtn.setTextColor(getResources().getColor(R.color.history_menu_button_text_color_unselect));
                    m14DayBtn.setBackground(getResources().getDrawable(R.drawable.history_menu_button_unselect_bg));
                    m14DayBtn.setTextColor(getResources().getColor(R.color.history_menu_button_text_color_unselect));
                    if (numberOFselectedDays > 0) {
                        numberOFselectedDays = 29;
                        anyaveragedClicked = true;
                        onItemClick(selectedItemPosition, mSelectedItemDate);
                    } else {
                        numberOFselectedDays = 29;
                        anyaveragedClicked = true;
                        if (storedIndexPosition != 0)
                            onItemClick(storedIndexPosition, storedIndexDate);
                        else
                            onItemClick(mDefaulSelectIndex, endDate);
                    }
                    mCalendarKeyRl.setVisibility(View.GONE);
                    mAverageViewRl.setVisibility(View.VISIBLE);
                } else {
                    m30DayBtn.setBackground(getResources().getDrawable(R.drawable.history_menu_button_unselect_bg));
                    m30DayBtn.setTextColor(getResources().getColor(R.color.history_menu_button_text_color_unselect));
                    removeBgForSeceltedDates();
                    numberOFselectedDays = 0;
                    selectedDateIndes.clear();
                    mCalendarKeyRl.setVisibility(View.VISIBLE);
                    mAverageViewRl.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Clears the highlight only from cells that are bound right now; unbound positions are
     * skipped.
     */
    private void removeBgForSeceltedDates() {
        for (int i = 0; i < selectedDateIndes.size(); i++) {
            CalendarViewAdapter.MyViewHolder gridItemHolder = (CalendarViewAdapter.MyViewHolder) recyclerView.findViewHolderForAdapterPosition(selectedDateIndes.get(i));
            if (gridItemHolder != null)
                gridItemHolder.calendarDayBg.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
    }

    /**
     * Smooth-scrolls the grid to the month before or after the one in the title. The target
     * position is counted from the last day of today's month, because position 0 sits at the
     * newest end of the grid.
     */
    private void moveToMonth(boolean previous) {
        Date date;
        if (endDate != null) {
            Calendar calendar2 = new GregorianCalendar();
            calendar2.setTime(endDate);
            // Moves to the last day of endDate's month so that the trailing empty cells after it
            // can be counted.
            calendar2.set(Calendar.DAY_OF_MONTH, calendar2.getActualMaximum(Calendar.DAY_OF_MONTH));
            Date startOfMonth = calendar2.getTime();
            Calendar startMonthCal = Calendar.getInstance(Locale.getDefault());
            startMonthCal.setTime(startOfMonth);
            int day = 0;
            // Counts the cells left in the last week after the month's final day; for example, a
            // final day on Wednesday leaves 3 cells in a Monday-first week (7 - 4) and 3 in a
            // Sunday-first week (7 - 4).
            if (startMonthCal.getFirstDayOfWeek() == 2) {
                day = startMonthCal.get(Calendar.DAY_OF_WEEK) != 1 ? startMonthCal.get(Calendar.DAY_OF_WEEK) - 1 : 7;
                day = 7 - day;
            } else {
                day = startMonthCal.get(Calendar.DAY_OF_WEEK);
                day = 7 - day;
            }

            if (previous) {
                // Targets the first day of the month before or after the one shown in the title;
                // parseDate rolls month -1 and 12 into the neighbouring year.
                int month = Integer.parseInt(visibleMonthYear.split(":")[0]) - 1;
                int year = Integer.parseInt(visibleMonthYear.split(":")[1]);

                date = parseDate(month, 1, year);
            } else {
                int month = Integer.parseInt(visibleMonthYear.split(":")[0]) + 1;
                int year = Integer.parseInt(visibleMonthYear.split(":")[1]);
                date = parseDate(month, 1, year);
            }
            // Position of the target month's first day, counted from the end of today's month plus
            // the trailing cells; for example, 45 days and 3 trailing cells give 46.
            int defaultPosition = calendarViewAdapter.numberOFdaysBetween(date, calendar2.getTime()) - 2 + day;
            // Steps back 14 positions (two rows) and stops at 0, so the example above scrolls to
            // 32.
            defaultPosition = defaultPosition - 14;
            if (defaultPosition < 0)
                defaultPosition = 0;
            Calendar localCalnedar = new GregorianCalendar();
            localCalnedar.setTime(date);

            // Goes through RtlGridLayoutManager, whose scroller centres the target row.
            recyclerView.smoothScrollToPosition(defaultPosition);
        }
    }

    /**
     * Recomputes the averages panel from the application's reading list. It collects readings
     * dated on any day from the anchor back numberOFselectedDays days, sorts them into morning,
     * evening and whole-day groups, and shows integer averages colored by reading level, or "---"
     * when a group has no data.
     */
    private void updateBottomViewData() {


        List<Reading> readingList = ((MyApplication) getActivity().getApplicationContext()).getBloodPressureList();
        ArrayList<Reading> morningReadings = new ArrayList<>();
        ArrayList<Reading> eveningReadings = new ArrayList<>();
        ArrayList<Reading> allDayReadings = new ArrayList<>();

        for (int j = 0; j < readingList.size(); j++) {
            Reading reading = readingList.get(j);
            // Checks each reading against every day of the window, from the anchor (i = 0) back to
            // the oldest day, which gives 7 comparisons for a 7-day window.
            for (int i = 0; i <= numberOFselectedDays; i++) {
                Calendar cal = new GregorianCalendar();

                cal.setTime(mSelectedItemDate);
                cal.add(Calendar.DATE, -i);
                // Compares dates with the time cleared, so any reading during a calendar day
                // matches that day.
                if (Commons.getZeroTimeDate(reading.getDate()).compareTo(Commons.getZeroTimeDate(cal.getTime())) == 0) {
                    Calendar readingCal = new GregorianCalendar();
                    readingCal.setTime(reading.getDate());

                    int hour = readingCal.get(Calendar.HOUR_OF_DAY);
                    int minute = readingCal.get(Calendar.MINUTE);
                    int seconds = readingCal.get(Calendar.SECOND);
                    allDayReadings.add(reading);
                    System.out.println("24 Hour reading + Sys, Dia, Pulse -> " + reading.getSystolic() + ", " + reading.getDiastolic() + ", " + reading.getPulse() + "  -- time --" + reading.getDate());

                    // Morning covers 04:00 to 09:59 and evening 19:00 to 03:59; readings outside
                    // both, such as one at 14:00, count only toward the whole-day average.
                    if ((hour >= 4 && hour <= 9)) {
                        System.out.println("Morning reading + Sys, Dia, Pulse -> " + reading.getSystolic() + ", " + reading.getDiastolic() + ", " + reading.getPulse() + "  -- time --" + reading.getDate());
                        morningReadings.add(reading);
                    } else if ((hour >= 19 && hour <= 23) || (hour >= 0 && hour <= 3)) {
                        eveningReadings.add(reading);
                        System.out.println("Evening reading + Sys, Dia, Pulse -> " + reading.getSystolic() + ", " + reading.getDiastolic() + ", " + reading.getPulse() + "  -- time --" + reading.getDate());

                    }

                }
            }

        }
        // Shows the window's label and its date range; the oldest day is the anchor minus the
        // window length, so 6 gives a range of seven days.
        if (numberOFselectedDays == 6 && mAveragesTv != null) {
            mAveragesTv.setText(getResources().getString(R.string.Averages_Days_7));
            DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT);
            Calendar cal = new GregorianCalendar();
            cal.setTime(mSelectedItemDate);
            cal.add(Calendar.DATE, -6);
            mAveragesDateTv.setText(format.format(cal.getTime()) + " - " + format.format(mSelectedItemDate));
        } else if (numberOFselectedDays == 13 && mAveragesTv != null) {
            mAveragesTv.setText(getResources().getString(R.string.Averages_Days_14));
            DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT);
            Calendar cal = new GregorianCalendar();
            cal.setTime(mSelectedItemDate);
            cal.add(Calendar.DATE, -13);
            mAveragesDateTv.setText(format.format(cal.getTime()) + " - " + format.format(mSelectedItemDate));
        } else if (numberOFselectedDays == 29 && mAveragesTv != null) {
            mAveragesTv.setText(getResources().getString(R.string.Averages_Days_30));
            DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT);
            Calendar cal = new GregorianCalendar();
            cal.setTime(mSelectedItemDate);
            cal.add(Calendar.DATE, -29);
            mAveragesDateTv.setText(format.format(cal.getTime()) + " - " + format.format(mSelectedItemDate));
        }

        //calculating the morning readings;


        int morningSysTotal = 0;
        // Sums the morning readings; the averages below use integer division, so readings of 121
        // and 124 average to 122.
        int morningDiaTotal = 0;
        int morningHeartratetotal = 0;
        for (Reading reading : morningReadings) {
            morningSysTotal = morningSysTotal + reading.getSystolic();
            morningDiaTotal = morningDiaTotal + reading.getDiastolic();
            morningHeartratetotal = morningHeartratetotal + reading.getPulse();

        }
        // Reading is an inner class, so a ReadingTable instance is needed to create the object
        // that holds the averages for level classification.
        ReadingTable readingTable = new TableAdapter(getActivity()).new ReadingTable();
        ReadingTable.Reading morningReading = readingTable.new Reading();

        if (morningReadings.size() > 0) {
            // The average reading is filled in only when there are morning readings, which avoids
            // dividing by zero.
            morningReading.setSystolic(morningSysTotal / morningReadings.size());
            morningReading.setDiastolic(morningDiaTotal / morningReadings.size());
            morningReading.setPulse(morningHeartratetotal / morningReadings.size());
        }

        // A zero total is treated as no data and shown as "---" in black; it also guards the
        // division below.
        if (morningSysTotal > 0) {
            mCalendarAvgMrngSysTv.setText(String.valueOf(morningSysTotal / morningReadings.size()));
            mCalendarAvgMrngSysTv.setTextColor(Commons.getSolidColorForReadingLevel(Commons.getBpmReadingLevel(morningReading)));
        } else {
            mCalendarAvgMrngSysTv.setText("---");
            mCalendarAvgMrngSysTv.setTextColor(getResources().getColor(R.color.font_black));
        }
        if (morningDiaTotal > 0) {
            mCalendarAvgMrngDiaTv.setText(String.valueOf(morningDiaTotal / morningReadings.size()));
            mCalendarAvgMrngDiaTv.setTextColor(Commons.getSolidColorForReadingLevel(Commons.getBpmReadingLevel(morningReading)));
        } else {
            mCalendarAvgMrngDiaTv.setText("---");
            mCalendarAvgMrngDiaTv.setTextColor(getResources().getColor(R.color.font_black));
        }
        if (morningHeartratetotal > 0) {
            mCalendarAvgMrngHeartRateTv.setText(String.valueOf(morningHeartratetotal / morningReadings.size()));
        } else {
            mCalendarAvgMrngHeartRateTv.setText("---");
            mCalendarAvgMrngHeartRateTv.setTextColor(getResources().getColor(R.color.font_black));
        }
        //calculation of evening readings;

        int eveningSysTotal = 0;
        // The evening group uses the same summing, averaging and "---" rules as the morning group.
        int eveningDiaTotal = 0;
        int eveningHeartratetotal = 0;
        for (Reading reading : eveningReadings) {
            eveningSysTotal = eveningSysTotal + reading.getSystolic();
            eveningDiaTotal = eveningDiaTotal + reading.getDiastolic();
            eveningHeartratetotal = eveningHeartratetotal + reading.getPulse();

        }
        ReadingTable readingTable1 = new TableAdapter(getActivity()).new ReadingTable();
        ReadingTable.Reading eveningReading = readingTable1.new Reading();

        if (eveningReadings.size() > 0) {
            eveningReading.setSystolic(eveningSysTotal / eveningReadings.size());
            eveningReading.setDiastolic(eveningDiaTotal / eveningReadings.size());
            eveningReading.setPulse(eveningHeartratetotal / eveningReadings.size());
        }

        // The size check guards the division even if a non-zero total ever arrives with an empty
        // group.
        if (eveningSysTotal > 0 && eveningReadings.size() > 0) {
            mCalendarAvgEveSysTv.setText(String.valueOf(eveningSysTotal / eveningReadings.size()));
            mCalendarAvgEveSysTv.setTextColor(Commons.getSolidColorForReadingLevel(Commons.getBpmReadingLevel(eveningReading)));
        } else {
            mCalendarAvgEveSysTv.setText("---");
            mCalendarAvgEveSysTv.setTextColor(getResources().getColor(R.color.font_black));
        }
        if (eveningDiaTotal > 0 && eveningReadings.size() > 0) {
            mCalendarAvgEveDiaTv.setText(String.valueOf(eveningDiaTotal / eveningReadings.size()));
            mCalendarAvgEveDiaTv.setTextColor(Commons.getSolidColorForReadingLevel(Commons.getBpmReadingLevel(eveningReading)));
        } else {
            mCalendarAvgEveDiaTv.setText("---");
            mCalendarAvgEveDiaTv.setTextColor(getResources().getColor(R.color.font_black));
        }
        if (eveningHeartratetotal > 0 && eveningReadings.size() > 0) {
            mCalendarAvgEveHeartRateTv.setText(String.valueOf(eveningHeartratetotal / eveningReadings.size()));
        } else {
            mCalendarAvgEveHeartRateTv.setText("---");
            mCalendarAvgEveHeartRateTv.setTextColor(getResources().getColor(R.color.font_black));
        }

        //calculation for all day;

        int allDaySysTotal = 0;
        // The whole-day group includes every reading on the window's days, whatever its hour.
        int allDayDiaTotal = 0;
        int allDayHeartratetotal = 0;
        for (Reading reading : allDayReadings) {
            allDaySysTotal = allDaySysTotal + reading.getSystolic();
            allDayDiaTotal = allDayDiaTotal + reading.getDiastolic();
            allDayHeartratetotal = allDayHeartratetotal + reading.getPulse();

        }
        ReadingTable readingTable2 = new TableAdapter(getActivity()).new ReadingTable();
        ReadingTable.Reading allDaReading = readingTable2.new Reading();

        if (allDayReadings.size() > 0) {
            allDaReading.setSystolic(allDaySysTotal / allDayReadings.size());
            allDaReading.setDiastolic(allDayDiaTotal / allDayReadings.size());
            allDaReading.setPulse(allDayHeartratetotal / allDayReadings.size());
        }

        // The whole-day systolic and diastolic averages are colored by the reading level of the
        // averaged reading, as in the other groups.
        if (allDaySysTotal > 0 && allDayReadings.size() > 0) {
            mCalendarAvgTotalSysTv.setText(String.valueOf(allDaySysTotal / allDayReadings.size()));
            mCalendarAvgTotalSysTv.setTextColor(Commons.getSolidColorForReadingLevel(Commons.getBpmReadingLevel(allDaReading)));
        } else {
            mCalendarAvgTotalSysTv.setText("---");
            mCalendarAvgTotalSysTv.setTextColor(getResources().getColor(R.color.font_black));
        }
        if (allDayDiaTotal > 0 && allDayReadings.size() > 0) {
            mCalendarAvgTotalDiaTv.setText(String.valueOf(allDayDiaTotal / allDayReadings.size()));
            mCalendarAvgTotalDiaTv.setTextColor(Commons.getSolidColorForReadingLevel(Commons.getBpmReadingLevel(allDaReading)));
        } else {
            mCalendarAvgTotalDiaTv.setText("---");
            mCalendarAvgTotalDiaTv.setTextColor(getResources().getColor(R.color.font_black));
        }
        if (allDayHeartratetotal > 0 && allDayReadings.size() > 0) {
            mCalendarAvgTotalHeartRateTv.setText(String.valueOf(allDayHeartratetotal / allDayReadings.size()));

        } else {
            mCalendarAvgTotalHeartRateTv.setText("---");
            mCalendarAvgTotalHeartRateTv.setTextColor(getResources().getColor(R.color.font_black));
        }
    }

    /**
     * Moves the window toward newer dates, which have lower positions, by a full window length.
     * Near the newest end, the date moves forward only by the remaining positions while the passed
     * position goes negative, and onItemClick clamps it; for example, position 4 with a 7-day
     * window moves the date 4 days ahead and anchors at 0.
     */
    private void moveToNextWeeksAvg() {
        if (selectedItemPosition > 0) {
            if (numberOFselectedDays == 6) {
                Calendar cal = new GregorianCalendar();
                cal.setTime(mSelectedItemDate);

                // When the full step stays at 0 or above, date and position move together by 7.
                if (selectedItemPosition - 7 >= 0)
                    cal.add(Calendar.DATE, 7);
                else
                    cal.add(Calendar.DATE, selectedItemPosition);

                // Re-enters onItemClick, which repaints the window and recomputes the averages for
                // the new anchor.
                onItemClick(selectedItemPosition - 7, cal.getTime());
            } else if (numberOFselectedDays == 13) {
                Calendar cal = new GregorianCalendar();
                cal.setTime(mSelectedItemDate);

                if (selectedItemPosition - 14 >= 0)
                    cal.add(Calendar.DATE, 14);
                else
                    cal.add(Calendar.DATE, selectedItemPosition);
                onItemClick(selectedItemPosition - 14, cal.getTime());

            } else if (numberOFselectedDays == 29) {
                Calendar cal = new GregorianCalendar();
                cal.setTime(mSelectedItemDate);

                if (selectedItemPosition - 30 >= 0)
                    cal.add(Calendar.DATE, 30);
                else
                    cal.add(Calendar.DATE, selectedItemPosition);
                onItemClick(selectedItemPosition - 30, cal.getTime());

            }
        }
    }

    /**
     * Moves the window toward older dates, which have higher positions, by a full window length.
     * If the step would pass the last item, the date moves back only to that item's day; for
     * example, 100 items at position 95 with a 7-day window move the date back 4 days.
     */
    private void movePreviousWeeksAvg() {
        if (selectedItemPosition < recyclerView.getAdapter().getItemCount()) {
            if (numberOFselectedDays == 6) {
                Calendar cal = new GregorianCalendar();
                cal.setTime(mSelectedItemDate);
                // The step fits when the new position is still below the item count; the date then
                // moves back 7 days along with it.
                if (selectedItemPosition + 7 < recyclerView.getAdapter().getItemCount())
                    cal.add(Calendar.DATE, -7);
                else
                    cal.add(Calendar.DATE, -(recyclerView.getAdapter().getItemCount() - 1 - selectedItemPosition));
                onItemClick(selectedItemPosition + 7, cal.getTime());
            } else if (numberOFselectedDays == 13) {
                Calendar cal = new GregorianCalendar();
                cal.setTime(mSelectedItemDate);
                if (selectedItemPosition + 14 < recyclerView.getAdapter().getItemCount())
                    cal.add(Calendar.DATE, -14);
                else
                    cal.add(Calendar.DATE, -(recyclerView.getAdapter().getItemCount() - 1 - selectedItemPosition));
                onItemClick(selectedItemPosition + 14, cal.getTime());

            } else if (numberOFselectedDays == 29) {
                Calendar cal = new GregorianCalendar();
                cal.setTime(mSelectedItemDate);
                if (selectedItemPosition + 30 < recyclerView.getAdapter().getItemCount())
                    cal.add(Calendar.DATE, -30);
                else
                    cal.add(Calendar.DATE, -(recyclerView.getAdapter().getItemCount() - 1 - selectedItemPosition));
                onItemClick(selectedItemPosition + 30, cal.getTime());

            }
        }
    }

    /**
     * Reloads readings and rebuilds the adapter for the current date range. It needs rootView from
     * onCreateView, and the new adapter is built on the next layout pass.
     */
    public void refreshUi() {

        bloodPressureList.clear();
        bloodPressureList.addAll(((MyApplication) getActivity().getApplicationContext()).getBloodPressureList());
        // Uses the same range rule as onCreateView: oldest reading to today, or today alone when
        // there are no readings.
        if (bloodPressureList.size() > 0) {
            startDate = bloodPressureList.get(bloodPressureList.size() - 1).getDate();
            endDate = Calendar.getInstance(Locale.getDefault()).getTime();
        } else {
            startDate = Calendar.getInstance(Locale.getDefault()).getTime();
            endDate = Calendar.getInstance(Locale.getDefault()).getTime();
        }
        selectedDateIndes = new ArrayList<>();

        // Deferred to the next layout pass so the root height is measured before the cell height
        // is computed.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isAdded()) {
                    int rootHeight = rootView.getMeasuredHeight();
                    ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();

                    layoutParams.height = (int) ((rootHeight * recyclerVIewHeightPercentage) / 100f);
                    recyclerView.setLayoutParams(layoutParams);
                    cellHeight = (int) (rootHeight * (recyclerVIewHeightPercentage - 2) / 100f - getResources().getDimensionPixelOffset(R.dimen.grid_vertical_spacing) * 4) / 5;
                    Context context = getContext();
                    TableAdapter adapter = new TableAdapter(context);
                    medicationList = adapter.getMedicationTable().getMedicationData(Global.Session.getCurrentUser(getContext()).getID());

                    calendarViewAdapter = new CalendarViewAdapter(getContext(), startDate, endDate, HistoryCalendarFragment.this, HistoryCalendarFragment.this, bloodPressureList, medicationList, cellHeight);
                    // Removes the old spacing decorator before adding a new one, so the gaps are
                    // not doubled.
                    recyclerView.removeItemDecoration(itemDecorator);
                    itemDecorator = new RecyclerViewItemDecorator(getResources().getDimensionPixelOffset(R.dimen.grid_vertical_spacing));
                    recyclerView.addItemDecoration(itemDecorator);
                    recyclerView.setAdapter(calendarViewAdapter);
                }
                // The listener is removed even when the fragment is not attached, so it runs only
                // once either way.
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            }

        });
    }

    /**
     * Gives rotation back to the sensor and clears the window length when the fragment stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        numberOFselectedDays = 0;

    }

    /**
     * Grid layout manager that always lays out right to left and centres the target on smooth
     * scrolls.
     */
    public class RtlGridLayoutManager extends GridLayoutManager {


        public RtlGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        public RtlGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        public RtlGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
            super(context, spanCount, orientation, reverseLayout);
        }

        /**
         * Delegates to GridLayoutManager without changes.
         */
        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return super.computeScrollVectorForPosition(targetPosition);
        }

        /**
         * Replaces the default smooth scroll with CenterSmoothScroller, so month jumps end with
         * the target row centred.
         */
        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

        /**
         * Forces right-to-left span order whatever the device locale, so column placement stays
         * the same in every language.
         */
        @Override
        protected boolean isLayoutRTL() {
            return true;
        }

        /**
         * Smooth scroller that stops with the target view centred in the RecyclerView.
         */
        private class CenterSmoothScroller extends LinearSmoothScroller {

            CenterSmoothScroller(Context context) {
                super(context);
            }

            /**
             * Returns the distance from the view's centre to the box's centre; for example, box 0
             * to 400 (centre 200) and view 500 to 560 (centre 530) give -330.
             */
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }

        }
    }

    /**
     * Adds a vertical gap between grid rows.
     */
    private class RecyclerViewItemDecorator extends RecyclerView.ItemDecoration {
        private int spaceInPixels;

        public RecyclerViewItemDecorator(int spaceInPixels) {
            this.spaceInPixels = spaceInPixels;
        }

        /**
         * Every item, including position 0, gets the same gap above it and none on the other
         * sides.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = 0;

            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.top = spaceInPixels;
            } else {
                outRect.top = spaceInPixels;
            }
        }
    }

    /**
     * Keeps the visible range current and recolors the dates on every scroll step.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        // Reads the first and last visible positions before recoloring, because
        // updpateDateViewTextColor iterates over exactly that range.
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            firstVisiblePosition = gridLayoutManager.findFirstVisibleItemPosition();
            lastVisiblePosition = gridLayoutManager.findLastVisibleItemPosition();
            updpateDateViewTextColor();
        }
    };
}

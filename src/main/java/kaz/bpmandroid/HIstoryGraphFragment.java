/*
 * Shows the stored blood-pressure readings as a horizontal strip of bars above a strip of month
 * labels, and fills a detail panel with the reading under a fixed selection line. The panel shows
 * systolic, diastolic, pulse, date and any taken medication. One scroll listener serves both
 * lists. The list the user starts dragging becomes the driver, and its horizontal movement is
 * copied to the other list. When scrolling stops, the bar strip snaps to a baseline left edge.
 * That baseline is recorded 100 ms after the first layout, and jumps by position (from fragment
 * arguments or from the activity) are scroll offsets counted in circle widths. The month strip is
 * built by grouping neighbouring readings that share a month and year.
 */
package kaz.bpmandroid;

import adapters.HistoryAdapter;
import adapters.HistoryGraphMonthBottomAdapter;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import utils.Commons;
import utils.DataAccessLayer;
import utils.Global;
import utils.StartSnapHelper;

/**
 * Must be hosted by HistoryActivity in an app whose application object is MyApplication, because
 * both are cast without a check and any other host throws ClassCastException.
 */
public class HIstoryGraphFragment extends Fragment
{
    /**
     * The first list holds the reading bars and the second the month labels. Both use reversed
     * horizontal layouts, so adapter position 0 sits at the right edge and the same dx moves both
     * lists in the same direction.
     */
    private RecyclerView mBPHistoryRv, mHistoryBottomMonthRv;
    private HistoryAdapter historyAdapter;
    private HistoryGraphMonthBottomAdapter historyGraphMonthBottomAdapter;
    /**
     * Built only when the reading list is non-empty, so it stays null for an empty history.
     */
    private List<MonthViewCount> monthViewCountList;
    /**
     * The selection line's x coordinate is the probe point that decides which bar and which month
     * count as selected.
     */
    private View selectView, selectLineView;

    /**
     * -1 means no driver, 1 means the bar list is being dragged, 2 means the month list is. It is
     * set on DRAGGING, read in onScrolled, and reset to -1 only before the programmatic jump from
     * the activity.
     */
    private int draggingView = -1;
    private TextView mSystolicNumberTv, mDiastolicNumberTv;
    private TextView mHearRateTv;
    private TextView mMeaseureDate;
    private ImageView mPulseHeartImg;
    Calendar localCalander;

    /**
     * Left edge of the bar under the selection line once the first layout has settled. Idle
     * snapping aligns bars to this value, and it stays 0 until the delayed probe finds a view.
     */
    private int recyclerItemGetLeftInit;
    /**
     * Filled once the list is measured. For example, a list 1080 px wide with 90 px items gives
     * paddingWidth (1080 - 90) / 2 = 495, the inset that centres one item.
     */
    private int itemWidth, finalWidth, paddingWidth, firstItemWidth;
    /**
     * One manager for each list, because a LayoutManager can be attached to only one RecyclerView.
     * The second one supplies the visible range of the month strip.
     */
    LinearLayoutManager linearLayoutManager, linearLayoutManager2;
    /**
     * Shared with the application object. Adapter positions of the bar list are used as indexes
     * into this list directly.
     */
    List<DataAccessLayer.TableAdapter.ReadingTable.Reading> bloodPressureList;
    /**
     * Created in onCreateView and used afterwards only for medication lookups.
     */
    DataAccessLayer.TableAdapter tableAdapter;
    private TextView mMEdicationTime;
    private LinearLayout mMedicationBottomLayout;


    /**
     * One run of consecutive readings in the same month and year. The date is that of the run's
     * last reading and count is the run's length. Being a non-static inner class, each instance
     * holds a reference to the fragment.
     */
    public class MonthViewCount
    {
        private Date date;
        private int count;

        public MonthViewCount()
        {

        }

        public Date getDate()
        {
            return date;
        }

        public void setDate(Date date)
        {
            this.date = date;
        }

        public int getCount()
        {
            return count;
        }

        public void setCount(int count)
        {
            this.count = count;
        }
    }

    /**
     * Binds the views and loads the readings. When there is at least one reading, it also attaches
     * the adapters and the shared scroll listener, fills the panel with reading 0, and schedules
     * the baseline measurement. With no readings, both lists are left without adapters and the
     * panel keeps its inflated content.
     */
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflating with a null parent means the layout_* attributes on the layout's root are not
        // applied against the container.
        View view = inflater.inflate(R.layout.fragment_history_graph, null);
        mBPHistoryRv = (RecyclerView) view.findViewById(R.id.bp_history_view);
        mHistoryBottomMonthRv = (RecyclerView)view.findViewById(R.id.bp_history_month_bottom_rv);
        mSystolicNumberTv = (TextView) view.findViewById(R.id.sys_number_history_tv);
        mDiastolicNumberTv = (TextView) view.findViewById(R.id.dia_number_history_tv);
        mHearRateTv = (TextView) view.findViewById(R.id.history_heart_rate_tv);
        mMeaseureDate = (TextView)view.findViewById(R.id.hostory_date_measured_tv);
        selectView = view.findViewById(R.id.selector_view);
        selectView.setAlpha(0.5f);
        selectLineView = view.findViewById(R.id.select_line_view_history_graph);
        mPulseHeartImg = (ImageView)view.findViewById(R.id.history_bar_graph_heart_img);
        localCalander = Calendar.getInstance();
        mMedicationBottomLayout = (LinearLayout)view.findViewById(R.id.medication_bottom_ll);
        mMEdicationTime = (TextView)view.findViewById(R.id.medication_time_tv);

        // An empty list skips all adapter and listener setup below. Only the menu tabs call at the
        // end still runs.
        bloodPressureList = ((MyApplication) getActivity().getApplicationContext()).getBloodPressureList();
        if (bloodPressureList.size() > 0)
        {
            // createMonthsData reads the last element unconditionally, so it must only run behind
            // this non-empty check.
            monthViewCountList = createMonthsData();
            historyGraphMonthBottomAdapter = (new HistoryGraphMonthBottomAdapter(monthViewCountList, getContext()));
        }
        historyAdapter = new HistoryAdapter(bloodPressureList, getContext(), false);
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager2 = new LinearLayoutManager(getContext());

        // Reverse layout puts reading 0 at the right edge; the month strip below uses the same
        // direction so both scroll in step.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager.setReverseLayout(true);

        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager2.setReverseLayout(true);

        mBPHistoryRv.setLayoutManager(linearLayoutManager);
        mHistoryBottomMonthRv.setLayoutManager(linearLayoutManager2);

        tableAdapter = new DataAccessLayer.TableAdapter(getActivity());

        if (bloodPressureList.size() > 0)
        {
            mBPHistoryRv.setAdapter(historyAdapter);
            new StartSnapHelper();
            mHistoryBottomMonthRv.setAdapter(historyGraphMonthBottomAdapter);

            // The same listener instance goes on both lists; it tells them apart by the
            // RecyclerView passed into each callback.
            mBPHistoryRv.addOnScrollListener(scrollListener);
            mHistoryBottomMonthRv.addOnScrollListener(scrollListener);

            // Fills the panel with the first reading straight away, before any layout has run.
            setBottomViewForPosition(0);

            // Runs once after measurement, when getMeasuredWidth is valid. It unregisters itself
            // first so that it does not run again on every frame.
            mBPHistoryRv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
            {
                @Override
                public boolean onPreDraw()
                {
                    mBPHistoryRv.getViewTreeObserver().removeOnPreDrawListener(this);

                    finalWidth = mBPHistoryRv.getMeasuredWidth();
                    itemWidth = (int) getResources().getDimension(R.dimen.width_30dp);
                    paddingWidth = (finalWidth - itemWidth) / 2;
                    firstItemWidth = paddingWidth;
                    pixelTraversed = 0;
                    recyclerItemGetLeftInit = 0;
                    // With no arguments the bar list starts at position 0. With arguments, the
                    // jump to GotoPosition happens in the delayed task below instead.
                    if(getArguments() == null)
                        mBPHistoryRv.scrollToPosition(0);

                    // The 100 ms delay gives layout and the initial scroll time to settle, so
                    // findChildViewUnder sees the positioned children.
                    new Handler().postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            View widget = mBPHistoryRv.findChildViewUnder(selectLineView.getX(), selectLineView.getTranslationY());
                            if(widget != null)
                            {
                                // This baseline is what idle snapping aligns to. If no child lies
                                // under the line, it stays 0 and the GotoPosition jump is skipped.
                                recyclerItemGetLeftInit = widget.getLeft();
                                if(getArguments()!= null)
                                {
                                    int gotoPosition = getArguments().getInt("GotoPosition");
                                    // The offset is negative because in the reversed layout later
                                    // positions lie to the left. For example, GotoPosition 3 with
                                    // a circle_width of 40 px scrolls both lists by -120 px,
                                    // assuming each reading is one circle width wide.
                                    mBPHistoryRv.scrollBy(-(int) (gotoPosition * getResources().getDimension(R.dimen.circle_width)),0);
                                    mHistoryBottomMonthRv.scrollBy(-(int) (gotoPosition * getResources().getDimension(R.dimen.circle_width)),0);
                                    setBottomViewForPosition(gotoPosition);
                                }
                            }
                        }
                    }, 100);
                    // Returning true lets the pending frame draw.
                    return true;
                }
            });
        }
        ((HistoryActivity)getActivity()).hideShowMenuTabs(true);

        return view;
    }

    /**
     * Fills the detail panel from bloodPressureList at the given index, so the index must be
     * within the list or get throws. The medication row is shown only when a record is found for
     * this reading's date and current user, and that record is marked as taken.
     */
    private void setBottomViewForPosition(int position)
    {
        mSystolicNumberTv.setText(String.valueOf(bloodPressureList.get(position).getSystolic()));
        mDiastolicNumberTv.setText(String.valueOf(bloodPressureList.get(position).getDiastolic()));
        // Both numbers get the same colour, derived from the reading's overall level rather than
        // from each value separately.
        mSystolicNumberTv.setTextColor(Commons.getSolidColorForReadingLevel(Commons.getBpmReadingLevel(bloodPressureList.get(position))));
        mDiastolicNumberTv.setTextColor(Commons.getSolidColorForReadingLevel(Commons.getBpmReadingLevel(bloodPressureList.get(position))));

        if(bloodPressureList.get(position).isIrregularPulse())
        {
            mPulseHeartImg.setImageResource(R.drawable.irregular_puless_heart_img);
        }
        else
        {
            mPulseHeartImg.setImageResource(R.drawable.heart_history);
        }

        mHearRateTv.setText(String.valueOf(bloodPressureList.get(position).getPulse()));

        localCalander.setTime(bloodPressureList.get(position).getDate());
        // Both formats use the default locale. Short time is used for the medication row, and
        // medium date plus short time for the reading itself.
        DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
        DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
        mMeaseureDate.setText(dateFormat.format(bloodPressureList.get(position).getDate()));

        DataAccessLayer.TableAdapter.MedicationTable.Medication medication;
        medication = tableAdapter.getMedicationTable().getMedicationByDate(bloodPressureList.get(position).getDate(), Global.Session.getCurrentUser(getActivity()).getID());
        if(medication!= null && medication.isMedicationTaken())
        {
            mMedicationBottomLayout.setVisibility(View.VISIBLE);
            String medTime = timeFormat.format(medication.getMedicationDate());
            // The leading space separates the time from whatever precedes it in the row's layout.
            mMEdicationTime.setText(" "+medTime);
        }
        else
        {
            mMedicationBottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Running sum of dx from onScrolled on both lists. It is reset to 0 by the pre-draw setup and
     * by scrollToPositionFromActivity.
     */
    private int pixelTraversed;

    /**
     * On every scroll state change, this updates the panel from the bar under the probe point and
     * highlights the month under its own probe. It also chooses the driving list on DRAGGING and
     * snaps on IDLE.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener()
    {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState)
        {
            super.onScrollStateChanged(recyclerView, newState);

            // Always probes the bar list, even when the event comes from the month list. It looks
            // 20 dp to the left of the selection line at y = 0.
            View selectedView = mBPHistoryRv.findChildViewUnder(selectLineView.getX() - getResources().getDimension(R.dimen.common_1dp) * 20, 0);
            int reyclerPosition = recyclerView.getChildAdapterPosition(selectedView);

            final DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);

            // Only a HistoryViewHolder counts as a reading. Header and footer holders fall through
            // to the position-0 case or leave the panel unchanged.
            if(mBPHistoryRv.findViewHolderForAdapterPosition(reyclerPosition)!= null && !(mBPHistoryRv.findViewHolderForAdapterPosition(reyclerPosition) instanceof HistoryAdapter.FooterViewHolder) && (mBPHistoryRv.findViewHolderForAdapterPosition(reyclerPosition) instanceof HistoryAdapter.HistoryViewHolder))
            {
                mSystolicNumberTv.setText(String.valueOf(bloodPressureList.get(reyclerPosition).getSystolic()));
                mSystolicNumberTv.setTextColor(Commons.getSolidColorForReadingLevel(Commons.getBpmReadingLevel(bloodPressureList.get(reyclerPosition))));
                mDiastolicNumberTv.setText(String.valueOf(bloodPressureList.get(reyclerPosition).getDiastolic()));
                mDiastolicNumberTv.setTextColor(Commons.getSolidColorForReadingLevel(Commons.getBpmReadingLevel(bloodPressureList.get(reyclerPosition))));

                if(bloodPressureList.get(reyclerPosition).isIrregularPulse())
                {
                    mPulseHeartImg.setImageResource(R.drawable.irregular_puless_heart_img);
                }
                else
                {
                    mPulseHeartImg.setImageResource(R.drawable.heart_history);
                }

                mHearRateTv.setText(String.valueOf(bloodPressureList.get(reyclerPosition).getPulse()));

                localCalander.setTime(bloodPressureList.get(reyclerPosition).getDate());
                final DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
                mMeaseureDate.setText(dateFormat.format(bloodPressureList.get(reyclerPosition).getDate()));

                DataAccessLayer.TableAdapter.MedicationTable.Medication medication;
                medication = tableAdapter.getMedicationTable().getMedicationByDate(bloodPressureList.get(reyclerPosition).getDate(), Global.Session.getCurrentUser(getActivity()).getID());
                if(medication!= null && medication.isMedicationTaken())
                {
                    mMedicationBottomLayout.setVisibility(View.VISIBLE);
                    String medTime = timeFormat.format(medication.getMedicationDate());
                    mMEdicationTime.setText(" "+medTime);
                }
                else
                {
                    mMedicationBottomLayout.setVisibility(View.GONE);
                }
            }
            else if(reyclerPosition == 0)
            {
                mSystolicNumberTv.setText(String.valueOf(bloodPressureList.get(reyclerPosition).getSystolic()));
                mSystolicNumberTv.setTextColor(Commons.getSolidColorForReadingLevel(Commons.getBpmReadingLevel(bloodPressureList.get(reyclerPosition))));
                mDiastolicNumberTv.setText(String.valueOf(bloodPressureList.get(reyclerPosition).getDiastolic()));
                mDiastolicNumberTv.setTextColor(Commons.getSolidColorForReadingLevel(Commons.getBpmReadingLevel(bloodPressureList.get(reyclerPosition))));

                if(bloodPressureList.get(reyclerPosition).isIrregularPulse())
                {
                    mPulseHeartImg.setImageResource(R.drawable.irregular_puless_heart_img);
                }
                else
                {
                    mPulseHeartImg.setImageResource(R.drawable.heart_history);
                }

                mHearRateTv.setText(String.valueOf(bloodPressureList.get(reyclerPosition).getPulse()));

                localCalander.setTime(bloodPressureList.get(reyclerPosition).getDate());
                timeFormat.format(bloodPressureList.get(reyclerPosition).getDate());
                Commons.localizedMonthNames(Calendar.SHORT);
                DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
                mMeaseureDate.setText(dateFormat.format(bloodPressureList.get(reyclerPosition).getDate()));

                DataAccessLayer.TableAdapter.MedicationTable.Medication medication;
                medication = tableAdapter.getMedicationTable().getMedicationByDate(bloodPressureList.get(reyclerPosition).getDate(), Global.Session.getCurrentUser(getActivity()).getID());
                if(medication!= null && medication.isMedicationTaken())
                {
                    mMedicationBottomLayout.setVisibility(View.VISIBLE);
                    String medTime = timeFormat.format(medication.getMedicationDate());
                    mMEdicationTime.setText(" "+medTime);
                }
                else
                {
                    mMedicationBottomLayout.setVisibility(View.GONE);
                }
            }
            // The month strip uses its own probe, 30 dp left of the selection line. It first
            // resets every visible month cell to the normal background, then greys the one found
            // under the probe.
            int monthRvBgColorPosition = recyclerView.getChildAdapterPosition(mHistoryBottomMonthRv.findChildViewUnder(selectLineView.getX() - getResources().getDimension(R.dimen.common_1dp) * 30, 0));
            if(mHistoryBottomMonthRv.findViewHolderForAdapterPosition(monthRvBgColorPosition) instanceof HistoryGraphMonthBottomAdapter.BottomMonthViewHolder)
            {
                HistoryGraphMonthBottomAdapter.BottomMonthViewHolder holder;
                holder = (HistoryGraphMonthBottomAdapter.BottomMonthViewHolder)mHistoryBottomMonthRv.findViewHolderForAdapterPosition(monthRvBgColorPosition);
                // The range comes from the month list's manager. When nothing is visible, both
                // ends are NO_POSITION and the lookup below finds no holder.
                for(int i = linearLayoutManager2.findFirstVisibleItemPosition(); i <= linearLayoutManager2.findLastVisibleItemPosition(); i++)
                {
                    if(mHistoryBottomMonthRv.findViewHolderForAdapterPosition(i) instanceof HistoryGraphMonthBottomAdapter.BottomMonthViewHolder)
                    {
                        HistoryGraphMonthBottomAdapter.BottomMonthViewHolder bgHolder = (HistoryGraphMonthBottomAdapter.BottomMonthViewHolder)mHistoryBottomMonthRv.findViewHolderForAdapterPosition(i);
                        if(bgHolder!= null)
                        {
                            bgHolder.parentLayout.setBackgroundColor(getResources().getColor(R.color.history_bg_color));
                        }
                    }
                }
                if(holder!= null)
                    holder.parentLayout.setBackgroundColor(getResources().getColor(R.color.edit_text_grey_50_alpha));
            }

            // Whichever list the user grabs becomes the driver, and any fling still running on the
            // other list is stopped so the two do not move independently.
            if (mBPHistoryRv == recyclerView && newState == RecyclerView.SCROLL_STATE_DRAGGING)
            {
                draggingView = 1;
                mHistoryBottomMonthRv.stopScroll();
            }
            else if (mHistoryBottomMonthRv == recyclerView && newState == RecyclerView.SCROLL_STATE_DRAGGING)
            {
                draggingView = 2;
                mBPHistoryRv.stopScroll();
            }

            synchronized (this)
            {
                // Snapping happens only at rest, and only when a bar was found under the probe.
                if(newState == RecyclerView.SCROLL_STATE_IDLE && selectedView != null)
                {
                    // Snap the item under the selection line to the initial item position
                    float computeDistance = selectedView.getLeft() - recyclerItemGetLeftInit;
                    // Example with a 80 px wide bar: if the bar's left edge is at 150 and the
                    // baseline is 100, the distance is 50. That is at least half the width (40),
                    // so the list scrolls by 50 - 80 = -30, which lands the next bar on the left
                    // onto the baseline. A distance of 30 would be under half, and scrolling by 30
                    // returns this bar to the baseline.
                    if(recyclerView.findViewHolderForAdapterPosition(reyclerPosition)!= null && !(recyclerView.findViewHolderForAdapterPosition(reyclerPosition) instanceof HistoryAdapter.FooterViewHolder) && (recyclerView.findViewHolderForAdapterPosition(reyclerPosition) instanceof HistoryAdapter.HistoryViewHolder))
                    {
                        HistoryAdapter.HistoryViewHolder footerViewHolder = (HistoryAdapter.HistoryViewHolder) recyclerView.findViewHolderForAdapterPosition(reyclerPosition);
                        if(computeDistance < footerViewHolder.mParentLl.getWidth()/2)
                        {
                            recyclerView.smoothScrollBy((int)computeDistance, 0);
                        }
                        else
                        {
                            int firstVisibleItemPos = linearLayoutManager.findFirstVisibleItemPosition();
                            recyclerView.smoothScrollBy((int)computeDistance - footerViewHolder.mParentLl.getWidth(), 0);
                        }
                    }
                    else if(recyclerView.findViewHolderForAdapterPosition(reyclerPosition)!= null && !(recyclerView.findViewHolderForAdapterPosition(reyclerPosition) instanceof HistoryAdapter.FooterViewHolder) && (recyclerView.findViewHolderForAdapterPosition(reyclerPosition) instanceof HistoryAdapter.HeaderViewHolder))
                    {
                        HistoryAdapter.HistoryViewHolder footerViewHolder = (HistoryAdapter.HistoryViewHolder) recyclerView.findViewHolderForAdapterPosition(reyclerPosition+1);
                        if(computeDistance < footerViewHolder.mParentLl.getWidth()/2)
                        {
                            recyclerView.smoothScrollBy((int)computeDistance, 0);
                        }
                        else
                        {
                            int firstVisibleItemPos = linearLayoutManager.findFirstVisibleItemPosition();
                            recyclerView.smoothScrollBy((int)computeDistance - footerViewHolder.mParentLl.getWidth(), 0);
                        }
                    }
                }
            }

        }

        // Copies dx only from the driving list to the other one. The other list's own onScrolled
        // then fails the driver check, so the copied movement does not bounce back.
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy)
        {
            super.onScrolled(recyclerView, dx, dy);
            if (draggingView == 1 && recyclerView == mBPHistoryRv)
            {
                mHistoryBottomMonthRv.scrollBy(dx, dy);
            }
            else if (draggingView == 2 && recyclerView == mHistoryBottomMonthRv)
            {
                mBPHistoryRv.scrollBy(dx, dy);
            }

            // Adds dx from both lists, so mirrored movement is counted twice.
            pixelTraversed = pixelTraversed + dx;
        }
    };
    /**
     * Called by the activity once the view exists. It repeats the width setup from onCreateView,
     * then after 100 ms re-measures the baseline and scrolls both lists by position circle widths.
     * It returns early if no bar is under the selection line.
     */
    public void scrollToPositionFromActivity(final int position)
    {
        finalWidth = mBPHistoryRv.getMeasuredWidth();
        itemWidth = (int) getResources().getDimension(R.dimen.width_30dp);
        paddingWidth = (finalWidth - itemWidth) / 2;
        firstItemWidth = paddingWidth;
        pixelTraversed = 0;
        recyclerItemGetLeftInit = 0;

        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                View widget = mBPHistoryRv.findChildViewUnder(selectLineView.getX(), selectLineView.getTranslationY());
                if(widget == null)
                    return;
                recyclerItemGetLeftInit = widget.getLeft();
                // Clearing the driver stops onScrolled from mirroring the two explicit scrollBy
                // calls below. Without this, the month strip could move twice as far.
                draggingView = -1;
                // The jump is relative to the current offset, not absolute. For example, position
                // 5 with a 24 px circle_width scrolls both lists by -120 px.
                mBPHistoryRv.scrollBy(-(int) (position * getResources().getDimension(R.dimen.circle_width)),0);
                mHistoryBottomMonthRv.scrollBy(-(int) (position * getResources().getDimension(R.dimen.circle_width)),0);
                setBottomViewForPosition(position);
            }
        },100);

    }

    /**
     * month follows Calendar's zero-based numbering. The year, hour and minute are fixed, so only
     * month and day vary between results.
     */
    public static Date parseDate(int month, int day)
    {
        return new GregorianCalendar(2017, month, day, 12, 44).getTime();
    }

    /**
     * Groups consecutive readings by month and year, so the same month of different years makes
     * two runs. For example, Jan, Jan, Feb, Mar, Mar gives (Jan, 2), (Feb, 1), (Mar, 2). The list must be
     * non-empty, because the last entry reads index size - 1. A single reading skips the loop and
     * yields one entry with count 1.
     */
    private List<MonthViewCount> createMonthsData()
    {
        List<MonthViewCount> monthViewCountList = new ArrayList<>();
        int count = 1;
        // Compares each reading with the next one, so a list of n readings makes n - 1
        // comparisons.
        for (int i = 0; i < bloodPressureList.size() - 1; i++)
        {
            Date date1 = bloodPressureList.get(i).getDate();
            Date date2 = bloodPressureList.get(i + 1).getDate();

            Calendar cal1 = Calendar.getInstance();
            Calendar cal2 = Calendar.getInstance();
            cal1.setTime(date1);
            cal2.setTime(date2);
            // Adding 1 to both sides leaves the result unchanged, so this is a plain
            // year-and-month equality check.
            boolean sameMonth = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && (cal1.get(Calendar.MONTH) + 1) == (cal2.get(Calendar.MONTH) + 1);

            if (sameMonth)
            {
                count++;
            }
            else
            {
                MonthViewCount monthViewCount = new MonthViewCount();
                // A closing run is dated by its last reading, at index i, and the count restarts
                // at 1 for the reading that begins the next run.
                monthViewCount.setDate(bloodPressureList.get(i).getDate());
                monthViewCount.setCount(count);
                monthViewCountList.add(monthViewCount);
                count = 1;
            }
        }

        MonthViewCount monthViewCount = new MonthViewCount();
        // The final run, which the loop never closes, is dated by the last reading in the list.
        monthViewCount.setDate(bloodPressureList.get(bloodPressureList.size() - 1).getDate());
        monthViewCount.setCount(count);
        monthViewCountList.add(monthViewCount);

        return monthViewCountList;

    }

    /**
     * Takes effect only when the activity handles orientation changes itself. Landscape hides the
     * menu tabs and portrait shows them; other orientation values change nothing.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        LayoutInflater inflater = LayoutInflater.from(getActivity());

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            ((HistoryActivity) getActivity()).hideShowMenuTabs(false);

        }
        else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            ((HistoryActivity) getActivity()).hideShowMenuTabs(true);
        }

    }

    /**
     * Reloads the readings from the application object and, when there are any, rebuilds both
     * adapters and swaps them in while recycling the old views. With an empty list, the old
     * adapters and the panel are left as they were. The snap baseline is not measured again here.
     */
    public void refreshUi()
    {
        bloodPressureList = ((MyApplication) getActivity().getApplicationContext()).getBloodPressureList();

        if (bloodPressureList.size() > 0)
        {
            monthViewCountList = createMonthsData();
            historyGraphMonthBottomAdapter = (new HistoryGraphMonthBottomAdapter(monthViewCountList, getContext()));
            historyAdapter = new HistoryAdapter(bloodPressureList, getContext(), false);
            mBPHistoryRv.swapAdapter(historyAdapter, true);
            mHistoryBottomMonthRv.swapAdapter(historyGraphMonthBottomAdapter, true);
            // Removing the listener before adding it again keeps exactly one registration per
            // list, since addOnScrollListener would otherwise stack duplicates on each refresh.
            mBPHistoryRv.removeOnScrollListener(scrollListener);
            mHistoryBottomMonthRv.removeOnScrollListener(scrollListener);
            mBPHistoryRv.addOnScrollListener(scrollListener);
            mHistoryBottomMonthRv.addOnScrollListener(scrollListener);

            // One-shot listener that refills the panel once the new adapters have been laid out.
            // It uses the same 20 dp probe and the same holder checks as the scroll listener.
            mBPHistoryRv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
            {
                @Override
                public boolean onPreDraw()
                {
                    mBPHistoryRv.getViewTreeObserver().removeOnPreDrawListener(this);
                    View widget = mBPHistoryRv.findChildViewUnder(selectLineView.getX() - getResources().getDimension(R.dimen.common_1dp) * 20, 0);
                    int reyclerPosition = mBPHistoryRv.getChildAdapterPosition(widget);
                    final DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
                    if(mBPHistoryRv.findViewHolderForAdapterPosition(reyclerPosition)!= null && !(mBPHistoryRv.findViewHolderForAdapterPosition(reyclerPosition) instanceof HistoryAdapter.FooterViewHolder) && (mBPHistoryRv.findViewHolderForAdapterPosition(reyclerPosition) instanceof HistoryAdapter.HistoryViewHolder))
                    {
                        mSystolicNumberTv.setText(String.valueOf(bloodPressureList.get(reyclerPosition).getSystolic()));
                        mSystolicNumberTv.setTextColor(Commons.getSolidColorForReadingLevel(Commons.getBpmReadingLevel(bloodPressureList.get(reyclerPosition))));
                        mDiastolicNumberTv.setText(String.valueOf(bloodPressureList.get(reyclerPosition).getDiastolic()));
                        mDiastolicNumberTv.setTextColor(Commons.getSolidColorForReadingLevel(Commons.getBpmReadingLevel(bloodPressureList.get(reyclerPosition))));

                        if(bloodPressureList.get(reyclerPosition).isIrregularPulse())
                        {
                            mPulseHeartImg.setImageResource(R.drawable.irregular_puless_heart_img);
                        }
                        else
                        {
                            mPulseHeartImg.setImageResource(R.drawable.heart_history);
                        }

                        mHearRateTv.setText(String.valueOf(bloodPressureList.get(reyclerPosition).getPulse()));

                        localCalander.setTime(bloodPressureList.get(reyclerPosition).getDate());
                        final DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
                        mMeaseureDate.setText(dateFormat.format(bloodPressureList.get(reyclerPosition).getDate()));

                        DataAccessLayer.TableAdapter.MedicationTable.Medication medication;
                        medication = tableAdapter.getMedicationTable().getMedicationByDate(bloodPressureList.get(reyclerPosition).getDate(), Global.Session.getCurrentUser(getActivity()).getID());
                        if(medication!= null && medication.isMedicationTaken())
                        {
                            mMedicationBottomLayout.setVisibility(View.VISIBLE);
                            String medTime = timeFormat.format(medication.getMedicationDate());
                            mMEdicationTime.setText(" "+medTime);
                        }
                        else
                        {
                            mMedicationBottomLayout.setVisibility(View.GONE);
                        }
                    }
                    else if(reyclerPosition == 0)
                    {
                        mSystolicNumberTv.setText(String.valueOf(bloodPressureList.get(reyclerPosition).getSystolic()));
                        mSystolicNumberTv.setTextColor(Commons.getSolidColorForReadingLevel(Commons.getBpmReadingLevel(bloodPressureList.get(reyclerPosition))));
                        mDiastolicNumberTv.setText(String.valueOf(bloodPressureList.get(reyclerPosition).getDiastolic()));
                        mDiastolicNumberTv.setTextColor(Commons.getSolidColorForReadingLevel(Commons.getBpmReadingLevel(bloodPressureList.get(reyclerPosition))));

                        if(bloodPressureList.get(reyclerPosition).isIrregularPulse())
                        {
                            mPulseHeartImg.setImageResource(R.drawable.irregular_puless_heart_img);
                        }
                        else
                        {
                            mPulseHeartImg.setImageResource(R.drawable.heart_history);
                        }

                        mHearRateTv.setText(String.valueOf(bloodPressureList.get(reyclerPosition).getPulse()));

                        localCalander.setTime(bloodPressureList.get(reyclerPosition).getDate());
                        timeFormat.format(bloodPressureList.get(reyclerPosition).getDate());
                        Commons.localizedMonthNames(Calendar.SHORT);
                        DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
                        mMeaseureDate.setText(dateFormat.format(bloodPressureList.get(reyclerPosition).getDate()));

                        DataAccessLayer.TableAdapter.MedicationTable.Medication medication;
                        medication = tableAdapter.getMedicationTable().getMedicationByDate(bloodPressureList.get(reyclerPosition).getDate(), Global.Session.getCurrentUser(getActivity()).getID());
                        if(medication!= null && medication.isMedicationTaken())
                        {
                            mMedicationBottomLayout.setVisibility(View.VISIBLE);
                            String medTime = timeFormat.format(medication.getMedicationDate());
                            mMEdicationTime.setText(" "+medTime);
                        }
                        else
                        {
                            mMedicationBottomLayout.setVisibility(View.GONE);
                        }
                    }
                        return true;
                }
            });
        }

    }


    /**
     * Adds nothing beyond the base Fragment behaviour.
     */
    @Override
    public void onStop()
    {
        super.onStop();
    }

}

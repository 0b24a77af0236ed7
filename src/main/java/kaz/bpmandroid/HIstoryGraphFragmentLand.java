/*
 * Shows blood-pressure readings in two horizontal, reverse-laid-out lists: one item per reading on
 * top and one item per month group below, scrolled in lockstep. A single scroll listener serves
 * both lists. Whichever list is dragged stops the other and forwards its dx to it. Each state
 * change refills the detail area (pressures, pulse, heart icon, date, medication time) from the
 * reading under the select line and highlights the month cell under the selector. When the reading
 * list goes idle, it snaps to the nearest item. onCreateView must run first to wire views,
 * adapters and the listener; refreshUi later swaps in fresh data.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import kaz.bpmandroid.HIstoryGraphFragment.MonthViewCount;
import utils.Commons;
import utils.DataAccessLayer;
import utils.DataAccessLayer.TableAdapter.MedicationTable.Medication;
import utils.DataAccessLayer.TableAdapter.ReadingTable.Reading;
import utils.Global;
import utils.StartSnapHelper;

public class HIstoryGraphFragmentLand extends Fragment{

    /**
     * The top list has one child per reading and the bottom list one child per month group; both
     * share scrollListener, so each list's callbacks drive the other.
     */
    private RecyclerView mBPHistoryRv,mHistoryBottomMonthRv;
    private HistoryAdapter historyAdapter;
    private HistoryGraphMonthBottomAdapter historyGraphMonthBottomAdapter;
    /**
     * Taken from MyApplication; the detail code indexes it directly by the adapter position of the
     * reading list, so list index and adapter position must stay aligned.
     */
    List<Reading> bloodPressureList;
    /**
     * Built by createMonthsData, one entry per run of adjacent readings that share a calendar year
     * and month.
     */
    private List<MonthViewCount> monthViewCountList;
    /**
     * Both managers are horizontal with reverse layout, so adapter position 0 is laid out at the
     * end side and higher positions extend away from it.
     */
    LinearLayoutManager linearLayoutManager, linearLayoutManager2;
    /**
     * Set in the first pre-draw to paddingWidth; e.g. a 1080 px list with 90 px items gives (1080
     * - 90) / 2 = 495.
     */
    private int firstItemWidth;
    /**
     * Left edge of the reading child under the select line, captured 100 ms after the first
     * pre-draw; the idle snap measures its offset against this value, which is 0 until then.
     */
    private int recyclerItemGetLeftInit;
    /**
     * Half of the list width left over beside one item: (finalWidth - itemWidth) / 2.
     */
    private int paddingWidth;
    private int finalWidth;
    private int itemWidth;
    /**
     * Half-transparent overlay; the month cell found select_view_width to its left is the one
     * highlighted.
     */
    private View selectView;
    /**
     * The reading found 20 dp to the left of this line, at y = 0, is the one shown in the detail
     * area.
     */
    private View selectLineView;
    /**
     * It is not reset when scrolling stops, so fling movement after the finger lifts keeps being
     * mirrored until the other list is dragged; -1 means neither list has been dragged yet and
     * nothing is mirrored.
     */
    private int draggingView = -1; //1 means top view, 2 means bottom view
    private TextView mDiastolicNumberTv, mSystolicNumberTv, mHearRateTv, mMeaseureDate;
    private ImageView mPulseHeartImg;
    /**
     * Set to the date of each reading that is put into the detail area.
     */
    Calendar localCalander;
    /**
     * Created in onCreateView before the first detail fill and before any scroll callback can run;
     * used to look up medication by reading date and current user.
     */
    DataAccessLayer.TableAdapter tableAdapter;
    private RelativeLayout mMedicationBottomLayout;
    private TextView mMEdicationTime;
    private List<Medication> medicationList;
    /**
     * Running sum of dx from onScrolled of both lists; it is reset to 0 in the first pre-draw.
     */
    private int pixelTraversed;
    /**
     * Listener for manipulating scrolled view
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // Runs on every state change of either list. It refreshes the detail area and the month
        // highlight, records which list is being dragged, and snaps the reading list on idle.
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Both probes always target the reading list, whichever list changed state. With no
            // child under the point, the position is NO_POSITION, and neither detail branch below
            // matches.
            View mCenterView = mBPHistoryRv.findChildViewUnder(selectLineView.getX()-20*getResources().getDimension(R.dimen.common_1dp),0.0f);
            int mCenterPos = recyclerView.getChildAdapterPosition(mCenterView);
            DateFormat mTimeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);

            // A reading item is under the probe, so its adapter position is used directly as the
            // index into bloodPressureList.
            if (mBPHistoryRv.findViewHolderForAdapterPosition(mCenterPos) != null && !(mBPHistoryRv.findViewHolderForAdapterPosition(mCenterPos) instanceof HistoryAdapter.FooterViewHolder) && mBPHistoryRv.findViewHolderForAdapterPosition(mCenterPos) instanceof HistoryAdapter.HistoryViewHolder) {

                mSystolicNumberTv.setText(String.valueOf(bloodPressureList.get(mCenterPos).getSystolic()));
                // Systolic and diastolic share one colour, chosen from the reading level computed
                // over the whole reading.
                mSystolicNumberTv.setTextColor(Commons.getSolidColorForReadingLevel(Commons.getBpmReadingLevel(bloodPressureList.get(mCenterPos))));
                mDiastolicNumberTv.setText(String.valueOf(bloodPressureList.get(mCenterPos).getDiastolic()));
                mDiastolicNumberTv.setTextColor(Commons.getSolidColorForReadingLevel(Commons.getBpmReadingLevel(bloodPressureList.get(mCenterPos))));
                if(bloodPressureList.get(mCenterPos).isIrregularPulse())
                {
                    mPulseHeartImg.setImageResource(R.drawable.irregular_puless_heart_img);
                }
                else
                {
                    mPulseHeartImg.setImageResource(R.drawable.heart_history);
                }
                mHearRateTv.setText(String.valueOf(bloodPressureList.get(mCenterPos).getPulse()));


                localCalander.setTime(bloodPressureList.get(mCenterPos).getDate());

                DateFormat mLocalDateTimeFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,DateFormat.SHORT);
                mMeaseureDate.setText(mLocalDateTimeFormat.format(bloodPressureList.get(mCenterPos).getDate()));


                // The medication row is shown only when a record exists for this reading's date
                // and the current user and it is marked taken; its time uses the short time format
                // with a leading space.
                Medication mMedication = tableAdapter.getMedicationTable().getMedicationByDate(bloodPressureList.get(mCenterPos).getDate(),Global.Session.getCurrentUser(getActivity()).getID());
                if(mMedication!=null && mMedication.isMedicationTaken())
                {
                    mMedicationBottomLayout.setVisibility(View.VISIBLE);
                    String mMedicationDate = mTimeFormat.format(mMedication.getMedicationDate());
                    mMEdicationTime.setText(" "+mMedicationDate);
                }
                else
                {
                    mMedicationBottomLayout.setVisibility(View.GONE);
                }
            }
            else if(mCenterPos==0){

                mSystolicNumberTv.setText(String.valueOf(bloodPressureList.get(mCenterPos).getSystolic()));
                mSystolicNumberTv.setTextColor(Commons.getSolidColorForReadingLevel(Commons.getBpmReadingLevel(bloodPressureList.get(mCenterPos))));
                mDiastolicNumberTv.setText(String.valueOf(bloodPressureList.get(mCenterPos).getDiastolic()));
                mDiastolicNumberTv.setTextColor(Commons.getSolidColorForReadingLevel(Commons.getBpmReadingLevel(bloodPressureList.get(mCenterPos))));
                if(bloodPressureList.get(mCenterPos).isIrregularPulse())
                {
                    mPulseHeartImg.setImageResource(R.drawable.irregular_puless_heart_img);
                }
                else
                {
                    mPulseHeartImg.setImageResource(R.drawable.heart_history);
                }
                mHearRateTv.setText(String.valueOf(bloodPressureList.get(mCenterPos).getPulse()));
                localCalander.setTime(bloodPressureList.get(mCenterPos).getDate());

                mTimeFormat.format(bloodPressureList.get(mCenterPos).getDate());
                Commons.localizedMonthNames(Calendar.SHORT);

                DateFormat mLocalDateTimeFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,DateFormat.SHORT);
                mMeaseureDate.setText(mLocalDateTimeFormat.format(bloodPressureList.get(mCenterPos).getDate()));

                Medication mMedication = tableAdapter.getMedicationTable().getMedicationByDate(bloodPressureList.get(mCenterPos).getDate(),Global.Session.getCurrentUser(getActivity()).getID());
                if(mMedication!=null && mMedication.isMedicationTaken())
                {
                    mMedicationBottomLayout.setVisibility(View.VISIBLE);
                    String mMedicationDate = mTimeFormat.format(mMedication.getMedicationDate());
                    mMEdicationTime.setText(" "+mMedicationDate);
                }
                else
                {
                    mMedicationBottomLayout.setVisibility(View.GONE);
                }
            }
            // Picks the month cell select_view_width to the left of the selector; the position is
            // read through whichever list changed state.
            int mCenterPosSecondRV =  recyclerView.getChildAdapterPosition(mHistoryBottomMonthRv.findChildViewUnder(selectView.getX() - getResources().getDimension(R.dimen.select_view_width),0.0f));

            // Only when a month holder is found: it gets the translucent grey, then the loop
            // resets the visible cells strictly between the first and last visible positions. For
            // example, with 3..8 visible, cells 4..7 are reset and cells 3 and 8 keep their
            // colour.
            if(mHistoryBottomMonthRv.findViewHolderForAdapterPosition(mCenterPosSecondRV) instanceof HistoryGraphMonthBottomAdapter.BottomMonthViewHolder) {
                HistoryGraphMonthBottomAdapter.BottomMonthViewHolder holder = (HistoryGraphMonthBottomAdapter.BottomMonthViewHolder) mHistoryBottomMonthRv.findViewHolderForAdapterPosition(mCenterPosSecondRV);
                if (holder != null)
                    holder.parentLayout.setBackgroundColor(getResources().getColor(R.color.edit_text_grey_50_alpha));

                for (int i = linearLayoutManager2.findFirstVisibleItemPosition() + 1; i < linearLayoutManager2.findLastVisibleItemPosition(); i++) {

                    HistoryGraphMonthBottomAdapter.BottomMonthViewHolder holder1 = (HistoryGraphMonthBottomAdapter.BottomMonthViewHolder) mHistoryBottomMonthRv.findViewHolderForAdapterPosition(i);
                    if (holder1 != null && i != mCenterPosSecondRV)
                        holder1.parentLayout.setBackgroundColor(getResources().getColor(R.color.history_bg_color));
                }
            }

            // Stopping the other list when a drag starts prevents a running fling there from
            // moving against the mirrored scroll.
            if(mBPHistoryRv == recyclerView && newState == RecyclerView.SCROLL_STATE_DRAGGING){

                draggingView = 1;
                mHistoryBottomMonthRv.stopScroll();
            }
            else if(mHistoryBottomMonthRv == recyclerView && newState == RecyclerView.SCROLL_STATE_DRAGGING){

                draggingView = 2;
                mBPHistoryRv.stopScroll();
            }

            synchronized (this) {
                // Snapping needs both idle and a reading child under the probe; a state of
                // settling or dragging skips it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mCenterView != null) {

                    int currentItem = recyclerView.getChildAdapterPosition(mCenterView);

                    // Distance the centre child has moved from the initial left edge; it decides
                    // whether to snap back to this item or on to its neighbour.
                    float offset = mCenterView.getLeft() - recyclerItemGetLeftInit;

                    HistoryAdapter.HistoryViewHolder viewHolder;
                    if (recyclerView.findViewHolderForAdapterPosition(currentItem) != null && !(recyclerView.findViewHolderForAdapterPosition(currentItem) instanceof HistoryAdapter.FooterViewHolder) && recyclerView.findViewHolderForAdapterPosition(currentItem) instanceof HistoryAdapter.HistoryViewHolder) {

                        viewHolder = (HistoryAdapter.HistoryViewHolder) recyclerView.findViewHolderForAdapterPosition(currentItem);

                        // With a 90 px item, an offset of 30 is under 45, so smoothScrollBy(30)
                        // aligns this item. An offset of 60 gives smoothScrollBy(60 - 90 = -30)
                        // and aligns the neighbour instead.
                        if(offset < viewHolder.mParentLl.getWidth()/2)
                        {
                            recyclerView.smoothScrollBy((int) offset,0);
                        }
                        else {

                            linearLayoutManager.findFirstVisibleItemPosition();

                            recyclerView.smoothScrollBy((int) offset - viewHolder.mParentLl.getWidth(),0);
                        }
                    }
                    else if(recyclerView.findViewHolderForAdapterPosition(currentItem) != null && !(recyclerView.findViewHolderForAdapterPosition(currentItem) instanceof HistoryAdapter.FooterViewHolder) && recyclerView.findViewHolderForAdapterPosition(currentItem) instanceof HistoryAdapter.HeaderViewHolder)
                    {
                        // When a header sits under the probe, the width comes from the holder at
                        // the next position, which this cast expects to be a reading item.
                        viewHolder = (HistoryAdapter.HistoryViewHolder) recyclerView.findViewHolderForAdapterPosition(currentItem+1);
                        if(offset < viewHolder.mParentLl.getWidth()/2)
                        {
                            recyclerView.smoothScrollBy((int) offset,0);
                        }
                        else {

                            linearLayoutManager.findFirstVisibleItemPosition();

                            recyclerView.smoothScrollBy((int) offset - viewHolder.mParentLl.getWidth(),0);
                        }
                    }

                }
            }

        }

        // Forwarding happens only from the list being dragged. The mirrored scrollBy fires
        // onScrolled on the other list too, but draggingView does not match there, so the movement
        // is not echoed back.
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if(draggingView == 1 && recyclerView == mBPHistoryRv)
                mHistoryBottomMonthRv.scrollBy(dx,dy);
            else if(draggingView == 2 && recyclerView == mHistoryBottomMonthRv)
                mBPHistoryRv.scrollBy(dx,dy);
            // Both lists' callbacks add here, so a mirrored scroll contributes from each list.
            pixelTraversed += dx;
        }
    };

    /**
     * Steps must keep this order: find views, load readings, build adapters and layout managers,
     * create tableAdapter, then attach adapters, add listeners and fill the detail area.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params from the XML are not applied
        // against the container.
        View view = inflater.inflate(R.layout.fragment_history_graph_land, null);
        mBPHistoryRv = (RecyclerView) view.findViewById(R.id.bp_history_view);
        mHistoryBottomMonthRv = (RecyclerView)view.findViewById(R.id.bp_history_month_bottom_rv);
        mSystolicNumberTv = (TextView) view.findViewById(R.id.sys_number_history_tv);
        mDiastolicNumberTv = (TextView) view.findViewById(R.id.dia_number_history_tv);
        mHearRateTv = (TextView) view.findViewById(R.id.history_heart_rate_tv);
        mMeaseureDate = (TextView) view.findViewById(R.id.hostory_date_measured_tv);
        selectView = view.findViewById(R.id.selector_view);
        selectView.setAlpha(0.5f);
        mPulseHeartImg = (ImageView) view.findViewById(R.id.history_bar_graph_heart_img);

        selectLineView = view.findViewById(R.id.select_line_view_history_graph);
        localCalander = Calendar.getInstance();
        mMedicationBottomLayout = (RelativeLayout) view.findViewById(R.id.medication_bottom_ll);
        mMEdicationTime = (TextView) view.findViewById(R.id.medication_time_tv);

        // With no readings, no month data or month adapter is built. The reading adapter is still
        // created but is attached only in the non-empty block below.
        bloodPressureList =  ((MyApplication) getActivity().getApplicationContext()).getBloodPressureList();
        if(bloodPressureList.size() > 0){
            monthViewCountList = createMonthsData();
            historyGraphMonthBottomAdapter = new HistoryGraphMonthBottomAdapter(monthViewCountList,getContext());
        }
        historyAdapter = new HistoryAdapter(bloodPressureList,getContext(),true);

        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager2 = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager2.setReverseLayout(true);
        mBPHistoryRv.setLayoutManager(linearLayoutManager);
        mHistoryBottomMonthRv.setLayoutManager(linearLayoutManager2);
         // Must come before setBottomViewForPosition(0) below, which queries the medication table.
         tableAdapter = new DataAccessLayer.TableAdapter(getActivity());


        // With an empty list, no adapters or scroll listeners are attached and the detail area is
        // left as inflated; the pre-draw setup below still runs.
        if(bloodPressureList.size() > 0) {

            mBPHistoryRv.setAdapter(historyAdapter);

            new StartSnapHelper();
            mHistoryBottomMonthRv.setAdapter(historyGraphMonthBottomAdapter);


            mBPHistoryRv.addOnScrollListener(scrollListener);
            mHistoryBottomMonthRv.addOnScrollListener(scrollListener);

            // The detail area starts on reading 0; setBottomViewForPosition has no bounds check,
            // so this depends on the size check above.
            setBottomViewForPosition(0);
        }
        ((HistoryActivity)getActivity()).hideShowMenuTabs(false);

        // One-shot layout step. The listener removes itself only once the fragment is added; until
        // then it stays and retries on the next pre-draw.
        mBPHistoryRv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (isAdded()) {
                    mBPHistoryRv.getViewTreeObserver().removeOnPreDrawListener(this);
                    finalWidth = mBPHistoryRv.getMeasuredWidth();
                    itemWidth = (int)getResources().getDimension(R.dimen.width_30dp);
                    // The measured width is available only after layout; e.g. 1080 px with a 90 px
                    // item gives paddingWidth 495.
                    paddingWidth = (finalWidth - itemWidth) / 2;
                    firstItemWidth = paddingWidth;
                    pixelTraversed = 0;
                    recyclerItemGetLeftInit = 0;
                    // Without arguments the list starts at position 0; with arguments the delayed
                    // step below positions it instead.
                    if ((getArguments()== null)) {
                        mBPHistoryRv.scrollToPosition(0);
                    }
                    // The 100 ms delay lets the list lay out its children, so a child exists under
                    // the select line when the initial left edge is recorded.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The probe uses the select line's x and its translationY, unlike the
                            // scroll listener's fixed 20 dp shift at y = 0.
                            View view = mBPHistoryRv.findChildViewUnder(selectLineView.getX(), selectLineView.getTranslationY());
                            if (view != null) {
                                recyclerItemGetLeftInit = view.getLeft();

                                if ((getArguments()!= null)) {
                                    // getInt returns 0 when the key is absent. Both lists move by
                                    // the same amount; e.g. GotoPosition 3 with a 40 px
                                    // circle_width scrolls each by -120 px, and the detail area
                                    // then shows reading 3.
                                    int gotToPosition = getArguments().getInt("GotoPosition");
                                    mBPHistoryRv.scrollBy(-(int) (gotToPosition * getResources().getDimension(R.dimen.circle_width)), 0);
                                    mHistoryBottomMonthRv.scrollBy(-(int) (gotToPosition * getResources().getDimension(R.dimen.circle_width)), 0);
                                    setBottomViewForPosition(gotToPosition);
                                }


                            }
                        }
                    }, 100);


                }
                // Returning true lets the current frame draw.
                return true;
            }
        });

        return view;
    }

    /**
     * Fills the detail area from bloodPressureList at the given index without a bounds check, so
     * callers must pass 0..size-1. It uses the same rules as the scroll listener's detail fill.
     */
    private void setBottomViewForPosition(int mCenterPos){
        mSystolicNumberTv.setText(String.valueOf(bloodPressureList.get(mCenterPos).getSystolic()));
        mDiastolicNumberTv.setText(String.valueOf(bloodPressureList.get(mCenterPos).getDiastolic()));
        mSystolicNumberTv.setTextColor(Commons.getSolidColorForReadingLevel(Commons.getBpmReadingLevel(bloodPressureList.get(mCenterPos))));
        mDiastolicNumberTv.setTextColor(Commons.getSolidColorForReadingLevel(Commons.getBpmReadingLevel(bloodPressureList.get(mCenterPos))));
        if(bloodPressureList.get(mCenterPos).isIrregularPulse())
        {
            mPulseHeartImg.setImageResource(R.drawable.irregular_puless_heart_img);
        }
        else
        {
            mPulseHeartImg.setImageResource(R.drawable.heart_history);
        }
        mHearRateTv.setText(String.valueOf(bloodPressureList.get(mCenterPos).getPulse()));
        localCalander.setTime(bloodPressureList.get(mCenterPos).getDate());

        DateFormat mTimeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
        DateFormat mLocalDateTimeFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,DateFormat.SHORT);
        mMeaseureDate.setText(mLocalDateTimeFormat.format(bloodPressureList.get(mCenterPos).getDate()));

        // The medication lookup keys on the reading's date and the current user's ID; the row is
        // hidden unless a record is found and marked taken.
        Medication mMedication = tableAdapter.getMedicationTable().getMedicationByDate(bloodPressureList.get(mCenterPos).getDate(),Global.Session.getCurrentUser(getActivity()).getID());
        if(mMedication!=null && mMedication.isMedicationTaken())
        {
            mMedicationBottomLayout.setVisibility(View.VISIBLE);
            String mMedicationDate = mTimeFormat.format(mMedication.getMedicationDate());
            mMEdicationTime.setText(" "+mMedicationDate);
        }
        else
        {
            mMedicationBottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * To parse date for scrollview
     */
    public static Date parseDate(int mMonth, int mDate){
        // The year and clock time are fixed in the code, and only month and day vary. The month is
        // Calendar's zero-based index, and the default lenient calendar rolls overflow forward,
        // e.g. (0, 15) gives 15 January and (12, 1) gives January of the next year.
        Calendar calendar = new GregorianCalendar(2017,mMonth,mDate,12, 44);
        Date date = calendar.getTime();
        return date;
    }

    /**
     * Create list for month bottom scrollview
     */
    private List<MonthViewCount> createMonthsData(){

        // Walks adjacent pairs and counts the current run; a change of year or month closes the
        // run, dated by its last reading. For dates Mar 3, Mar 1, Feb 20: the first pair matches
        // (count 2); the second differs, so (Mar 1, 2) is added and count resets to 1; after the
        // loop (Feb 20, 1) is added.
        List<MonthViewCount> temp = new ArrayList<>();
        int count=1;
        // The list must be non-empty, since the final entry reads index size-1; both callers check
        // size first. A single reading skips the loop and yields one entry with count 1.
        for(int i=0;i<bloodPressureList.size()-1;i++){

            Date prev= bloodPressureList.get(i).getDate();
            Date next = bloodPressureList.get(i+1).getDate();

            Calendar mCalPrev = Calendar.getInstance();
            Calendar mCalNext = Calendar.getInstance();
            mCalPrev.setTime(prev);
            mCalNext.setTime(next);

            // Only adjacent readings are compared, so the same month appearing in two separate
            // runs produces two entries.
            if(mCalPrev.get(Calendar.YEAR)==mCalNext.get(Calendar.YEAR) && (mCalPrev.get(Calendar.MONTH)+1)==(mCalNext.get(Calendar.MONTH)+1)){
                count++;
            }else{
                // MonthViewCount is an inner class of HIstoryGraphFragment, so each entry is built
                // through a new outer instance.
                MonthViewCount monthViewCount = new HIstoryGraphFragment().new MonthViewCount();
                monthViewCount.setDate(bloodPressureList.get(i).getDate());
                monthViewCount.setCount(count);
                temp.add(monthViewCount);
                count=1;
            }


        }
        // Closes the last open run, which the loop never adds because it only emits on a change.
        MonthViewCount monthViewCount = new HIstoryGraphFragment().new MonthViewCount();
        monthViewCount.setDate(bloodPressureList.get(bloodPressureList.size()-1).getDate());
        monthViewCount.setCount(count);
        temp.add(monthViewCount);
        return temp;
    }

    /**
     * Reloads the readings from the application and swaps in fresh adapters. The scroll listener
     * is registered on each list exactly once. With an empty list, nothing is replaced. The
     * detail area is refreshed on the next pre-draw, once the new children are laid out.
     */
    public void refreshUi() {
        // Must be reassigned before createMonthsData, which reads this field.
        bloodPressureList = ((MyApplication)getActivity().getApplicationContext()).getBloodPressureList();
        if(bloodPressureList.size() > 0) {
            monthViewCountList = createMonthsData();
            historyGraphMonthBottomAdapter = new HistoryGraphMonthBottomAdapter(monthViewCountList, getContext());
            historyAdapter = new HistoryAdapter(bloodPressureList, getContext(), true);
            // Passing true removes and recycles the old children, so no holder bound to the
            // previous list is reused without rebinding.
            mBPHistoryRv.swapAdapter(historyAdapter, true);
            mHistoryBottomMonthRv.swapAdapter(historyGraphMonthBottomAdapter,true);
            mBPHistoryRv.removeOnScrollListener(scrollListener);
            mHistoryBottomMonthRv.removeOnScrollListener(scrollListener);
            mBPHistoryRv.addOnScrollListener(scrollListener);
            mHistoryBottomMonthRv.addOnScrollListener(scrollListener);
            // Unlike the setup in onCreateView, this listener has no isAdded check. It does not
            // reset recyclerItemGetLeftInit, pixelTraversed or draggingView, so snapping keeps
            // measuring against the first recorded left edge.
            mBPHistoryRv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    mBPHistoryRv.getViewTreeObserver().removeOnPreDrawListener(this);

                    // Same probe and detail rules as the scroll listener, applied to the new
                    // children once they are laid out.
                    View mCenterView = mBPHistoryRv.findChildViewUnder(selectLineView.getX()-20*getResources().getDimension(R.dimen.common_1dp),0.0f);
                    int mCenterPos = mBPHistoryRv.getChildAdapterPosition(mCenterView);
                    DateFormat mTimeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);

                    if (mBPHistoryRv.findViewHolderForAdapterPosition(mCenterPos) != null && !(mBPHistoryRv.findViewHolderForAdapterPosition(mCenterPos) instanceof HistoryAdapter.FooterViewHolder) && mBPHistoryRv.findViewHolderForAdapterPosition(mCenterPos) instanceof HistoryAdapter.HistoryViewHolder) {

                        mSystolicNumberTv.setText(String.valueOf(bloodPressureList.get(mCenterPos).getSystolic()));
                        mSystolicNumberTv.setTextColor(Commons.getSolidColorForReadingLevel(Commons.getBpmReadingLevel(bloodPressureList.get(mCenterPos))));
                        mDiastolicNumberTv.setText(String.valueOf(bloodPressureList.get(mCenterPos).getDiastolic()));
                        mDiastolicNumberTv.setTextColor(Commons.getSolidColorForReadingLevel(Commons.getBpmReadingLevel(bloodPressureList.get(mCenterPos))));
                        if(bloodPressureList.get(mCenterPos).isIrregularPulse())
                        {
                            mPulseHeartImg.setImageResource(R.drawable.irregular_puless_heart_img);
                        }
                        else
                        {
                            mPulseHeartImg.setImageResource(R.drawable.heart_history);
                        }
                        mHearRateTv.setText(String.valueOf(bloodPressureList.get(mCenterPos).getPulse()));


                        localCalander.setTime(bloodPressureList.get(mCenterPos).getDate());

                        DateFormat mLocalDateTimeFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,DateFormat.SHORT);
                        mMeaseureDate.setText(mLocalDateTimeFormat.format(bloodPressureList.get(mCenterPos).getDate()));


                        Medication mMedication = tableAdapter.getMedicationTable().getMedicationByDate(bloodPressureList.get(mCenterPos).getDate(),Global.Session.getCurrentUser(getActivity()).getID());
                        if(mMedication!=null && mMedication.isMedicationTaken())
                        {
                            mMedicationBottomLayout.setVisibility(View.VISIBLE);
                            String mMedicationDate = mTimeFormat.format(mMedication.getMedicationDate());
                            mMEdicationTime.setText(" "+mMedicationDate);
                        }
                        else
                        {
                            mMedicationBottomLayout.setVisibility(View.GONE);
                        }
                    }
                    else if(mCenterPos==0){

                        mSystolicNumberTv.setText(String.valueOf(bloodPressureList.get(mCenterPos).getSystolic()));
                        mSystolicNumberTv.setTextColor(Commons.getSolidColorForReadingLevel(Commons.getBpmReadingLevel(bloodPressureList.get(mCenterPos))));
                        mDiastolicNumberTv.setText(String.valueOf(bloodPressureList.get(mCenterPos).getDiastolic()));
                        mDiastolicNumberTv.setTextColor(Commons.getSolidColorForReadingLevel(Commons.getBpmReadingLevel(bloodPressureList.get(mCenterPos))));
                        if(bloodPressureList.get(mCenterPos).isIrregularPulse())
                        {
                            mPulseHeartImg.setImageResource(R.drawable.irregular_puless_heart_img);
                        }
                        else
                        {
                            mPulseHeartImg.setImageResource(R.drawable.heart_history);
                        }
                        mHearRateTv.setText(String.valueOf(bloodPressureList.get(mCenterPos).getPulse()));
                        localCalander.setTime(bloodPressureList.get(mCenterPos).getDate());

                        mTimeFormat.format(bloodPressureList.get(mCenterPos).getDate());
                        Commons.localizedMonthNames(Calendar.SHORT);

                        DateFormat mLocalDateTimeFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,DateFormat.SHORT);
                        mMeaseureDate.setText(mLocalDateTimeFormat.format(bloodPressureList.get(mCenterPos).getDate()));

                        Medication mMedication = tableAdapter.getMedicationTable().getMedicationByDate(bloodPressureList.get(mCenterPos).getDate(),Global.Session.getCurrentUser(getActivity()).getID());
                        if(mMedication!=null && mMedication.isMedicationTaken())
                        {
                            mMedicationBottomLayout.setVisibility(View.VISIBLE);
                            String mMedicationDate = mTimeFormat.format(mMedication.getMedicationDate());
                            mMEdicationTime.setText(" "+mMedicationDate);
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
     * Landscape passes false and portrait passes true to the host activity; any other orientation
     * value leaves the tabs unchanged.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        LayoutInflater.from(getActivity());

        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((HistoryActivity)getActivity()).hideShowMenuTabs(false);
        }
        else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ((HistoryActivity)getActivity()).hideShowMenuTabs(true);
        }
    }

    /**
     * Adds nothing to the framework behaviour; the scroll listeners added to both lists stay
     * registered.
     */
    @Override
    public void onStop() {
        super.onStop();
    }
}

/*
 * Shows a horizontally scrolling mood line graph above a strip of date labels, with a circle
 * marker, a date and a reading that follow a fixed selection line. onCreate loads the current
 * user's lifestyle rows from MyApplication, drops trailing zero-mood rows, builds the graph and
 * date lists, and places the marker once the graph has been laid out. Both lists share one scroll
 * listener: the list being dragged drives the other by the same dx. On each scroll the marker
 * height is interpolated between the two readings around the selection line. When a list stops, it
 * snaps to the nearer item edge.
 */
package kaz.bpmandroid;

import adapters.CommonGraphBottomAdapter;
import adapters.CommonLineGraphAdapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import services.BleService;

import utils.Commons;
import utils.DataAccessLayer.TableAdapter.LifeStyleTable.LifeStyle;

public class MoodGraphActivity extends MainParentActivity {

    private RecyclerView mGraphRv, mGraphDateRv;
    private ImageView mBackImg, mHeaderLogoImg;
    private View mCircleView;


    private TextView mHeaderTitle, mDateTv, mReadingTv, mBottomDescTv, mChildIdTv, mNumberTv;
    private LinearLayout mHeaderll;
    private FrameLayout mCirleViewFl;
    /**
     * Left and right edges of the graph child at index 1, captured once in the first layout pass;
     * every later scrolldiff is measured from recyclerItemGetLeftInit, and their difference is the
     * item width used for interpolation. globalHorizontalOffset is that pass's scroll offset, and
     * snapping and marker updates run only while it is nonzero.
     */
    private int recyclerItemGetLeftInit, recyclerItemGetRightInit,
            globalHorizontalOffset;
    /**
     * Fixed vertical line; its x position plus the common_graph_getx_left dimension picks the
     * child whose row is read out.
     */
    private RelativeLayout selectLineView;
    LinearLayoutManager linearLayoutManager;
    /**
     * Rows built from the trimmed readings; row 0 is what the marker shows first, and the scroll
     * listener indexes into it by adapter position minus one.
     */
    ArrayList<LifeStyle> lifeStyleListUpdated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common_individual_line_graph);
        // Status bar coloring uses API 21 calls, so older devices keep their default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }

        super.setScreenOpenName(getResources().getString(R.string.DietGraphActivity));

        getSupportActionBar().hide();

        mBackImg = (ImageView) findViewById(R.id.common_line_graph_back_img);
        mHeaderll = (LinearLayout) findViewById(R.id.common_line_graph_header_ll);
        mHeaderLogoImg = (ImageView) findViewById(R.id.common_line_graph_header_img);
        mHeaderTitle = (TextView) findViewById(R.id.common_line_graph_header_title_tv);
        mGraphRv = (RecyclerView) findViewById(R.id.common_line_graph_rv);
        mDateTv = (TextView) findViewById(R.id.common_line_graph_date_tv);
        mReadingTv = (TextView) findViewById(R.id.common_line_graph_reading_tv);
        mBottomDescTv = (TextView) findViewById(R.id.common_line_graph_bottom_desc_tv);


        mHeaderll.setBackgroundColor(getResources().getColor(R.color.mood_graph_line_color));
        mHeaderLogoImg.setImageResource(R.drawable.icon_mood);
        mHeaderTitle.setText(getResources().getString(R.string.mood));
        mReadingTv.setTextColor(getResources().getColor(R.color.mood_graph_line_color));
        // getRandomStringNumber must return an index inside the mood_graph_texts array, or this
        // lookup throws.
        mBottomDescTv.setText(getResources().
                getStringArray(R.array.mood_graph_texts)[Commons.getRandomStringNumber()]);
        mBottomDescTv.setTextColor(getResources().getColor(R.color.mood_graph_line_color));
        mChildIdTv = (TextView) findViewById(R.id.child_id_tv);
        mChildIdTv.setVisibility(View.GONE);

        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoodGraphActivity.this.finish();
            }
        });
        mCirleViewFl = (FrameLayout) findViewById(R.id.common_line_graph_circle_fl);
        mCircleView = (View) findViewById(R.id.common_line_graph_circle_view);
        Drawable d = getResources().getDrawable(R.drawable.circle_view);
        // MULTIPLY tints the circle drawable with the mood line color while keeping its shape and
        // transparency.
        d.setColorFilter(ContextCompat.getColor(this.getBaseContext(), R.color.mood_graph_line_color), PorterDuff.Mode.MULTIPLY);
        mCircleView.setBackground(d);
        mNumberTv = (TextView) findViewById(R.id.common_line_graph_number_tv);

        selectLineView = (RelativeLayout) findViewById(R.id.select_line_view);

        // Setting up data

        List<LifeStyle> lifeStyleList = ((MyApplication) getApplicationContext()).getLifeStyleReadings();

       // Trailing entries without a mood reading are removed from the list
       int latestReadinglength = lifeStyleList.size();
        // With an empty list the trimming is skipped and the else branch below hides the marker.
        if(latestReadinglength>0){
            // The loop walks backwards, so remove(i) never shifts an index still to be visited. It
            // stops at the first entry whose mood reading is nonzero, so zero entries earlier in
            // the list stay.
            for (int i=latestReadinglength-1;i>=0;i-- ) {
                if(lifeStyleList.get(i).getMoodReading() == 0){
                    lifeStyleList.remove(i);
                }else {
                    break;
                }
            }
        }
        // An empty list at this point only hides the circle; neither list gets an adapter or the
        // scroll listener.
        if (lifeStyleList.size() > 0) {
            Date nowDate = new Date(System.currentTimeMillis());
            Date lastRedingDate = lifeStyleList.get(lifeStyleList.size() - 1).getDate();

            linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // Both lists use a reversed horizontal layout so a dx mirrored from one moves the
            // other in the same direction.
            linearLayoutManager.setReverseLayout(true);
            lifeStyleListUpdated = Commons.getLifeStyleListAfterMissingDates(Commons.updateZeroReadingsLifetyle(LinechartMpLibEx1.ScrollViewType.MOOD,
                    lifeStyleList), nowDate, lastRedingDate, this.getBaseContext());
            // The adapter gets both the trimmed list and lifeStyleListUpdated; the scroll listener
            // reads values only from lifeStyleListUpdated.
            CommonLineGraphAdapter adapter = new CommonLineGraphAdapter(getBaseContext(), lifeStyleList, LinechartMpLibEx1.ScrollViewType.MOOD, lifeStyleListUpdated);
            mGraphRv.setLayoutManager(linearLayoutManager);
            // A zero-space decorator adds no offsets, so child edges sit exactly where
            // recyclerItemGetLeftInit measures them.
            mGraphRv.addItemDecoration(new RecyclerViewItemDecorator(0));
            mGraphRv.setAdapter(adapter);
            // Graph and date lists register this same listener instance, which tells them apart by
            // comparing the RecyclerView argument.
            mGraphRv.setOnScrollListener(scrollListener);

            // Final so the layout callback below can read it.
            final LifeStyle lastLifeStyleItem = lifeStyleListUpdated.get(0);

            // on show date, reading and circle position

            mGraphRv.getViewTreeObserver().addOnGlobalLayoutListener(

                    new ViewTreeObserver.OnGlobalLayoutListener() {

                        // Runs after the first layout pass, when child views and chart heights are
                        // known.
                        @Override

                        public void onGlobalLayout() {
                            globalHorizontalOffset = mGraphRv.computeHorizontalScrollOffset();
                            // Child index 1 is the reference view; its adapter position minus one
                            // must resolve to an ItemViewHolder for the cast and height lookup to
                            // work.
                            View firstView = mGraphRv.getChildAt(1);

                            int postion = mGraphRv.getChildAdapterPosition(firstView) - 1;
                            CommonLineGraphAdapter.ItemViewHolder i =
                                    (CommonLineGraphAdapter.ItemViewHolder) mGraphRv.findViewHolderForAdapterPosition(postion);

                            float h = i.lineChart.getHeight();
                            // The chart height is split into quarters, one per mood unit, with one
                            // quarter added back as an offset; height 400 gives one = 100, so mood
                            // 3 puts y at 400 - 300 + 100 = 200 pixels from the top.
                            float one = h / 4;
                            float moodReadingValue = lastLifeStyleItem.getMoodReading();
                            final float y = h - (moodReadingValue * one) + one;
                            final float circleMarginTop = getResources().getDimension(R.dimen.common_graph_circle_margin_top);

                            final float circleTop = y + circleMarginTop;
                            // mChildIdTv has been GONE since onCreate, so this text and the later
                            // ones are not displayed.
                            mChildIdTv.setText("Child left, right values " + firstView.getLeft() + "," + firstView.getRight());


                            // These edges become the fixed reference for scrolldiff and for the
                            // item width x2 in the scroll listener.
                            recyclerItemGetLeftInit = firstView.getLeft();
                            recyclerItemGetRightInit = firstView.getRight();
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(lastLifeStyleItem.getDate());
                            // Calendar.MONTH is 0-based (0 for January) and indexes the localized
                            // long month names, followed by the day of month.
                            String[] months = Commons.localizedMonthNames(Calendar.LONG);
                            mDateTv.setText(months[cal.get(Calendar.MONTH)] + " " + String.valueOf(cal.get(Calendar.DATE)));

                            // Setting the reading in text view
                            if (!lastLifeStyleItem.isMoodReadingChanged()) {
                                // The number is shown only while isMoodReadingChanged is false;
                                // flagged rows show "---".
                                mReadingTv.setText(String.valueOf((int) lastLifeStyleItem.getMoodReading()));
                            } else {
                                mReadingTv.setText("---");
                            }
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT
                            );
                            // Only the top margin moves the marker; its width and height stay at
                            // circle_width.
                            layoutParams.setMargins(0, (int) circleTop, 0, 0);
                            layoutParams.width = (int) getResources().getDimension(R.dimen.circle_width);
                            layoutParams.height = (int) getResources().getDimension(R.dimen.circle_width);
                            mCirleViewFl.setLayoutParams(layoutParams);

                            // Removing the listener keeps later layout passes from resetting the
                            // reference edges and the marker.
                            mGraphRv.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        }

                    });

            // Date map
            LinkedHashMap<String, Integer> datesMap = new LinkedHashMap<String, Integer>();
            // Each datesMap entry maps a MM/dd label, in the locale's best pattern, to the number
            // of day items it spans; LinkedHashMap keeps insertion order for the bottom adapter.
            java.text.DateFormat df = new SimpleDateFormat(android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "MM/dd"));
            int itemCount = lifeStyleListUpdated.size();
            // Seven or more rows are labelled in chunks of 7: outer runs 6, 13, 20, … and each
            // full chunk is keyed by its first row at outer - 6, then size % 7 leftover rows get
            // one label from their first row. For example, 17 rows give labels at rows 0 and 7
            // with count 7 and at row 14 with count 3, while 14 rows give two full chunks and no
            // remainder.
            if (itemCount > 6) {
                int outer = 6;
                while (outer < lifeStyleListUpdated.size()) {
                    GregorianCalendar date = new GregorianCalendar();
                    date.setTime(lifeStyleListUpdated.get(outer - 6).getDate());
                    datesMap.put(df.format(date.getTime()), 7);
                    outer = outer + 7;
                }
                outer = lifeStyleListUpdated.size() % 7;
                if (outer > 0) {
                    GregorianCalendar date = new GregorianCalendar();
                    date.setTime(lifeStyleListUpdated.get(lifeStyleListUpdated.size() - outer).getDate());
                    datesMap.put(df.format(date.getTime()), outer);
                }

            } else {
                // Six rows or fewer share a single label keyed by row 0.
                GregorianCalendar date = new GregorianCalendar();
                date.setTime(lifeStyleListUpdated.get(0).getDate());
                datesMap.put(df.format(date.getTime()), lifeStyleListUpdated.size());
            }
            mGraphDateRv = (RecyclerView) findViewById(R.id.common_line_graph_bottom_rv);

            CommonGraphBottomAdapter bottomAdapter = new CommonGraphBottomAdapter(getBaseContext(), datesMap);
            // Same reversed horizontal layout and zero-space decorator as the graph, so both lists
            // scroll in step.
            LinearLayoutManager datelinearLayoutManager = new LinearLayoutManager(this);
            datelinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            datelinearLayoutManager.setReverseLayout(true);
            mGraphDateRv.setLayoutManager(datelinearLayoutManager);
            mGraphDateRv.addItemDecoration(new RecyclerViewItemDecorator(0));
            mGraphDateRv.setAdapter(bottomAdapter);
            mGraphDateRv.setOnScrollListener(scrollListener);
        } else {
            // Here lifeStyleListUpdated stays null and the scroll listener is never attached.
            mCircleView.setVisibility(View.GONE);
        }
    }

    /**
     * Which list the user last started dragging: -1 before any drag, 1 for the graph list, 2 for
     * the date list; only that list forwards its scroll deltas.
     */
    private int draggingView = -1;

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Stopping the other list when a drag starts keeps a leftover fling there from
            // fighting the mirrored scrolling.
            if (mGraphRv == recyclerView && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                draggingView = 1;
                mGraphDateRv.stopScroll();
            } else if (mGraphDateRv == recyclerView && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                draggingView = 2;
                mGraphRv.stopScroll();
            }
            // The lock is this listener object, shared by both lists.
            synchronized (this) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Picks the child under the selection line at y = 0; if nothing is there, no
                    // snapping happens.
                    View firstView = recyclerView.findChildViewUnder(selectLineView.getX() + getResources().getDimension(R.dimen.common_graph_getx_left), 0);
                    if (firstView == null) {
                        return;
                    }
                    int postion = recyclerView.getChildAdapterPosition(firstView) - 1;

                    // scrolldiff is how far the child's left edge has moved from where it sat
                    // after the first layout.
                    float scrolldiff = firstView.getLeft() - recyclerItemGetLeftInit;

                    // Snap to the nearer edge of the item under the selection line
                    if (recyclerView.findViewHolderForAdapterPosition(postion) != null &&
                            !(recyclerView.findViewHolderForAdapterPosition(postion) instanceof CommonLineGraphAdapter.FooterViewHolder) &&
                            globalHorizontalOffset != 0 && recyclerView.findViewHolderForAdapterPosition(postion) instanceof CommonLineGraphAdapter.ItemViewHolder) {
                        CommonLineGraphAdapter.ItemViewHolder i = (CommonLineGraphAdapter.ItemViewHolder) recyclerView.findViewHolderForAdapterPosition(postion);

                        // With a 200-pixel chart, scrolldiff 60 scrolls by 60 back to the
                        // reference edge, while scrolldiff 150 scrolls by 150 - 200 = -50 onto the
                        // neighbouring item's edge.
                        if (scrolldiff < i.lineChart.getWidth() / 2) {
                            recyclerView.smoothScrollBy((int) scrolldiff, 0);
                        } else {
                            int viewPosition = linearLayoutManager.findFirstVisibleItemPosition();
                            recyclerView.smoothScrollBy((int) (scrolldiff - i.lineChart.getWidth()), 0);
                        }
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Only the list recorded in draggingView forwards dx; the other list's own onScrolled
            // from scrollBy then fails this check, so deltas do not bounce back.
            if (draggingView == 1 && recyclerView == mGraphRv) {
                mGraphDateRv.scrollBy(dx, dy);
            } else if (draggingView == 2 && recyclerView == mGraphDateRv) {

                mGraphRv.scrollBy(dx, dy);
            }
            int scrollOffset = recyclerView.computeHorizontalScrollOffset();
            View firstView = recyclerView.findChildViewUnder(selectLineView.getX() + getResources().getDimension(R.dimen.common_graph_getx_left), 0);
            int postion = recyclerView.getChildAdapterPosition(firstView) - 1;
            if (recyclerView.findViewHolderForAdapterPosition(postion) != null &&
                    !(recyclerView.findViewHolderForAdapterPosition(postion) instanceof CommonLineGraphAdapter.FooterViewHolder) &&
                    globalHorizontalOffset != 0 && recyclerView.findViewHolderForAdapterPosition(postion) instanceof CommonLineGraphAdapter.ItemViewHolder) {
                CommonLineGraphAdapter.ItemViewHolder itemViewHolder = (CommonLineGraphAdapter.ItemViewHolder) recyclerView.findViewHolderForAdapterPosition(postion);

                float scrolldiff = firstView.getLeft() - recyclerItemGetLeftInit;
                // Negative shifts are clamped to 0, so interpolation never runs before the current
                // item's start.
                if (scrolldiff < 0) {
                    scrolldiff = 0;
                }
                mChildIdTv.setText("Child left, right values " + firstView.getLeft() + "," + firstView.getRight());
                int mLineChartHeight;
                mLineChartHeight = itemViewHolder.lineChart.getHeight();
                float calToBeActualReading, nextReading;
                boolean diertReadingChanged, nextDiertReadingChanged;
                Date currentDate, previousDate;
                // The neighbour is the next row, except for the last row, which uses the previous
                // row so the index stays in range.
                if (postion < lifeStyleListUpdated.size() - 1) {
                    calToBeActualReading = lifeStyleListUpdated.get(postion).getMoodReading();
                    nextReading = lifeStyleListUpdated.get(postion + 1).getMoodReading();
                    diertReadingChanged = lifeStyleListUpdated.get(postion).isMoodReadingChanged();
                    currentDate = lifeStyleListUpdated.get(postion).getDate();
                    nextDiertReadingChanged = lifeStyleListUpdated.get(postion + 1).isMoodReadingChanged();
                    previousDate = lifeStyleListUpdated.get(postion + 1).getDate();
                } else {
                    calToBeActualReading = lifeStyleListUpdated.get(postion).getMoodReading();
                    nextReading = lifeStyleListUpdated.get(postion - 1).getMoodReading();
                    diertReadingChanged = lifeStyleListUpdated.get(postion).isMoodReadingChanged();
                    currentDate = lifeStyleListUpdated.get(postion).getDate();
                    nextDiertReadingChanged = lifeStyleListUpdated.get(postion - 1).isMoodReadingChanged();
                    previousDate = lifeStyleListUpdated.get(postion - 1).getDate();
                }
                Calendar cal = Calendar.getInstance();
                // Past the item's midpoint the neighbour's date and reading are shown, otherwise
                // the current row's; a reading of 0 or a flagged row shows "---".
                if (scrolldiff > itemViewHolder.lineChart.getWidth() / 2) {
                    cal.setTime(previousDate);
                    if (nextReading > 0 && !nextDiertReadingChanged) {
                        mReadingTv.setText(String.valueOf((int) nextReading));
                    } else {
                        mReadingTv.setText("---");
                    }


                } else {
                    // current
                    cal.setTime(currentDate);
                    if (calToBeActualReading > 0 && !diertReadingChanged) {
                        mReadingTv.setText(String.valueOf((int) calToBeActualReading));
                    } else {
                        mReadingTv.setText("---");
                    }
                }
                String[] months = Commons.localizedMonthNames(Calendar.LONG);
                mDateTv.setText(months[cal.get(Calendar.MONTH)] + " " + String.valueOf(cal.get(Calendar.DATE)));


                // Circle height follows the line between the two readings of the item
                float one = mLineChartHeight / 4.0F;
                // The marker height moves on a straight line from the current reading at
                // scrolldiff 0 to the neighbour reading at scrolldiff x2: m = (y1 - y2) / (0 - x2)
                // and b = y1. For example, height 400 gives one = 100; readings 2 and 4 with x2 =
                // 200 give m = 1, and scrolldiff 100 gives posy = 300 and circleTop = 400 - 300 +
                // 100 + margin = 200 + margin.
                float y1 = calToBeActualReading * one;
                int mLineChartWidht;
                mLineChartWidht = itemViewHolder.lineChart.getWidth();
                float y2 = nextReading * one;
                float x = 0.0F;
                float x2 = recyclerItemGetRightInit - recyclerItemGetLeftInit;
                float m = (y1 - y2) / (x - x2);
                float b = y1 - (m * x);

                float posy = scrolldiff * m + b;
                final float circleMarginTop = getResources().getDimension(R.dimen.common_graph_circle_margin_top);

                // Same top formula as in the first layout pass, with posy in place of reading
                // times one.
                final float circleTop = mLineChartHeight - posy + one + circleMarginTop;
                mChildIdTv.setText("postion on item, Heigh " + scrolldiff + ", " + circleTop);
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                );
                layoutParams2.setMargins(0, (int) circleTop, 0, 0);
                layoutParams2.width = (int) getResources().getDimension(R.dimen.circle_width);
                layoutParams2.height = (int) getResources().getDimension(R.dimen.circle_width);
                mCirleViewFl.setLayoutParams(layoutParams2);
            }
        }
    };

    /**
     * Gives every child a top offset of spaceInPixels and zero left, right and bottom offsets.
     */
    public class RecyclerViewItemDecorator extends RecyclerView.ItemDecoration {
        private int spaceInPixels;

        public RecyclerViewItemDecorator(int spaceInPixels) {
            this.spaceInPixels = spaceInPixels;
        }

        @Override
        public void getItemOffsets(Rect outRect, View child, RecyclerView parent, RecyclerView.State state) {
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = 0;

            if (parent.getChildLayoutPosition(child) == 0) {
                outRect.top = spaceInPixels;
            } else {
                outRect.top = spaceInPixels;
            }
        }
    }

    /**
     * Empty: this screen does nothing with the bound BLE service or with progress updates.
     */
    @Override
    public void getBleBoundService(BleService bleService) {

    }

    @Override
    public void updateProgress(int progress, int max, String msg) {

    }
}

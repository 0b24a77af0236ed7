/*
 * Shows a scrollable line graph of daily diet readings with a strip of dates below it, plus a
 * circle marker and text that follow a fixed selection line. onCreate trims trailing zero
 * readings, builds the graph list with Commons helpers, and sets up two reverse-layout horizontal
 * RecyclerViews that share one scroll listener. A one-shot layout listener measures the scroll
 * offset and the second child's edges, then places the circle for the first entry. The scroll
 * listener uses those measurements to mirror drags to the other list and to move the circle
 * between readings. It also updates the date and reading text and snaps the graph when scrolling
 * stops.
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

public class DietGraphActivity extends MainParentActivity {

    private ImageView mBackImg;
    private LinearLayout mHeaderll;
    private ImageView mHeaderLogoImg;
    private TextView mHeaderTitle;
    private RecyclerView mGraphRv;
    private RecyclerView mGraphDateRv;
    private TextView mDateTv;
    private TextView mReadingTv;
    private TextView mBottomDescTv;
    private FrameLayout mCirleViewFl;
    private TextView mNumberTv;
    private View mCircleView;
    /**
     * Indexed by Calendar.MONTH, which starts at 0, to build the month-name-then-day text in the
     * layout listener.
     */
    String[] monthNames = Commons.localizedMonthNames(Calendar.LONG);
    private RelativeLayout selectLineView;
    /**
     * Starts at -1; set to 1 when the graph list starts a drag and 2 when the date list does.
     * onScrolled mirrors a scroll only from the list last dragged, so the mirrored scrollBy, which
     * fires onScrolled on the other list, is not echoed back.
     */
    private int draggingView = -1;
    /**
     * Set once by the layout listener from the graph list's second child. Left is the reference
     * edge used to measure how far an item has moved, and left minus right is the negative item
     * width used as the circle's interpolation run.
     */
    private int recyclerItemGetLeftInit;
    private int recyclerItemGetRightInit;
    CommonLineGraphAdapter lineGraphItemAdapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * Entries the graph items stand for; the scroll handlers index it with adapter position minus
     * one.
     */
    ArrayList<LifeStyle> lifeStyleListUpdated;
    /**
     * Scroll offset measured at first layout. Both scroll handlers skip snapping and circle
     * placement while it is zero.
     */
    private int globalHorizontalOffset;

    // keeps the graph and date rows scrolling together and moves the circle along the line
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // A new drag stops any fling on the other list, so that list moves only by the
            // mirrored scrollBy calls.
            if (mGraphRv == recyclerView && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                draggingView = 1;
                mGraphDateRv.stopScroll();
            } else if (mGraphDateRv == recyclerView && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                draggingView = 2;
                mGraphRv.stopScroll();
            }
            // Snapping happens only once the list comes to rest. It starts from the child under
            // the selection line, offset by a dimension, at y 0.
            synchronized (this) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View middleView = recyclerView.findChildViewUnder(selectLineView.getX() + getResources().getDimension(R.dimen.common_graph_getx_left), 0);
                    if (middleView == null) {
                        // No child under the line means there is nothing to snap to.
                        return;
                    }
                    int getPosition = recyclerView.getChildAdapterPosition(middleView);
                    int adjustedFirstVisiblePosition = getPosition - 1;
                    // Pixels that item's left edge lies from the reference edge recorded at first
                    // layout.
                    float x1 = middleView.getLeft() - recyclerItemGetLeftInit; //left
                    if (recyclerView.findViewHolderForAdapterPosition(adjustedFirstVisiblePosition) != null) {
                        // Footer holders have no chart and are not snapped.
                        if (recyclerView.findViewHolderForAdapterPosition(adjustedFirstVisiblePosition) instanceof CommonLineGraphAdapter.FooterViewHolder) {
                            // * do nothing */
                        } else {
                            if (globalHorizontalOffset != 0) {
                                if (recyclerView.findViewHolderForAdapterPosition(adjustedFirstVisiblePosition) instanceof CommonLineGraphAdapter.ItemViewHolder) {
                                    CommonLineGraphAdapter.ItemViewHolder holder = (CommonLineGraphAdapter.ItemViewHolder) recyclerView.findViewHolderForAdapterPosition(adjustedFirstVisiblePosition);

                                    // Picks the shift that puts an item edge back on the
                                    // reference. Example with width 200: x1 60 scrolls by 60, and
                                    // x1 150 scrolls by -50, bringing the neighbouring item onto
                                    // the reference instead.
                                    if (x1 < holder.lineChart.getWidth() / 2) {
                                        recyclerView.smoothScrollBy((int) x1, 0);
                                    } else {
                                        int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                                        recyclerView.smoothScrollBy((int) (x1 - holder.lineChart.getWidth()), 0);
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }


        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Copies the dragged list's movement to the other list so the graph and date strip
            // stay aligned.
            if (draggingView == 1 && recyclerView == mGraphRv) {
                mGraphDateRv.scrollBy(dx, dy);

            } else if (draggingView == 2 && recyclerView == mGraphDateRv) {
                mGraphRv.scrollBy(dx, dy);
            }
            int horizontalScrollOffset = recyclerView.computeHorizontalScrollOffset();
            View middleView = recyclerView.findChildViewUnder(selectLineView.getX() + getResources().getDimension(R.dimen.common_graph_getx_left), 0);
            int getPosition = recyclerView.getChildAdapterPosition(middleView);
            int adjustedFirstVisiblePosition = getPosition - 1;
            if (recyclerView.findViewHolderForAdapterPosition(adjustedFirstVisiblePosition) != null) {
                if( recyclerView.findViewHolderForAdapterPosition(adjustedFirstVisiblePosition) instanceof CommonLineGraphAdapter.FooterViewHolder) {
                    // * do nothing */
                } else {
                    if (globalHorizontalOffset != 0) {
                        if( recyclerView.findViewHolderForAdapterPosition(adjustedFirstVisiblePosition) instanceof CommonLineGraphAdapter.ItemViewHolder) {
                            CommonLineGraphAdapter.ItemViewHolder holder = (CommonLineGraphAdapter.ItemViewHolder) recyclerView.findViewHolderForAdapterPosition(adjustedFirstVisiblePosition);
                            float x1 = middleView.getLeft() - recyclerItemGetLeftInit; //left

                            // The circle is interpolated only from the item's start, so negative
                            // distances count as 0.
                            if (x1 < 0) {
                                x1 = 0;
                            }

                            final float chartViewHeight  = holder.lineChart.getHeight();
                            // One reading unit spans a quarter of the chart height. With a 400 px
                            // chart, a reading of 3 sits 300 px above the bottom.
                            final float lifeStyleReadingScaleCount = chartViewHeight / 4;


                            float currentReading = 0;
                            float currentY1 = 0;
                            float previousReading =0;
                            float previousY1 = 0;
                            boolean currentReadingChanged = false;
                            boolean previousReadingChanged = false;
                            Date posDt = null ;
                            Date nextDt = null;
                            // The entry under the line is paired with the next one, or with the
                            // previous one when it is the last entry. The previous-named variables
                            // hold whichever entry was paired.
                            if (adjustedFirstVisiblePosition < lifeStyleListUpdated.size() - 1) {
                                //current position reading
                                currentReading = lifeStyleListUpdated.get(adjustedFirstVisiblePosition).getDiertReading();
                                currentY1 = lifeStyleReadingScaleCount * currentReading;

                                //next position reading
                                previousReading = lifeStyleListUpdated.get(adjustedFirstVisiblePosition + 1).getDiertReading();
                                previousY1 = lifeStyleReadingScaleCount * previousReading;

                                //Reading Changed Flag
                                currentReadingChanged = lifeStyleListUpdated.get(adjustedFirstVisiblePosition).isDietReadingChanged();
                                previousReadingChanged = lifeStyleListUpdated.get(adjustedFirstVisiblePosition + 1).isDietReadingChanged();

                                //Dates
                                posDt = lifeStyleListUpdated.get(adjustedFirstVisiblePosition).getDate();
                                nextDt = lifeStyleListUpdated.get(adjustedFirstVisiblePosition + 1).getDate();
                            } else {
                                //current position reading
                                posDt = lifeStyleListUpdated.get(adjustedFirstVisiblePosition).getDate();
                                nextDt = lifeStyleListUpdated.get(adjustedFirstVisiblePosition - 1).getDate();
                                currentReading = lifeStyleListUpdated.get(adjustedFirstVisiblePosition).getDiertReading();
                                previousReading = lifeStyleListUpdated.get(adjustedFirstVisiblePosition - 1).getDiertReading();
                                currentY1 = lifeStyleReadingScaleCount * currentReading;
                                previousY1 = lifeStyleReadingScaleCount * previousReading;

                                //Reading Changed Flag
                                currentReadingChanged = lifeStyleListUpdated.get(adjustedFirstVisiblePosition).isDietReadingChanged();
                                previousReadingChanged = lifeStyleListUpdated.get(adjustedFirstVisiblePosition - 1).isDietReadingChanged();
                            }

                            Calendar cal = Calendar.getInstance();

                            // Past half the item width, the paired entry's date and reading are
                            // shown; otherwise the current entry's are. A reading is printed only
                            // when it is above 0 and not flagged by isDietReadingChanged;
                            // otherwise "---" is shown.
                            if (x1 > holder.lineChart.getWidth() / 2) {
                                cal.setTime(nextDt);

                                if (previousReading > 0 && !previousReadingChanged) {
                                    mReadingTv.setText(String.valueOf((int)previousReading));
                                } else {
                                    mReadingTv.setText("---");
                                }

                            } else {
                                cal.setTime(posDt);

                                if (currentReading > 0 && !currentReadingChanged) {
                                    mReadingTv.setText(String.valueOf((int)currentReading));
                                } else {
                                    mReadingTv.setText("---");
                                }
                            }


                            String[] monthNames = Commons.localizedMonthNames(Calendar.LONG);
                            // Month name followed by day of month; Calendar.MONTH is 0-based, so
                            // it indexes the array directly.
                            mDateTv.setText(monthNames[cal.get(Calendar.MONTH)]+" "+String.valueOf(cal.get(Calendar.DATE)));

                            // Slope of a straight line from currentY1 at x1 = 0 to previousY1 at
                            // x1 = item width. Example: width 200, currentY1 300, previousY1 100
                            // gives a = -1, so x1 50 yields 250 and x1 200 yields 100.
                            float a = (currentY1 - previousY1) / ((recyclerItemGetLeftInit - recyclerItemGetRightInit) - 0);
                            float finalY = (currentY1 - a * 0);
                            finalY = a * x1 + finalY;
                            // Turns height above the bottom into distance from the top. The
                            // quarter-height and margin offsets match those used for the first
                            // placement in the layout listener.
                            finalY = chartViewHeight - finalY;
                            finalY += chartViewHeight * 0.25f + getResources().getDimension(R.dimen.common_graph_circle_margin_top);



                            // A fresh square LayoutParams whose top margin sets the circle's
                            // vertical position.
                            RelativeLayout.LayoutParams rLayoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            rLayoutParams1.setMargins(0, (int) finalY, 0, 0);
                            rLayoutParams1.width = (int) getResources().getDimension(R.dimen.circle_width);
                            rLayoutParams1.height = (int) getResources().getDimension(R.dimen.circle_width);
                            mCirleViewFl.setLayoutParams(rLayoutParams1);
                        }
                    }
                }

            }
        }
    };




    /**
     * Gives every item a top offset of spaceInPixels and zero on the other sides. Both lists here
     * pass 0.
     */
    private class RecyclerViewItemDecorator extends RecyclerView.ItemDecoration {
        private int spaceInPixels;

        public RecyclerViewItemDecorator(int spaceInPixels) {
            this.spaceInPixels = spaceInPixels;
        }

        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
            rect.left = 0;
            rect.right = 0;
            rect.bottom = 0;
            if (parent.getChildLayoutPosition(view) == 0) {
                // top padding for the first item
                rect.top = spaceInPixels;
            } else {
                // adding top padding to other items
                rect.top = spaceInPixels;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_individual_line_graph);
        // Black status bar for Lollipop and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }

        // * send screen name */
        super.setScreenOpenName(getResources().getString(R.string.DietGraphActivity));

        // * get instances */
        getSupportActionBar().hide();
        mBackImg = (ImageView) findViewById(R.id.common_line_graph_back_img);
        mHeaderll = (LinearLayout) findViewById(R.id.common_line_graph_header_ll);
        mHeaderLogoImg = (ImageView) findViewById(R.id.common_line_graph_header_img);
        mHeaderTitle = (TextView) findViewById(R.id.common_line_graph_header_title_tv);
        mGraphRv = (RecyclerView) findViewById(R.id.common_line_graph_rv);
        mGraphDateRv = (RecyclerView) findViewById(R.id.common_line_graph_bottom_rv);
        mDateTv = (TextView) findViewById(R.id.common_line_graph_date_tv);
        mReadingTv = (TextView) findViewById(R.id.common_line_graph_reading_tv);
        mReadingTv.setTextColor(getResources().getColor(R.color.diet_graph_line_color));
        mBottomDescTv = (TextView) findViewById(R.id.common_line_graph_bottom_desc_tv);
        mCirleViewFl = (FrameLayout) findViewById(R.id.common_line_graph_circle_fl);
        mCircleView = (View) findViewById(R.id.common_line_graph_circle_view);
        Drawable drawable = getResources().getDrawable(R.drawable.circle_view);
        // MULTIPLY tints the circle drawable with the diet line color before it becomes the
        // marker's background.
        drawable.setColorFilter(ContextCompat.getColor(getBaseContext(), R.color.diet_graph_line_color), PorterDuff.Mode.MULTIPLY);
        mCircleView.setBackground(drawable);
        mNumberTv = (TextView) findViewById(R.id.common_line_graph_number_tv);
        selectLineView = (RelativeLayout) findViewById(R.id.select_line_view);


        // * set layout design */
        mHeaderll.setBackgroundColor(getResources().getColor(R.color.diet_graph_line_color));
        mHeaderLogoImg.setImageResource(R.drawable.icon_diet);
        mHeaderTitle.setText(getResources().getString(R.string.diet));
        mReadingTv.setTextColor(getResources().getColor(R.color.diet_graph_line_color));

        // Commons.getRandomStringNumber must return an index inside diet_graph_texts, or this
        // lookup throws.
        mBottomDescTv.setText(getResources().getStringArray(R.array.diet_graph_texts)[Commons.getRandomStringNumber()]);
        mBottomDescTv.setTextColor(getResources().getColor(R.color.diet_graph_line_color));


        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Readings held by the application object. The loop below removes entries from this same
        // list.
        List<LifeStyle> lifeStyleList = ((MyApplication) getApplicationContext()).getLifeStyleReadings();

        if (lifeStyleList.size() > 0) {
            // Removes entries from the end of lifeStyleList while their diet reading is 0,
            // stopping at the first non-zero one. If every entry is 0 the list ends up empty and
            // the else branch hides the circle.
            for (int i = lifeStyleList.size() - 1; i >= 0; i--) {
                if (lifeStyleList.get(i).getDiertReading() == 0) {
                    lifeStyleList.remove(i);
                } else {
                    break;
                }
            }
        }

        // Everything below needs at least one reading left after trimming.
        if (lifeStyleList.size() > 0) {
            // Range handed to the missing-dates helper: from now back to the date of the last
            // remaining entry.
            Date fromDate = new Date(System.currentTimeMillis());
            Date toDate = lifeStyleList.get(lifeStyleList.size() - 1).getDate();


            linearLayoutManager = new LinearLayoutManager(this);

            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // With reverse layout, item 0 is laid out at the end of the row, on the right in
            // left-to-right layouts. The date list uses the same setting so both rows match.
            linearLayoutManager.setReverseLayout(true);

            // The zero-reading helper runs first, and its result is then passed through the
            // missing-dates helper. The adapter receives both the trimmed list and this result.
            lifeStyleListUpdated = Commons.getLifeStyleListAfterMissingDates(Commons.updateZeroReadingsLifetyle(LinechartMpLibEx1.ScrollViewType.DIET, lifeStyleList), fromDate, toDate, getBaseContext());
            lineGraphItemAdapter = new CommonLineGraphAdapter(getBaseContext(), lifeStyleList, LinechartMpLibEx1.ScrollViewType.DIET, lifeStyleListUpdated);
            mGraphRv.setLayoutManager(linearLayoutManager);
            mGraphRv.addItemDecoration(new RecyclerViewItemDecorator(0));
            mGraphRv.setAdapter(lineGraphItemAdapter);
            // The same listener instance serves both lists; it tells them apart by comparing the
            // recyclerView argument.
            mGraphRv.setOnScrollListener(scrollListener);

            // The first graph entry, used for the circle, date and reading shown before any
            // scroll.
            final LifeStyle firstItemLifeStyle = lifeStyleListUpdated.get(0);

            // Runs after layout, when child views have real sizes. It records the offset and edges
            // that the scroll handlers depend on, then removes itself.
            mGraphRv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    globalHorizontalOffset = mGraphRv.computeHorizontalScrollOffset();

                    View secondVisibleChild = null;

                    // * second visible view */
                    secondVisibleChild = mGraphRv.getChildAt(1);
                    int dataPos1 = mGraphRv.getChildAdapterPosition(secondVisibleChild);
                    dataPos1 = dataPos1 - 1;

                    CommonLineGraphAdapter.ItemViewHolder holder = (CommonLineGraphAdapter.ItemViewHolder) mGraphRv.findViewHolderForAdapterPosition(dataPos1);

                    final float chartViewHeight = holder.lineChart.getHeight();
                    final float lifeStyleReadingScaleCount = chartViewHeight / 4;

                    LifeStyle posItem = firstItemLifeStyle;

                    float currentReading = 0;
                    currentReading = posItem.getDiertReading();
                    float currentY1 = 0;
                    currentY1 = lifeStyleReadingScaleCount * currentReading;

                    // Same placement as the scroll path with x1 = 0. Example: chart 400, reading 2
                    // gives 400 - 200 + 100 = 300, plus the margin.
                    float circlePositionY = (chartViewHeight - (currentY1))
                            + lifeStyleReadingScaleCount
                            + getResources().getDimension(R.dimen.common_graph_circle_margin_top)
                            ;
                    recyclerItemGetLeftInit = secondVisibleChild.getLeft();
                    recyclerItemGetRightInit = secondVisibleChild.getRight();

                    Calendar cal = Calendar.getInstance();

                    cal.setTime(posItem.getDate());

                    mDateTv.setText(monthNames[cal.get(Calendar.MONTH)]+" "+String.valueOf(cal.get(Calendar.DATE)));

                    // Unlike the scroll path, a zero reading that is not flagged is printed here
                    // as 0.
                    if (!firstItemLifeStyle.isDietReadingChanged()) {
                        mReadingTv.setText(String.valueOf((int) currentReading));
                    } else {
                        mReadingTv.setText("---");
                    }

                    RelativeLayout.LayoutParams rLayoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    rLayoutParams1.setMargins(0, (int) circlePositionY, 0, 0);
                    rLayoutParams1.width = (int) getResources().getDimension(R.dimen.circle_width);
                    rLayoutParams1.height = (int) getResources().getDimension(R.dimen.circle_width);
                    mCirleViewFl.setLayoutParams(rLayoutParams1);

                    // Removing the listener keeps the measurements fixed at their first-layout
                    // values.
                    mGraphRv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });


            // * create map for bottom rv */
            LinkedHashMap<String, Integer> bottomDatesMap = new LinkedHashMap<>();

            // Month/day pattern adapted to the default locale's field order.
            DateFormat dateFormat = new SimpleDateFormat(android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "MM/dd"));

            if (this.lifeStyleListUpdated.size() > 6) {
                // Splits entries into weeks, keying each one by the date of its first entry (i -
                // 6). Example: 17 entries give keys from entries 0 and 7 with 7 each, then 17 % 7
                // = 3 leaves a group keyed by entry 14 with count 3.
                for (int i = 6; i < this.lifeStyleListUpdated.size(); i += 7) {
                    Calendar userAge = new GregorianCalendar();
                    userAge.setTime(this.lifeStyleListUpdated.get(i - 6).getDate());

                    bottomDatesMap.put(dateFormat.format(userAge.getTime()), 7);
                }
                int remainingDataSize = this.lifeStyleListUpdated.size() % 7;
                if (remainingDataSize > 0) {
                    Calendar userAge = new GregorianCalendar();
                    userAge.setTime(this.lifeStyleListUpdated.get(this.lifeStyleListUpdated.size() - remainingDataSize).getDate());
                    bottomDatesMap.put(dateFormat.format(userAge.getTime()), remainingDataSize);
                }
            } else {
                // Six or fewer entries form one group keyed by entry 0.
                Calendar userAge = new GregorianCalendar();
                userAge.setTime(this.lifeStyleListUpdated.get(0).getDate());

                bottomDatesMap.put(dateFormat.format(userAge.getTime()), this.lifeStyleListUpdated.size());
            }

            CommonGraphBottomAdapter commonGraphBottomAdapter = new CommonGraphBottomAdapter(getBaseContext(), bottomDatesMap);
            LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
            linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
            linearLayoutManager2.setReverseLayout(true);
            mGraphDateRv.setLayoutManager(linearLayoutManager2);
            mGraphDateRv.addItemDecoration(new RecyclerViewItemDecorator(0));
            mGraphDateRv.setAdapter(commonGraphBottomAdapter);
            mGraphDateRv.setOnScrollListener(scrollListener);

        } else {
            // With no readings left, only the circle is hidden and neither list gets an adapter.
            mCircleView.setVisibility(View.GONE);
        }

    }

    /**
     * BLE sync progress is not shown on this screen.
     */
    @Override
    public void updateProgress(int deviceReadingSyncRequiredNumbers, int readingNumber, String timeStamp) {

    }

    /**
     * The bound BLE service is not used here.
     */
    @Override
    public void getBleBoundService(BleService bleBoundService) {

    }
}

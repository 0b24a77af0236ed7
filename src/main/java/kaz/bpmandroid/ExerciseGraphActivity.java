/*
 * Shows a scrollable day-by-day line graph of exercise readings, with a floating circle, a date
 * label and a reading label that follow whichever day sits under a fixed selection line. onCreate
 * trims trailing zero readings and runs the list through two Commons helpers. It then binds the
 * result to a horizontal, reverse-laid-out graph list and to a date strip below it, grouped into
 * seven-day spans. A one-shot layout listener places the circle for the first item and records the
 * first item's left and right edges. The shared scroll listener uses those edges to move the
 * circle, refresh the labels, keep the two lists scrolling together and snap to a day when
 * scrolling stops.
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
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class ExerciseGraphActivity extends MainParentActivity{

    private ImageView mBackImg;
    private LinearLayout mHeaderll;
    private ImageView mHeaderLogoImg;
    private TextView mHeaderTitle;
    private RecyclerView mGraphRv;
    private RecyclerView mGraphDateRv;
    private TextView mDateTv, mNumberTv, mReadingTv, mBottomDescTv;
    private View mCircleView;
    /**
     * Horizontal scroll offset captured at first layout; the scroll listener skips all tracking
     * and snapping while it is 0.
     */
    private int globalHorizontalOffset;
    /**
     * Left edge of the graph's second child at first layout, the baseline from which scroll drift
     * (diff) is measured.
     */
    private int recyclerItemGetLeftInit;
    /**
     * Together with the left edge, gives the item width used as the run of the interpolation
     * slope.
     */
    private int recyclerItemGetRightInit;
    private FrameLayout mCirleViewFl;
    private RelativeLayout selectLineView;
    /**
     * Which list the user is dragging: 1 for the graph, 2 for the date strip, -1 before any drag.
     */
    private int draggingView = -1;
    ArrayList<LifeStyle> lifeStyleListUpdated;
    LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_individual_line_graph);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }
        getSupportActionBar().hide();
        super.setScreenOpenName(getResources().getString(R.string.ExerciseGraphActivity));
        mBackImg = (ImageView) findViewById(R.id.common_line_graph_back_img);
        mHeaderll = (LinearLayout) findViewById(R.id.common_line_graph_header_ll);
        mHeaderLogoImg = (ImageView) findViewById(R.id.common_line_graph_header_img);
        mHeaderTitle = (TextView) findViewById(R.id.common_line_graph_header_title_tv);
        mGraphRv = (RecyclerView) findViewById(R.id.common_line_graph_rv);
        mDateTv = (TextView) findViewById(R.id.common_line_graph_date_tv);
        mReadingTv = (TextView) findViewById(R.id.common_line_graph_reading_tv);
        mBottomDescTv = (TextView) findViewById(R.id.common_line_graph_bottom_desc_tv);
        mHeaderll.setBackgroundColor(getResources().getColor(R.color.exercise_graph_line_color));
        mHeaderLogoImg.setImageResource(R.drawable.icon_exercise);
        mHeaderTitle.setText(getResources().getString(R.string.exercise));
        mReadingTv.setTextColor(getResources().getColor(R.color.exercise_graph_line_color));
        mBottomDescTv.setText(getResources().getStringArray(R.array.exercise_graph_texts)[Commons.getRandomStringNumber()]);
        mBottomDescTv.setTextColor(getResources().getColor(R.color.exercise_graph_line_color));
        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mCirleViewFl = (FrameLayout) findViewById(R.id.common_line_graph_circle_fl);
        mCircleView = findViewById(R.id.common_line_graph_circle_view);
        Drawable drawable_man = getResources().getDrawable(R.drawable.circle_view);
        // MULTIPLY tints the circle drawable with the exercise line colour.
        drawable_man.setColorFilter(ContextCompat.getColor(getBaseContext(), R.color.exercise_graph_line_color), PorterDuff.Mode.MULTIPLY);
        mCircleView.setBackground(drawable_man);
        mNumberTv = (TextView) findViewById(R.id.common_line_graph_number_tv);
        selectLineView = (RelativeLayout) findViewById(R.id.select_line_view);

        List<LifeStyle> lifeStyleList = ((MyApplication) getApplicationContext()).getLifeStyleReadings();
        if (lifeStyleList.size() > 0) {
            // Removes entries from the end until one with a non-zero getExerciceReading. Zero entries
            // before that one are kept.
            for (int i = lifeStyleList.size() - 1; i >= 0; i--) {
                if (lifeStyleList.get(i).getExerciceReading() == 0) {
                    lifeStyleList.remove(i);
                } else {
                    break;
                }
            }
        }

        if (lifeStyleList.size() > 0) {
            // The current time and the date of the last remaining entry are both handed to the
            // missing-dates helper below.
            Date systemDate = new Date(System.currentTimeMillis());
            Date deviceDate = lifeStyleList.get(lifeStyleList.size() - 1).getDate();

            linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // With reverse layout, adapter position 0 is drawn at the right end and later
            // positions extend to the left.
            linearLayoutManager.setReverseLayout(true);
            // The result of these two Commons helpers is the list that the graph, the date strip
            // and the scroll listener all index.
            lifeStyleListUpdated = Commons.updateZeroReadingsLifetyle(LinechartMpLibEx1.ScrollViewType.EXERCISE, lifeStyleList);
            lifeStyleListUpdated = Commons.getLifeStyleListAfterMissingDates(lifeStyleListUpdated, systemDate, deviceDate, getBaseContext());

            CommonLineGraphAdapter commonLineGraphAdapter = new CommonLineGraphAdapter(getBaseContext(), lifeStyleList, LinechartMpLibEx1.ScrollViewType.EXERCISE, lifeStyleListUpdated);
            mGraphRv.setLayoutManager(linearLayoutManager);
            mGraphRv.addItemDecoration(new RecyclerViewItemDecorator(0));
            mGraphRv.setAdapter(commonLineGraphAdapter);
            mGraphRv.setOnScrollListener(scrollListener);
            // The labels and circle start on the first entry of the processed list.
            final LifeStyle lifeStyle = lifeStyleListUpdated.get(0);
            // The child views and the chart heights only exist after layout, so the setup runs
            // here and then unregisters itself so it runs once.
            mGraphRv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    globalHorizontalOffset = mGraphRv.computeHorizontalScrollOffset();
                    View view = mGraphRv.getChildAt(1);

                    // Throughout this screen, adapter position minus one is used as the index of
                    // the matching entry and view holder.
                    int pos = mGraphRv.getChildAdapterPosition(view) - 1;
                    CommonLineGraphAdapter.ItemViewHolder viewHolder = (CommonLineGraphAdapter.ItemViewHolder) mGraphRv.findViewHolderForAdapterPosition(pos);
                    float getHeight = viewHolder.lineChart.getHeight();
                    float quarterSize = getHeight / 4;
                    // A higher reading moves the circle up by a quarter of the chart height per
                    // unit. Example: height 400 gives a quarter of 100, and reading 2 gives 400 -
                    // 200 + 100 = 300 plus the top margin, while reading 0 gives 500 plus the
                    // margin.
                    float res = getHeight - (lifeStyle.getExerciceReading() * quarterSize) + quarterSize
                            + getResources().getDimension(R.dimen.common_graph_circle_margin_top);
                    recyclerItemGetLeftInit = view.getLeft();
                    recyclerItemGetRightInit = view.getRight();
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(lifeStyle.getDate());

                    String[] months = Commons.localizedMonthNames(Calendar.LONG);
                    mDateTv.setText(months[cal.get(Calendar.MONTH)] + " " + String.valueOf(cal.get(Calendar.DATE)));
                    // Unlike the scroll path, this shows a zero reading as 0; only a changed
                    // reading becomes "---".
                    if (!lifeStyle.isExerciseReadingChanged()) {
                        mReadingTv.setText(String.valueOf((int) lifeStyle.getExerciceReading()));
                    } else {
                        mReadingTv.setText("---");
                    }

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, (int) res, 0, 0);
                    params.width = (int) getResources().getDimension(R.dimen.circle_width);
                    params.height = (int) getResources().getDimension(R.dimen.circle_width);
                    mCirleViewFl.setLayoutParams(params);

                    mGraphRv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            // Maps each group's formatted start date to the number of days it spans, in insertion
            // order, for the date strip.
            LinkedHashMap<String, Integer> mLinedHashMapDates = new LinkedHashMap<String, Integer>();
            String myFormat = "MM/dd";
            // getBestDateTimePattern reorders the month/day skeleton into the device locale's
            // usual order.
            SimpleDateFormat sdf = new SimpleDateFormat(android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), myFormat));
            if (lifeStyleListUpdated.size() > 6) {
                // Each full group of seven starts at index i - 6. Example: with 16 entries, i is 6
                // and 13, so groups start at 0 and 7 with span 7; 16 % 7 = 2 then adds a group at
                // index 14 with span 2, for 7 + 7 + 2 = 16 days.
                for (int i = 6; i < lifeStyleListUpdated.size(); i += 7) {
                    Calendar calendar = new GregorianCalendar();
                    calendar.setTime(lifeStyleListUpdated.get(i - 6).getDate());
                    mLinedHashMapDates.put(sdf.format(calendar.getTime()), 7);
                }

                // With an exact multiple of seven the remainder is 0 and no partial group is
                // added.
                int remainingSpan = lifeStyleListUpdated.size() % 7;

                if (remainingSpan > 0) {
                    Calendar calendar = new GregorianCalendar();
                    calendar.setTime(lifeStyleListUpdated.get(lifeStyleListUpdated.size() - remainingSpan).getDate());
                    mLinedHashMapDates.put(sdf.format(calendar.getTime()), remainingSpan);
                }
            } else {
                // Six or fewer days form a single group that spans the whole list.
                Calendar calendar = new GregorianCalendar();
                calendar.setTime(lifeStyleListUpdated.get(0).getDate());
                mLinedHashMapDates.put(sdf.format(calendar.getTime()), lifeStyleListUpdated.size());
            }
            mGraphDateRv = (RecyclerView) findViewById(R.id.common_line_graph_bottom_rv);
            CommonGraphBottomAdapter commonGraphBottomAdapter = new CommonGraphBottomAdapter(getBaseContext(), mLinedHashMapDates);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mLayoutManager.setReverseLayout(true);
            mGraphDateRv.setLayoutManager(mLayoutManager);
            mGraphDateRv.addItemDecoration(new RecyclerViewItemDecorator(0));
            mGraphDateRv.setAdapter(commonGraphBottomAdapter);
            // The date strip shares the graph's scroll listener so that either list can drive the
            // other.
            mGraphDateRv.setOnScrollListener(scrollListener);
        } else {
            // With no readings left after trimming, nothing is bound and the circle is hidden.
            mCircleView.setVisibility(View.GONE);
        }

    }

    /**
     * Overrides the parent hook with no action on this screen.
     */
    @Override
    public void updateProgress(int progressPercentage, int progress_setvalue, String progressTitle) {

    }

    /**
     * Overrides the parent hook with no action on this screen.
     */
    @Override
    public void getBleBoundService(BleService mBleService) {

    }

    /**
     * Sets every offset to zero except top, which gets spaceInPixels for every item; both lists
     * pass 0, so items sit edge to edge.
     */
    public class RecyclerViewItemDecorator extends RecyclerView.ItemDecoration {
        private int spaceInPixels;

        public RecyclerViewItemDecorator(int spaceInPixels) {
            this.spaceInPixels = spaceInPixels;
        }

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
     * Shared by both lists. It keeps them scrolling in step, snaps the graph to a day when idle,
     * and moves the circle and labels while scrolling.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // At the start of a drag it remembers which list is driven and stops any fling in the
            // other, so the two do not fight.
            if (mGraphRv == recyclerView && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                draggingView = 1;
                mGraphDateRv.stopScroll();
            } else if (mGraphDateRv == recyclerView && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                draggingView = 2;
                mGraphRv.stopScroll();
            }
            synchronized (this) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Finds the item under the selection line (its x plus a fixed offset) at the
                    // top edge of the list; if there is none, nothing is snapped.
                    View linearSnapHelperView = recyclerView.findChildViewUnder((selectLineView.getX() + getResources().getDimension(R.dimen.common_graph_getx_left)), 0);
                    if (linearSnapHelperView == null) {
                        return;
                    }
                    int pos = recyclerView.getChildAdapterPosition(linearSnapHelperView) - 1;
                    // diff is how far that item's left edge has moved from the recorded baseline.
                    float diff = linearSnapHelperView.getLeft() - recyclerItemGetLeftInit;
                    if (recyclerView.findViewHolderForAdapterPosition(pos) != null && !(recyclerView.findViewHolderForAdapterPosition(pos) instanceof CommonLineGraphAdapter.FooterViewHolder) && globalHorizontalOffset != 0) {
                        if(recyclerView.findViewHolderForAdapterPosition(pos) instanceof CommonLineGraphAdapter.ItemViewHolder) {
                            CommonLineGraphAdapter.ItemViewHolder viewHolder = (CommonLineGraphAdapter.ItemViewHolder) recyclerView.findViewHolderForAdapterPosition(pos);
                            // Less than half an item of drift scrolls back by diff to re-align
                            // this day; otherwise it scrolls by diff minus the width to advance to
                            // the next day. Example: width 200 and diff 150 scroll by -50.
                            if (diff < viewHolder.lineChart.getWidth() / 2) {
                                recyclerView.smoothScrollBy((int) diff, 0);
                            } else {
                                linearLayoutManager.findFirstVisibleItemPosition();
                                recyclerView.smoothScrollBy((int) (diff - viewHolder.lineChart.getWidth()), 0);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Only the dragged list forwards its dx. The follower's own onScrolled then sees a
            // different list and does not echo the movement back.
            if (draggingView == 1 && recyclerView == mGraphRv) {
                mGraphDateRv.scrollBy(dx, dy);
            } else if (draggingView == 2 && recyclerView == mGraphDateRv) {
                mGraphRv.scrollBy(dx, dy);
            }

            recyclerView.computeHorizontalScrollOffset();
            LifeStyle lifeStyle, lifeStyle1;

            // Same lookup as the idle snap: the item under the selection line gives the current
            // day.
            View linearSnapHelperView = recyclerView.findChildViewUnder((selectLineView.getX() + getResources().getDimension(R.dimen.common_graph_getx_left)), 0);
            int pos = recyclerView.getChildAdapterPosition(linearSnapHelperView) - 1;
            if (recyclerView.findViewHolderForAdapterPosition(pos) != null && !(recyclerView.findViewHolderForAdapterPosition(pos) instanceof CommonLineGraphAdapter.FooterViewHolder) && globalHorizontalOffset != 0) {
                if(recyclerView.findViewHolderForAdapterPosition(pos) instanceof CommonLineGraphAdapter.ItemViewHolder) {
                    CommonLineGraphAdapter.ItemViewHolder viewHolder = (CommonLineGraphAdapter.ItemViewHolder) recyclerView.findViewHolderForAdapterPosition(pos);
                    float diff = linearSnapHelperView.getLeft() - recyclerItemGetLeftInit;
                    // Clamped so the circle never interpolates before the current day's point.
                    if (diff < 0) {
                        diff = 0;
                    }

                    float getHeight = viewHolder.lineChart.getHeight();
                    // The neighbour is normally the next entry; for the last entry the previous
                    // one is used so that pos + 1 stays in range.
                    if (pos < lifeStyleListUpdated.size() - 1) {
                        lifeStyle = lifeStyleListUpdated.get(pos);
                        lifeStyle1 = lifeStyleListUpdated.get(pos + 1);
                    } else {
                        lifeStyle = lifeStyleListUpdated.get(pos);
                        lifeStyle1 = lifeStyleListUpdated.get(pos - 1);
                    }

                    Calendar cal = Calendar.getInstance();
                    // Past half an item of drift, the labels switch to the neighbour's date and
                    // reading.
                    if (diff > viewHolder.lineChart.getWidth() / 2) {
                        cal.setTime(lifeStyle1.getDate());
                        // Zero or changed readings show "---" here.
                        if (lifeStyle1.getExerciceReading() > 0 && !lifeStyle1.isExerciseReadingChanged()) {
                            mReadingTv.setText(String.valueOf((int) lifeStyle1.getExerciceReading()));
                        } else {
                            mReadingTv.setText("---");
                        }
                    } else {
                        cal.setTime(lifeStyle.getDate());
                        if (lifeStyle.getExerciceReading() > 0 && !lifeStyle.isExerciseReadingChanged()) {
                            mReadingTv.setText(String.valueOf((int) lifeStyle.getExerciceReading()));
                        } else {
                            mReadingTv.setText("---");
                        }
                    }
                    String[] months = Commons.localizedMonthNames(Calendar.LONG);
                    mDateTv.setText(months[cal.get(Calendar.MONTH)] + " " + String.valueOf(cal.get(Calendar.DATE)));

                    // Interpolate the circle's vertical position on the line between the two neighbouring readings
                    float quarterSize = getHeight / 4;
                    float cor = lifeStyle.getExerciceReading() * quarterSize;
                    // Linear from the current reading at diff 0 to the neighbour's reading at one
                    // item width. Example: quarter 100, readings 2 and 3, width 200: slope = (200
                    // - 300) / -200 = 0.5. At diff 100 this gives 50 + 200 = 250, which is reading
                    // 2.5.
                    float slope = (cor - lifeStyle1.getExerciceReading() * quarterSize) / -(recyclerItemGetRightInit - recyclerItemGetLeftInit);
                    // Same vertical mapping as the first placement, using the interpolated height
                    // instead of a single reading.
                    float currentLength = getHeight - (slope * diff + (cor - 0 * slope)) + quarterSize
                            + getResources().getDimension(R.dimen.common_graph_circle_margin_top);

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, (int) currentLength, 0, 0);
                    params.width = (int) getResources().getDimension(R.dimen.circle_width);
                    params.height = (int) getResources().getDimension(R.dimen.circle_width);
                    mCirleViewFl.setLayoutParams(params);
                }
            }
        }
    };

}

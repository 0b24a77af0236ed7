/*
 * Shows a horizontally scrolling sleep-reading line graph with a strip of week labels under it,
 * plus a circle marker and date and reading labels that follow the point under a fixed selection
 * line. onCreate trims trailing zero readings and builds a gap-filled list through Commons. It
 * then wires both reversed horizontal RecyclerViews to one shared scroll listener and builds the
 * weekly label map. A one-shot layout listener records the reference item edges and scroll offset,
 * then places the marker on the first entry; the scroll listener depends on those values. While
 * one list is dragged, its scroll deltas are copied to the other, and when scrolling stops the
 * graph snaps to an item edge.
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
import utils.DataAccessLayer;

public class SleepGraphActivity extends MainParentActivity {

    private ImageView mBackImg;
    private LinearLayout mHeaderll;
    private ImageView mHeaderLogoImg;
    private TextView mHeaderTitle;
    private RecyclerView mGraphRv;
    private RecyclerView mGraphDateRv;
    /**
     * Which list the user is dragging: -1 before any drag, 1 for the graph list, 2 for the date
     * strip; onScrolled copies deltas only from that list to the other.
     */
    private int draggingView = -1;
    private TextView mDateTv;
    private TextView mReadingTv;
    private TextView mBottomDescTv;
    private FrameLayout mCirleViewFl;
    private View mCircleView;
    /**
     * Left edge of the reference child, captured in the first layout pass; the current left edge
     * minus this gives how far the marker has moved across an item.
     */
    private int recyclerItemGetLeftInit;
    /**
     * Right edge of the same reference child; right minus left is the item width used as the
     * interpolation span in onScrolled.
     */
    private int recyclerItemGetRightInit;
    private TextView mNumberTv;
    private RelativeLayout selectLineView;
    LinearLayoutManager linearLayoutManager;
    /**
     * Scroll offset recorded once after the first layout; the snap and marker code in the scroll
     * listener runs only when it is non-zero.
     */
    private int globalHorizontalOffset;
    /**
     * Zero-adjusted, gap-filled readings from Commons; an adapter position minus one indexes into
     * this list for labels and marker heights.
     */
    ArrayList<DataAccessLayer.TableAdapter.LifeStyleTable.LifeStyle> lifeStyleListUpdated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_individual_line_graph);
        //Change status bar toolbar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(
                    Color.BLACK);
        }

        getSupportActionBar().hide();
        setScreenOpenName(getResources().getString(R.string.DietGraphActivity));

        mBackImg = findViewById(R.id.common_line_graph_back_img);
        mHeaderll = (LinearLayout) findViewById(R.id.common_line_graph_header_ll);
        mHeaderLogoImg = findViewById(R.id.common_line_graph_header_img);
        mHeaderTitle = findViewById(R.id.common_line_graph_header_title_tv);
        mGraphRv = findViewById(R.id.common_line_graph_rv);
        mDateTv = findViewById(R.id.common_line_graph_date_tv);
        mReadingTv = findViewById(R.id.common_line_graph_reading_tv);
        mBottomDescTv = findViewById(R.id.common_line_graph_bottom_desc_tv);


        mHeaderll.setBackgroundColor(getResources().getColor(R.color.sleep_graph_line_color));
        mHeaderLogoImg.setImageResource(R.drawable.icon_sleep);
        mHeaderTitle.setText(getResources().getString(R.string.sleep));
        mReadingTv.setTextColor(getResources().getColor(R.color.sleep_graph_line_color));
        // Picks one sleep text from the string array at an index supplied by Commons.
        mBottomDescTv.setText(getResources().getStringArray(R.array.sleep_graph_texts)[Commons.getRandomStringNumber()]);
        mBottomDescTv.setTextColor(getResources().getColor(R.color.sleep_graph_line_color));

        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        mCirleViewFl = findViewById(R.id.common_line_graph_circle_fl);
        mCircleView = findViewById(R.id.common_line_graph_circle_view);
        Drawable drawable = getResources().getDrawable(R.drawable.circle_view);
        // MULTIPLY tints the circle shape with the sleep line colour before it becomes the marker
        // background.
        drawable.setColorFilter(ContextCompat.getColor(getBaseContext(), R.color.sleep_graph_line_color), PorterDuff.Mode.MULTIPLY);
        mCircleView.setBackground(drawable);

        mNumberTv = findViewById(R.id.common_line_graph_number_tv);
        selectLineView = findViewById(R.id.select_line_view);

        MyApplication myApplication = (MyApplication) getApplicationContext();
        List<DataAccessLayer.TableAdapter.LifeStyleTable.LifeStyle> sleepReadings = myApplication.getLifeStyleReadings();

        // Removes zero readings from the tail only and stops at the first non-zero one. E.g.
        // readings 3,0,5,0,0 become 3,0,5, so the inner zero stays and lastDate below is the date
        // of the 5. If every reading is zero, the list empties and the else branch hides the
        // marker.
        if (sleepReadings.size() > 0) {
            for (int i = sleepReadings.size() - 1; i >= 0; i--) {
                if (sleepReadings.get(i).getSleepReading() == 0) {
                    sleepReadings.remove(i);
                } else {
                    break;
                }
            }
        }

        if (sleepReadings.size() > 0) {
            Date currentDate = new Date(System.currentTimeMillis());
            Date lastDate = sleepReadings.get(sleepReadings.size() - 1).getDate();
            linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // Reverse layout starts the list from the right edge; the date strip below uses the
            // same setup, so both lists scroll in the same direction.
            linearLayoutManager.setReverseLayout(true);

            LinechartMpLibEx1.ScrollViewType currentView = LinechartMpLibEx1.ScrollViewType.SLEEP;

            // The list the graph draws from is built in two steps: zero readings are adjusted for
            // the SLEEP view, then missing dates between lastDate and now are filled in. The
            // adapter receives both the trimmed list and the filled list.
            lifeStyleListUpdated = Commons.getLifeStyleListAfterMissingDates(Commons.updateZeroReadingsLifetyle(currentView, sleepReadings),
                    currentDate, lastDate, getBaseContext());

            CommonLineGraphAdapter commonLineGraphAdapter = new CommonLineGraphAdapter(getBaseContext(), sleepReadings, LinechartMpLibEx1.ScrollViewType.SLEEP,
                    lifeStyleListUpdated);
            mGraphRv.setLayoutManager(linearLayoutManager);
            mGraphRv.addItemDecoration(new RecyclerViewItemDecorator(0));
            mGraphRv.setAdapter(commonLineGraphAdapter);
            mGraphRv.setOnScrollListener(scrollListener);

            // Entry 0 of the filled list sets the first date, reading and marker height before any
            // scrolling happens.
            final DataAccessLayer.TableAdapter.LifeStyleTable.LifeStyle firstItem = lifeStyleListUpdated.get(0);

            // Runs after the graph's first layout, when child views and chart heights exist; the
            // listener removes itself at the end, so this runs once.
            mGraphRv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    globalHorizontalOffset = mGraphRv.computeHorizontalScrollOffset();
                    // Uses the second attached child as the reference; its adapter position minus
                    // one is the list index, matching the scroll listener.
                    View view = mGraphRv.getChildAt(1);
                    int position = mGraphRv.getChildAdapterPosition(view) - 1;
                    CommonLineGraphAdapter.ItemViewHolder itemViewHolder = (CommonLineGraphAdapter.ItemViewHolder) mGraphRv.findViewHolderForAdapterPosition(position);
                    float heightOftheGraph = itemViewHolder.lineChart.getHeight();
                    // The chart height is split into four bands, one per reading unit. E.g. height
                    // 400 gives bands of 100, and a reading of 2 gives 400 - 200 + 100 = 300 plus
                    // the top margin, so higher readings sit higher on screen.
                    float divisionNumber = heightOftheGraph / 4;
                    float y2 = heightOftheGraph - firstItem.getSleepReading() * divisionNumber + divisionNumber + getResources().getDimension(R.dimen.common_graph_circle_margin_top);


                    recyclerItemGetLeftInit = view.getLeft();
                    recyclerItemGetRightInit = view.getRight();

                    Calendar cal = Calendar.getInstance();
                    cal.setTime(firstItem.getDate());
                    String[] monthNames = Commons.localizedMonthNames(Calendar.LONG);
                    String date = monthNames[cal.get(Calendar.MONTH)] + " " + String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
                    mDateTv.setText(date);

                    // A reading flagged as changed shows "---" instead of its number.
                    if (!firstItem.isSleepReadingChanged()) {
                        mReadingTv.setText(String.valueOf((int) firstItem.getSleepReading()));

                    } else {
                        mReadingTv.setText("---");
                    }

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The marker is positioned vertically only through its top margin.
                    params.setMargins(0, (int) y2, 0, 0);
                    params.width = (int) getResources().getDimension(R.dimen.circle_width);
                    params.height = (int) getResources().getDimension(R.dimen.circle_width);
                    mCirleViewFl.setLayoutParams(params);

                    // Without this removal, every later layout pass would reset the labels and
                    // marker to the first entry and overwrite the reference edges.
                    mGraphRv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });

            // Maps a start-date label to the number of days it spans; LinkedHashMap keeps the
            // insertion order, which the bottom adapter receives.
            LinkedHashMap<String, Integer> calendarWeeklyList = new LinkedHashMap<>();

            // Month-and-day pattern ordered for the device locale.
            SimpleDateFormat sdf = new SimpleDateFormat(android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "MM/dd"));

            // Groups the filled list into runs of seven, each keyed by its first date, plus a
            // final shorter run. E.g. 17 entries give keys from entries 0 and 7 with a count of 7
            // each, then 17 % 7 = 3 keyed from entry 14. Six or fewer entries form a single run. A
            // label that formats the same as an earlier one replaces that earlier count.
            if (lifeStyleListUpdated.size() > 6) {
                for (int i = 6; i < lifeStyleListUpdated.size(); i = i + 7) {
                    Calendar calendar = new GregorianCalendar();
                    calendar.setTime(lifeStyleListUpdated.get(i - 6).getDate());
                    calendarWeeklyList.put(sdf.format(calendar.getTime()), 7);
                }
                int remainingWeek = lifeStyleListUpdated.size() % 7;
                if (remainingWeek > 0) {
                    Calendar calendar = new GregorianCalendar();
                    calendar.setTime(lifeStyleListUpdated.get(lifeStyleListUpdated.size() - remainingWeek).getDate());
                    calendarWeeklyList.put(sdf.format(calendar.getTime()), remainingWeek);
                }
            } else {
                Calendar calendar = new GregorianCalendar();
                calendar.setTime(lifeStyleListUpdated.get(0).getDate());
                calendarWeeklyList.put(sdf.format(calendar.getTime()), lifeStyleListUpdated.size());
            }

            mGraphDateRv = findViewById(R.id.common_line_graph_bottom_rv);
            CommonGraphBottomAdapter commonGraphBottomAdapter = new CommonGraphBottomAdapter(getBaseContext(), calendarWeeklyList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            layoutManager.setReverseLayout(true);
            mGraphDateRv.setLayoutManager(layoutManager);
            mGraphDateRv.addItemDecoration(new RecyclerViewItemDecorator(0));
            mGraphDateRv.setAdapter(commonGraphBottomAdapter);
            // Uses the same listener as the graph, so a drag on either list is mirrored to the
            // other.
            mGraphDateRv.setOnScrollListener(scrollListener);
        } else {
            // With no non-zero readings, no list is wired and the marker circle is hidden.
            mCircleView.setVisibility(View.GONE);
        }
    }

    /**
     * Left empty: this screen does nothing with BLE progress.
     */
    @Override
    public void updateProgress(int progress, int max, String message) {

    }

    /**
     * Left empty: this screen makes no use of the bound BLE service.
     */
    @Override
    public void getBleBoundService(BleService pService) {

    }

    /**
     * Gives every item zero left, right and bottom insets and spaceInPixels on top. Both branches
     * of the position check set the same top value, and this screen passes 0, so items sit flush.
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

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Starting a drag on one list stops the other list's fling and records which list is
            // dragged. As a result, onScrolled copies deltas in one direction only, and the two
            // lists don't feed scrolls back into each other.
            if (mGraphRv == recyclerView && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                draggingView = 1;
                mGraphDateRv.stopScroll();
            } else if (mGraphDateRv == recyclerView && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                draggingView = 2;
                mGraphRv.stopScroll();
            }
            synchronized (this) {
                // When scrolling stops, finds the child under the selection line (its x plus a
                // fixed offset, at the top edge); if no child is there, there is nothing to snap.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    float getX = selectLineView.getX() + getResources().getDimension(R.dimen.common_graph_getx_left);
                    View view = recyclerView.findChildViewUnder(getX, 0);
                    if (view == null) {
                        return;
                    }
                    int position = recyclerView.getChildAdapterPosition(view) - 1;

                    // How far the child's left edge has moved from the reference left edge
                    // recorded after the first layout.
                    float estimatedDistance = view.getLeft() - recyclerItemGetLeftInit;
                    if (recyclerView.findViewHolderForAdapterPosition(position) != null &&
                            !(recyclerView.findViewHolderForAdapterPosition(position) instanceof CommonLineGraphAdapter.FooterViewHolder)) {

                        // Snapping applies only to item holders, not footers, and only once a
                        // non-zero offset has been recorded. E.g. with chart width 200, a distance
                        // of 60 scrolls by 60, while a distance of 150 scrolls by 150 - 200 = -50.
                        if (globalHorizontalOffset != 0 && (recyclerView.findViewHolderForAdapterPosition(position) instanceof CommonLineGraphAdapter.ItemViewHolder)) {
                            CommonLineGraphAdapter.ItemViewHolder itemViewHolder = (CommonLineGraphAdapter.ItemViewHolder) recyclerView.findViewHolderForAdapterPosition(position);

                            // Snap to the nearer edge of the item under the selection line
                            if (estimatedDistance < (itemViewHolder.lineChart.getWidth() / 2)) {

                                recyclerView.smoothScrollBy((int) estimatedDistance, 0);

                            } else {

                                linearLayoutManager.findFirstVisibleItemPosition();
                                recyclerView.smoothScrollBy((int) (estimatedDistance - itemViewHolder.lineChart.getWidth()), 0);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            super.onScrolled(rv, dx, dy);
            // Copies the delta only from the list the user dragged, so the programmatic scrollBy
            // on the other list isn't copied back.
            if (draggingView == 1 && rv == mGraphRv) {
                mGraphDateRv.scrollBy(dx, dy);
            } else if (draggingView == 2 && rv == mGraphDateRv) {
                mGraphRv.scrollBy(dx, dy);
            }

            rv.computeHorizontalScrollOffset();

            // Same probe point as the idle handler: the selection line x plus a fixed offset, at
            // the top edge.
            float getX = selectLineView.getX() + getResources().getDimension(R.dimen.common_graph_getx_left);
            View view = rv.findChildViewUnder(getX, 0);

            // Adapter position minus one indexes lifeStyleListUpdated, as in the idle handler.
            int position = rv.getChildAdapterPosition(view) - 1;
            if (rv.findViewHolderForAdapterPosition(position) != null &&
                    !(rv.findViewHolderForAdapterPosition(position) instanceof CommonLineGraphAdapter.FooterViewHolder)) {

                if (globalHorizontalOffset != 0 && (rv.findViewHolderForAdapterPosition(position) instanceof CommonLineGraphAdapter.ItemViewHolder)) {
                    CommonLineGraphAdapter.ItemViewHolder itemViewHolder = (CommonLineGraphAdapter.ItemViewHolder) rv.findViewHolderForAdapterPosition(position);
                    float estimatedDistance = view.getLeft() - recyclerItemGetLeftInit;

                    // Clamped at zero so the marker never interpolates to a point before the
                    // current item's start.
                    if (estimatedDistance < 0) {
                        estimatedDistance = 0;
                    }
                    float heightOftheGraph = itemViewHolder.lineChart.getHeight();
                    float divisionNumber = heightOftheGraph / 4;

                    float sxi; // reading at the current position
                    float sxf; // reading at the neighbouring position
                    boolean sxiChanged;
                    boolean sxfChanged;
                    Date dateInitial;
                    Date dateFinal;
                    // The neighbour is the next entry, or the previous one for the last entry, so
                    // interpolation always has two readings.
                    if (position < (lifeStyleListUpdated.size() - 1)) {
                        sxi = lifeStyleListUpdated.get(position).getSleepReading();
                        sxf = lifeStyleListUpdated.get(position + 1).getSleepReading();
                        sxiChanged = lifeStyleListUpdated.get(position).isSleepReadingChanged();
                        sxfChanged = lifeStyleListUpdated.get(position + 1).isSleepReadingChanged();
                        dateInitial = lifeStyleListUpdated.get(position).getDate();
                        dateFinal = lifeStyleListUpdated.get(position + 1).getDate();
                    } else {
                        dateInitial = lifeStyleListUpdated.get(position).getDate();
                        dateFinal = lifeStyleListUpdated.get(position - 1).getDate();
                        sxi = lifeStyleListUpdated.get(position).getSleepReading();
                        sxf = lifeStyleListUpdated.get(position - 1).getSleepReading();
                        sxiChanged = lifeStyleListUpdated.get(position).isSleepReadingChanged();
                        sxfChanged = lifeStyleListUpdated.get(position - 1).isSleepReadingChanged();
                    }

                    Calendar cal = Calendar.getInstance();

                    // Past half the chart width, the labels show the neighbour's date and reading;
                    // otherwise they show the current entry's. A reading of zero or less, or one
                    // flagged as changed, shows "---".
                    if (estimatedDistance > (itemViewHolder.lineChart.getWidth() / 2)) {
                        cal.setTime(dateFinal);
                        if (sxf > 0 && !sxfChanged) {
                            mReadingTv.setText(String.valueOf((int) sxf));
                        } else {
                            mReadingTv.setText("---");
                        }
                    } else {
                        cal.setTime(dateInitial);
                        if (sxi > 0 && !sxiChanged) {
                            mReadingTv.setText(String.valueOf((int) sxi));
                        } else {
                            mReadingTv.setText("---");
                        }
                    }
                    String[] monthNames = Commons.localizedMonthNames(Calendar.LONG);
                    String date = monthNames[cal.get(Calendar.MONTH)] + " " + String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
                    mDateTv.setText(date);

                    // Linear interpolation between the two readings across the item width
                    float syi = sxi * divisionNumber;
                    float syf = sxf * divisionNumber;

                    // The slope is (syi - syf) divided by minus the item width, and b is syi, so
                    // y2 runs from syi at distance 0 to syf at one full width. E.g. bands of 100,
                    // readings 2 and 4, width 200 and distance 50 give syi 200, syf 400, slope 1
                    // and y2 = 250.
                    float syn = (syi - syf) / (0 - (recyclerItemGetRightInit - recyclerItemGetLeftInit));

                    float b = syi - (0 * syn);

                    float y2 = (syn * estimatedDistance) + b;

                    // Flips y2 into a top margin using the same offsets as the first placement, so
                    // at distance 0 the marker lands where onGlobalLayout put it. E.g. height 400
                    // and y2 250 give 250 plus the top margin.
                    float yiFinal = heightOftheGraph - y2 + divisionNumber + getResources().getDimension(R.dimen.common_graph_circle_margin_top);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, (int) yiFinal, 0, 0);
                    params.width = (int) getResources().getDimension(R.dimen.circle_width);
                    params.height = (int) getResources().getDimension(R.dimen.circle_width);
                    mCirleViewFl.setLayoutParams(params);
                }
            }
        }
    };
}

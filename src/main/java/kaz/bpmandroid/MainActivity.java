/*
 * Runs the home screen of a blood-pressure app: it shows the newest reading in large numbers, a
 * swipeable strip of recent readings, download progress from a measuring device, and a side drawer
 * and buttons that open the other screens. onCreate binds views and listeners, draws a first frame
 * of the reading area, starts the analytics upload and registers a local receiver for firmware
 * info. onResume resets the download indicators from the stored status, starts BleService when
 * location permission is granted, calls refreshUI to rebuild the strip from MyApplication's list,
 * and then scans the stored devices for firmware updates. updateProgress is the override that
 * receives download state, and the request type string selects the in-progress, complete or other
 * handling. The fields mBloodPressureList, deviceList and previousChildId are shared by refreshUI,
 * the scroll listener and the firmware dialogs, so refreshUI must run before any code that reads
 * deviceList.
 */
package kaz.bpmandroid;

import Fonts.FontCache;

import adapters.HistoryHomeScreenAdapter;

import android.Manifest;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import kaz.bpmandroid.HelpScreenAcitvities.AboutBloodPressureLandingActivity;
import kaz.bpmandroid.HelpScreenAcitvities.BloodPressureChartActivity;
import kaz.bpmandroid.HelpScreenAcitvities.DownloadFailedActivity;
import kaz.bpmandroid.HelpScreenAcitvities.HelpLandingActivity;

import model.DeviceInfoModel;

import services.BleService;

import utils.AppPreferenceHelper;
import utils.BPMAnalytics;
import utils.Commons;
import utils.DataAccessLayer;
import utils.Global;
import utils.NetworkUtils;

public class MainActivity extends MainParentActivity
        implements NavigationView.OnNavigationItemSelectedListener,DrawerLayout.DrawerListener,View.OnClickListener {
    /**
     * Drawer toggle bound to the toolbar. Its own indicator is turned off in onCreate, so it only
     * passes on drawer events and option-item clicks.
     */
    ActionBarDrawerToggle mToggle;
    private DrawerLayout mDrawer;
    private AppBarLayout mAppBarLayout;
    private NavigationView mNavigationView;
    ProgressBar progressbar;
    /**
     * Container for the horizontal download bar; shown only while a download is in progress.
     */
    View progressLayout;
    private ImageView mHeartImg;
    private RecyclerView mHeartRateHistoryRv;
    private View mInputDataView;
    private HistoryHomeScreenAdapter historyHomeScreenAdapter;
    private LinearLayoutManagerWithSmoothScroller linearLayoutManager;
    private ImageView mCloseImg;
    private TextView mSystolicTv,mDiastolicTv,mHeartRateTv;
    private RelativeLayout mContentMainView;
    private LinearLayout mProfileLl;
    private TextView mNoReadingsTv;

    /**
     * Readings from MyApplication's getBloodPressureListTop10. Element 0 feeds the large numbers,
     * and adapter position i of the strip maps to element i, which the scroll listener relies on.
     */
    List<DataAccessLayer.TableAdapter.ReadingTable.Reading> mBloodPressureList;
    private FrameLayout mMainContentParentLayoutFl;
    private LinearLayout mAddBPMDevicell;
    private LinearLayout mManualEntryLl;
    private LinearLayout mNavHeaderRl;
    private LinearLayout mReadingsDownladLl;
    private ImageView mReadingsDownloadImg;
    private Button mDownloadHelpBtn;
    private RelativeLayout mMainReadingsLayoutRl;
    private LinearLayout mLegalLl;
    private TextView mNoDeviceTv;
    private LinearLayout mHelpLl;
    private LinearLayout mBloodPressureChartLl;
    private LinearLayout mAboutBloodPressureLl;
    private TextView mAppVersionTv;
    private LinearLayout mRemindersLl;
    private ImageView fmUpdatebadgeimg;
    /**
     * View whose x position is the probe point for finding which history card sits under it while
     * the strip scrolls.
     */
    private View mScreenCenterView;
    private View mHistoryGraphView;
    private View mHistoryActivityView;
    /**
     * Listens for firmware-info broadcasts on the app-local LocalBroadcastManager, not on
     * system-wide broadcasts.
     */
    private DeviceFMVersionBraodcastReceiever deviceFMVersionBraodcastReceiever;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Stored devices, filled only by refreshUI. onResume's firmware scan and the update dialog's
     * Yes button read it after refreshUI has run.
     */
    List<DataAccessLayer.TableAdapter.DeviceTable.Device> deviceList;
    /**
     * Adapter position of the card whose values the large numbers currently show. It starts at 0,
     * matching reading 0, which onCreate and refreshUI display first.
     */
    int previousChildId=0;
    /**
     * The update-available dialog, kept so showFirmwareUpdateAvailableAlert does not open a second
     * one while this one is showing.
     */
    AlertDialog fmUpdateAlert;
    /**
     * One rotation object built in onCreate and reused for every spin of the download arrow.
     */
    private RotateAnimation rotateAnimation;
    private AppCompatImageView mReadingsDownloadProgressImg,mReadingsDownloadCompleteImg;
    public static final String APP_TAG= "HealthyHeartApp";
    public final static int LOCATION_PERMISSIONC_CALLBACK = 1111;
    /**
     * True while the download arrow spins, so repeated in-progress updates do not restart the
     * animation from its first frame.
     */
    private boolean isDownloadRotating;
    private ImageView mAddDeviceBadgeImg;
    /**
     * Shows download state in the toolbar icons and the progress bar. With the bar, max is the
     * total and the value is total minus synced, so total 20 with synced 5 gives 15 of 20. On
     * complete, the spinner is swapped for a check mark, the list is reloaded through refreshUI,
     * and both icons are hidden 5 seconds later. Any other type hides everything at once. The type
     * strings are compared ignoring case.
     */
    @Override
    public void updateProgress(int totalReadings, int syncedReadings, String requestType) {
           // Checked before refreshUI reloads the list, so the download that fills an empty list
           // still passes its completion to the first-time panel, which then hides and reveals the
           // readings layout.
           if(mBloodPressureList.size()<=0)
           {
               showHideFirstTimeDownloadingView(requestType);
           }
        if (requestType.equalsIgnoreCase("ReadingsDownloadInProgress")) {
            progressLayout.setVisibility(View.VISIBLE);
            progressbar.setMax(totalReadings);
            progressbar.setProgress(totalReadings-syncedReadings);
            // This runs on every progress update. startRotateAnimation ignores the call while
            // isDownloadRotating is already true, so the spin is not restarted.
            startRotateAnimation(true);
            mReadingsDownloadProgressImg.setVisibility(View.VISIBLE);
            mReadingsDownloadCompleteImg.setVisibility(View.INVISIBLE);
        }
        else if(requestType.equalsIgnoreCase("ReadingsDownloadComplete")){
                progressLayout.setVisibility(View.GONE);
                // The arrow is set to GONE before startRotateAnimation(false). That method clears
                // isDownloadRotating only when the arrow is not visible, so reversing the order
                // would leave the flag set and block the next spin.
                mReadingsDownloadProgressImg.clearAnimation();
                mReadingsDownloadProgressImg.setVisibility(View.GONE);
                mReadingsDownloadCompleteImg.setVisibility(View.VISIBLE);
                startRotateAnimation(false);
              refreshUI();
              // The no-argument Handler posts to the looper of the thread calling updateProgress.
              // After 5000 ms both icons are hidden, so the check mark stays for five seconds.
              new Handler().postDelayed(new Runnable() {
                  @Override
                  public void run() {
                      mReadingsDownloadProgressImg.setVisibility(View.GONE);
                      mReadingsDownloadCompleteImg.setVisibility(View.INVISIBLE);
                  }
              },5*1000);
        }else
        {
            // Any request type other than the two above ends the indicators at once, without
            // reloading readings or showing the check mark.
            progressLayout.setVisibility(View.GONE);
            mReadingsDownloadProgressImg.clearAnimation();
            mReadingsDownloadProgressImg.setVisibility(View.GONE);
            mReadingsDownloadCompleteImg.setVisibility(View.INVISIBLE);
            startRotateAnimation(false);
        }
    }

    /**
     * A start request begins a continuous spin only if none is running. A stop request cancels the
     * animation and clears the flag only when the arrow is no longer visible, so callers hide the
     * arrow first. While the arrow is still visible, a stop request leaves it spinning.
     */
    private void startRotateAnimation(boolean start) {
        if(start && !isDownloadRotating)
        {
            isDownloadRotating = true;
            // Duration, repeat count and interpolator are applied again on each start because the
            // same RotateAnimation is reused. This gives 1200 ms per turn at constant speed,
            // repeated without end.
            rotateAnimation.setDuration(1200);//set duration
            rotateAnimation.setRepeatCount(Animation.INFINITE);//repeat animation indefinitely
            rotateAnimation.setInterpolator(new LinearInterpolator());//use linear
            mReadingsDownloadProgressImg.startAnimation(rotateAnimation);//Set animation to your ImageView
        }else
        {
            if(mReadingsDownloadProgressImg.getVisibility() != View.VISIBLE)
            {
                isDownloadRotating = false;
                rotateAnimation.cancel();
            }

        }
    }

    /**
     * Binds every view and listener, draws the first state of the reading area, starts the
     * analytics upload and registers the firmware receiver. Because onResume follows and calls
     * refreshUI, the reading setup here only shapes the first frame.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Status bar colouring needs API 21. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set before
        // setStatusBarColor has any effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }

        setScreenOpenName(getResources().getString(R.string.MainActivity));
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        "prod".equalsIgnoreCase("dev");
        Calendar calendarCalendar=new GregorianCalendar();
        System.out.println("Gregorian calendar time "+calendarCalendar.getTime());

        // A single TableAdapter serves the analytics, device and user lookups below.
        final DataAccessLayer.TableAdapter tableAdapter = new DataAccessLayer.TableAdapter(getBaseContext());
        // With no analytics rows stored for the current user, an access token is requested first
        // and the upload runs inside its callback. Otherwise the upload decision runs directly.
        // The callback ignores the flag it is given.
        if(tableAdapter.getKazAnalyticsTale().getKazAnalyticsData(Global.Session.getCurrentUser(getBaseContext()).getID()).size()==0) {
            NetworkUtils.callCheckGetAccessTokenService(getBaseContext(), new NetworkUtils.NetworkCallback() {
                @Override
                public void status(boolean flag) {
                    // Uploads when the reset flag is not set, when Commons reports that the upload
                    // time has come, or when no upload timestamp is stored yet (0). The direct
                    // branch below has no zero-timestamp check.
                    if (!AppPreferenceHelper.getBooleanPreference(getBaseContext(), "BPMAppAnalytics","BpmAppAnalyticsReset") || Commons.isTimeToUploadAnalytics(getBaseContext()) || AppPreferenceHelper.getAppAnalyticsTimeStampInSecs(getBaseContext())==0) {
                        NetworkUtils.uploadBPMAnalytics(getBaseContext(),BPMAnalytics.getInstance(getBaseContext()).getAnalyticsRequest());
                    }
                }
            });

        }else{
            if (!AppPreferenceHelper.getBooleanPreference(getBaseContext(), "BPMAppAnalytics","BpmAppAnalyticsReset") || Commons.isTimeToUploadAnalytics(getBaseContext())) {
                NetworkUtils.uploadBPMAnalytics(getBaseContext(),BPMAnalytics.getInstance(getBaseContext()).getAnalyticsRequest());
            }
        }

        ImageView mNavmenuIcon =(ImageView)toolbar.findViewById(R.id.nav_menu_img);
        // MULTIPLY tints the menu icon with the given colour.
        mNavmenuIcon.setColorFilter(ContextCompat.getColor(getBaseContext(), R.color.bg_white_gradient_end_color), android.graphics.PorterDuff.Mode.MULTIPLY);
        fmUpdatebadgeimg = (ImageView)toolbar.findViewById(R.id.fm_update_badge);
        mNavmenuIcon.setOnClickListener(this);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appBayLayout);
        mNavigationView = (NavigationView) findViewById(R.id.nav_view);
        mReadingsDownloadProgressImg = (AppCompatImageView) mAppBarLayout.findViewById(R.id.readings_download_spin_arrow_img);
        mReadingsDownloadCompleteImg = (AppCompatImageView) mAppBarLayout.findViewById(R.id.readings_download_complete_ckeck_img);
        // Turns from 360 to 0 degrees, which is counter-clockwise, around the image's centre (0.5
        // of its own width and height).
        rotateAnimation = new RotateAnimation(360f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, .5f);
        mHeartRateHistoryRv = (RecyclerView)findViewById(R.id.history_swipe_rv);
        View header = mNavigationView.getHeaderView(0);
        header.requestFocus();
         mNavHeaderRl = (LinearLayout) header.findViewById(R.id.nav_bar_header_rl);
         mCloseImg = (ImageView) findViewById(R.id.nav_close_img_nv);
        // The close icon's margins are changed only on API 21 and up: 10dp left and 30dp top, with
        // right and bottom at 0.
        LinearLayout.LayoutParams closelayoutParams = (LinearLayout.LayoutParams) mCloseImg.getLayoutParams() ;
        // Header height is 80dp on API 21 and up, 55dp below. Tablets then override it to 65dp on
        // API 19 or lower and 88dp above. So an API 20 phone gets 55dp and an API 20 tablet gets
        // 88dp.
        if (Build.VERSION.SDK_INT >= 21) {
            // applyDimension turns dp into pixels using the display density; at density 2.0, 80dp
            // becomes 160px.
            mNavHeaderRl.getLayoutParams().height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
            closelayoutParams.setMargins(Commons.convertDpToPx(getBaseContext(), 10), Commons.convertDpToPx(getBaseContext(), 30), 0,0);
            mCloseImg.setLayoutParams(closelayoutParams);
        }else
        {
            mNavHeaderRl.getLayoutParams().height =(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
        }
        if(Commons.isTablet(this)){
            if (Build.VERSION.SDK_INT <= 19) {
                mNavHeaderRl.getLayoutParams().height =(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65, getResources().getDisplayMetrics());
            }else{
                mNavHeaderRl.getLayoutParams().height =(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 88, getResources().getDisplayMetrics());
            }
        }
        mCloseImg.setOnClickListener(this);
        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        mToggle = new ActionBarDrawerToggle(
                this, mDrawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // setDrawerListener installs the toggle and addDrawerListener adds this activity, so both
        // receive slide and open/close events.
        mDrawer.setDrawerListener(mToggle);
        mDrawer.addDrawerListener(this);
        // The toggle's own hamburger is turned off. The toolbar's nav_menu_img opens the drawer
        // through onClick instead.
        mToggle.setDrawerIndicatorEnabled(false);
        mToggle.syncState();
        ((Button) findViewById(R.id.share_history_btn)).setOnClickListener(this);
        mNavigationView.setNavigationItemSelectedListener(this);
        mContentMainView = (RelativeLayout) findViewById(R.id.cotent_main_view);
        mProfileLl = (LinearLayout) findViewById(R.id.profile_ll);
        mProfileLl.setOnClickListener(this);
        mAddBPMDevicell = (LinearLayout) findViewById(R.id.add_remove_bpm_device_ll);
        mAddBPMDevicell.setOnClickListener(this);
        mManualEntryLl = (LinearLayout)findViewById(R.id.manual_blood_pressure_ll);
        mManualEntryLl.setOnClickListener(this);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mSystolicTv = (TextView) findViewById(R.id.systolic_main_tv);
        mDiastolicTv = (TextView) findViewById(R.id.diastolic_main_tv);
        mHeartRateTv = (TextView) findViewById(R.id.heart_rate_number_main_tv);
        mHeartImg = (ImageView)findViewById(R.id.pulse_heart_img);
        mScreenCenterView = (View)findViewById(R.id.center_line_on_home);
        mMainContentParentLayoutFl = (FrameLayout)findViewById(R.id.main_content_parent_layout_fl);
        mReadingsDownladLl = (LinearLayout)findViewById(R.id.readings_download_fta_ll);
        mReadingsDownloadImg = (ImageView)findViewById(R.id.readings_download_fta_img);
        mMainReadingsLayoutRl = (RelativeLayout)findViewById(R.id.main_reading_view_rl);
        mDownloadHelpBtn = (Button)findViewById(R.id.readings_download_help_btn);
        mDownloadHelpBtn.setOnClickListener(this);

        mLegalLl = (LinearLayout)findViewById(R.id.legal_ll);
        mLegalLl.setOnClickListener(this);

        mNoDeviceTv = (TextView)findViewById(R.id.device_not_connected_tv);
        mNoReadingsTv = (TextView)findViewById(R.id.no_readings_tv);
        mHelpLl = (LinearLayout)findViewById(R.id.help_ll);
        mHelpLl.setOnClickListener(this);

        mBloodPressureChartLl = (LinearLayout)findViewById(R.id.blood_pressure_chart_ll);
        mBloodPressureChartLl.setOnClickListener(this);

        mAboutBloodPressureLl = (LinearLayout)findViewById(R.id.about_blood_pressure_ll);
        mAboutBloodPressureLl.setOnClickListener(this);
        // This local deviceList shadows the field of the same name. The field stays unset until
        // refreshUI fills it.
        DataAccessLayer.TableAdapter.DeviceTable device=tableAdapter.getDevicetable();
        List<DataAccessLayer.TableAdapter.DeviceTable.Device> deviceList=device.getDeviceList();
        if(deviceList.size()>0)
            mNoDeviceTv.setVisibility(View.GONE);
        else
            mNoDeviceTv.setVisibility(View.VISIBLE);
        // First draw of the reading area. refreshUI repeats the same choices on every resume.
        mBloodPressureList =  ((MyApplication)getApplicationContext()).getBloodPressureListTop10();
        if(mBloodPressureList.size() > 0) {
            historyHomeScreenAdapter = new HistoryHomeScreenAdapter(MainActivity.this, mBloodPressureList);
            linearLayoutManager = new LinearLayoutManagerWithSmoothScroller(MainActivity.this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // Horizontal and reversed, so adapter position 0 is laid out at the end edge and
            // higher positions run toward the start. The PagerSnapHelper settles one card in place
            // per fling.
            linearLayoutManager.setReverseLayout(true);
            SnapHelper snapHelper = new PagerSnapHelper();
            mHeartRateHistoryRv.setAdapter(historyHomeScreenAdapter);
            mHeartRateHistoryRv.setLayoutManager(linearLayoutManager);
            snapHelper.attachToRecyclerView(mHeartRateHistoryRv);
            // Text views get the width dimension meant for real numbers. The no-readings branch
            // uses its own dimension.
            RelativeLayout.LayoutParams systoliclayoutParams = (RelativeLayout.LayoutParams) mSystolicTv.getLayoutParams();
            systoliclayoutParams.width = (int) getResources().getDimension(R.dimen.main_activity_text_width_with_readings);
            mSystolicTv.setLayoutParams(systoliclayoutParams);
            RelativeLayout.LayoutParams diastoliclayoutParams = (RelativeLayout.LayoutParams) mDiastolicTv.getLayoutParams();
            diastoliclayoutParams.width = (int) getResources().getDimension(R.dimen.main_activity_text_width_with_readings);
            mDiastolicTv.setLayoutParams(diastoliclayoutParams);
            RelativeLayout.LayoutParams heartRatelayoutParams = (RelativeLayout.LayoutParams) mHeartRateTv.getLayoutParams();
            heartRatelayoutParams.width = (int) getResources().getDimension(R.dimen.main_activity_text_width_with_readings);
            mHeartRateTv.setLayoutParams(heartRatelayoutParams);
            mSystolicTv.setText(String.valueOf(mBloodPressureList.get(0).getSystolic()));
            mDiastolicTv.setText(String.valueOf(mBloodPressureList.get(0).getDiastolic()));
            mHeartRateTv.setText(String.valueOf(mBloodPressureList.get(0).getPulse()));
            mSystolicTv.setTextColor(getResources().getColor(R.color.bg_white_gradient_end_color));
            mDiastolicTv.setTextColor(getResources().getColor(R.color.bg_white_gradient_end_color));
            mHeartRateTv.setTextColor(getResources().getColor(R.color.bg_white_gradient_end_color));
            // The heart icon shows the irregular-pulse flag of reading 0.
            boolean isIrregularPulse = mBloodPressureList.get(0).isIrregularPulse();
            if(isIrregularPulse)
                mHeartImg.setImageResource(R.drawable.irregular_heart_white);
            else
                mHeartImg.setImageResource(R.drawable.input_heart_white);
            mNoReadingsTv.setVisibility(View.GONE);
        }else{
             RelativeLayout.LayoutParams systoliclayoutParams = (RelativeLayout.LayoutParams) mSystolicTv.getLayoutParams();
              systoliclayoutParams.width = (int) getResources().getDimension(R.dimen.main_activity_text_width_no_readings);
              mSystolicTv.setLayoutParams(systoliclayoutParams);
              RelativeLayout.LayoutParams diastoliclayoutParams = (RelativeLayout.LayoutParams) mDiastolicTv.getLayoutParams();
              diastoliclayoutParams.width = (int) getResources().getDimension(R.dimen.main_activity_text_width_no_readings);
              mDiastolicTv.setLayoutParams(diastoliclayoutParams);
              RelativeLayout.LayoutParams heartRatelayoutParams = (RelativeLayout.LayoutParams) mHeartRateTv.getLayoutParams();
              heartRatelayoutParams.width = (int) getResources().getDimension(R.dimen.main_activity_text_width_no_readings);
              mHeartRateTv.setLayoutParams(heartRatelayoutParams);
            mSystolicTv.setTextColor(getResources().getColor(R.color.sys_dia_dash_gray_color));
            mDiastolicTv.setTextColor(getResources().getColor(R.color.sys_dia_dash_gray_color));
            mHeartRateTv.setTextColor(getResources().getColor(R.color.sys_dia_dash_gray_color));
            mNoReadingsTv.setVisibility(View.VISIBLE);
        }

        // Keeps the large numbers matched to the card under the probe point while the strip
        // scrolls.
        mHeartRateHistoryRv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The probe is the centre view's x at y 0, so it picks whichever card spans that x
                // along the top of the strip.
                View view = recyclerView.findChildViewUnder(
                        mScreenCenterView.getX(),0);
                final int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
                // Acts only when a different card reaches the probe. The size check keeps
                // previousChildId a valid index after refreshUI loads a shorter list, because
                // refreshUI does not reset previousChildId.
                if (childAdapterPosition != previousChildId && mBloodPressureList.size() > previousChildId) {
                    // it's a new card being centered! do the stuff here
                    ValueAnimator systolicValueAnimator = new ValueAnimator();
                    // Each number animates from the previous card's value to the new card's value
                    // over 500 ms.
                    systolicValueAnimator.setObjectValues(mBloodPressureList.get(previousChildId).getSystolic(),mBloodPressureList.get(childAdapterPosition).getSystolic());
                    // The heart icon switches at once; only the numbers animate.
                    boolean isIrregularPulse = mBloodPressureList.get(childAdapterPosition).isIrregularPulse();
                    if(isIrregularPulse)
                        mHeartImg.setImageResource(R.drawable.irregular_heart_white);
                    else
                        mHeartImg.setImageResource(R.drawable.input_heart_white);
                    systolicValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            mSystolicTv.setText(String.valueOf(valueAnimator.getAnimatedValue()));

                        }
                    });

                    // Rounds the linear step to a whole number. From 120 to 130 at fraction 0.25
                    // it returns round(122.5) = 123, so the text never shows decimals.
                    systolicValueAnimator.setEvaluator(new TypeEvaluator<Integer>() {
                        public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                            return Math.round(startValue + (endValue - startValue) * fraction);
                        }
                    });
                    systolicValueAnimator.setDuration(500);
                    systolicValueAnimator.start();

                    ValueAnimator diastolicValueAnimator = new ValueAnimator();
                    diastolicValueAnimator.setObjectValues(mBloodPressureList.get(previousChildId).getDiastolic(),mBloodPressureList.get(childAdapterPosition).getDiastolic());
                    diastolicValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            mDiastolicTv.setText(String.valueOf(valueAnimator.getAnimatedValue()));

                        }
                    });
                    diastolicValueAnimator.setEvaluator(new TypeEvaluator<Integer>() {
                        public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                            return Math.round(startValue + (endValue - startValue) * fraction);
                        }
                    });
                    diastolicValueAnimator.setDuration(500);
                    diastolicValueAnimator.start();
                    ValueAnimator pulseValueAnimator = new ValueAnimator();
                    pulseValueAnimator.setObjectValues(mBloodPressureList.get(previousChildId).getPulse(),mBloodPressureList.get(childAdapterPosition).getPulse());
                    pulseValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            mHeartRateTv.setText(String.valueOf(valueAnimator.getAnimatedValue()));

                        }
                    });
                    pulseValueAnimator.setEvaluator(new TypeEvaluator<Integer>() {
                        public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                            return Math.round(startValue + (endValue - startValue) * fraction);
                        }
                    });
                    pulseValueAnimator.setDuration(500);
                    pulseValueAnimator.start();

                    // Updated only after all three animators have read the old position as their
                    // start value.
                    previousChildId = childAdapterPosition;
                }
            }
        });



      mHistoryGraphView = (View)findViewById(R.id.history_graph_view);
        mHistoryGraphView.setOnClickListener(this);

        mHistoryActivityView = (View)findViewById(R.id.history_activity_view);
        mHistoryActivityView.setOnClickListener(this);

        mInputDataView =(View)findViewById(R.id.input_view);
        mInputDataView.setOnClickListener(this);
        tableAdapter.getUserTable();
        // LOCKED_CLOSED blocks swipe gestures. The drawer still opens through openDrawer calls in
        // onClick.
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        progressLayout=this.findViewById(R.id.progress_layout);
        progressbar = (ProgressBar) progressLayout.findViewById(R.id.download_progress);
        mRemindersLl = (LinearLayout)findViewById(R.id.remainders_ll);
        mRemindersLl.setOnClickListener(this);
        // Reads the installed package's versionName for mAppVersionTv.
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mAppVersionTv = (TextView)findViewById(R.id.app_version_tv);
        mAppVersionTv.setText(pInfo.versionName);
         // The receiver is registered here, removed in onStop and added again in onRestart.
         // onRestart only follows onStop, so each registration is matched by one unregister.
         deviceFMVersionBraodcastReceiever = new DeviceFMVersionBraodcastReceiever();
         localBroadcastManager = LocalBroadcastManager.getInstance(getBaseContext());
         IntentFilter intentFilter = new IntentFilter("com.kaz.bpm.DEVICE_FM_INFO");
         localBroadcastManager.registerReceiver(deviceFMVersionBraodcastReceiever,intentFilter);
         // Badges start hidden. onResume and the receiver decide whether they show.
         fmUpdatebadgeimg.setVisibility(View.GONE);
         mAddDeviceBadgeImg = (ImageView)findViewById(R.id.add_device_badge_img);
         mAddDeviceBadgeImg.setVisibility(View.GONE);
        // Only whether a push token exists is printed, not the token itself.
        String tocken= FirebaseInstanceId.getInstance().getToken();
        System.out.println("Push token "+(tocken != null ? "available" : "null"));
        // Clears the device-select preference each time this screen is created.
        AppPreferenceHelper.setBooleanPreference(getBaseContext(),"AppDeviceSelectPrefName","AppDeviceSelectPrefKey",false);
    }

    /**
     * Reloads readings and devices, then redraws the strip, the large numbers and the no-device
     * label. A new adapter, layout manager and PagerSnapHelper are built on every call, and the
     * snap helper is attached even when the list is empty.
     */
    public void refreshUI() {
        final DataAccessLayer.TableAdapter tableAdapter = new DataAccessLayer.TableAdapter(getBaseContext());
        mBloodPressureList =  ((MyApplication)getApplicationContext()).getBloodPressureListTop10();
        historyHomeScreenAdapter = new HistoryHomeScreenAdapter(MainActivity.this, mBloodPressureList);
        linearLayoutManager = new LinearLayoutManagerWithSmoothScroller(MainActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager.setReverseLayout(true);
        SnapHelper snapHelper = new PagerSnapHelper();
        // swapAdapter with true removes and recycles the current views, so no card built for the
        // old list is reused for the new one.
        mHeartRateHistoryRv.swapAdapter(historyHomeScreenAdapter,true);
        mHeartRateHistoryRv.setLayoutManager(linearLayoutManager);
        // A RecyclerView holds one OnFlingListener, and attachToRecyclerView throws
        // IllegalStateException if the previous PagerSnapHelper's listener is still set. Clearing
        // it first lets refreshUI run any number of times.
        mHeartRateHistoryRv.setOnFlingListener(null);
        snapHelper.attachToRecyclerView(mHeartRateHistoryRv);
        // With readings, reading 0 is shown in white. With none, '---' is shown in gray and the
        // background switches to the default gray.
        if(mBloodPressureList.size() > 0) {
            RelativeLayout.LayoutParams systoliclayoutParams = (RelativeLayout.LayoutParams) mSystolicTv.getLayoutParams();
            systoliclayoutParams.width = (int) getResources().getDimension(R.dimen.main_activity_text_width_with_readings);
            mSystolicTv.setLayoutParams(systoliclayoutParams);
            RelativeLayout.LayoutParams diastoliclayoutParams = (RelativeLayout.LayoutParams) mDiastolicTv.getLayoutParams();
            diastoliclayoutParams.width = (int) getResources().getDimension(R.dimen.main_activity_text_width_with_readings);
            mDiastolicTv.setLayoutParams(diastoliclayoutParams);
            RelativeLayout.LayoutParams heartRatelayoutParams = (RelativeLayout.LayoutParams) mHeartRateTv.getLayoutParams();
            heartRatelayoutParams.width = (int) getResources().getDimension(R.dimen.main_activity_text_width_with_readings);
            mHeartRateTv.setLayoutParams(heartRatelayoutParams);
            mSystolicTv.setText(String.valueOf(mBloodPressureList.get(0).getSystolic()));
            mDiastolicTv.setText(String.valueOf(mBloodPressureList.get(0).getDiastolic()));
            mHeartRateTv.setText(String.valueOf(mBloodPressureList.get(0).getPulse()));
            boolean isIrregularPulse = mBloodPressureList.get(0).isIrregularPulse();
            if(isIrregularPulse)
                mHeartImg.setImageResource(R.drawable.irregular_heart_white);
            else
                mHeartImg.setImageResource(R.drawable.input_heart_white);
            mNoReadingsTv.setVisibility(View.GONE);
            mSystolicTv.setTextColor(getResources().getColor(R.color.bg_white_gradient_end_color));
            mDiastolicTv.setTextColor(getResources().getColor(R.color.bg_white_gradient_end_color));
            mHeartRateTv.setTextColor(getResources().getColor(R.color.bg_white_gradient_end_color));
        }else{
             RelativeLayout.LayoutParams systoliclayoutParams = (RelativeLayout.LayoutParams) mSystolicTv.getLayoutParams();
             systoliclayoutParams.width = (int) getResources().getDimension(R.dimen.main_activity_text_width_no_readings);
             mSystolicTv.setLayoutParams(systoliclayoutParams);
             RelativeLayout.LayoutParams diastoliclayoutParams = (RelativeLayout.LayoutParams) mDiastolicTv.getLayoutParams();
             diastoliclayoutParams.width = (int) getResources().getDimension(R.dimen.main_activity_text_width_no_readings);
             mDiastolicTv.setLayoutParams(diastoliclayoutParams);
             RelativeLayout.LayoutParams heartRatelayoutParams = (RelativeLayout.LayoutParams) mHeartRateTv.getLayoutParams();
             heartRatelayoutParams.width = (int) getResources().getDimension(R.dimen.main_activity_text_width_no_readings);
             mHeartRateTv.setLayoutParams(heartRatelayoutParams);
            mNoReadingsTv.setVisibility(View.VISIBLE);
            mMainContentParentLayoutFl.setBackgroundColor(getResources().getColor(R.color.history_bg_default_gray));
            mSystolicTv.setText("---");
            mDiastolicTv.setText("---");
            mSystolicTv.setTextColor(getResources().getColor(R.color.sys_dia_dash_gray_color));
            mDiastolicTv.setTextColor(getResources().getColor(R.color.sys_dia_dash_gray_color));
            mHeartRateTv.setTextColor(getResources().getColor(R.color.sys_dia_dash_gray_color));
            mHeartRateTv.setText("---");
        }
        // Fills the deviceList field used by onResume's firmware scan and by the update dialog's
        // Yes button.
        deviceList= tableAdapter.getDevicetable().getDeviceList();
        if(deviceList.size()>0) {
            mNoDeviceTv.setVisibility(View.GONE);
        } else {
            mNoDeviceTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Drives the first-time download panel; updateProgress calls it only while no readings are
     * stored. Complete hides the panel and shows the readings layout. In-progress shows the panel
     * over a coloured background and hides the help button. Any other type leaves the panel's
     * visibility as it is, sets the coloured background and shows the help button.
     */
    public void showHideFirstTimeDownloadingView(String requestType) {
        if(requestType.equalsIgnoreCase("ReadingsDownloadComplete")){
            mReadingsDownladLl.setVisibility(View.GONE);
            mMainReadingsLayoutRl.setVisibility(View.VISIBLE);
            mMainContentParentLayoutFl.setBackgroundColor(getResources().getColor(R.color.history_bg_default_gray));
        }else if (requestType.equalsIgnoreCase("ReadingsDownloadInProgress")){
            mReadingsDownladLl.setVisibility(View.VISIBLE);
            mMainReadingsLayoutRl.setVisibility(View.GONE);
            mMainContentParentLayoutFl.setBackgroundColor(getResources().getColor(R.color.terms_button_color));
                // The image depends on whether a device is connected with model code 1. Every
                // other case, including no connection, uses the other image.
                if(BleService.isDeviceConnected() && BleService.deviceModelConnectedTo == 1)
                {
                    mReadingsDownloadImg.setImageResource(R.drawable.syncing_first_time_4500);
                }else{
                    mReadingsDownloadImg.setImageResource(R.drawable.syncing_first_time_7200);
                }
            mDownloadHelpBtn.setVisibility(View.GONE);
        }else{
            mMainContentParentLayoutFl.setBackgroundColor(getResources().getColor(R.color.terms_button_color));
            if(BleService.isDeviceConnected() && BleService.deviceModelConnectedTo == 1)
            {
                mReadingsDownloadImg.setImageResource(R.drawable.syncing_first_time_4500);
            }else{
                mReadingsDownloadImg.setImageResource(R.drawable.syncing_first_time_7200);
            }
            mDownloadHelpBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Syncs the toggle again once creation is done; onCreate already calls syncState once.
     */
    public void onPostCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);

        mToggle.syncState();
    }

    /**
     * Order matters. Download indicators are reset from the stored status, BleService is started,
     * refreshUI reloads deviceList, and only then is deviceList scanned for firmware updates.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // downloadStatus is a static value read through MainActivity. TextUtils.isEmpty is true
        // for null and for an empty string, and either one skips the reset.
        String requestType = MainActivity.downloadStatus;
        if (!TextUtils.isEmpty(requestType)) {
            // Both recognised statuses reset the indicators the same way, with no check mark. The
            // text must match one of these strings ignoring case; any other value leaves the
            // indicators as they are.
            if(requestType.equalsIgnoreCase("ReadingsDownloadComplete")){
                progressLayout.setVisibility(View.GONE);
                mReadingsDownloadProgressImg.clearAnimation();
                mReadingsDownloadProgressImg.setVisibility(View.GONE);
                mReadingsDownloadCompleteImg.setVisibility(View.INVISIBLE);
                startRotateAnimation(false);
            }else if (requestType.equalsIgnoreCase("ReadingsDownloadDosconnected")){
                progressLayout.setVisibility(View.GONE);
                mReadingsDownloadProgressImg.clearAnimation();
                mReadingsDownloadProgressImg.setVisibility(View.GONE);
                mReadingsDownloadCompleteImg.setVisibility(View.INVISIBLE);
                startRotateAnimation(false);
            }

        }
        // Nothing BLE-related happens here without fine location permission, and this method does
        // not ask for it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (Commons.isDeviceBLESupported(this)) {
                if (Commons.isBluetoothEnabled(MainActivity.this)) {
                    AppPreferenceHelper.setBooleanPreference(getBaseContext(),"AppBluetoothPopupPrefName","AppBluetoothPopupPrefKey",false);
                    // BleService is started whether or not Bluetooth is on. When Bluetooth is on,
                    // the popup flag is cleared.
                    startService(new Intent(this, BleService.class));
                } else {
                    startService(new Intent(getBaseContext(),BleService.class));
                    // The popup flag is cleared before the alert shows, so the alert appears once
                    // until something sets the flag again. Allow restarts BLE through Commons;
                    // cancel does nothing.
                    if(AppPreferenceHelper.getBooleanPreference(getBaseContext(),"AppBluetoothPopupPrefName","AppBluetoothPopupPrefKey")){
                        AppPreferenceHelper.setBooleanPreference(getBaseContext(),"AppBluetoothPopupPrefName","AppBluetoothPopupPrefKey",false);
                        Commons.showBleCustomAlert(MainActivity.this, new Commons.BLEAllowClickListener() {
                            @Override
                            public void OnAllowClick(boolean isAllowed) {
                               Commons.RestartBle(getBaseContext());
                            }
                        }, new Commons.BLECancelClickListener() {
                            @Override
                            public void OnCancelClick(boolean isCancelled) {
                            }
                        });
                    }
                }
            } else {
                Toast.makeText(this, "BLE is not supported on this device", Toast.LENGTH_LONG).show();
            }
        }
        refreshUI();
        // Scans devices in order and acts on the first one with an update. It builds a
        // DeviceInfoModel from that device, shows the dialog if Commons allows it, and breaks, so
        // at most one model is built per resume. The badges show if any device matched.
        if(deviceList.size()>0) {
            boolean shouldShowFmUpdateAlert = false;
            for (int index = 0; index < deviceList.size(); index++) {
                if (Commons.isFMUpdateAvaiable(deviceList.get(index).getFirmwareVersion())) {
                    shouldShowFmUpdateAlert = true;
                    final DeviceInfoModel mDeviceInfoModel = new DeviceInfoModel();
                    // Device type 1 gets the wrist-unit text and image; every other type gets the
                    // upper-arm ones.
                    if( deviceList.get(index).getDeviceType() == 1){
                        mDeviceInfoModel.setmDeviceType("iCheck 7");
                        mDeviceInfoModel.setmDeviceInfo(getResources().getString(R.string.wrist_unit));
                        mDeviceInfoModel.setmDeviceImageId(R.drawable.icheck_scan_help1_small);
                    }else{
                        mDeviceInfoModel.setmDeviceType("ActivScan9");
                        mDeviceInfoModel.setmDeviceInfo(getResources().getString(R.string.upper_arm_unit));
                        mDeviceInfoModel.setmDeviceImageId(R.drawable.table_top_device_small);
                    }
                    mDeviceInfoModel.setId(deviceList.get(index).getId());
                    mDeviceInfoModel.setmSerialNumber(deviceList.get(index).getSerialNumber());
                    mDeviceInfoModel.setmFirmwareVersion(deviceList.get(index).getFirmwareVersion());
                    mDeviceInfoModel.setmPairHash(deviceList.get(index).getPairingHash());
                    if(Commons.shouldShowFmUPdateAlert(getBaseContext())) {
                        showFirmwareUpdateAvailableAlert(getBaseContext(), mDeviceInfoModel);
                    }
                    break;
                }
            }
            if(shouldShowFmUpdateAlert) {
                fmUpdatebadgeimg.setVisibility(View.VISIBLE);
                mAddDeviceBadgeImg.setVisibility(View.VISIBLE);
            }else{
                fmUpdatebadgeimg.setVisibility(View.GONE);
                mAddDeviceBadgeImg.setVisibility(View.GONE);
            }
        }else{
            fmUpdatebadgeimg.setVisibility(View.GONE);
            mAddDeviceBadgeImg.setVisibility(View.GONE);
        }

    }


    /**
     * Back closes the drawer first. Only when the drawer is closed does the activity handle back
     * as usual.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The toggle gets the first chance to consume the item. action_settings is consumed without
     * any action, and everything else goes to the parent.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        if(mToggle.onOptionsItemSelected(item)){
            return true;
        }
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Any drawer menu item simply closes the drawer; the item id does not change what happens.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Moves the app bar and content sideways by the drawer width times the slide fraction. A 300px
     * drawer at 0.5 shifts them 150px, so the content follows the drawer edge.
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        mAppBarLayout.setTranslationX(mNavigationView.getWidth() * slideOffset);
        mContentMainView.setTranslationX(mNavigationView.getWidth() * slideOffset);

        mNavigationView.bringChildToFront(drawerView);
        mNavigationView.requestLayout();
    }

    /**
     * Raises the navigation view above the shifted content once the drawer is fully open.
     */
    @Override
    public void onDrawerOpened(View drawerView) {
        mNavigationView.bringToFront();
        drawerView.requestLayout();
    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    /**
     * Handles clicks from every view registered with this listener in onCreate. The menu icon and
     * the close icon both toggle the drawer. Each other view starts one screen, and the profile
     * and legal entries add an ActivityFrom string extra.
     */
    @Override
    public void onClick(View view) {
        switch(view.getId())
        {
            case R.id.nav_menu_img:
            {
                if(mDrawer.isDrawerOpen(GravityCompat.START)) {
                    mDrawer.closeDrawer(GravityCompat.START);
                }else {
                    mDrawer.openDrawer(GravityCompat.START);
                }
            }
            break;
            case R.id.nav_close_img_nv:
            {
                if(mDrawer.isDrawerOpen(GravityCompat.START)) {
                    mDrawer.closeDrawer(GravityCompat.START);
                }else {
                    mDrawer.openDrawer(GravityCompat.START);
                }
            }

            break;
            case R.id.share_history_btn:{
                startActivity(new Intent(MainActivity.this, ShareHistoryActivity.class));
            }break;
            case R.id.input_view:{
                startActivity(new Intent(MainActivity.this,InputDataActivity.class));
            }break;
            case R.id.history_activity_view:{
                startActivity(new Intent(MainActivity.this,HistoryActivity.class));
            }break;
            case R.id.history_graph_view:{
                startActivity(new Intent(MainActivity.this,LinechartMpLibEx1.class));
            }break;
            case  R.id.manual_blood_pressure_ll:{
                startActivity(new Intent(MainActivity.this,ManualBpInputActivity.class));
            }break;
            case R.id.add_remove_bpm_device_ll:{
                startActivity(new Intent(getBaseContext(),AddRemoveDeviceActivity.class));
            }break;
            case R.id.profile_ll:{
                Intent intent = new Intent(MainActivity.this, CreateAccountActivity.class);
                intent.putExtra("ActivityFrom","ActivityFromMainKey");
                startActivity(intent);
            }break;
            case R.id.legal_ll:{
                Intent intent = new Intent(getBaseContext(), LegalActivity.class);
                intent.putExtra("ActivityFrom","IntentTermsActivityFromMain");
                startActivity(intent);
            }break;
            case R.id.readings_download_help_btn:{
                startActivity(new Intent(MainActivity.this, DownloadFailedActivity.class));
            }break;
            case R.id.help_ll:{
                startActivity(new Intent(MainActivity.this,HelpLandingActivity.class));
            }break;
            case R.id.blood_pressure_chart_ll:{
                startActivity(new Intent(MainActivity.this,BloodPressureChartActivity.class));
            }break;
            case R.id.about_blood_pressure_ll:{
                startActivity(new Intent(MainActivity.this,AboutBloodPressureLandingActivity.class));
            }break;
            case R.id.remainders_ll:{
                startActivity(new Intent(MainActivity.this,RemindersActivity.class));
            }break;
        }

    }

    /**
     * Builds a two-button dialog. OK runs okListener; Cancel has a null listener, so it only
     * dismisses.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(MainActivity.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Removes the firmware receiver. Broadcasts sent while the screen is stopped do not change the
     * badges, and onResume recomputes them on return.
     */
    @Override
    protected void onStop() {
        super.onStop();
        localBroadcastManager.unregisterReceiver(deviceFMVersionBraodcastReceiever);
    }

    /**
     * Registers the receiver again after onStop removed it, using the same action as onCreate.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        localBroadcastManager.registerReceiver(deviceFMVersionBraodcastReceiever,new IntentFilter("com.kaz.bpm.DEVICE_FM_INFO"));
    }

    /**
     * Layout manager whose smoothScrollToPosition uses TopSnappedSmoothScroller. The one-argument
     * constructor is vertical and not reversed; this screen switches it to horizontal and reversed
     * after construction.
     */
    public class  LinearLayoutManagerWithSmoothScroller extends LinearLayoutManager {

        public  LinearLayoutManagerWithSmoothScroller(Context context) {
            super(context, VERTICAL, false);
        }

        public  LinearLayoutManagerWithSmoothScroller(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {

            // Builds a new scroller for each request, aims it at the target position and starts it
            // through startSmoothScroll.
            RecyclerView.SmoothScroller smoothScroller = new TopSnappedSmoothScroller(recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

        /**
         * Smooth scroller that aligns the target with the start edge when scrolling vertically.
         * Only the vertical preference is overridden, so horizontal scrolls keep
         * LinearSmoothScroller's default alignment.
         */
        private class TopSnappedSmoothScroller extends LinearSmoothScroller {
            public TopSnappedSmoothScroller(Context context) {
                super(context);
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegates to the outer layout manager, which works out the direction toward the
                // target from its orientation and reverse-layout setting.
                return LinearLayoutManagerWithSmoothScroller.this
                        .computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        }
    }
    /**
     * Sets the badges from one device's firmware-info broadcast. The extra must be a string with
     * the version before an '&' and the serial number after it; a value with no '&' makes index
     * [1] throw ArrayIndexOutOfBoundsException. The badges follow this single version and replace
     * whatever onResume set from all devices.
     */
    private class DeviceFMVersionBraodcastReceiever extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null && intent.getExtras() !=null && intent.getExtras().getString("com.kaz.bpm.FM_INFO_KEY") !=null) {
                String fmInfo = intent.getExtras().getString("com.kaz.bpm.FM_INFO_KEY");
                String fMVersion= fmInfo.split("&")[0];
                String serialNumber = fmInfo.split("&")[1];
                if(Commons.isFMUpdateAvaiable(fMVersion)){
                    fmUpdatebadgeimg.setVisibility(View.VISIBLE);
                    mAddDeviceBadgeImg.setVisibility(View.VISIBLE);
                }else{
                    fmUpdatebadgeimg.setVisibility(View.GONE);
                    mAddDeviceBadgeImg.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Empty: this screen takes no action when the bound BleService is handed over.
     */
    @Override
    public void getBleBoundService(BleService bleService) {
    }

    /**
     * Shows the update-available dialog unless one is already showing. On Yes, devices needing
     * updates are counted again from deviceList: more than one opens the device list screen,
     * otherwise the device info screen opens. Either screen gets the model as JSON under
     * ActivityFromData. Not now opens the follow-up notice.
     */
    public void showFirmwareUpdateAvailableAlert(final Context context, final DeviceInfoModel  mDeviceInfoModel)
    {
        if(fmUpdateAlert==null || !fmUpdateAlert.isShowing()) {
            View view = getLayoutInflater().inflate(R.layout.fm_update_alert_view, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(view);
            fmUpdateAlert = builder.create();

            fmUpdateAlert.show();
            // Records the current time in milliseconds as the moment the dialog was shown.
            AppPreferenceHelper.setFMUpdateALertTimeStampInSecs(getBaseContext(), System.currentTimeMillis());
            // Size and transparent background are applied after show(), once the dialog's window
            // exists with its final layout. The transparent background lets the inflated layout's
            // own shape show.
            fmUpdateAlert.getWindow().setLayout((int) getResources().getDimension(R.dimen.unpair_alert_width), (int) getResources().getDimension(R.dimen.unpair_alert_height));
            fmUpdateAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Button YesBtn = (Button) view.findViewById(R.id.fm_yes_btn);
            Typeface mHelveTicasFont = FontCache.getTypeface("fonts/HelveticaNeueLTStd-Roman.otf", getBaseContext());
            YesBtn.setTypeface(mHelveTicasFont);
            YesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Open Firmware Update Activity
                    int countDevicesUpdateAvailable=0;
                    for(int  index=0;index< deviceList.size();index++){
                        if(Commons.isFMUpdateAvaiable(deviceList.get(index).getFirmwareVersion()))
                            countDevicesUpdateAvailable++;
                    }
                    // With 120 ms of Math aside, the count decides the target: two or more devices
                    // needing updates go to the device list, and one or zero go straight to the
                    // single device's info.
                    if(countDevicesUpdateAvailable >1)
                    {
                        Intent i = new Intent(MainActivity.this,AddRemoveDeviceActivity.class);
                        i.putExtra("ActivityFromData",new Gson().toJson(mDeviceInfoModel));
                        startActivity(i);
                    }else{
                        Intent i = new Intent(MainActivity.this,DeviceInfoActivity.class);
                        i.putExtra("ActivityFromData",new Gson().toJson(mDeviceInfoModel));
                        startActivity(i);
                    }
                    fmUpdateAlert.dismiss();
                }
            });
            Button notNowBtn = (Button) view.findViewById(R.id.fm_not_now_btn);
            notNowBtn.setTypeface(mHelveTicasFont);
            notNowBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFirmwareUpdateIssuesAlert();
                    fmUpdateAlert.dismiss();
                }
            });
        }
    }
    /**
     * Follow-up notice after 'Not now' that reuses the update layout as a one-button dialog: Yes
     * becomes OK, the divider and not-now button are hidden, and the message is replaced. Its
     * dialog is a local that shadows the field, so the single-dialog check in
     * showFirmwareUpdateAvailableAlert does not see it.
     */
    public void showFirmwareUpdateIssuesAlert(){

        View view = getLayoutInflater().inflate(R.layout.fm_update_alert_view, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        final AlertDialog fmUpdateAlert = builder.create();
        fmUpdateAlert.show();
        fmUpdateAlert.getWindow().setLayout((int)getResources().getDimension(R.dimen.unpair_alert_width),(int)getResources().getDimension(R.dimen.unpair_alert_height));
        fmUpdateAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button YesBtn =(Button) view.findViewById(R.id.fm_yes_btn);
        YesBtn.setText(getResources().getString(R.string.ok));
        Typeface mHelveTicasFont = FontCache.getTypeface("fonts/HelveticaNeueLTStd-Roman.otf", getBaseContext());
        YesBtn.setTypeface(mHelveTicasFont);
        YesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fmUpdateAlert.dismiss();
            }
        });
        view.findViewById(R.id.alert_button_divider_view).setVisibility(View.GONE);
        TextView fmUpdateInfoTv =(TextView)view.findViewById(R.id.fm_alert_text_tv);
        fmUpdateInfoTv.setText(getResources().getString(R.string.firmware_update_alert_performnace_issue_alert));
        Button notnowBtn =(Button) view.findViewById(R.id.fm_not_now_btn);
        notnowBtn.setVisibility(View.GONE);

    }

}

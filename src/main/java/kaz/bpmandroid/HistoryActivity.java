/*
 * Hosts three history views (graph, list and calendar) in one container and switches between them
 * with three tab buttons. The chosen tab is saved as a string preference, and onCreate reads it
 * back to pick the first fragment. Every fragment is added under its class name as both tag and
 * back-stack name, and updateProgress, replaceFragment and onConfigurationChanged all depend on
 * that to find it again. A progress bar follows reading downloads, and rotation swaps the graph
 * between its portrait and landscape fragments, carrying the item position saved by
 * goToGraphWithPosition.
 */
package kaz.bpmandroid;

import Fonts.FontCache;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import services.BleService;

import utils.AppPreferenceHelper;

/**
 * HistoryActivity class for showing HIstoryGraphFragment, HistoryListFragment, HistoryCalendarFragment
 * It implements updateProgress to update readings download progress on list,graph,calendar fragments
 */

public class HistoryActivity extends MainParentActivity implements View.OnClickListener {
    /**
     * The three screen names below are the values saved under the history-screen preference key
     * and compared case-insensitively in onCreate, so changing one breaks restoring a tab saved
     * earlier.
     */
    public String HISTORY_GRAPH_FRAGMENT = "HistoryGraphFragment";
    public String HISTORY_LIST_FRAGMENT = "HistoryListFragment";
    public String HISTORY_CALENDAR_FRAGMENT = "HistoryCalendarFragment";
    /**
     * Argument key that carries the item position into the portrait and landscape graph fragments.
     */
    public static final String GO_TO_POSITION = "GotoPosition";
    private Button mGraphBtn, mListBtn, mCalendarBtn;
    private FrameLayout mContainer;
    private ImageView mBack, mCalendarInfoImg;
    /**
     * Begun in onCreate and committed once by whichever branch picks the starting tab; it is not
     * reused afterwards.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * These four instances are created once in onCreate and reused by the tab clicks;
     * goToGraphWithPosition and rotation can put a new instance in historyGraphFragment.
     */
    private HIstoryGraphFragment historyGraphFragment;
    private HIstoryGraphFragmentLand historyGraphFragmentLand;
    private HistoryCalendarFragment historyCalendarFragment;
    private HistoryListFragment historyListFragment;
    View progressLayout;
    ProgressBar progressbar;
    /**
     * Position recorded by goToGraphWithPosition and passed to the next graph fragment built on
     * rotation, which then resets it to 0.
     */
    public int  itemPositionInGrapView;
    private LinearLayout mParentTabs;

    @Override
    public void updateProgress(int total, int remaining, String status) {
        if (status.equalsIgnoreCase("ReadingsDownloadInProgress")) {
            progressLayout.setVisibility(View.VISIBLE);
            progressbar.setMax(total);
            progressbar.setProgress((total - remaining));

        } else if (status.equalsIgnoreCase("readingsDownloadComplete")) {
            // Each fragment is looked up by its class-name tag, and only the first one found
            // visible and added is refreshed, checked in the order graph, landscape graph,
            // calendar, list.
            progressLayout.setVisibility(View.GONE);
            HIstoryGraphFragment histGraphFrag = (HIstoryGraphFragment) getSupportFragmentManager().findFragmentByTag(HIstoryGraphFragment.class.getName());
            HIstoryGraphFragmentLand histGraphLandFrag = (HIstoryGraphFragmentLand) getSupportFragmentManager().findFragmentByTag(HIstoryGraphFragmentLand.class.getName());
            HistoryCalendarFragment histCalendarFrag = (HistoryCalendarFragment) getSupportFragmentManager().findFragmentByTag(HistoryCalendarFragment.class.getName());
            HistoryListFragment histListFrag = (HistoryListFragment) getSupportFragmentManager().findFragmentByTag(HistoryListFragment.class.getName());

            if (histGraphFrag != null && histGraphFrag.isVisible() && histGraphFrag.isAdded()) {
                histGraphFrag.refreshUi();
            } else if (histGraphLandFrag != null && histGraphLandFrag.isVisible() && histGraphLandFrag.isAdded()) {
                histGraphLandFrag.refreshUi();
            } else if (histCalendarFrag != null && histCalendarFrag.isVisible() && histCalendarFrag.isAdded()) {
                histCalendarFrag.refreshUi();
            } else if (histListFrag != null && histListFrag.isVisible() && histListFrag.isAdded()) {
                histListFrag.refreshUi();
            }
        } else {
            // Any status other than the two named ones just hides the bar.
            progressLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void getBleBoundService(BleService bleService) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they would return null.
        setContentView(R.layout.activity_history);

        // draw the status bar background ourselves and make it black
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }
        super.setScreenOpenName(getResources().getString(R.string.HistoryActivity));

        mContainer = (FrameLayout) findViewById(R.id.history_container);
        //Creating fragment instances
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        historyGraphFragment = new HIstoryGraphFragment();
        historyGraphFragmentLand = new HIstoryGraphFragmentLand();
        historyCalendarFragment = new HistoryCalendarFragment();
        historyListFragment = new HistoryListFragment();

        mGraphBtn = (Button) findViewById(R.id.graph_btn);
        mGraphBtn.setOnClickListener(this);
        mListBtn = (Button) findViewById(R.id.list_btn);
        mListBtn.setOnClickListener(this);
        mCalendarBtn = (Button) findViewById(R.id.calendar_btn);
        mCalendarBtn.setOnClickListener(this);
        mBack = (ImageView) findViewById(R.id.history_back_img);
        mBack.setOnClickListener(this);
        progressLayout = findViewById(R.id.progress_layout);
        progressbar = (ProgressBar) progressLayout.findViewById(R.id.download_progress);

        Typeface light = FontCache.getTypeface("fonts/HelveticaNeueLTStd-Lt.otf", getBaseContext());
        mGraphBtn.setTypeface(light); mListBtn.setTypeface(light); mCalendarBtn.setTypeface(light);

        // When a download is already under way as the screen opens, the bar is shown straight away
        // with the current progress instead of waiting for the next updateProgress call.
        if (PROGRESS_DOWNLOD_TOTAL > 0) {
            progressLayout.setVisibility(View.VISIBLE);
            progressbar.setMax(PROGRESS_DOWNLOD_TOTAL);
            progressbar.setProgress(PROGRESS_DOWNLOADING);
        }

        getSupportActionBar().hide();

        mCalendarInfoImg = (ImageView) findViewById(R.id.calendar_info_img);
        mCalendarInfoImg.setOnClickListener(this);
        mParentTabs = (LinearLayout) findViewById(R.id.history_menu_tabs_parent_layout);

        // A missing preference (null) falls through to the graph tab, and so does any saved value
        // that matches none of the three screen names.
        if (AppPreferenceHelper.getStringPreference(getBaseContext(),
                "HistoryScreenPrefName",
                "HistoryScreenPrefKey") != null) {
            String screenName = AppPreferenceHelper.getStringPreference(getBaseContext(),
                    "HistoryScreenPrefName",
                    "HistoryScreenPrefKey");

            if (screenName.equalsIgnoreCase(HISTORY_GRAPH_FRAGMENT)) {
                // The class name serves as both tag and back-stack name, so replaceFragment and
                // updateProgress can find this fragment later.
                fragmentTransaction.add(R.id.history_container, historyGraphFragment, historyGraphFragment.getClass().getName());
                fragmentTransaction.addToBackStack(historyGraphFragment.getClass().getName()).commit();
                mGraphBtn.setBackground(getResources().getDrawable(R.drawable.history_menu_button_select_bg));
                mGraphBtn.setTextColor(getResources().getColor(R.color.history_menu_button_text_color_select));
                mListBtn.setBackground(getResources().getDrawable(R.drawable.history_menu_button_unselect_bg));
                mListBtn.setTextColor(getResources().getColor(R.color.history_menu_button_text_color_unselect));
                mCalendarBtn.setBackground(getResources().getDrawable(R.drawable.history_menu_button_unselect_bg));
                mCalendarBtn.setTextColor(getResources().getColor(R.color.history_menu_button_text_color_unselect));
                mCalendarInfoImg.setVisibility(View.GONE);

            } else if (screenName.equalsIgnoreCase(HISTORY_LIST_FRAGMENT)) {
                fragmentTransaction.add(R.id.history_container, historyListFragment, historyListFragment.getClass().getName());
                fragmentTransaction.addToBackStack(historyListFragment.getClass().getName()).commit();
                mListBtn.setBackground(getResources().getDrawable(R.drawable.history_menu_button_select_bg));
                mListBtn.setTextColor(getResources().getColor(R.color.history_menu_button_text_color_select));
                mGraphBtn.setBackground(getResources().getDrawable(R.drawable.history_menu_button_unselect_bg));
                mGraphBtn.setTextColor(getResources().getColor(R.color.history_menu_button_text_color_unselect));
                mCalendarBtn.setBackground(getResources().getDrawable(R.drawable.history_menu_button_unselect_bg));
                mCalendarBtn.setTextColor(getResources().getColor(R.color.history_menu_button_text_color_unselect));
                mCalendarInfoImg.setVisibility(View.GONE);

            } else if (screenName.equalsIgnoreCase(HISTORY_CALENDAR_FRAGMENT)) {
                fragmentTransaction.add(R.id.history_container, historyCalendarFragment, historyCalendarFragment.getClass().getName());
                fragmentTransaction.addToBackStack(historyCalendarFragment.getClass().getName()).commit();
                mCalendarBtn.setBackground(getResources().getDrawable(R.drawable.history_menu_button_select_bg));
                mCalendarBtn.setTextColor(getResources().getColor(R.color.history_menu_button_text_color_select));
                mListBtn.setBackground(getResources().getDrawable(R.drawable.history_menu_button_unselect_bg));
                mListBtn.setTextColor(getResources().getColor(R.color.history_menu_button_text_color_unselect));
                mGraphBtn.setBackground(getResources().getDrawable(R.drawable.history_menu_button_unselect_bg));
                mGraphBtn.setTextColor(getResources().getColor(R.color.history_menu_button_text_color_unselect));
                // The calendar info icon is the only extra control, and it is shown only while the
                // calendar tab is selected.
                mCalendarInfoImg.setVisibility(View.VISIBLE);
            } else {
                fragmentTransaction.add(R.id.history_container, historyGraphFragment, historyGraphFragment.getClass().getName());
                fragmentTransaction.addToBackStack(historyGraphFragment.getClass().getName()).commit();
                mGraphBtn.setBackground(getResources().getDrawable(R.drawable.history_menu_button_select_bg));
                mGraphBtn.setTextColor(getResources().getColor(R.color.history_menu_button_text_color_select));
                mListBtn.setBackground(getResources().getDrawable(R.drawable.history_menu_button_unselect_bg));
                mListBtn.setTextColor(getResources().getColor(R.color.history_menu_button_text_color_unselect));
                mCalendarBtn.setBackground(getResources().getDrawable(R.drawable.history_menu_button_unselect_bg));
                mCalendarBtn.setTextColor(getResources().getColor(R.color.history_menu_button_text_color_unselect));
                mCalendarInfoImg.setVisibility(View.GONE);
            }
        } else {
            fragmentTransaction.add(R.id.history_container, historyGraphFragment, historyGraphFragment.getClass().getName());
            fragmentTransaction.addToBackStack(historyGraphFragment.getClass().getName()).commit();
            mGraphBtn.setBackground(getResources().getDrawable(R.drawable.history_menu_button_select_bg));
            mGraphBtn.setTextColor(getResources().getColor(R.color.history_menu_button_text_color_select));
            mListBtn.setBackground(getResources().getDrawable(R.drawable.history_menu_button_unselect_bg));
            mListBtn.setTextColor(getResources().getColor(R.color.history_menu_button_text_color_unselect));
            mCalendarBtn.setBackground(getResources().getDrawable(R.drawable.history_menu_button_unselect_bg));
            mCalendarBtn.setTextColor(getResources().getColor(R.color.history_menu_button_text_color_unselect));
            mCalendarInfoImg.setVisibility(View.GONE);
        }
    }



    /**
     * GONE takes the tab row out of the layout completely, so the container gets its space, rather
     * than only hiding it.
     */
    public void hideShowMenuTabs(boolean isToShow){
        if (isToShow){
            mParentTabs.setVisibility(View.VISIBLE);
        }else{
            mParentTabs.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Each tab click shows its fragment, saves the tab so the next onCreate opens it, and
        // restyles the three buttons so only the chosen one looks selected.
        switch (view.getId()) {
            case R.id.graph_btn:
                replaceFragment(historyGraphFragment);
                AppPreferenceHelper.setStringPreference(getBaseContext(),
                        "HistoryScreenPrefName",
                        "HistoryScreenPrefKey", HISTORY_GRAPH_FRAGMENT);
                mGraphBtn.setBackground(getResources().getDrawable(R.drawable.history_menu_button_select_bg));
                mGraphBtn.setTextColor(getResources().getColor(R.color.history_menu_button_text_color_select));
                mListBtn.setBackground(getResources().getDrawable(R.drawable.history_menu_button_unselect_bg));
                mListBtn.setTextColor(getResources().getColor(R.color.history_menu_button_text_color_unselect));
                mCalendarBtn.setBackground(getResources().getDrawable(R.drawable.history_menu_button_unselect_bg));
                mCalendarBtn.setTextColor(getResources().getColor(R.color.history_menu_button_text_color_unselect));
                mCalendarInfoImg.setVisibility(View.GONE);
                break;
            case R.id.list_btn:
                replaceFragment(historyListFragment);
                AppPreferenceHelper.setStringPreference(getBaseContext(),
                        "HistoryScreenPrefName",
                        "HistoryScreenPrefKey", HISTORY_LIST_FRAGMENT);
                mListBtn.setBackground(getResources().getDrawable(R.drawable.history_menu_button_select_bg));
                mListBtn.setTextColor(getResources().getColor(R.color.history_menu_button_text_color_select));
                mGraphBtn.setBackground(getResources().getDrawable(R.drawable.history_menu_button_unselect_bg));
                mGraphBtn.setTextColor(getResources().getColor(R.color.history_menu_button_text_color_unselect));
                mCalendarBtn.setBackground(getResources().getDrawable(R.drawable.history_menu_button_unselect_bg));
                mCalendarBtn.setTextColor(getResources().getColor(R.color.history_menu_button_text_color_unselect));
                mCalendarInfoImg.setVisibility(View.GONE);
                break;
            case R.id.calendar_btn:
                replaceFragment(historyCalendarFragment);
                AppPreferenceHelper.setStringPreference(getBaseContext(),
                        "HistoryScreenPrefName",
                        "HistoryScreenPrefKey", HISTORY_CALENDAR_FRAGMENT);
                mCalendarBtn.setBackground(getResources().getDrawable(R.drawable.history_menu_button_select_bg));
                mCalendarBtn.setTextColor(getResources().getColor(R.color.history_menu_button_text_color_select));
                mListBtn.setBackground(getResources().getDrawable(R.drawable.history_menu_button_unselect_bg));
                mListBtn.setTextColor(getResources().getColor(R.color.history_menu_button_text_color_unselect));
                mGraphBtn.setBackground(getResources().getDrawable(R.drawable.history_menu_button_unselect_bg));
                mGraphBtn.setTextColor(getResources().getColor(R.color.history_menu_button_text_color_unselect));
                mCalendarInfoImg.setVisibility(View.VISIBLE);

                //show calendar view information only for first time
                if (!AppPreferenceHelper.getBooleanPreference(getBaseContext(),
                        "FirstTimeLaunchCalendarPrefName",
                        "FirstTimeLaunchCalendarPrefKey")) {
                    showInfoAlert();
                    // set calendar infoview updated shown to true
                    AppPreferenceHelper.setBooleanPreference(getBaseContext(),
                            "FirstTimeLaunchCalendarPrefName",
                            "FirstTimeLaunchCalendarPrefKey", true);
                }

                break;
            case R.id.history_back_img:
                finish();
                break;

            case R.id.calendar_info_img:
                showInfoAlert();
                break;
        }
    }

    //Replacing fragment to dynamic fragmnet container
    private void replaceFragment(Fragment fragment) {
        // The class name matches the tag and back-stack name used in onCreate, so popping by this
        // name finds an entry added there.
        String backStateName = fragment.getClass().getName();

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Commits are asynchronous, so this flushes any pending one, such as the onCreate
        // transaction, before the back stack is searched.
        fragmentManager.executePendingTransactions();
        // With flag 0 the stack is popped back to the named entry and that entry stays on top, so
        // with stack [Graph, List] a graph click pops List and shows the kept graph fragment
        // again.
        boolean fragmentPopped = fragmentManager.popBackStackImmediate(backStateName, 0);
        // When the named entry is already on top nothing is popped and the call returns false; the
        // tag lookup then finds the shown fragment, so a second click on the current tab adds
        // nothing, and only a tab never shown gets a new replace transaction.
        if (!fragmentPopped && fragmentManager.findFragmentByTag(backStateName) == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.history_container, fragment, backStateName);
            transaction.addToBackStack(backStateName);
            transaction.commit();
        }
    }

    // finish the activity on back press
    @Override
    public void onBackPressed() {
        // The superclass call may just pop a back-stack entry, so finish() follows to close the
        // screen on every back press rather than stepping back through earlier tabs.
        super.onBackPressed();
        finish();
    }


    //Showing graph view at the given item position
    public void goToGraphWithPosition(int position) {
        // The position is stored even in landscape, so a later rotation to portrait can open the
        // graph at it.
        itemPositionInGrapView = position;
        if (getResources().getConfiguration().orientation == 1) { // current orientation is portrait

            Bundle bundle = new Bundle();
            bundle.putInt(GO_TO_POSITION, position);
            // A fresh fragment is needed because arguments can only be set before a fragment is
            // attached; it also replaces the instance the graph tab reuses later.
            historyGraphFragment = new HIstoryGraphFragment();
            historyGraphFragment.setArguments(bundle);

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.history_container, historyGraphFragment, historyGraphFragment.getClass().getName());
            fragmentTransaction.addToBackStack(historyGraphFragment.getClass().getName());
            fragmentTransaction.commit();

        }
        // These steps run in both orientations: the graph tab is saved as the screen to restore
        // and styled as selected, even when no fragment was replaced in landscape.
        AppPreferenceHelper.setStringPreference(getBaseContext(),
                "HistoryScreenPrefName",
                "HistoryScreenPrefKey", HISTORY_GRAPH_FRAGMENT);
        mGraphBtn.setBackground(getResources().getDrawable(R.drawable.history_menu_button_select_bg));
        mGraphBtn.setTextColor(getResources().getColor(R.color.history_menu_button_text_color_select));
        mListBtn.setBackground(getResources().getDrawable(R.drawable.history_menu_button_unselect_bg));
        mListBtn.setTextColor(getResources().getColor(R.color.history_menu_button_text_color_unselect));
        mCalendarBtn.setBackground(getResources().getDrawable(R.drawable.history_menu_button_unselect_bg));
        mCalendarBtn.setTextColor(getResources().getColor(R.color.history_menu_button_text_color_unselect));
        mCalendarInfoImg.setVisibility(View.GONE);

    }

    /*
    *
    * Routing the scenes between portrait to  landscape and landscape portrait orientation
    * Changing only graph view with its relative flags
    * */

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // checking if fragment found is graph view fragment then set graph fragment as per orientation is landscape type
        HIstoryGraphFragment testHistorygraph = historyGraphFragment;
        // The lookup takes the fragment now shown in the container. Any other tab in front returns
        // early, so rotation only swaps the graph between its portrait and landscape fragments.
        Fragment testFrag = getSupportFragmentManager().findFragmentById(R.id.history_container);
        // The landscape graph fragment counts too, so rotating back to portrait rebuilds the
        // portrait graph.
        if (testFrag == null || !(testFrag instanceof HIstoryGraphFragment || testFrag instanceof HIstoryGraphFragmentLand)) {
            return;
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Bundle bundle = new Bundle();
            // Position is carried across the swap and reset to 0 after it, so after
            // goToGraphWithPosition(7) in portrait a rotation opens landscape at 7, and rotating
            // back opens portrait at 0.
            bundle.putInt(GO_TO_POSITION, itemPositionInGrapView);
            historyGraphFragmentLand = new HIstoryGraphFragmentLand();
            historyGraphFragmentLand.setArguments(bundle);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.history_container, historyGraphFragmentLand, historyGraphFragmentLand.getClass().getName());
            fragmentTransaction.addToBackStack(historyGraphFragmentLand.getClass().getName());
            // commitAllowingStateLoss avoids the exception that commit throws once the activity
            // state has been saved, at the cost of losing this transaction if the state is
            // restored.
            fragmentTransaction.commitAllowingStateLoss();
            itemPositionInGrapView = 0;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Bundle bundle = new Bundle();
            bundle.putInt(GO_TO_POSITION, itemPositionInGrapView);
            // As in goToGraphWithPosition, a new portrait instance is built so it can take the
            // position argument; historyGraphFragment now points to it.
            historyGraphFragment = new HIstoryGraphFragment();
            historyGraphFragment.setArguments(bundle);

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.history_container, historyGraphFragment, historyGraphFragment.getClass().getName());
            fragmentTransaction.addToBackStack(historyGraphFragment.getClass().getName());
            fragmentTransaction.commitAllowingStateLoss();
            itemPositionInGrapView = 0;
        }
    }


    public void showInfoAlert() {

        // The layout is inflated with no parent because the dialog supplies its own window; the
        // header image found in it is the only control that closes the dialog.
        final View  alertDialogView = getLayoutInflater().inflate(R.layout.calendar_info_alert_view, null);
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setView(alertDialogView);

        final ImageView infoAlertDialogImg = (ImageView) alertDialogView.findViewById(R.id.faq_alert_header_img);
        final AlertDialog alertDialogBuilder = alertDialog.create();
        // The window animation must be set before show() so it applies when the dialog appears.
        alertDialogBuilder.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialogBuilder.show();
        // The background is made transparent after show(), so only the inflated layout is drawn
        // and not the default dialog frame.
        alertDialogBuilder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        /*
        * Click listener for info alert to be dismiss
        * */

        infoAlertDialogImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the dialog is dismissed here; the calendar tab and its info icon stay as
                // they were.
                alertDialogBuilder.dismiss();
            }
        });


    }
}

/*
 * Shows three swipeable pages of firmware-update instructions, then hands off to
 * FirmwareUpdateActivity. onCreate wires the views and the pager. The pager's page-change listener
 * drives changeBottomNavigation, which swaps the Next link and dot indicators for a Continue
 * button on the last page. The device model arrives as JSON under "ActivityFromData" and Continue
 * passes it on unchanged. While the screen is up it sets a flag on the bound BLE service and
 * clears it in onStop, and updateProgress overlays a download progress bar while readings are
 * being downloaded.
 */
package kaz.bpmandroid.HelpScreenAcitvities;

import Fonts.FontCache;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;

import kaz.bpmandroid.FirmwareUpdateActivity;
import kaz.bpmandroid.MainParentActivity;
import kaz.bpmandroid.R;

import model.DeviceInfoModel;

import services.BleService;

/**
 * A single onClick serves the Next link, the Continue button and the back arrow, told apart by
 * view id.
 */
public class FMUpdateInstructionsActivity extends MainParentActivity implements View.OnClickListener {

    private ImageView mBack;
    private ViewPager mFmUPdateViewPager;
    private FMUpdateInstructionViewPagerAdapter fmUpdateInstructionViewPagerAdapter;
    private int mNextClickCount;
    private TextView mNextTv;
    private Button mContinueBtn;
    private View mIndicator1, mIndicator2, mIndicator3;
    /**
     * Parsed from the launching intent's JSON and serialized again for FirmwareUpdateActivity; it
     * stays null when the intent carries no extras.
     */
    DeviceInfoModel deviceInfoModel;

    /**
     * Overlay holding the download progress bar; it is visible only while a readings download is
     * reported.
     */
    View progressLayout;
    ProgressBar progressbar;

    @Override
    public void updateProgress(int total, int weightReadings, String action) {

        // The action match ignores case; only the in-progress action shows the overlay, while the
        // completion action and any other action hide it.
        if (action.equalsIgnoreCase("ReadingsDownloadInProgress")) {
            progressLayout.setVisibility(View.VISIBLE);
            progressbar.setMax(total);
            // The bar counts up as weightReadings falls: total 10 with weightReadings 4 fills it
            // to 6 of 10.
            progressbar.setProgress(total - weightReadings);

        } else if (action.equalsIgnoreCase("readingsDownloadComplete")) {
            progressLayout.setVisibility(View.GONE);


        } else {
            progressLayout.setVisibility(View.GONE);

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar colour call needs API 21, so older devices keep their default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0xFF000000);
        }
        // The layout has its own header with a back arrow, so the action bar is hidden.
        getSupportActionBar().hide();
        setContentView(R.layout.activity_fmupdate_instructions);
        mIndicator1 = findViewById(R.id.fm_instruction_indicator_1);
        mIndicator2 = findViewById(R.id.fm_instruction_indicator_2);
        mIndicator3 = findViewById(R.id.fm_instruction_indicator_3);
        mNextTv = (TextView) findViewById(R.id.fm_update_instruction_next_tv);
        mNextTv.setOnClickListener(this);
        mContinueBtn = (Button) findViewById(R.id.fm_instruction_continue_btn);
        // The custom font comes from FontCache and is applied only to the Continue button.
        Typeface mHelveticaNueueLite = FontCache.getTypeface("fonts/HelveticaNeueLTStd-Lt.otf", getBaseContext());
        mContinueBtn.setTypeface(mHelveticaNueueLite);
        mContinueBtn.setOnClickListener(this);
        mBack = (ImageView) findViewById(R.id.fm_update_instruction_back_img);
        mBack.setOnClickListener(this);
        progressLayout = findViewById(R.id.progress_layout);
        progressbar = (ProgressBar) progressLayout.findViewById(R.id.download_progress);
        mFmUPdateViewPager = (ViewPager) findViewById(R.id.fm_update_instructions_view_pager);
        // The adapter supplies the three instruction fragments through the support fragment
        // manager.
        fmUpdateInstructionViewPagerAdapter = new FMUpdateInstructionViewPagerAdapter(getSupportFragmentManager());
        mFmUPdateViewPager.setAdapter(fmUpdateInstructionViewPagerAdapter);

        // Only onPageSelected does anything: it keeps the bottom navigation in step with the page,
        // whether the page was reached by swiping or by the Next link. Page 0's starting state
        // comes from the layout, because this listener is not fired for the first page when the
        // adapter is set.
        mFmUPdateViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changeBottomNavigation(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A download already under way when the screen opens is shown at once from the parent's
        // shared counters, with the stored progress value used as is, instead of waiting for the
        // next updateProgress call.
        if (PROGRESS_DOWNLOD_TOTAL > 0) {
            progressLayout.setVisibility(View.VISIBLE);
            progressbar.setMax(PROGRESS_DOWNLOD_TOTAL);
            progressbar.setProgress(PROGRESS_DOWNLOADING);

        }

        // Both checks guard against a launch without extras; the JSON is read back into a
        // DeviceInfoModel for the Continue hand-off.
        if (getIntent() != null && getIntent().getExtras() != null){
            deviceInfoModel = new Gson().fromJson(getIntent().getExtras().getString("ActivityFromData"),DeviceInfoModel.class);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the flag set in getBleBoundService; the null check covers a stop that happens
        // before any service was bound.
        if(bleBoundService != null){
            bleBoundService.setAppInFmUpdateInsctrutionsScreen(false);
        }
    }

    @Override
    public void getBleBoundService(BleService bleBoundService) {
        // Marks the service as having the app on this screen until onStop clears the flag.
        if (bleBoundService != null){
            bleBoundService.setAppInFmUpdateInsctrutionsScreen(true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fm_update_instruction_next_tv:
                // Moves ahead one page with animation, and the page listener then updates the
                // navigation; Next is hidden on the last page, so it is clicked only from pages 0
                // and 1.
                mFmUPdateViewPager.setCurrentItem(mFmUPdateViewPager.getCurrentItem() + 1, true);
                break;
            case R.id.fm_instruction_continue_btn:
                // Forwards the device JSON under the same key and finishes, so going back from the
                // update screen skips these instructions.
                Intent mainIntent = new Intent(this, FirmwareUpdateActivity.class);
                mainIntent.putExtra("ActivityFromData", new Gson().toJson(deviceInfoModel));
                startActivity(mainIntent);
                finish();

                break;
            case R.id.fm_update_instruction_back_img:
                finish();
                break;
        }
    }

    /**
     * Keyed on the pager position: pages 0 and 1 show Next and colour the matching dot blue and
     * the others white, while page 2 hides Next and every dot and shows Continue. Cases 0 and 1
     * reset every visibility, so swiping back from page 2 restores the dots and hides Continue
     * again.
     */
    private void changeBottomNavigation(int position) {
        switch (position) {
            case 0:
                mNextTv.setVisibility(View.VISIBLE);
                mContinueBtn.setVisibility(View.GONE);
                mIndicator1.setVisibility(View.VISIBLE);
                mIndicator2.setVisibility(View.VISIBLE);
                mIndicator3.setVisibility(View.VISIBLE);
                mIndicator1.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_blue));
                mIndicator2.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                mIndicator3.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                break;

            case 1:
                mNextTv.setVisibility(View.VISIBLE);
                mContinueBtn.setVisibility(View.GONE);
                mIndicator1.setVisibility(View.VISIBLE);
                mIndicator2.setVisibility(View.VISIBLE);
                mIndicator3.setVisibility(View.VISIBLE);
                mIndicator1.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                mIndicator2.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_blue));
                mIndicator3.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                break;
            case 2:
                mNextTv.setVisibility(View.GONE);
                mIndicator1.setVisibility(View.GONE);
                mIndicator2.setVisibility(View.GONE);
                mIndicator3.setVisibility(View.GONE);
                mContinueBtn.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The first page inflates the shared instruction layout and keeps the layout's own text and
     * image.
     */
    public static class FMUPdateInstuction1Fragment extends Fragment {
        private TextView mInstructionTv;
        private ImageView mInstructionImg;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View parenView = inflater.inflate(R.layout.fragment_fm_update_instructions, container, false);
            mInstructionTv = (TextView) parenView.findViewById(R.id.fm_instruction_tv);
            mInstructionImg = (ImageView) parenView.findViewById(R.id.instruction_img);
            return parenView;
        }
    }

    /**
     * Same layout as the first page, with the battery image and the second instruction string set
     * over it.
     */
    public static class FMUPdateInstuction2Fragment extends Fragment {
        private TextView mInstructionTv;
        private ImageView mInstructionImg;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View parenView = inflater.inflate(R.layout.fragment_fm_update_instructions, container, false);
            mInstructionTv = (TextView) parenView.findViewById(R.id.fm_instruction_tv);
            mInstructionImg = (ImageView) parenView.findViewById(R.id.instruction_img);
            mInstructionImg.setImageResource(R.drawable.battery_icon);
            mInstructionTv.setText(getResources().getString(R.string.fm_instructions_2));
            return parenView;
        }
    }

    /**
     * Same layout again, with the Bluetooth image and the third instruction string.
     */
    public static class FMUPdateInstuction3Fragment extends Fragment {
        private TextView mInstructionTv;
        private ImageView mInstructionImg;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View parenView = inflater.inflate(R.layout.fragment_fm_update_instructions, container, false);
            mInstructionTv = (TextView) parenView.findViewById(R.id.fm_instruction_tv);
            mInstructionImg = (ImageView) parenView.findViewById(R.id.instruction_img);
            mInstructionImg.setImageResource(R.drawable.bluettoth_icon);
            mInstructionTv.setText(getResources().getString(R.string.fm_instructions_3));
            return parenView;
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only when it holds no fragment for a position, and
     * getCount fixes the pager at three pages, matching the three cases here and in
     * changeBottomNavigation.
     */
    public static class FMUpdateInstructionViewPagerAdapter extends FragmentPagerAdapter {


        public FMUpdateInstructionViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A position outside 0 to 2 would return null, but getCount keeps the pager within
            // that range.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new FMUPdateInstuction1Fragment();
                    break;

                case 1:
                    fragment = new FMUPdateInstuction2Fragment();
                    break;

                case 2:
                    fragment = new FMUPdateInstuction3Fragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}

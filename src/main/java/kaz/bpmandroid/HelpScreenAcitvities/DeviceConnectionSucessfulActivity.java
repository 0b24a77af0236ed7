/*
 * Shows the screen reached after a device pairs successfully, offering a device tutorial or a skip
 * to MainActivity. onCreate reads the device type from the launching intent, paints the header
 * black when the "AppDeviceSelectPrefKey" preference is false, and stores a true
 * "DownloadReadingsKeyName" preference. onClick then picks the tutorial screen from the stored
 * device type. Each button finishes this screen after starting the next one, so it is not left in
 * the back stack.
 */
package kaz.bpmandroid.HelpScreenAcitvities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import kaz.bpmandroid.BaseFragmentActivity;
import kaz.bpmandroid.MainActivity;
import kaz.bpmandroid.R;

import utils.AppPreferenceHelper;
import utils.Constants;

/**
 *
 * Screen to show help information in case the pairing of device successful.
 *
 */

public class DeviceConnectionSucessfulActivity extends BaseFragmentActivity implements View.OnClickListener {
    private Button mLaunchTutorialBtn;
    private Button mSkipTutorialBtn;
    /**
     * Read from the intent under Constants.INTENT_ACTIVITY_STARTED_SERVICE_KEY: 1 selects the
     * iCheck tutorial and 2 the ActiveScan tutorial, with 0 as the default when the extra is
     * missing.
     */
    int deviceType;
    private RelativeLayout mHeaderRl;
    private boolean shouldShowBlackHeader;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_connected);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }

        // Hands the base class this screen's name, taken from string resources.
        super.setScreenOpenName(getResources().getString(R.string.DeviceConnectionSucessfulActivity));
        mLaunchTutorialBtn = (Button) findViewById(R.id.tutorial_btn);
        mLaunchTutorialBtn.setOnClickListener(this);
        mSkipTutorialBtn = (Button) findViewById(R.id.skip_tutorial_btn);
        mSkipTutorialBtn.setOnClickListener(this);
        if (getIntent() != null) {
            deviceType = getIntent().getIntExtra(Constants.INTENT_ACTIVITY_STARTED_SERVICE_KEY, 0);
        }
        mHeaderRl = (RelativeLayout) findViewById(R.id.header_rl);
        // A false value here, which is also what a never-written preference gives if the helper
        // defaults to false, turns the header black.
        boolean didShowWelcomeScreen = AppPreferenceHelper.getBooleanPreference(getBaseContext(), "AppDeviceSelectPrefName", "AppDeviceSelectPrefKey");
        if (!didShowWelcomeScreen) {
            mHeaderRl.setBackgroundColor(getResources().getColor(R.color.font_black));
            shouldShowBlackHeader = true;
        }
        // Written on every creation of this screen, before the user taps anything.
        AppPreferenceHelper.setBooleanPreference(getBaseContext(), "DownloadReadingsKeyName", "DownloadReadingsKeyName", true);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransitionExit();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransitionEnter();
    }

    /**
     * Called after every startActivity; the body is empty, so no custom enter transition is
     * applied.
     */
    protected void overridePendingTransitionEnter() {
    }

    protected void overridePendingTransitionExit() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tutorial_btn:
                // A device type other than 1 or 2 starts no tutorial, but finish() still runs, so
                // tapping the button only closes this screen.
                if (deviceType == 1) {
                    startActivity(new Intent(getBaseContext(), IcheckDeviceTutorialLandingActivity.class));
                } else if (deviceType == 2) {
                    startActivity(new Intent(getBaseContext(), ActiveScanDeviceTutorialLandingActivity.class));
                }
                finish();
                break;
            case R.id.skip_tutorial_btn:
                startActivity(new Intent(getBaseContext(), MainActivity.class));
                finish();
                break;
        }
    }
}

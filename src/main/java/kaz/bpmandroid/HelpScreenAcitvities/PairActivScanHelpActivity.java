/*
 * Shows three pairing-help slides for a device and moves on to a connection-failed screen if the
 * user stays here too long. Each tap on the next link advances a counter. The second tap shows the
 * last slide, hides the link and starts a spinning arrow. A delayed runnable posted in onResume
 * opens DeviceConnectionFailedActivity after 210 seconds. onPause and the back control cancel it,
 * so the countdown starts over whenever the screen returns to the foreground.
 */
package kaz.bpmandroid.HelpScreenAcitvities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kaz.bpmandroid.R;

import utils.AppPreferenceHelper;
import utils.Constants;

/**
 * Pairing behaviour comes from PairActivScanParentActivity, which receives the device type and
 * screen name in onCreate; this class handles only the slides, the timeout and the back control.
 */
public class PairActivScanHelpActivity extends PairActivScanParentActivity implements View.OnClickListener {


    private ImageView mHelpImg, mSpingArrowImg, mBack;
    private TextView mNextTv, mInstructionTv;
    private View mIndicator1, mIndicator2;
    private View mIndicator3;
    private RelativeLayout mHeaderRl;
    /**
     * Taps on the next link so far; it starts at 0, and only the values 1 and 2 change the slides.
     */
    private int mNextClickCount;
    /**
     * True when the stored device-select preference is false; it also decides whether the timeout
     * adds the ActivityFrom extra.
     */
    private boolean shouldShowBlackHeader;
    /**
     * Created while the activity is constructed on the main thread, so the runnable runs on the
     * main looper and may start activities.
     */
    private Handler troubleshootHandler = new android.os.Handler();
    private  Runnable troubleshootRunnable = new Runnable() {
        @Override
        public void run() {

            // Finishes this screen after starting the failure screen, so going back from there
            // does not land on the help slides.
            Intent intent = new Intent(PairActivScanHelpActivity.this, DeviceConnectionFailedActivity.class);
            if(shouldShowBlackHeader) {
                intent.putExtra("ActivityFrom", "ActivityFromAddDevice");
            }
            startActivity(intent);
            finish();
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pair_activ_scan_help);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Black status bar
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(android.graphics.Color.BLACK);
        }

        mHelpImg = (ImageView) findViewById(R.id.activ_device_pair_help_img);
        mNextTv = (TextView) findViewById(R.id.activ_scan_help_next_tv);
        mNextTv.setOnClickListener(this);
        mInstructionTv = (TextView) findViewById(R.id.activ_scan_help_instruction1_tv);
        mSpingArrowImg = (ImageView) findViewById(R.id.activ_device_pair_help_sping_arrow_img);
        mBack= (ImageView) findViewById(R.id.activ_device_pairing_help_back);
        mBack.setOnClickListener(this);

        mIndicator1 =  findViewById(R.id.activ_device_pair_help_indicator_1);
        mIndicator2 =  findViewById(R.id.activ_device_pair_help_indicator_2);
        mIndicator3 =  findViewById(R.id.activ_device_pair_help_indicator_3);
        mHeaderRl = (RelativeLayout)findViewById(R.id.header_rl);

        // When the preference reads false, the header turns black and shouldShowBlackHeader is
        // set; otherwise the layout's header colour stays.
        if (!AppPreferenceHelper.getBooleanPreference(getBaseContext(), "AppDeviceSelectPrefName", "AppDeviceSelectPrefKey")) {
            mHeaderRl.setBackgroundColor(getResources().getColor(R.color.font_black));
            shouldShowBlackHeader = true;
        }

        super.setPairingDeviceType(Constants.INTENT_ACTIVITY_STARTED_SERVICE_7200);
        super.setScreenOpenName(getResources().getString(R.string.PairActivScanHelpActivity));

    }

    @Override
    protected void onResume() {
        super.onResume();
        troubleshootHandler.removeCallbacks(troubleshootRunnable);
        // 210000 ms is 3.5 minutes. Removing the callback first keeps only one timeout pending,
        // even if onResume runs twice without an onPause in between.
        troubleshootHandler.postDelayed(troubleshootRunnable, 210000);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.activ_scan_help_next_tv: {

                mNextClickCount++;
                // First tap: second slide, with mIndicator2 blue and the others white.
                if (mNextClickCount == 1) {

                    mHelpImg.setImageResource(R.drawable.activ_scan_device_instruction2);
                    mInstructionTv.setText(getResources().getString(R.string.activ_Scan_pair_instruction2));
                    mIndicator1.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                    mIndicator2.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_blue));
                    mIndicator3.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));

                } else if (mNextClickCount == 2) {

                    mHelpImg.setImageResource(R.drawable.activ_scan_9_pairing_slide_4_image_1);
                    mInstructionTv.setText(getResources().getString(R.string.activ_Scan_pair_instruction3));
                    mIndicator1.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                    mIndicator3.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_blue));
                    mIndicator2.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                    // Hiding the link means no third tap can arrive, so the counter stays at 2.
                    mNextTv.setVisibility(View.GONE);
                    mSpingArrowImg.setVisibility(View.VISIBLE);
                    // Rotating from 360 to 0 degrees turns the arrow counter-clockwise about its
                    // own centre (0.5f, 0.5f). One turn takes 1200 ms at constant speed and
                    // repeats without end.
                    RotateAnimation rotate = new RotateAnimation(360, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotate.setDuration(1200);
                    rotate.setRepeatCount(RotateAnimation.INFINITE);
                    rotate.setInterpolator(new LinearInterpolator());
                    mSpingArrowImg.startAnimation(rotate);
                }


            }
            break;

            case R.id.activ_device_pairing_help_back: {

                // Cancels the timeout before finishing, so it cannot open the failure screen after
                // the user has left.
                troubleshootHandler.removeCallbacks(troubleshootRunnable);
                finish();

            }
            break;


        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause stops the countdown, and onResume then starts a full 210 seconds again.
        troubleshootHandler.removeCallbacks(troubleshootRunnable);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransitionExit();
    }

    /**
     * Empty hooks called after finish and startActivity; a subclass can override them to set
     * transitions.
     */
    protected void overridePendingTransitionEnter() {
    }

    protected void overridePendingTransitionExit() {
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransitionEnter();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }


}

/*
 * First pairing help screen for the 4500 device type, built on the parent's permission, service
 * and broadcast handling. It shows page one, where the "+" in the press-and-hold text is colored.
 * Next switches to page two, with a spinning arrow and no Next button. Each resume starts a
 * 210-second timer, cancelled on pause or Back. If it fires, the screen opens
 * DeviceConnectionFailedActivity and finishes.
 */
package kaz.bpmandroid.HelpScreenAcitvities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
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

import utils.Constants;

public class PairIcheckScanHelpActivity extends PairActivScanParentActivity implements View.OnClickListener {
    private ImageView mHelpImg, mBack;
    private TextView mNextTv,mInstructionTv,mPressHoldTv;
    private ImageView mSpingArrowImg;
    private RelativeLayout mHeaderRl;
    private boolean shouldShowBlackHeaer;

    /**
     * Runs troubleshootRunnable on the main thread, which is needed because it starts activities.
     */
    private Handler troubleshootHandler = new Handler();
    /**
     * mNextClickCount is not read or written in this class.
     */
    private int mNextClickCount;
    private View mIndicator1,mIndicator2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pair_icheck_scan_help);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }


        mHelpImg=(ImageView) findViewById(R.id.icheck_pair_help_img);
        mNextTv=(TextView) findViewById(R.id.icheck_help_next_tv);
        mNextTv.setOnClickListener(this);
        mInstructionTv=(TextView) findViewById(R.id.icheck_help_instruction1_tv);
        mSpingArrowImg=(ImageView) findViewById(R.id.icheck_pair_help_sping_arrow_img);
        mBack=(ImageView) findViewById(R.id.icheck_pairing_help_back);
        mBack.setOnClickListener(this);
        mPressHoldTv=(TextView) findViewById(R.id.press_hold_tv);
        mIndicator1=(View)findViewById(R.id.icheck_pair_help_indicator_1);
        mIndicator2=(View)findViewById(R.id.icheck_pair_help_indicator_2);

        // Highlight the "+" in the press-and-hold instruction
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(mPressHoldTv.getText().toString());
        // Colors only the first "+" in the text: the span runs from its index to index + 1.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.terms_button_color)), mPressHoldTv.getText().toString().indexOf("+"), mPressHoldTv.getText().toString().indexOf("+") + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mPressHoldTv.setText(spannableStringBuilder);
        mPressHoldTv.setVisibility(View.VISIBLE);

        mIndicator1.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_blue));
        mIndicator2.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
        // Must run in onCreate, before the service connection arrives, because the parent forwards
        // this value from onServiceConnected.
        super.setPairingDeviceType(Constants.INTENT_ACTIVITY_STARTED_SERVICE_4500);
        mHeaderRl = (RelativeLayout) findViewById(R.id.header_rl);
        setScreenOpenName(getResources().getString(R.string.PairIcheckScanHelpActivity));

        if(getIntent().getExtras()!= null) {
            // The black header and shouldShowBlackHeaer are set only for the add-device flow. The
            // flag is carried to the failure screen so it matches.
            if (getIntent().getExtras().getString("ActivityFrom").equalsIgnoreCase("ActivityFromAddDevice")) {
                mHeaderRl.setBackgroundColor(getResources().getColor(R.color.font_black));
                shouldShowBlackHeaer = true;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing first keeps at most one pending timer. 210000 ms is 3 minutes 30 seconds,
        // counted again from each resume.
        troubleshootHandler.removeCallbacks(troubleshootRunnable);
        troubleshootHandler.postDelayed(troubleshootRunnable, 210000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.icheck_help_next_tv:
                mHelpImg.setImageResource(R.drawable.icheck_scan_help2);
                mInstructionTv.setText(getResources().getString(R.string.icheck_scan_pair_instruction3));
                mPressHoldTv.setVisibility(View.GONE);
                mIndicator1.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                mIndicator2.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_blue));
                mNextTv.setVisibility(View.GONE);
                mSpingArrowImg.setVisibility(View.VISIBLE);
                RotateAnimation rotate;
                // Goes from 360 to 0 degrees around the view's center, so the arrow turns
                // counter-clockwise. It takes 1.2 s per turn, repeats forever, and uses a linear
                // interpolator for steady speed.
                rotate = new RotateAnimation(360, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotate.setDuration(1200);
                rotate.setRepeatCount(Animation.INFINITE);
                rotate.setInterpolator(new LinearInterpolator());
                mSpingArrowImg.startAnimation(rotate);
                break;
            case R.id.icheck_pairing_help_back:
                // Cancels the timer first so the failure screen cannot open after the user has
                // left.
                troubleshootHandler.removeCallbacks(troubleshootRunnable);
                finish();
                break;
        }
    }
    private Runnable troubleshootRunnable = new Runnable() {
        @Override
        public void run() {

            // When it fires, the failure screen replaces this one, because finish follows
            // startActivity.
            Intent troubleshootIntent = new Intent(PairIcheckScanHelpActivity.this, DeviceConnectionFailedActivity.class);
            if(shouldShowBlackHeaer) {
                troubleshootIntent.putExtra("ActivityFrom","ActivityFromAddDevice");
            }
            startActivity(troubleshootIntent);
            finish();

        }
    };
    @Override
    protected void onPause() {
        super.onPause();
        // Stops the countdown while the screen is not in front. onResume restarts it from the full
        // 210 seconds.
        troubleshootHandler.removeCallbacks(troubleshootRunnable);


    }

    /**
     * Every finish and startActivity calls a transition hook. The hooks do nothing in this class,
     * so a subclass can override one hook to change all transitions.
     */
    @Override
    public void finish(){
        super.finish();
        overridePendingTransitionExit();
    }
    @Override
    public void startActivity(Intent i){
        super.startActivity(i);
        overridePendingTransitionEnter();
    }
    protected void overridePendingTransitionEnter(){

    }
    protected void overridePendingTransitionExit(){

    }
}

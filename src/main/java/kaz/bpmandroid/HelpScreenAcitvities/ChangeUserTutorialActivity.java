/*
 * Runs a four-step help screen about changing the user, built on PairActivScanParentActivity.
 * onCreate sets the pairing device type and screen name on the parent. It paints the header black
 * when a stored preference is false. Both click listeners go to onClick, which uses the view id to
 * either close the screen or move to the next step. Each step changes the image, the instruction
 * text and the highlighted dot. The last step hides Next and starts an arrow spinning without end.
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
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kaz.bpmandroid.R;

import utils.AppPreferenceHelper;
import utils.Constants;

public class ChangeUserTutorialActivity extends PairActivScanParentActivity implements View.OnClickListener {

    private ImageView mSpingArrowImg;
    private ImageView mHelpImg;
    private ImageView mBack;
    private TextView mNextTv;
    private TextView mInstructionTv;
    /**
     * These are the four page dots. Each step sets every dot's background, with one blue and the
     * others white.
     */
    private View mIndicator1, mIndicator2, mIndicator3, mIndicator4;
    /**
     * Counts Next taps, starting at 0. Values 1 to 3 pick the step, and the first step comes from
     * the layout.
     */
    private int mNextClickCount;
    private RelativeLayout mHeaderRl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_user_tutorial);

        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(Color.BLACK);
        }


        mHelpImg = (ImageView)findViewById(R.id.activ_device_pair_help_img);
        mNextTv = (TextView)findViewById(R.id.activ_scan_help_next_tv);
        mNextTv.setOnClickListener(this);
        mInstructionTv = (TextView)findViewById(R.id.activ_scan_help_instruction1_tv);
        mSpingArrowImg = (ImageView)findViewById(R.id.activ_device_pair_help_sping_arrow_img);
        mBack = (ImageView)findViewById(R.id.activ_device_pairing_help_back);
        mBack.setOnClickListener(this);

        mIndicator1 = (View)findViewById(R.id.activ_device_pair_help_indicator_1);
        mIndicator2 = (View)findViewById(R.id.activ_device_pair_help_indicator_2);
        mIndicator3 = (View)findViewById(R.id.activ_device_pair_help_indicator_3);
        mIndicator4 = (View)findViewById(R.id.activ_device_pair_help_indicator_4);
        mHeaderRl = (RelativeLayout)findViewById(R.id.header_rl);

        // Hands the parent the 7200 started-service constant as the pairing device type.
        super.setPairingDeviceType(Constants.INTENT_ACTIVITY_STARTED_SERVICE_7200);

        super.setScreenOpenName(getResources().getString(R.string.PairActivScanHelpActivity));
        // Reads a boolean stored under the named preference file and key. Only when it returns
        // false is the header background set to the font_black colour.
        if (!AppPreferenceHelper.getBooleanPreference(getBaseContext(), "AppDeviceSelectPrefName", "AppDeviceSelectPrefKey")) {
            mHeaderRl.setBackgroundColor(getResources().getColor(R.color.font_black));
        }
    }

    @Override
    public void onClick(View view) {
        // Both mBack and mNextTv use this listener, so the view id tells the two taps apart.
        switch (view.getId()) {
            case R.id.activ_device_pairing_help_back:
                finish();
                break;
            case R.id.activ_scan_help_next_tv:
                // The counter is incremented before the checks. For example, the first tap makes
                // it 1, which loads the first instruction image, the second instruction string and
                // highlights dot 2.
                ++mNextClickCount;
                if(mNextClickCount == 1) {
                    mHelpImg.setImageResource(R.drawable.activ_scan_device_instruction1);
                    mInstructionTv.setText(getResources().getString(R.string.change_user_tut_instruction_2));

                    mIndicator1.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                    mIndicator2.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_blue));
                    mIndicator3.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                    mIndicator4.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                } else if(mNextClickCount == 2){
                    mHelpImg.setImageResource(R.drawable.activ_scan_device_instruction2);
                    mInstructionTv.setText(getResources().getString(R.string.change_user_tut_instruction_3));

                    mIndicator1.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                    // The dots are set in a different order here than in step 1. All four are
                    // still set, so the result is dot 3 blue and the others white.
                    mIndicator3.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_blue));
                    mIndicator2.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                    mIndicator4.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));

                }
                else if(mNextClickCount == 3){
                    mHelpImg.setImageResource(R.drawable.activ_scan_device_instruction3);
                    mInstructionTv.setText(getResources().getString(R.string.activ_Scan_pair_instruction3));

                    mIndicator1.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                    mIndicator3.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                    mIndicator2.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                    mIndicator4.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_blue));
                    // Hiding Next on the third tap stops any further taps, so the counter stays at
                    // 3 and the spin is started only once.
                    mNextTv.setVisibility(View.GONE);
                    mSpingArrowImg.setVisibility(View.VISIBLE);

                    //Spin Arrow
                    RotateAnimation spinArrow = new RotateAnimation(360, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    // Rotating from 360 to 0 degrees, about the view's centre (0.5, 0.5 relative
                    // to itself), turns the arrow counter-clockwise, with one full turn every 1200
                    // ms.
                    spinArrow.setDuration(1200);
                    // With INFINITE repeats and a LinearInterpolator, the arrow turns at a steady
                    // speed with no easing at the start of each turn.
                    spinArrow.setRepeatCount(Animation.INFINITE);
                    spinArrow.setInterpolator(new LinearInterpolator());
                    mSpingArrowImg.startAnimation(spinArrow);
                }

                break;
        }
    }


    /**
     * Method used to perform overridePendingTransition
     * If implemented will do some specific App's animation else default
     */
    protected void overridePendingTransitionEnter() {
    }

    /**
     * Method used to perform overridePendingTransition
     * If implemented will do some specific App's animation else default
     */
    protected void overridePendingTransitionExit() {
    }

    @Override
    public void finish() {
        // The exit hook is called after super.finish, so a transition set there applies to this
        // screen closing.
        super.finish();
        overridePendingTransitionExit();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // The enter hook runs after any activity this screen starts.
        overridePendingTransitionEnter();

    }



    @Override
    protected void onStop() {
        super.onStop();
    }

}

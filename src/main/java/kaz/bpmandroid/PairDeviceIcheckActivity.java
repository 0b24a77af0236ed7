/*
 * Shows the icheck pairing instruction screen: the back image closes it, and the next button opens
 * the icheck scan help screen. Setup mirrors the ActivScan screen, except that it passes the 4500
 * service constant as the device type and reuses the PairDeviceActivScan screen-name string. A
 * launch extra of "ActivityFromAddDevice" turns the header black and sets a flag, and onClick uses
 * that flag to forward the same extra. Closing and opening screens each run an overridable
 * transition hook after the framework call.
 */
package kaz.bpmandroid;

import Fonts.FontCache;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import kaz.bpmandroid.HelpScreenAcitvities.PairActivScanParentActivity;
import kaz.bpmandroid.HelpScreenAcitvities.PairIcheckScanHelpActivity;

import utils.Constants;

public class PairDeviceIcheckActivity extends PairActivScanParentActivity implements View.OnClickListener {
    private ImageView mBackImg;
    private Button mNextBtn;
    /**
     * Becomes true only when the launch intent comes from add device. It is read in onClick to
     * pass the black-header state on.
     */
    private boolean shouldShowHeaderBlack;
    private RelativeLayout mHeaderRl;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar colouring needs API 21 (Lollipop) or later, so earlier versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }
        setContentView(R.layout.activity_pair_icheck);
        mBackImg = (ImageView) findViewById(R.id.icheck7_back_img);
        mBackImg.setOnClickListener(this);
        mNextBtn = (Button) findViewById(R.id.pair_icheck7_next_btn);
        mNextBtn.setOnClickListener(this);

        Typeface type = FontCache.getTypeface("fonts/HelveticaNeueLTStd-Roman.otf", getBaseContext());
        mNextBtn.setTypeface(type);


        // Tells the parent that this flow pairs the device tied to the 4500 service constant.
        super.setPairingDeviceType(Constants.INTENT_ACTIVITY_STARTED_SERVICE_4500);

        mHeaderRl = (RelativeLayout) findViewById(R.id.header_rl);
        // Launches without extras skip the check, so the header keeps its layout colour and the
        // flag stays false.
        if(getIntent().getExtras()!=null)
            if(getIntent().getExtras().getString("ActivityFrom").equalsIgnoreCase("ActivityFromAddDevice")){


                mHeaderRl.setBackgroundColor(getResources().getColor(R.color.font_black));
                shouldShowHeaderBlack=true;
            }
        // The screen name reported to the parent is the same string the ActivScan screen uses.
        super.setScreenOpenName(getResources().getString(R.string.PairDeviceActivScan));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icheck7_back_img:
                finish();
                break;
            case R.id.pair_icheck7_next_btn:
                Intent intent = new Intent
                        (getBaseContext(), PairIcheckScanHelpActivity.class);

                // The extra is added only when this screen was itself opened from add device, so
                // the help screen can show the same header.
                if(shouldShowHeaderBlack)
                    intent.putExtra("ActivityFrom", "ActivityFromAddDevice");

                startActivity(intent);
                break;
        }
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
     * A protected hook with no body here. Subclasses can override it to add an enter transition
     * after each startActivity.
     */
    protected void overridePendingTransitionEnter() {
    }

    protected void overridePendingTransitionExit() {
    }
}

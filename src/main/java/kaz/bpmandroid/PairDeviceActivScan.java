/*
 * Shows a pairing instruction screen for one device type: the back image closes it and the next
 * button opens the matching scan help screen. onCreate gives the parent a device-type constant and
 * a screen name, then reads an optional "ActivityFrom" extra. When that extra is
 * "ActivityFromAddDevice", the header turns black and the same extra is passed on to the help
 * screen. The finish and startActivity overrides each call a transition hook after the framework
 * call.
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
import android.widget.TextView;

import kaz.bpmandroid.HelpScreenAcitvities.PairActivScanHelpActivity;
import kaz.bpmandroid.HelpScreenAcitvities.PairActivScanParentActivity;

import utils.Constants;

public class PairDeviceActivScan extends PairActivScanParentActivity implements View.OnClickListener {
    private ImageView mBackImg;
    private Button mNextBtn;
private  RelativeLayout headerRl;
    private TextView titleTv;


    /**
     * Stays false unless the launch intent says ActivityFromAddDevice. onClick reads it so the
     * next screen gets the same black-header extra.
     */
    private boolean shouldShowBlackHeader;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the status bar colour needs API 21 or later, so older devices skip this block
        // and keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }
        setContentView(R.layout.activity_pair_activ_9);
        mBackImg = (ImageView) findViewById(R.id.pair_activ_9_back_img);
        mBackImg.setOnClickListener(this);
        mNextBtn = (Button) findViewById(R.id.pair_activ_9_btn);
        Typeface type = FontCache.getTypeface("fonts/HelveticaNeueLTStd-Roman.otf", getBaseContext());
        mNextBtn.setTypeface(type);
        mNextBtn.setOnClickListener(this);
        // Marks this flow in the parent as pairing the device tied to the 7200 service constant.
        // The icheck screen passes the 4500 constant at this step instead.
        super.setPairingDeviceType(Constants.INTENT_ACTIVITY_STARTED_SERVICE_7200);


        //if pairing is started from add device, the header is shown black.
        headerRl = (RelativeLayout) findViewById(R.id.header_rl);
        titleTv = (TextView) findViewById(R.id.header_title_tv);


        // Only intents that carry extras are checked. A launch with no extras keeps the layout's
        // header colour and leaves shouldShowBlackHeader false.
        if(getIntent().getExtras()!=null)
            if(getIntent().getExtras().getString("ActivityFrom").equalsIgnoreCase("ActivityFromAddDevice")){

                headerRl.setBackgroundColor(getResources().getColor(R.color.font_black));

                shouldShowBlackHeader=true;
            }

        super.setScreenOpenName(getResources().getString(R.string.PairDeviceActivScan));
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.pair_activ_9_back_img:
                finish();
                break;
            case R.id.pair_activ_9_btn:
                intent = new Intent
                        (getBaseContext(), PairActivScanHelpActivity.class);
                // Passing the extra on keeps the header black on the next step when pairing
                // started from add device.
                if(shouldShowBlackHeader)
                    intent.putExtra("ActivityFrom", "ActivityFromAddDevice");
                startActivity(intent);

                break;
        }
    }


    @Override
    public void finish() {
        // super.finish() runs first, then the exit hook, so a subclass can apply its closing
        // transition.
        super.finish();
        overridePendingTransitionExit();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransitionEnter();
    }


    /**
     * A protected hook with no body in this class. A subclass can override it to add an enter
     * transition, which runs after every startActivity call.
     */
    protected void overridePendingTransitionEnter() {
    }

    protected void overridePendingTransitionExit() {
    }
}

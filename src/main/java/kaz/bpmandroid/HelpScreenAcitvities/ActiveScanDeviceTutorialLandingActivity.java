/*
 * Walks the user through a fixed series of tutorial slides and then opens the main screen. Each
 * tap on the Next text changes the image, the header, the description and which page dot is
 * highlighted. While the screen is visible it keeps a binding to BleService: onCreate binds,
 * onStop unbinds, and onStart binds again if a stop released the connection. When the service
 * connects, this screen passes it its started-service code through
 * changeActivityNameStartedService, and it passes 9999 when the connection drops. The slide
 * counter and the isBound flag are the state that carries across callbacks.
 */
package kaz.bpmandroid.HelpScreenAcitvities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import kaz.bpmandroid.BaseFragmentActivity;
import kaz.bpmandroid.MainActivity;
import kaz.bpmandroid.R;

import services.BleService;

import utils.Constants;

public class ActiveScanDeviceTutorialLandingActivity extends BaseFragmentActivity {

    private ImageView mTutorialImg;
    private TextView mTutorialHeaderTv;
    private TextView mTutorialDescTv;
    private TextView mNext;
    /**
     * These are the six page dots. Every slide sets all six backgrounds explicitly, one to the
     * blue drawable and the rest to white, so no highlight from an earlier slide is left behind.
     */
    private View mIndicator1,mIndicator2,mIndicator3,mIndicator4,mIndicator5,mIndicator6;
    /**
     * Counts Next taps since the activity was created, starting at 0. Values 1 to 5 pick the slide
     * to show. It is not saved in the Bundle, so a recreated activity starts again from the
     * layout's first slide.
     */
    private int nextClickCount;
    private Button mNextBtn;

    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected. It stays null from the bind
     * request until the asynchronous connection arrives.
     */
    BleService bleBoundService;
    /**
     * Becomes true when a bind is requested and false after unbindService. unbindBLEService and
     * onStart read it to decide whether to act.
     */
    boolean isBound;
    /**
     * Defines callbacks for service binding, passed to bindService()
     */
    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // Bound to BleService, cast the IBinder and get the BleService instance
            BleService.LocalBinder binder = (BleService.LocalBinder) service;
            bleBoundService = binder.getService();
            // Registers this screen's started-service code with the service as soon as a reference
            // to it exists.
            bleBoundService.changeActivityNameStartedService(Constants.INTENT_ACTIVITY_STARTED_SERVICE_7200);

        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Resets the service's code to 9999. This must happen before the reference is set to
            // null on the next line.
            bleBoundService.changeActivityNameStartedService(9999);
            bleBoundService = null;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_device_tut_landing);

        // setStatusBarColor only exists from API 21. The FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag
        // must be added for the colour to be drawn, and older versions keep the default status
        // bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(Color.BLACK);
        }

        // Passes the screen's display name to BaseFragmentActivity.
        super.setScreenOpenName(getResources().getString(R.string.ActiveScanDeviceTutorialLandingActivity));
        mTutorialImg = (ImageView)findViewById(R.id.active_scan_tut_img);
        mTutorialHeaderTv = (TextView)findViewById(R.id.active_scan_tut_header_tv);
        mTutorialDescTv = (TextView)findViewById(R.id.active_scan_tut_des_tv);
        mNext = (TextView)findViewById(R.id.active_scan_tut_next_tv);
        mIndicator1 = (View)findViewById(R.id.active_scan_tut_indicator_1);
        mIndicator2 = (View)findViewById(R.id.active_scan_tut_indicator_2);
        mIndicator3 = (View)findViewById(R.id.active_scan_tut_indicator_3);
        mIndicator4 = (View)findViewById(R.id.active_scan_tut_indicator_4);
        mIndicator5 = (View)findViewById(R.id.active_scan_tut_indicator_5);
        mIndicator6 = (View)findViewById(R.id.active_scan_tut_indicator_6);
        mNextBtn = (Button)findViewById(R.id.tutorial_next_btn);
        // The finish button goes to MainActivity. Calling finish removes this tutorial from the
        // back stack, so Back from the main screen does not return here. Only case 5 below makes
        // the button visible.
        mNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This goes through the overridden startActivity, so
                // overridePendingTransitionEnter runs after the launch.
                startActivity(new Intent(getBaseContext(), MainActivity.class));
                finish();

            }
        });
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The counter is incremented before the switch, so the first tap gives 1 and shows
                // the second slide, with dot 2 blue. The first slide is whatever the layout shows
                // at start.
                ++nextClickCount;

                switch (nextClickCount){
                    case 1:
                        mTutorialImg.setImageResource(R.drawable.tutorial_home_screen);
                        mTutorialHeaderTv.setText(getResources().getString(R.string.history_view));
                        mTutorialDescTv.setText(getResources().getString(R.string.history_description));

                        mIndicator1.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                        mIndicator2.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_blue));
                        mIndicator3.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                        mIndicator4.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                        mIndicator5.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                        mIndicator6.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                        break;
                    case 2:
                        mTutorialImg.setImageResource(R.drawable.tutorial_history);
                        mTutorialHeaderTv.setText(getResources().getString(R.string.history_graph));
                        mTutorialDescTv.setText(getResources().getString(R.string.history_graph_description));

                        mIndicator1.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                        mIndicator2.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                        mIndicator3.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_blue));
                        mIndicator4.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                        mIndicator5.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                        mIndicator6.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));

                        break;
                    case 3:
                        mTutorialImg.setImageResource(R.drawable.tutorial_calendar);
                        mTutorialHeaderTv.setText(getResources().getString(R.string.calendar_view));
                        mTutorialDescTv.setText(getResources().getString(R.string.calendar_view_description));

                        mIndicator1.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                        mIndicator2.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                        mIndicator3.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                        mIndicator4.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_blue));
                        mIndicator5.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                        mIndicator6.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));

                        break;

                    case 4:
                        mTutorialImg.setImageResource(R.drawable.tutorial_evaluation);
                        mTutorialHeaderTv.setText(getResources().getString(R.string.evaluation_view));
                        mTutorialDescTv.setText(getResources().getString(R.string.evaluation_view_description));

                        mIndicator1.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                        mIndicator2.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                        mIndicator3.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                        mIndicator4.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                        mIndicator5.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_blue));
                        mIndicator6.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));

                        break;
                    case 5:
                        mTutorialImg.setImageResource(R.drawable.healthy_heart_app_slide_5_image_1);
                        mTutorialHeaderTv.setText(getResources().getString(R.string.lifestyle_summary));
                        mTutorialDescTv.setText(getResources().getString(R.string.lifestyle_summary_description));

                        // On the fifth tap (counter 5), the Next text is hidden and the finish
                        // button is shown instead. No more Next taps can arrive, so the counter
                        // never goes past 5.
                        mNext.setVisibility(View.GONE);

                        mNextBtn.setVisibility(View.VISIBLE);

                        mIndicator1.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                        mIndicator2.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                        mIndicator3.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                        mIndicator4.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                        mIndicator5.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                        mIndicator6.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_blue));

                        break;


                }
            }
        });

        // Binding here sets isBound to true, so the onStart that follows the first onCreate does
        // not bind a second time.
        bindBLEService();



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
        // The exit hook runs after super.finish, so any transition it sets applies to this screen
        // closing.
        super.finish();
        overridePendingTransitionExit();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransitionEnter();

    }



    void bindBLEService() {
        // Bind to BleService
        Intent bleServiceIntent = new Intent(getBaseContext(), BleService.class);
        // BIND_AUTO_CREATE starts the service if it is not already running. mConnection receives
        // the IBinder later, in onServiceConnected.
        bindService(bleServiceIntent, mConnection, Context.BIND_AUTO_CREATE);
        // The flag is set as soon as the bind is requested, before onServiceConnected has run.
        isBound = true;
    }

    void unbindBLEService() {
        // The flag check means a second call, or a call after no bind, does not reach
        // unbindService.
        if (isBound) {
            unbindService(mConnection);
            isBound = false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Binds again when the screen returns after onStop released the connection.
        if (!isBound) {
            bindBLEService();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the binding whenever the screen leaves view. The matching onStart binds again
        // when the screen returns.
        unbindBLEService();
    }

}

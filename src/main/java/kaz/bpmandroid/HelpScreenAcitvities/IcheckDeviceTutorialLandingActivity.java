/*
 * Walks the user through a five-step tutorial on one screen, ending at the app's main screen,
 * while keeping this screen bound to the local BleService. Each tap on the text link increments a
 * counter, and a switch swaps the image, header, description and highlighted indicator for that
 * step. The fifth step hides the link and shows the button that opens MainActivity. Binding is
 * requested in onCreate, requested again in onStart after a stop, and released in onStop. Once
 * connected, the service is told which screen is using it.
 */
package kaz.bpmandroid.HelpScreenAcitvities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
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

/**
 * Extends BaseFragmentActivity, whose setScreenOpenName receives this screen's name string during
 * onCreate.
 */
public class IcheckDeviceTutorialLandingActivity extends BaseFragmentActivity {

    private Button mNextBtn;
    private TextView mTutorialHeaderTv,mTutorialDescTv,mNext;
    private View mIndicator1,mIndicator2,mIndicator3,mIndicator4,mIndicator5,mIndicator6;
    private ImageView mTutorialImg;
    /**
     * Set as soon as binding is requested, before the connection callback arrives; onStart and
     * unbindBLEService read it so the screen neither binds twice nor unbinds a connection it does
     * not hold.
     */
    boolean isBound;
    /**
     * Number of taps on the text link so far; 0 means the opening slide set in onCreate is
     * showing.
     */
    private int nextClickCount=0;
    /**
     * Null until onServiceConnected runs and again after onServiceDisconnected, so only code
     * reached from the connection callbacks can assume it is set.
     */
    BleService bleBoundService;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_device_tut_landing);
        // Window.setStatusBarColor exists only from API 21 (Lollipop), so older devices keep their
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Black status bar
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(android.graphics.Color.BLACK);
        }

        super.setScreenOpenName(getResources().getString(R.string.IcheckDeviceTutorialLandingActivity));


        mTutorialImg=(ImageView)findViewById(R.id.active_scan_tut_img);

        // Opening slide, shown before any tap; the switch below never sets this image again, so
        // there is no way back to step 0 on this screen.
        mTutorialImg.setImageResource(R.drawable.healthy_heart_app_slide_6_image_1_4500);


        mTutorialHeaderTv=(TextView)findViewById(R.id.active_scan_tut_header_tv);
        mTutorialDescTv=(TextView)findViewById(R.id.active_scan_tut_des_tv);
        mNext=(TextView)findViewById(R.id.active_scan_tut_next_tv);
        mIndicator1=findViewById(R.id.active_scan_tut_indicator_1);
        mIndicator2=findViewById(R.id.active_scan_tut_indicator_2);
        mIndicator3=findViewById(R.id.active_scan_tut_indicator_3);
        mIndicator4=findViewById(R.id.active_scan_tut_indicator_4);
        mIndicator5=findViewById(R.id.active_scan_tut_indicator_5);
        mIndicator6=findViewById(R.id.active_scan_tut_indicator_6);
        mNextBtn=(Button)findViewById(R.id.tutorial_next_btn);
        // Leaves the tutorial for MainActivity and finishes this screen, so going back from there
        // does not return here.
        mNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent = new Intent(getBaseContext(), MainActivity.class);
                startActivity(intent);
                finish();

            }
        });


        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Incremented before the switch, so the first tap selects case 1 and the fifth tap
                // selects case 5.
                nextClickCount++;

                // Each case turns one indicator blue and the rest white; tap n highlights
                // indicator n+1. For example, the third tap shows the calendar slide and colours
                // mIndicator4. There is no default branch, so a count above five would change
                // nothing.
                switch (nextClickCount){
                    case 1:{

                        mTutorialImg.setImageResource(R.drawable.tutorial_home_screen);
                        mTutorialHeaderTv.setText(getResources().getString(R.string.history_view));
                        mTutorialDescTv.setText(getResources().getString(R.string.history_description));
                        mIndicator1.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                        mIndicator2.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_blue));
                        mIndicator3.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                        mIndicator4.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                        mIndicator5.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                        mIndicator6.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));


                    }break;
                    case 2:{

                        mTutorialImg.setImageResource(R.drawable.tutorial_history);
                        mTutorialHeaderTv.setText(getResources().getString(R.string.history_graph));
                        mTutorialDescTv.setText(getResources().getString(R.string.history_graph_description));
                        mIndicator1.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                        mIndicator2.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                        mIndicator3.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_blue));
                        mIndicator4.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                        mIndicator5.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                        mIndicator6.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));

                    }break;
                    case 3:{

                        mTutorialImg.setImageResource(R.drawable.tutorial_calendar);
                        mTutorialHeaderTv.setText(getResources().getString(R.string.calendar_view));
                        mTutorialDescTv.setText(getResources().getString(R.string.calendar_view_description));
                        mIndicator1.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                        mIndicator2.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                        mIndicator3.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                        mIndicator4.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_blue));
                        mIndicator5.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                        mIndicator6.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));

                    }break;
                    case 4:{

                        mTutorialImg.setImageResource(R.drawable.tutorial_evaluation);
                        mTutorialHeaderTv.setText(getResources().getString(R.string.evaluation_view));
                        mTutorialDescTv.setText(getResources().getString(R.string.evaluation_view_description));
                        mIndicator1.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                        mIndicator2.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                        mIndicator3.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                        mIndicator4.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                        mIndicator5.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_blue));
                        mIndicator6.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));

                    }break;
                    case 5:{

                        mTutorialImg.setImageResource(R.drawable.healthy_heart_app_slide_5_image_1);
                        mTutorialHeaderTv.setText(getResources().getString(R.string.lifestyle_summary));
                        mTutorialDescTv.setText(getResources().getString(R.string.lifestyle_summary_description));
                        // Last step: the link becomes GONE and stops receiving taps, so the count
                        // stops at five and the button becomes the only way forward.
                        mNext.setVisibility(View.GONE);
                        mNextBtn.setVisibility(View.VISIBLE);
                        mIndicator1.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                        mIndicator2.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                        mIndicator3.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                        mIndicator4.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                        mIndicator5.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_white));
                        mIndicator6.setBackground(getResources().getDrawable(R.drawable.view_pager_indicator_blue));

                    }break;
                }


            }
        });

        // Binding here covers the first showing; onStart then skips its own bind because isBound
        // is already true.
        bindBLEService();

    }

    /**
     * Runs the exit-transition hook after the framework finish, so every call to finish, including
     * the one in the button handler, goes through it.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransitionExit();
    }

    /**
     * Empty here; startActivity and finish call these hooks after the framework call, so a
     * subclass can override them to apply transitions.
     */
    protected void overridePendingTransitionEnter() {
    }

    protected void overridePendingTransitionExit() {
    }

    /**
     * Runs the enter hook after each start, including the MainActivity start from the button.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransitionEnter();
    }

    /**
     * Android delivers these callbacks on the main thread once bindService has connected or the
     * connection is lost.
     */
    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // The service runs in our own process, so its IBinder can be
            // cast to the local binder to reach the service directly.
            bleBoundService = ((BleService.LocalBinder) service).getService();
            // Reports this screen to the service with the INTENT_ACTIVITY_STARTED_SERVICE_4500
            // code each time a connection arrives, including after a rebind in onStart.
            bleBoundService.changeActivityNameStartedService(Constants.INTENT_ACTIVITY_STARTED_SERVICE_4500);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Sends the code 9999 to the service before dropping the reference. Android calls this
            // only when the connection is lost unexpectedly, not when unbindService is called, so
            // a normal onStop sends no code.
            bleBoundService.changeActivityNameStartedService(9999);
            bleBoundService = null;
        }
    };

    void bindBLEService() {
        // Establish a connection with the service.
        bindService(new Intent(getBaseContext(), BleService.class), mConnection, Context.BIND_AUTO_CREATE);
        isBound = true;
    }

    /**
     * Guarded by isBound, so a second call, or an onStop after the connection was already
     * released, never calls unbindService for a connection that is not held.
     */
    void unbindBLEService() {
        if (isBound) {
            // Detach our existing connection.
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


        // Binding is requested in onCreate, requested again in onStart after a stop, and released here when the screen stops.
        unbindBLEService();
    }
}

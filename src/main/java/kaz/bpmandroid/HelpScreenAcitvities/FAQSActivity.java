/*
 * Shows the FAQ landing screen with one row per topic and a back image. Tapping ActivScan, iCheck
 * or Healthy Heart opens FAQCommonActivity with an "ActivityFrom" value that picks that product's
 * questions. The Bluetooth connection row opens FMUpdateImportantActivity with its own marker
 * instead. The BLE service and progress callbacks inherited from MainParentActivity are overridden
 * with empty bodies, so this screen ignores them.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import kaz.bpmandroid.MainParentActivity;
import kaz.bpmandroid.R;

import services.BleService;

/**
 * Screen to show FAQ's for various devices.
 */
public class FAQSActivity extends MainParentActivity implements View.OnClickListener {
    private RelativeLayout mActivScan9Rl;
    private RelativeLayout mICheck7Rl;
    private RelativeLayout mHealthyHeartRl;
    private RelativeLayout mBluetoothConnectionIssue;
    private ImageView mBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_landing);
        // The layout provides its own header, so the action bar is hidden after the content view
        // is set.
        getSupportActionBar().hide();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }
        super.setScreenOpenName(getResources().getString(R.string.FAQSActivity));
        mActivScan9Rl = (RelativeLayout) findViewById(R.id.faq_activ_scan_rl);
        mActivScan9Rl.setOnClickListener(this);
        mICheck7Rl = (RelativeLayout) findViewById(R.id.faq_icheck_rl);
        mICheck7Rl.setOnClickListener(this);
        mHealthyHeartRl = (RelativeLayout) findViewById(R.id.faq_healthy_heart_rl);
        mHealthyHeartRl.setOnClickListener(this);
        mBluetoothConnectionIssue = (RelativeLayout) findViewById(R.id.faq_bluetooth_connection_rl);
        mBluetoothConnectionIssue.setOnClickListener(this);
        mBack = (ImageView) findViewById(R.id.faq_landing_header_back_img);
        mBack.setOnClickListener(this);
    }

    /**
     * Receives the bound BLE service; the body is empty, so the service is not kept or used here.
     */
    @Override
    public void getBleBoundService(BleService BleService) {

    }

    /**
     * Progress updates are ignored; this screen has no progress display.
     */
    @Override
    public void updateProgress(int percentCompleted, int bytesCompleted, String txt) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.faq_activ_scan_rl:
                // A variable declared in one case is in scope for the whole switch block, so the
                // later cases reassign it without declaring it again.
                Intent intent = new Intent(getBaseContext(), FAQCommonActivity.class);
                // FAQCommonActivity compares this value to choose titles, answers and header text;
                // any value other than the ActivScan or iCheck markers falls back to the Healthy
                // Heart set.
                intent.putExtra("ActivityFrom", "ActivityFaqActivScan");
                startActivity(intent);
                break;
            case R.id.faq_icheck_rl:
                intent = new Intent(getBaseContext(), FAQCommonActivity.class);
                intent.putExtra("ActivityFrom", "ActivityFaqIcheck");
                startActivity(intent);
                break;
            case R.id.faq_healthy_heart_rl:
                intent = new Intent(getBaseContext(), FAQCommonActivity.class);
                intent.putExtra("ActivityFrom", "ActivityFaqHealthyApp");
                startActivity(intent);
                break;
            case R.id.faq_bluetooth_connection_rl:
                // Unlike the other rows, this one leaves the FAQ list screen out and passes its
                // own marker to a different activity.
                intent = new Intent(getBaseContext(), FMUpdateImportantActivity.class);
                intent.putExtra("ActivityFrom", "ActivityFaqBluetoothIssue");
                startActivity(intent);
                break;
            case R.id.faq_landing_header_back_img:
                // Only the back image closes this screen; the topic rows leave it in the back
                // stack, so returning from a topic lands here again.
                finish();
                break;
        }
    }
}

/*
 * Presents the help menu: four rows open the tutorials, FAQs, user manual and contact screens, and
 * the back arrow closes the menu. onCreate passes the screen's name to the parent activity, and
 * the parent's BLE and progress callbacks are implemented as empty methods.
 */
package kaz.bpmandroid.HelpScreenAcitvities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import kaz.bpmandroid.ContactUsActivity;
import kaz.bpmandroid.MainParentActivity;
import kaz.bpmandroid.R;
import kaz.bpmandroid.TutorialActivities.TutorialDriverActivity;

import services.BleService;

public class HelpLandingActivity extends MainParentActivity implements View.OnClickListener{

    private RelativeLayout mTutorialRl,mFaqsRl,mUserManualRl,mContactUsRl;
    private ImageView mBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_landing);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0xFF000000);
        }
        // The screen name is read from a string resource and handed to the parent activity.
        super.setScreenOpenName(getResources().getString(R.string.HelpLandingActivity));
        mTutorialRl = (RelativeLayout) findViewById(R.id.help_landing_tutorials_rl);
        mTutorialRl.setOnClickListener(this);
        mFaqsRl = (RelativeLayout) findViewById(R.id.help_landing_faq_rl);
        mFaqsRl.setOnClickListener(this);
        mUserManualRl = (RelativeLayout) findViewById(R.id.help_landing_user_manual_rl);
        mUserManualRl.setOnClickListener(this);
        mContactUsRl = (RelativeLayout) findViewById(R.id.help_landing_contact_us_rl);
        mContactUsRl.setOnClickListener(this);
        mBack = (ImageView) findViewById(R.id.help_landing_header_back_img);
        mBack.setOnClickListener(this);
        getSupportActionBar().hide();
    }

    /**
     * Nothing on this screen uses the bound service, so this hook is empty.
     */
    @Override
    public void getBleBoundService(BleService bleBoundService) {

    }


    /**
     * This screen shows no download progress, so progress updates are ignored.
     */
    @Override
    public void updateProgress(int total, int weightReadings, String action) {

    }

    /**
     * Each row starts its screen on top of this one and leaves the menu in the back stack; only
     * the back arrow finishes the menu.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.help_landing_tutorials_rl:
                startActivity(new Intent(getBaseContext(), TutorialDriverActivity.class));
                break;
            case R.id.help_landing_faq_rl:
                startActivity(new Intent(getBaseContext(), FAQSActivity.class));
                break;
            case R.id.help_landing_user_manual_rl:
                startActivity(new Intent(getBaseContext(), UserManualActivity.class));
                break;
            case R.id.help_landing_contact_us_rl:
                startActivity(new Intent(getBaseContext(), ContactUsActivity.class));
                break;
            case R.id.help_landing_header_back_img:
                finish();
                break;
        }

    }
}

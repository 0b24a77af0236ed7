/*
 * Shows the blood-pressure help landing screen with three tappable sections and a back arrow, and
 * routes all four taps to one onClick handler. Each section opens
 * AboutBloodPressureDetailsActivity with a different "ActivityFrom" extra, and that activity uses
 * the extra to choose the header, image and text arrays it lists.
 */
package kaz.bpmandroid.HelpScreenAcitvities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import kaz.bpmandroid.MainParentActivity;
import kaz.bpmandroid.R;

import services.BleService;

public class AboutBloodPressureLandingActivity extends MainParentActivity implements View.OnClickListener {

    private ImageView mBackImg;
    private LinearLayout mKnowMoreLl;
    private LinearLayout mRecommendedLl;
    private LinearLayout mTipsLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_blood_pressure_landing);

        // The status bar is painted black only from API 21, where setStatusBarColor exists and
        // needs the draw-system-bar-backgrounds flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }


        getSupportActionBar().hide();

        super.setScreenOpenName(getResources().getString(R.string.AboutBloodPressureLandingActivity));

        // The activity itself listens for clicks on all four views, so onClick dispatches every
        // tap by view id.
        mKnowMoreLl = (LinearLayout)findViewById(R.id.about_blood_pressure_know_ll);
        mKnowMoreLl.setOnClickListener(this);

        mTipsLl = (LinearLayout)findViewById(R.id.about_blood_pressure_accurate_measure_ll);
        mTipsLl.setOnClickListener(this);

        mRecommendedLl = (LinearLayout)findViewById(R.id.about_blood_pressure_recommender_lifestyle_ll);
        mRecommendedLl.setOnClickListener(this);

        mBackImg = (ImageView)findViewById(R.id.about_blood_pressure_back_img);
        mBackImg.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {

        // Dispatches on the tapped view's id; ids not listed here do nothing.
        switch (v.getId()){

            case R.id.about_blood_pressure_back_img:
                finish();
                break;

            case R.id.about_blood_pressure_know_ll:

                Intent aboutBpKnowMoreIntent = new Intent(getBaseContext(), AboutBloodPressureDetailsActivity.class);
                // The details screen matches this key, ignoring case, to show the know-more set.
                aboutBpKnowMoreIntent.putExtra("ActivityFrom", "ActivityAboutBPKnowMore");
                startActivity(aboutBpKnowMoreIntent);
                break;

            case R.id.about_blood_pressure_accurate_measure_ll:

                Intent aboutBpTipsIntent = new Intent(getBaseContext(), AboutBloodPressureDetailsActivity.class);
                aboutBpTipsIntent.putExtra("ActivityFrom", "ActivityAboutBPTips");
                startActivity(aboutBpTipsIntent);
                break;

            case R.id.about_blood_pressure_recommender_lifestyle_ll:

                Intent aboutBpRecommendedIntent = new Intent(getBaseContext(), AboutBloodPressureDetailsActivity.class);
                // The details screen does not match this key explicitly; it reaches that screen's
                // default branch, which shows the recommended-lifestyle set.
                aboutBpRecommendedIntent.putExtra("ActivityFrom", "ActivityAboutBPRecommended");
                startActivity(aboutBpRecommendedIntent);
                break;


        }

    }



    /**
     * Both parent callbacks are left empty; this screen ignores progress updates and the BLE
     * service.
     */
    @Override
    public void updateProgress(int progress, int progressId, String status_message) {

    }

    @Override
    public void getBleBoundService(BleService bleService) {

    }

}

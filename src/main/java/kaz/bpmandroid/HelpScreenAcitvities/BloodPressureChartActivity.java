/*
 * Shows a blood pressure chart screen with the status bar in black, the action bar hidden and a
 * back image that closes it. The two callbacks that MainParentActivity requires are implemented as
 * empty methods.
 */
package kaz.bpmandroid.HelpScreenAcitvities;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import kaz.bpmandroid.MainParentActivity;
import kaz.bpmandroid.R;

import services.BleService;

public class BloodPressureChartActivity extends MainParentActivity {

   private ImageView mback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_pressure_chart);

        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }


        // Passes the screen's display name to the parent activity.
        super.setScreenOpenName(getResources().getString(R.string.BloodPressureChartActivity));

        // Hides the action bar, leaving the back image in the layout as the only way to leave from
        // the screen itself.
        getSupportActionBar().hide();

        mback= (ImageView)findViewById(R.id.blood_pressure_chart_back_img);

        mback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this screen and returns to the one that opened it.
                finish();
            }
        });

    }

    @Override
    public void getBleBoundService(BleService bleBoundService) {
        // Not used here; required by MainParentActivity
    }

    @Override
    public void updateProgress(int percent, int bytesReceived, String activityName) {
        // Not used here
    }
}

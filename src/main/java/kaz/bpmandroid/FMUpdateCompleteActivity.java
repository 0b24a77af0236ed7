/*
 * Shows the screen reached once a firmware update finishes and offers a button to pair the device
 * again. Device details arrive as JSON in the "ActivityFromData" extra and are parsed with Gson
 * into DeviceInfoModel. A case-insensitive match on the device type chooses both the repair
 * instruction text and which pairing activity the button opens.
 */
package kaz.bpmandroid;

import Fonts.FontCache;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;

import model.DeviceInfoModel;

public class FMUpdateCompleteActivity extends AppCompatActivity {

    Button mRepairButton;
    TextView repairInustructionTv;
    DeviceInfoModel deviceInfoModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while this screen is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }
        getSupportActionBar().hide();
        setContentView(R.layout.activity_fmupdate_complete);
        mRepairButton = (Button) findViewById(R.id.firmware_update_repair_btn);
        Typeface myFontLt = FontCache.getTypeface("fonts/HelveticaNeueLTStd-Lt.otf", getBaseContext());
        mRepairButton.setTypeface(myFontLt);
        if(getIntent() != null && getIntent().getExtras() != null) {
            // The instruction text depends on the device type read from this JSON.
            deviceInfoModel = new Gson().fromJson(getIntent().getExtras().getString("ActivityFromData"), DeviceInfoModel.class);
            repairInustructionTv = (TextView) findViewById(R.id.fm_update_complete_repair_tv);
            // The matching type gets the repair_4500 text; any other type gets repair_7200.
            if(deviceInfoModel.getmDeviceType().equalsIgnoreCase("iCheck 7")) {
                repairInustructionTv.setText(getResources().getString(R.string.repair_4500));
            } else {
                repairInustructionTv.setText(getResources().getString(R.string.repair_7200));
            }
        }
        mRepairButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same device-type test routes to PairDeviceIcheckActivity or to
                // PairDeviceActivScan.
                if(deviceInfoModel.getmDeviceType().equalsIgnoreCase("iCheck 7")) {
                    Intent intent = new Intent(getBaseContext(), PairDeviceIcheckActivity.class);
                    // Both pairing screens are told they were opened from the add-device flow.
                    intent.putExtra("ActivityFrom","ActivityFromAddDevice");
                    startActivity(intent);
                    // Closes this screen so that going back from pairing does not return to it.
                    finish();
                } else {
                    Intent intent = new Intent(getBaseContext(), PairDeviceActivScan.class);
                    intent.putExtra("ActivityFrom", "ActivityFromAddDevice");
                    startActivity(intent);
                    finish();
                }
            }
        });
    }
}

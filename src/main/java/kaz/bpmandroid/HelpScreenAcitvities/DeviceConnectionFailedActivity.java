/*
 * Shows the screen reached when pairing with a device fails, and switches the default Bluetooth
 * adapter off as soon as the screen is created. The user can leave in three ways: the
 * troubleshooting button opens TroubleshootingHelpActivity, the "still having trouble" text opens
 * ContactUsActivity, and the back image just closes the screen, and each of these finishes this
 * activity. An "ActivityFrom" extra equal to "ActivityFromAddDevice" paints the header black and
 * sets shouldShowBlackHeader, which the troubleshooting click later reads to pass the same extra
 * on.
 */
package kaz.bpmandroid.HelpScreenAcitvities;

import Fonts.FontCache;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kaz.bpmandroid.ContactUsActivity;
import kaz.bpmandroid.R;

/**
 * Screen to show help information in case the pairing of device failed.
 */

public class DeviceConnectionFailedActivity extends FragmentActivity {

    Button troubleShootBtn;
    TextView stillHavingTroubleTv;
    ImageView mbackImg;
    private RelativeLayout mHeaderRl;
    /**
     * Set only in onCreate when the launching intent carries the add-device marker, and read by
     * the troubleshooting click so the next screen gets the same header style.
     */
    private boolean shouldShowBlackHeader;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pairing_failed);
        // setStatusBarColor exists only from API 21, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be
        // set for the window to paint that color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }
        final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Turns the Bluetooth radio off the moment this screen is created, before any view is
        // wired.
        mBluetoothAdapter.disable();
        troubleShootBtn = (Button) findViewById(R.id.trouble_shooting_btn);
        Typeface helveticaNewRegularFont = FontCache.getTypeface("fonts/HelveticaNeueLTStd-Lt.otf", getBaseContext());
        troubleShootBtn.setTypeface(helveticaNewRegularFont);

        troubleShootBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DeviceConnectionFailedActivity.this, TroubleshootingHelpActivity.class);
                // The marker is forwarded only when this screen was itself opened from the
                // add-device flow, so other callers reach troubleshooting without it.
                if (shouldShowBlackHeader) {
                    intent.putExtra("ActivityFrom", "ActivityFromAddDevice");
                }
                startActivity(intent);
                finish();
            }
        });

        stillHavingTroubleTv = (TextView) findViewById(R.id.issues_Tv);

        mbackImg = (ImageView) findViewById(R.id.trouble_shooting_back_img);
        mbackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        stillHavingTroubleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DeviceConnectionFailedActivity.this, ContactUsActivity.class));
                finish();
            }
        });
        mHeaderRl = (RelativeLayout) findViewById(R.id.header_rl);
        if (getIntent().getExtras() != null) {
            // Only the add-device marker changes anything; any other "ActivityFrom" value keeps
            // the layout's default header color.
            if (getIntent().getExtras().getString("ActivityFrom").equalsIgnoreCase("ActivityFromAddDevice")) {
                mHeaderRl.setBackgroundColor(getResources().getColor(R.color.font_black));
                shouldShowBlackHeader = true;
            }
        }
    }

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
     * Called after every startActivity, including the two click handlers above; its body is empty,
     * so no custom enter animation is applied.
     */
    protected void overridePendingTransitionEnter() {
    }

    protected void overridePendingTransitionExit() {
    }
}

/*
 * Lets the user pick which type of blood-pressure device to pair. Tapping the table-top or wrist
 * row ticks that row's check image, clears the other one and opens that type's pairing screen, but
 * only on hardware with Bluetooth LE. If Bluetooth is off, a custom alert appears; its allow
 * button restarts Bluetooth and then continues the same way. An "ActivityFrom" extra equal to
 * "ActivityFromAddDevice" switches to the black header layout and is passed on to the pairing
 * screen. startActivity and finish run through transition hooks that are empty here.
 */
package kaz.bpmandroid;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import utils.Commons;

public class DeviceSelectActivity extends BaseFragmentActivity implements View.OnClickListener {
    private LinearLayout mNoDeviceLl;
    private ImageView mTableTopDeviceCheck;
    private ImageView mWristUnitCheck;
    private RelativeLayout header1Rl, header2Rl;
    private ImageView header1RlBackImg;
    private RelativeLayout mTableTopDeviceRl;
    private RelativeLayout mWristpDeviceRl;
    private ImageView backImg;
    /**
     * Set only when the screen is opened from the add-device flow. It decides whether pairing
     * intents carry the same "ActivityFrom" marker.
     */
    private boolean shouldShowBlackHeader;

    /**
     * Request codes matched in onActivityResult, each mapped to one pairing screen.
     */
    public static final int BLE_REQ_CALL_BACK_ACTIV_SCAN_9 = 2222;
    public static final int BLE_REQ_CALL_BACK_ICHECK_7 = 1111;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_select);
        // setStatusBarColor exists only from Lollipop, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }
        super.setScreenOpenName(getResources().getString(R.string.DeviceSelectActivity));

        backImg = (ImageView) findViewById(R.id.device_select_back_img);
        backImg.setOnClickListener(this);
        mTableTopDeviceRl = (RelativeLayout) findViewById(R.id.table_top_device_rl);
        mTableTopDeviceRl.setOnClickListener(this);
        mWristpDeviceRl = (RelativeLayout) findViewById(R.id.wrist_device_rl);
        mWristpDeviceRl.setOnClickListener(this);
        mNoDeviceLl = (LinearLayout) findViewById(R.id.no_device_Ll);
        mNoDeviceLl.setOnClickListener(this);

        mTableTopDeviceCheck = (ImageView) findViewById(R.id.table_top_device_check_img);
        mWristUnitCheck = (ImageView) findViewById(R.id.wrist_device_check_img_img);
        header1Rl = (RelativeLayout) findViewById(R.id.select_device_header_rl);
        header1RlBackImg = (ImageView) findViewById(R.id.select_device_back_img);
        header2Rl = (RelativeLayout) findViewById(R.id.select_device_header_2_rl);
        header1RlBackImg.setOnClickListener(this);
        // The match ignores case. Header 1 is shown, header 2 turns black, and the standalone back
        // image is hidden, leaving header 1's back image as the only one.
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("ActivityFrom").equalsIgnoreCase("ActivityFromAddDevice")) {
            header1Rl.setVisibility(View.VISIBLE);
            header2Rl.setBackgroundColor(getResources().getColor(R.color.text_black_color));
            backImg.setVisibility(View.GONE);
            shouldShowBlackHeader = true;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.device_select_back_img:
                finish();
                break;
            // The "no device" row opens MainActivity and removes this screen from the back stack.
            // Both back images simply finish.
            case R.id.no_device_Ll:
                startActivity(new Intent(getBaseContext(),MainActivity.class));
                finish();
                break;
            case R.id.select_device_back_img:
                finish();
                break;
            case R.id.table_top_device_rl:
                // On hardware without BLE, the tap does nothing: no tick change and no new screen.
                if (Commons.isDeviceBLESupported(getBaseContext())) {
                    if (Commons.isBluetoothEnabled(getBaseContext())) {
                        mTableTopDeviceCheck.setImageResource(R.drawable.device_selected_check);
                        mWristUnitCheck.setImageResource(R.drawable.device_not_selected_check);
                        Intent intent = new Intent(getBaseContext(), PairDeviceActivScan.class);
                        if (shouldShowBlackHeader) {
                            intent.putExtra("ActivityFrom", "ActivityFromAddDevice");
                        }
                        startActivity(intent);
                    } else {
                        // Cancel leaves the ticks unchanged and opens nothing. Allow restarts
                        // Bluetooth and then proceeds as if it had already been on.
                        Commons.showBleCustomAlert(DeviceSelectActivity.this, new Commons.BLEAllowClickListener () {
                            @Override
                            public void OnAllowClick(boolean arg) {
                                Commons.RestartBle(getBaseContext());

                                mTableTopDeviceCheck.setImageResource(R.drawable.device_selected_check);
                                mWristUnitCheck.setImageResource(R.drawable.device_not_selected_check);
                                Intent intent = new Intent(getBaseContext(), PairDeviceActivScan.class);
                                if (shouldShowBlackHeader) {
                                    intent.putExtra("ActivityFrom", "ActivityFromAddDevice");
                                }
                                startActivity(intent);
                            }
                        }, new Commons.BLECancelClickListener() {
                            @Override
                            public void OnCancelClick(boolean arg) {
                            }
                        });
                    }
                }
                break;
            // Mirrors the table-top case with the ticks swapped, and opens
            // PairDeviceIcheckActivity instead.
            case R.id.wrist_device_rl:
                if (Commons.isDeviceBLESupported(getBaseContext())) {
                    if (Commons.isBluetoothEnabled(getBaseContext())) {
                        mWristUnitCheck.setImageResource(R.drawable.device_selected_check);
                        mTableTopDeviceCheck.setImageResource(R.drawable.device_not_selected_check);
                        Intent intent = new Intent(getBaseContext(), PairDeviceIcheckActivity.class);
                        if (shouldShowBlackHeader) {
                            intent.putExtra("ActivityFrom", "ActivityFromAddDevice");
                        }
                        startActivity(intent);

                    } else {
                        Commons.showBleCustomAlert(DeviceSelectActivity.this, new Commons.BLEAllowClickListener () {
                            @Override
                            public void OnAllowClick(boolean arg) {
                                Commons.RestartBle(getBaseContext());
                                mWristUnitCheck.setImageResource(R.drawable.device_selected_check);
                                mTableTopDeviceCheck.setImageResource(R.drawable.device_not_selected_check);
                                Intent intent = new Intent(getBaseContext(), PairDeviceIcheckActivity.class);
                                if (shouldShowBlackHeader) {
                                    intent.putExtra("ActivityFrom", "ActivityFromAddDevice");
                                }
                                startActivity(intent);
                            }
                        }, new Commons.BLECancelClickListener() {
                            @Override
                            public void OnCancelClick(boolean arg) {
                            }
                        });
                    }
                }

                break;
        }
    }

    /**
     * Every finish, including those from onClick, calls the exit hook after the base finish.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransitionExit();
    }

    @Override
    public void startActivity(Intent intent) {
        // Every launch, the pairing screens included, goes through the enter hook. Subclasses can
        // override the protected hooks to add transitions.
        super.startActivity(intent);
        overridePendingTransitionEnter();
    }

    protected void overridePendingTransitionEnter() {

    }

    protected void overridePendingTransitionExit() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK for either request code reopens the matching pairing screen without the
        // "ActivityFrom" marker. Other results and other codes are ignored.
        if (requestCode == BLE_REQ_CALL_BACK_ACTIV_SCAN_9) {
            if (resultCode == RESULT_OK) {
                startActivity(new Intent(getBaseContext(), PairDeviceActivScan.class));
            }
        } else if (requestCode == BLE_REQ_CALL_BACK_ICHECK_7) {
            if (resultCode == RESULT_OK) {
                startActivity(new Intent(getBaseContext(), PairDeviceIcheckActivity.class));
            }
        }
    }
}

/*
 * Shows one paired device's image, type, serial number and firmware version, read from a JSON
 * DeviceInfoModel passed under "ActivityFromData", and keeps a connected/not connected label
 * current. When location permission is granted and Bluetooth LE is supported and on, it binds
 * BleService. Once the service is bound, a handler runnable re-checks every two seconds whether
 * the service's connected-device info parses to the model's pair hash. A local broadcast carrying
 * "version&serial" data refreshes the texts from the service's discovered peripherals and turns
 * the firmware update button on or off. Receivers and the binding are set up in onCreate/onResume
 * and released in onStop/onDestroy.
 */
package kaz.bpmandroid;

import Fonts.FontCache;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.HashMap;

import kaz.bpmandroid.HelpScreenAcitvities.FMUpdateInstructionsActivity;
import kaz.bpmandroid.HelpScreenAcitvities.FMUpdateNoConnectionActivity;

import model.DeviceInfoModel;

import services.BleService;

import utils.Commons;

public class DeviceInfoActivity extends MainParentActivity {
    private RelativeLayout mBackImg;
    private ImageView mDeviceImg;
    private TextView mDeviceTypeName, mSerialNumber, mFirmwareVersion, mConnectionStatusTv;
    private Button mUpdateFirmwareBtn;
    /**
     * Parsed from the intent extra. Its pair hash is what every status check compares against, and
     * it is serialized again into the intents for the update screens.
     */
    DeviceInfoModel deviceInfoModel;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives for the whole activity,
     * unlike the firmware-info receiver, which is tied to onResume/onStop.
     */
    private BroadcastReceiver deviceConnectionStatusBroadcastReciever;
    private LocalBroadcastManager broadcastManager;
    /**
     * Set in onResume together with the firmware receiver; onStop unregisters through this field.
     */
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Re-created on each onResume that follows an onStop, so each registration is matched by
     * exactly one unregistration.
     */
    private DeviceFMVersionBraodcastReceiever deviceFMVersionBraodcastReceiever;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info);
        // setStatusBarColor exists only from Lollipop, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }
        getSupportActionBar().hide();
        super.setScreenOpenName(getResources().getString(R.string.DeviceInfoActivity));
        //findViews
        mDeviceImg = (ImageView) findViewById(R.id.device_info_device_type_img);
        mBackImg = (RelativeLayout) findViewById(R.id.device_info_back_img);
        mDeviceTypeName = (TextView) findViewById(R.id.device_info_device_name_tv);
        mConnectionStatusTv = (TextView) findViewById(R.id.device_info_device_connection_status_tv);
        mSerialNumber = (TextView) findViewById(R.id.device_info_device_serial_number);
        mFirmwareVersion = (TextView) findViewById(R.id.device_info_device_firmware_version);

        deviceConnectionStatusBroadcastReciever = new DeviceConnectionStatusBroadcastReciever();
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.kaz.bpm.DEVICE_COENNCTION_NEW_AND_PAIRED_DEVICE");
        broadcastManager.registerReceiver(deviceConnectionStatusBroadcastReciever, intentFilter);

        // Without extras, deviceInfoModel stays null and the text views keep their layout
        // defaults.
        if (getIntent() != null && getIntent().getExtras() != null) {
            deviceInfoModel = new Gson().fromJson(getIntent().getExtras().getString("ActivityFromData"), DeviceInfoModel.class);
            super.getConnectedDeviceInfo();
            mDeviceImg.setImageResource(deviceInfoModel.getmDeviceImageId());
            mDeviceTypeName.setText(deviceInfoModel.getmDeviceType());
            mSerialNumber.setText(deviceInfoModel.getmSerialNumber());
            mFirmwareVersion.setText(deviceInfoModel.getmFirmwareVersion());
        }
        // Binding needs all three conditions: location permission, BLE support and Bluetooth
        // enabled. If any one fails, the service is not bound here and onServiceConnected does not
        // run. The two-second status polling is started only from there, so the label keeps its
        // layout text.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (Commons.isDeviceBLESupported(DeviceInfoActivity.this) && Commons.isBluetoothEnabled(DeviceInfoActivity.this)) {
                bindBLEService();
            }
        }

        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mUpdateFirmwareBtn = (Button) findViewById(R.id.update_firmware_btn);
        Typeface typeface = FontCache.getTypeface("fonts/HelveticaNeueLTStd-Lt.otf", getBaseContext());
        mUpdateFirmwareBtn.setTypeface(typeface);
        // Disabled by default and enabled only when Commons reports an update for the firmware
        // version from the intent. The firmware broadcast receiver can later switch it either way.
        mUpdateFirmwareBtn.setEnabled(false);
        if (Commons.isFMUpdateAvaiable(deviceInfoModel.getmFirmwareVersion())) {
            mUpdateFirmwareBtn.setBackground(getResources().getDrawable(R.drawable.terms_agree_button));
            mUpdateFirmwareBtn.setEnabled(true);
        }

        mUpdateFirmwareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When connected, the instructions screen replaces this one through finish. When
                // not connected, the no-connection screen is pushed on top and the user can come
                // back here. Both screens receive the same model JSON.
                if (BleService.isDeviceConnected()) {
                    Intent intent = new Intent(DeviceInfoActivity.this, FMUpdateInstructionsActivity.class);
                    intent.putExtra("ActivityFromData", new Gson().toJson(deviceInfoModel));
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(DeviceInfoActivity.this, FMUpdateNoConnectionActivity.class);
                    intent.putExtra("ActivityFromData", new Gson().toJson(deviceInfoModel));
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both fields are null on the first resume, and the receiver is null again after onStop. A
        // resume without a stop in between, such as after onPause, skips this block, so the
        // receiver is never registered twice.
        if(localBroadcastManager == null || deviceFMVersionBraodcastReceiever == null) {
            deviceFMVersionBraodcastReceiever = new DeviceFMVersionBraodcastReceiever();
            localBroadcastManager = LocalBroadcastManager.getInstance(getBaseContext());
            IntentFilter intentFilter = new IntentFilter("com.kaz.bpm.DEVICE_FM_INFO");
            localBroadcastManager.registerReceiver(deviceFMVersionBraodcastReceiever, intentFilter);
        }
    }

    /**
     * Bluetooth
     */
    boolean isBound;
    BleService bleBoundService;
    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // We've bound to LocalService, cast the IBinder and get LocalService instance
            BleService.LocalBinder binder = (BleService.LocalBinder) service;

            bleBoundService = binder.getService();

            // The label says connected only when the info is non-null, is not the text "null", is
            // non-empty, BleService reports a connection, and the info parsed as a long equals the
            // model's pair hash. For example, info "12345" with pair hash 12345 gives green
            // connected. Info "" (no bound service) or "999" gives red not connected.
            if (getConnectedDeviceInfo() != null && !getConnectedDeviceInfo().equalsIgnoreCase("null")) {
                if (BleService.isDeviceConnected()) {
                    if (!TextUtils.isEmpty(getConnectedDeviceInfo())) {//Need to make sure that currently connected device is the same
                        long currentConnecedDeviceHash = Long.parseLong(getConnectedDeviceInfo());
                        if (currentConnecedDeviceHash == deviceInfoModel.getmPairHash()) {
                            mConnectionStatusTv.setText(getResources().getString(R.string.connected));
                            mConnectionStatusTv.setTextColor(getResources().getColor(R.color.sys_dia_green));
                        } else {
                            mConnectionStatusTv.setText(getResources().getString(R.string.not_connected));
                            mConnectionStatusTv.setTextColor(getResources().getColor(R.color.sys_dia_red));
                        }
                    } else {
                        mConnectionStatusTv.setText(getResources().getString(R.string.not_connected));
                        mConnectionStatusTv.setTextColor(getResources().getColor(R.color.sys_dia_red));
                    }
                } else {
                    mConnectionStatusTv.setText(getResources().getString(R.string.not_connected));
                    mConnectionStatusTv.setTextColor(getResources().getColor(R.color.sys_dia_red));
                }
            } else {
                mConnectionStatusTv.setText(getResources().getString(R.string.not_connected));
                mConnectionStatusTv.setTextColor(getResources().getColor(R.color.sys_dia_red));
            }
            // Removing any pending run before posting keeps at most one check queued, so repeated
            // connections do not stack polling loops. This call starts the 2000 ms cycle.
            deviceConnectionCheckHandler.removeCallbacks(deviceConnectionCheckRunnable);
            deviceConnectionCheckHandler.postDelayed(deviceConnectionCheckRunnable, 2 * 1000);
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // With the reference cleared, getConnectedDeviceInfo returns "", so later checks
            // report not connected.
            bleBoundService = null;
            mConnectionStatusTv.setText(getResources().getString(R.string.not_connected));
            mConnectionStatusTv.setTextColor(getResources().getColor(R.color.sys_dia_red));
        }
    };

    /**
     * These parent hooks are left empty; this screen reaches the service through mConnection
     * instead.
     */
    @Override
    public void getBleBoundService(BleService boundService) {
    }

    @Override
    public void updateProgress(int progress, int max, String msg) {
    }

    /**
     * Created while the activity is constructed on the main thread, so the runnable runs on the UI
     * thread and may update the views.
     */
    Handler deviceConnectionCheckHandler = new Handler();
    Runnable deviceConnectionCheckRunnable = new Runnable() {

        @Override
        public void run() {
            // Applies the same rule as onServiceConnected. When not bound, it requests a new
            // binding instead of updating the label.
            if (isBound) {
                if (getConnectedDeviceInfo() != null && !getConnectedDeviceInfo().equalsIgnoreCase("null")) {
                    if (BleService.isDeviceConnected()) {
                        if (!TextUtils.isEmpty(getConnectedDeviceInfo())) {//Need to make sure that currently connected device is the same
                            long currentConnecedDeviceHash = Long.parseLong(getConnectedDeviceInfo());
                            if (currentConnecedDeviceHash == deviceInfoModel.getmPairHash()) {
                                mConnectionStatusTv.setText(getResources().getString(R.string.connected));
                                mConnectionStatusTv.setTextColor(getResources().getColor(R.color.sys_dia_green));
                            } else {
                                mConnectionStatusTv.setText(getResources().getString(R.string.not_connected));
                                mConnectionStatusTv.setTextColor(getResources().getColor(R.color.sys_dia_red));
                            }
                        } else {
                            mConnectionStatusTv.setText(getResources().getString(R.string.not_connected));
                            mConnectionStatusTv.setTextColor(getResources().getColor(R.color.sys_dia_red));
                        }
                    } else {
                        mConnectionStatusTv.setText(getResources().getString(R.string.not_connected));
                        mConnectionStatusTv.setTextColor(getResources().getColor(R.color.sys_dia_red));
                    }
                } else {
                    mConnectionStatusTv.setText(getResources().getString(R.string.not_connected));
                    mConnectionStatusTv.setTextColor(getResources().getColor(R.color.sys_dia_red));
                }
            } else {
                bindBLEService();
            }

            // The runnable reschedules itself every 2 seconds until onStop removes it.
            deviceConnectionCheckHandler.removeCallbacks(deviceConnectionCheckRunnable);
            deviceConnectionCheckHandler.postDelayed(deviceConnectionCheckRunnable, 2 * 1000);
        }
    };

    @Override
    void bindBLEService() {
        // BIND_AUTO_CREATE starts the service if it is not running. The binder arrives later,
        // asynchronously, in mConnection.
        this.bindService(new Intent(getBaseContext(), BleService.class), mConnection,
                Context.BIND_AUTO_CREATE);
        isBound = true;
    }

    @Override
    void unbindBLEService() {
        // Unbind from the service
        if (isBound) {
            // The isBound guard keeps unbindService from being called twice, or before any bind.
            unbindService(mConnection);
            isBound = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Polling is stopped before unbinding. A run left queued after the unbind would see
        // isBound false and bind the service again.
        deviceConnectionCheckHandler.removeCallbacks(deviceConnectionCheckRunnable);
        localBroadcastManager.unregisterReceiver(deviceFMVersionBraodcastReceiever);
        // Cleared so that onResume registers the receiver again
        deviceFMVersionBraodcastReceiever = null;
        unbindBLEService();
    }

    @Override
    protected void onDestroy() {
        // Matches the registration made in onCreate.
        broadcastManager.unregisterReceiver(deviceConnectionStatusBroadcastReciever);
        super.onDestroy();
    }

    /**
     * Returns "" when no service is bound, which every status check treats as not connected.
     */
    @Override
    public String getConnectedDeviceInfo() {
        if (bleBoundService != null) {
            return bleBoundService.getConnectedDeviceInfo();
        }
        return "";
    }

    private class DeviceConnectionStatusBroadcastReciever extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    private class DeviceFMVersionBraodcastReceiever extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // The payload is "firmware&serial". For example, "1.2&A1" gives firmwareVersion "1.2"
            // and serialNumber "A1".
            if (intent != null && intent.getExtras() != null) {
                if (intent.getExtras().getString("com.kaz.bpm.FM_INFO_KEY") != null) {
                    String data = intent.getExtras().getString("com.kaz.bpm.FM_INFO_KEY");
                    String firmwareVersion = data.split("&")[0];
                    String serialNumber = data.split("&")[1];
                    // The displayed texts come from the service's discovered-peripheral entry,
                    // keyed by the GATT device's address, not from the payload. If no entry
                    // exists, the texts stay as they were.
                    if (bleBoundService != null && BleService.mGatt != null) {

                        //try getting serial number and firmware version from the discovered peripherals
                        HashMap<String, BleService.DeviceInfo> discoveredDeviceHashMap = bleBoundService.peripheralsDiscovered;
                        BleService.DeviceInfo info = discoveredDeviceHashMap.get(BleService.mGatt.getDevice().getAddress());
                        if (info != null) {
                            mSerialNumber.setText(info.getSerialNumber());
                            mFirmwareVersion.setText(info.getFirmwareVersion());
                        }
                    }
                    // The button follows the payload's firmware version both ways: highlighted and
                    // enabled when an update is available, grey and disabled otherwise.
                    if (Commons.isFMUpdateAvaiable(firmwareVersion)) {
                        mUpdateFirmwareBtn.setBackground(getResources().getDrawable(R.drawable.terms_agree_button));
                        mUpdateFirmwareBtn.setEnabled(true);
                    } else {
                        mUpdateFirmwareBtn.setBackground(getResources().getDrawable(R.drawable.disable_gery_button_bg));
                        mUpdateFirmwareBtn.setEnabled(false);
                    }

                }
            }
            // The label is refreshed on every broadcast, even one without extras. It uses the same
            // rule as the polling runnable, but checks the connection before the device info.
            if (BleService.isDeviceConnected()) {
                if (getConnectedDeviceInfo() != null && !getConnectedDeviceInfo().equalsIgnoreCase("null")) {
                    if (!TextUtils.isEmpty(getConnectedDeviceInfo())) {
                        long currentConnecedDeviceHash = Long.parseLong(getConnectedDeviceInfo());
                        if (currentConnecedDeviceHash == deviceInfoModel.getmPairHash()) {
                            mConnectionStatusTv.setText(getResources().getString(R.string.connected));
                            mConnectionStatusTv.setTextColor(getResources().getColor(R.color.sys_dia_green));
                        } else {
                            mConnectionStatusTv.setText(getResources().getString(R.string.not_connected));
                            mConnectionStatusTv.setTextColor(getResources().getColor(R.color.sys_dia_red));
                        }
                    } else {
                        mConnectionStatusTv.setText(getResources().getString(R.string.not_connected));
                        mConnectionStatusTv.setTextColor(getResources().getColor(R.color.sys_dia_red));
                    }
                } else {
                    mConnectionStatusTv.setText(getResources().getString(R.string.not_connected));
                    mConnectionStatusTv.setTextColor(getResources().getColor(R.color.sys_dia_red));
                }
            } else {
                mConnectionStatusTv.setText(getResources().getString(R.string.not_connected));
                mConnectionStatusTv.setTextColor(getResources().getColor(R.color.sys_dia_red));
            }
        }
    }
}

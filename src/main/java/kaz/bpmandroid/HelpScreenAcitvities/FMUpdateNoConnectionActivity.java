/*
 * Waits on a no-connection screen until the device described by the incoming JSON is the one
 * connected over BLE, then moves on to FMUpdateInstructionsActivity. It binds BleService at start
 * when Bluetooth is enabled; otherwise the local broadcast receiver binds it on the first
 * connection status broadcast. onServiceConnected and the receiver both run the same check: a
 * device is connected and its info string parses to the model's pair hash. A troubleshooting
 * button offers the other path and passes the same device JSON on.
 */
package kaz.bpmandroid.HelpScreenAcitvities;

import Fonts.FontCache;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.google.gson.Gson;

import kaz.bpmandroid.R;

import model.DeviceInfoModel;

import services.BleService;

import utils.Commons;

public class FMUpdateNoConnectionActivity extends AppCompatActivity {

  Button troubleShootingBtn;
  DeviceInfoModel deviceInfoModel;
  /**
   * Set as soon as bindService is requested, not when the connection arrives; it gates both the
   * receiver's bind-on-demand and unbindBLEService.
   */
  boolean isBound;

  @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0xFF000000);
        }
        getSupportActionBar().hide();
        setContentView(R.layout.activity_fmupdate_no_connection);
        ImageView backImg =(ImageView)findViewById(R.id.fm_update_no_connection_back_img);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    if (getIntent() != null && getIntent().getExtras() != null){
            deviceInfoModel = new Gson().fromJson(getIntent().getExtras().getString("ActivityFromData"),DeviceInfoModel.class);
        }

    // The service is bound here only when Bluetooth is on. Otherwise the receiver binds it once a
    // connection status broadcast arrives.
    if(Commons.isBluetoothEnabled(this)) {
            bindBLEService();
        }

    troubleShootingBtn = (Button)findViewById(R.id.device_connection_trouble_shoot_btn);
    Typeface mHelveticaNueueLite = FontCache.getTypeface("fonts/HelveticaNeueLTStd-Lt.otf", getBaseContext());
    troubleShootingBtn.setTypeface(mHelveticaNueueLite);
    troubleShootingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Intent troubleShootIntent = new Intent(getBaseContext(),TroubleshootingHelpActivity.class);
              troubleShootIntent.putExtra("ActivityFromData", new Gson().toJson(deviceInfoModel));
              startActivity(troubleShootIntent);
              finish();
            }
          });
    }

  /**
   * Binding callbacks; onServiceConnected may forward straight away when the expected device is
   * already connected.
   */
  private ServiceConnection mConnection = new ServiceConnection() {

    @Override
    public void onServiceConnected(ComponentName className,
        IBinder service) {
      bleBoundService = ((BleService.LocalBinder) service).getService();
      // Move on to the instructions once the expected device is already connected
      if(getConnectedDeviceInfo() != null && !getConnectedDeviceInfo().equalsIgnoreCase("null")
          && BleService.isDeviceConnected() && !TextUtils.isEmpty(getConnectedDeviceInfo())) {
        // The info string is parsed as a long and compared with the pair hash, so info "12345"
        // against hash 12345 forwards and any other value stays here. The earlier checks exclude
        // the "null" text and the empty string returned when unbound, both of which parseLong
        // would reject.
        if(Long.parseLong(getConnectedDeviceInfo()) == deviceInfoModel.getmPairHash()){
          Intent fmUpdateInstructionIntent = new Intent(FMUpdateNoConnectionActivity.this,FMUpdateInstructionsActivity.class);
          fmUpdateInstructionIntent.putExtra("ActivityFromData", new Gson().toJson(deviceInfoModel));
          startActivity(fmUpdateInstructionIntent);
          finish();
        } 
      }
    }

    @Override
    public void onServiceDisconnected(ComponentName arg0) {
      // Cleared so getConnectedDeviceInfo falls back to the empty string.
      bleBoundService = null;
    }
  };

  BleService bleBoundService;
  

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so status broadcasts are only handled while
        // the screen is in the foreground.
        deviceConnectionStatusBroadcastReciever = new DeviceConnectionStatusBroadcastReciever();
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter deviceConnectionStatusBroadcastRecieverIntentFilter = new IntentFilter();
        // Only this action reaches the receiver.
        deviceConnectionStatusBroadcastRecieverIntentFilter.addAction("com.kaz.bpm.DEVICE_COENNCTION_NEW_AND_PAIRED_DEVICE");
        broadcastManager.registerReceiver(deviceConnectionStatusBroadcastReciever,
            deviceConnectionStatusBroadcastRecieverIntentFilter);
    }

    void bindBLEService() {
      bindService(new Intent(getBaseContext(),
          BleService.class), mConnection,
          Context.BIND_AUTO_CREATE);
      isBound = true;
    }
  
    void unbindBLEService() {
      if (isBound) {
        // Guarded by isBound so a stop without a bind makes no unbind call, and reset so the
        // receiver can bind again later.
        unbindService(mConnection);
        isBound = false;
      }
    }

    @Override
    protected void onPause() {
        super.onPause();

        broadcastManager.unregisterReceiver(deviceConnectionStatusBroadcastReciever);

        // Resets the shared Commons alert flag whenever the screen leaves the foreground.
        Commons.IsBleAlertShowing = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        broadcastManager.unregisterReceiver(deviceConnectionStatusBroadcastReciever);
        // After an unbind here, onCreate does not run again on return, so binding then waits for
        // the receiver's next broadcast.
        unbindBLEService();

    }

  /**
   * Returns the service's info string, or an empty string when no service is bound; callers treat
   * an empty string as not connected.
   */
  public String getConnectedDeviceInfo() {
    if (bleBoundService != null) {
      return bleBoundService.getConnectedDeviceInfo();
    }
    return "";
  }

  // Handles connection status in real time

  private DeviceConnectionStatusBroadcastReciever deviceConnectionStatusBroadcastReciever;
  private LocalBroadcastManager broadcastManager;

  private class DeviceConnectionStatusBroadcastReciever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (!isBound) {
        // onServiceConnected performs the same check once the service is bound.
        bindBLEService();
        return;
      }

      // Same connection and pair hash check as onServiceConnected, run here on each status
      // broadcast once the service is bound.
      if(BleService.isDeviceConnected() && getConnectedDeviceInfo() != null && !getConnectedDeviceInfo().equalsIgnoreCase("null") && !TextUtils.isEmpty(getConnectedDeviceInfo())) {
        if(Long.parseLong(getConnectedDeviceInfo()) == deviceInfoModel.getmPairHash()) {
          Intent fmUpdateInstructionIntent = new Intent(FMUpdateNoConnectionActivity.this,
              FMUpdateInstructionsActivity.class);
          fmUpdateInstructionIntent.putExtra("ActivityFromData", new Gson().toJson(deviceInfoModel));
          startActivity(fmUpdateInstructionIntent);
          finish();
        }
      }
    }
  }
}

/*
 * Base screen for the pairing scan flow. On creation it checks location permission and, once that
 * permission is held, BLE is supported and Bluetooth is on, binds BleService. onResume registers
 * three local broadcast receivers. A discovered device is handed to the bound service to connect,
 * a pairing result opens UserFoundActivity, and a connection to an owned device opens
 * DeviceConnectionSucessfulActivity. onStop unregisters the receivers and clears them so the next
 * onResume registers fresh ones, and onDestroy releases the service binding. Subclasses must call
 * setPairingDeviceType in their onCreate, because the value is sent to the service when the
 * connection arrives.
 */
package kaz.bpmandroid.HelpScreenAcitvities;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.Calendar;

import kaz.bpmandroid.R;

import services.BleService;

import utils.Commons;
import utils.Constants;
import utils.DataAccessLayer;
import utils.Global;

public class PairActivScanParentActivity extends FragmentActivity {
    private RelativeLayout mHeaderRl;
    BleService bleBoundService;
    boolean isBound;
    LocalBroadcastManager broadcastManager, pairingBoradcastManager,connectionBoradcastManager;
    private PairingBleMacAddrBroadcastReciever pairingBleMacAddrBroadcastReciever;
    private PairingSuccessBroadcastReciever pairingSuccessBroadcastReciever;
    /**
     * pairingDeviceType is the value passed to the service on connect and used to choose the extra
     * for the connection-success screen.
     */
    private int retry, pairingDeviceType;
    private DeviceConnectionSuccessBroadcastReciever connectionSuccessBroadcastReciever;

    /**
     * Binding callbacks. bleBoundService stays null until onServiceConnected runs, and the
     * receivers check it before using the service.
     */
    private ServiceConnection mConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // This is called when the connection with the service has been
            // established, giving us the service object we can use to
            // interact with the service.
            BleService.LocalBinder binder = (BleService.LocalBinder) service;
            bleBoundService = binder.getService();
            // Tells the service which pairing type started it. A subclass that has not called
            // setPairingDeviceType sends the default 0.
            bleBoundService.changeActivityNameStartedService(pairingDeviceType);

        }

        // Clearing the reference makes the discovered-device receiver rebind instead of calling a
        // service that is gone.
        public void onServiceDisconnected(ComponentName arg0) {
            // This is called when the connection with the service has been
            // unexpectedly disconnected.
            bleBoundService = null;


        }
    };
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any subclass layout is set, so the permission prompt or BLE toast can appear
        // at creation time.
        checkLocationPermissionAndStarListening();
    }
    /**
     * Stores a screen-view event with the given name and the current time. The user id is added
     * only when a session user exists, so events from screens without a logged-in user carry no
     * id.
     */
    public void setScreenOpenName(String screenName) {
        DataAccessLayer.TableAdapter tableAdapter = new DataAccessLayer.TableAdapter(getBaseContext());
        DataAccessLayer.TableAdapter.EventScreenViewTable eventScreenViewTable = tableAdapter.new EventScreenViewTable();
        DataAccessLayer.TableAdapter.EventScreenViewTable.EventScreenView event = eventScreenViewTable.new EventScreenView();
        event.setScreenViewName(screenName);
        if (Global.Session.getCurrentUser(getBaseContext()) != null) {
            event.setUserId(Global.Session.getCurrentUser(getBaseContext()).getID());
        }
        event.setDate(Calendar.getInstance().getTime());
        tableAdapter.getEventScreenViewTable().insertEventScreenViewData(event);
    }
    public void setPairingDeviceType(int startedDeviceType){
        this.pairingDeviceType = startedDeviceType;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The null checks stop a second registration on a plain pause/resume. After onStop clears
        // the receivers, they are registered again as new instances. All three managers are the
        // same LocalBroadcastManager instance for this context.
        if(broadcastManager == null || pairingBleMacAddrBroadcastReciever == null){
            broadcastManager = LocalBroadcastManager.getInstance(this);
            IntentFilter deviceFoundintentFilter = new IntentFilter();
            deviceFoundintentFilter.addAction("com.kaz.bpm.DEVICE_DISCOVERED");
            pairingBleMacAddrBroadcastReciever = new PairingBleMacAddrBroadcastReciever();
            broadcastManager.registerReceiver(pairingBleMacAddrBroadcastReciever,deviceFoundintentFilter);
        }
        if(pairingBoradcastManager == null || pairingSuccessBroadcastReciever == null){
            pairingBoradcastManager = LocalBroadcastManager.getInstance(this);
            IntentFilter pairingSuccessIntentFilter = new IntentFilter();
            pairingSuccessIntentFilter .addAction("com.kaz.bpm.DEVICE_PAIRED");
            pairingSuccessBroadcastReciever = new PairingSuccessBroadcastReciever();
            pairingBoradcastManager.registerReceiver(pairingSuccessBroadcastReciever,pairingSuccessIntentFilter);
            System.out.println("User found broadcast registered");
        }

        if(connectionBoradcastManager == null || connectionSuccessBroadcastReciever == null){
            connectionBoradcastManager = LocalBroadcastManager.getInstance(this);
            IntentFilter pairingSuccessIntentFilter = new IntentFilter();
            pairingSuccessIntentFilter .addAction("com.kaz.bpm.DEVICE_CONNECTION");
            connectionSuccessBroadcastReciever = new DeviceConnectionSuccessBroadcastReciever();
            connectionBoradcastManager.registerReceiver(connectionSuccessBroadcastReciever,pairingSuccessIntentFilter);
        }

    }
    /**
     * Has three outcomes: request permission (with or without a rationale dialog), bind the
     * service, or show a BLE-not-supported toast. With permission granted but Bluetooth off,
     * nothing happens here.
     */
    public void checkLocationPermissionAndStarListening(){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Show an explanation to the user; the permission is
                // requested once the user presses OK.
                showMessageOKCancel(getResources().getString(R.string.bpm_location_toast_msg),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Asks for both coarse and fine location under request code 1111,
                                // which onRequestPermissionsResult matches.
                                ActivityCompat.requestPermissions(PairActivScanParentActivity.this,
                                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION},
                                        1111);
                            }
                        });
            } else {

                // No explanation needed, we can request the permission.

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION},
                        1111);
            }
        } else {
            if (Commons.isDeviceBLESupported(this)) {
                if(Commons.isBluetoothEnabled(this)){
                    bindBLEService();
                }
            } else {
                Toast.makeText(this, "BLE is not supported on this device", Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Cancel has no listener, so it only dismisses the dialog and no permission request is made.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1111: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted, start the BLE service if possible
                    if (Commons.isDeviceBLESupported(this)) {
                        if(Commons.isBluetoothEnabled(this)){
                            bindBLEService();
                        }
                           } else {
                        Toast.makeText(this, "BLE is not supported on this device", Toast.LENGTH_LONG).show();
                    }
                } else {

                    // permission denied, tell the user why it is needed
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.bpm_location_toast_msg), Toast.LENGTH_LONG).show();

                }
                return;
            }
        }
    }
    /**
     * BIND_AUTO_CREATE starts the service if it is not running. isBound is set straight away,
     * before onServiceConnected, so unbindBLEService can release a binding whose connection has
     * not arrived yet.
     */
    void bindBLEService() {
        Intent intent = new Intent(getBaseContext(), BleService.class);
        bindService(intent, mConnection,
                Context.BIND_AUTO_CREATE);
        isBound = true;
    }
    /**
     * Sends 9999 to the service only if the connection has arrived, then unbinds. isBound makes a
     * second call do nothing.
     */
    void unbindBLEService() {
        if (isBound) {
            if (bleBoundService != null) {
                bleBoundService.changeActivityNameStartedService(9999);
            }
            unbindService(mConnection);
            isBound = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindBLEService();

    }
    @Override
    protected void onPause(){
        super.onPause();


    }

    @Override
    protected void onStop() {
        super.onStop();
        // Assumes onResume has registered all three receivers. Nulling them is what lets onResume
        // register them again after the activity returns.
        broadcastManager.unregisterReceiver(pairingBleMacAddrBroadcastReciever);
        pairingBleMacAddrBroadcastReciever = null;
        System.out.println("User found broadcast removed");
        pairingBoradcastManager.unregisterReceiver(pairingSuccessBroadcastReciever);
        pairingSuccessBroadcastReciever = null;
        connectionBoradcastManager.unregisterReceiver(connectionSuccessBroadcastReciever);
        connectionSuccessBroadcastReciever = null;
    }

    public class PairingBleMacAddrBroadcastReciever extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras() != null) {
                // The discovered device comes as a Parcelable extra under the shared MAC-address
                // key.
                BluetoothDevice device = intent.getParcelableExtra(Constants.INTENT_MAC_ADDR_BROADCAST_KEY);
                if (bleBoundService != null) {
                    bleBoundService.connectToDevice(device);
                } else {
                    // When the service is not connected yet, this device is not kept. A binding is
                    // started instead, and a later discovery broadcast can then be connected.
                    bindBLEService();
                }
            }

        }
    }

    public class DeviceConnectionSuccessBroadcastReciever extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both flags must be true. getBoolean returns false for an absent key, so a broadcast
            // missing either flag is ignored.
            if (null != intent && intent.getExtras().getBoolean("com.kaz.bpm.DEVICE_CONNECTED")&&intent.getExtras().getBoolean("com.kaz.bpm.DEVICE_CONNECTED_TO_OWNED_DEVICE")) {
                //the device is connected to an owned device
                Intent userFoundIntent = new Intent(PairActivScanParentActivity.this.getBaseContext(), DeviceConnectionSucessfulActivity.class);
                userFoundIntent.putExtra("ActivityFrom","ActivityFromAddDevice");
                // Any pairing type other than 7200, including the default 0, is reported to the
                // next screen as 4500.
                if(pairingDeviceType == Constants.INTENT_ACTIVITY_STARTED_SERVICE_7200){
                    userFoundIntent.putExtra(Constants.INTENT_ACTIVITY_STARTED_SERVICE_KEY,Constants.INTENT_ACTIVITY_STARTED_SERVICE_7200);
                }else{
                    userFoundIntent.putExtra(Constants.INTENT_ACTIVITY_STARTED_SERVICE_KEY,Constants.INTENT_ACTIVITY_STARTED_SERVICE_4500);
                }
                startActivity(userFoundIntent);
                // Unregisters after the first success so repeated broadcasts do not open the
                // screen again. The field is left set, so onResume will not register it again
                // until onStop clears it.
                connectionBoradcastManager.unregisterReceiver(connectionSuccessBroadcastReciever);
            }

        }
    }


    public class PairingSuccessBroadcastReciever extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("User Broadcast recieved");
            if (intent.getExtras() != null) {
                String userDetails = intent.getExtras().getString(Constants.INTENT_PAIRING_STATUS_BROADCAST_KEY);
                // TextUtils.isEmpty treats null and "" alike, so a pairing broadcast without user
                // details opens nothing.
                if (!TextUtils.isEmpty(userDetails)) {
                    //the device is paired
                    Intent userFoundIntent = new Intent(PairActivScanParentActivity.this.getBaseContext(), UserFoundActivity.class);
                    userFoundIntent.putExtra("ActivityFrom","ActivityFromAddDevice");
                    userFoundIntent.putExtra(Constants.INTENT_USER_FOUND_NAME_KEY, userDetails);
                    // NEW_TASK together with CLEAR_TASK drops the existing task, so Back from the
                    // user-found screen does not return to the scan screens.
                    userFoundIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    userFoundIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(userFoundIntent);
                }

            }
        }

    }
}

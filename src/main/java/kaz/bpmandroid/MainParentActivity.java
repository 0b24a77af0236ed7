/*
 * Serves as the base screen for activities that talk to the blood-pressure BLE service: it asks
 * for location permission, binds the service, and starts an automatic readings download when a
 * device is connected. Two local broadcast receivers are registered in onResume and unregistered
 * in onPause; one reacts to connection broadcasts, the other to download progress. Progress is
 * forwarded to the subclass through updateProgress, and completion or disconnection shows a custom
 * top toast. Subclasses receive the bound service through getBleBoundService, with null on
 * disconnect. Download status and counters are static, so every subclass instance shares them.
 */
package kaz.bpmandroid;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

import services.BleService;

import utils.AppPreferenceHelper;
import utils.Commons;
import utils.DataAccessLayer;
import utils.Global;

public abstract class MainParentActivity extends AppCompatActivity {

    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected, so callers must expect null
     * before binding completes or after the service drops.
     */
    public BleService bleBoundService;
    boolean isBound;
    /**
     * Read as a guard so auto-download is not started while one is already running; this class
     * only reads it and never assigns it.
     */
    public static boolean IS_READING_DOWNLOAD_STARTED=false;
    public static String downloadStatus;
    /**
     * PROGRESS_DOWNLOADING and PROGRESS_DOWNLOD_TOTAL hold the latest downloaded and total counts
     * from in-progress broadcasts and are reset to 0 when a download completes or the device
     * disconnects.
     */
    public static int READINGS_DOWNLOAD_PROGRESS, PROGRESS_DOWNLOADING, PROGRESS_DOWNLOD_TOTAL;
    LocalBroadcastManager connectionBoradcastManager;
    private DeviceConnectionSuccessBroadcastReciever connectionSuccessBroadcastReciever;
    /**
     * Holds the stored user number parsed just before a download starts; deleteDevice passes one
     * less than this value to the service.
     */
    public  int userNumberGlobal;
    LocalBroadcastManager readingsDownloadBoradcastManager;
    private ReadingsDownloadProgressBroadcastReciever readingsDownloadProgressBroadcastReciever;
    LayoutInflater layoutInflater;
    Toast toast;
    View toastView;
    CountDownTimer toastCounDownTimer;
    /**
     * Set when a completion broadcast arrives and cleared when the disconnect toast finishes, so a
     * disconnect right after a full download skips the failure toast.
     */
    boolean isDownloaCompleteCalled;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutInflater = getLayoutInflater();
        toast = new Toast(getApplicationContext());
        toastView = layoutInflater.inflate(R.layout.readings_download_custom_toast, null);
        // The toast view is inflated without a parent, so its height is fixed only once the first
        // layout pass has run; the listener removes itself so the height is set once.
        ViewTreeObserver vto = toastView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                toastView.getLayoutParams().height=(int)getResources().getDimension(R.dimen.toast_height);
                ViewTreeObserver obs = toastView.getViewTreeObserver();
                obs.removeOnGlobalLayoutListener(this);
            }
        });
        // Binding happens here on first launch if permission is already granted; otherwise it
        // waits for onRequestPermissionsResult.
        checkLocationPermissionAndStarListening();
    }

    /**
     * Writes one screen-view row with the given name and the current time; the user id is set only
     * when a session user exists, otherwise the row has no user.
     */
    public void setScreenOpenName(String openedScreenName) {
        DataAccessLayer.TableAdapter tableAdapter = new DataAccessLayer.TableAdapter(getBaseContext());
        DataAccessLayer.TableAdapter.EventScreenViewTable.EventScreenView eventScreenView = tableAdapter.new EventScreenViewTable().new EventScreenView();
        eventScreenView.setScreenViewName(openedScreenName);
        if (Global.Session.getCurrentUser(getBaseContext()) != null) {
            eventScreenView.setUserId(Global.Session.getCurrentUser(getBaseContext()).getID());
        }
        eventScreenView.setDate(Calendar.getInstance().getTime());
        tableAdapter.getEventScreenViewTable().insertEventScreenViewData(eventScreenView);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Receivers are created only when onPause has cleared them, so repeated resumes without a
        // pause do not register a second copy.
        if(connectionBoradcastManager==null || connectionSuccessBroadcastReciever==null) {
            connectionBoradcastManager = LocalBroadcastManager.getInstance(this);
            IntentFilter connectionSuccessIntentFilter = new IntentFilter();
            connectionSuccessIntentFilter.addAction("com.kaz.bpm.DEVICE_CONNECTION");
            connectionSuccessBroadcastReciever = new DeviceConnectionSuccessBroadcastReciever();
            connectionBoradcastManager.registerReceiver(connectionSuccessBroadcastReciever, connectionSuccessIntentFilter);
        }

        if(readingsDownloadBoradcastManager==null || readingsDownloadProgressBroadcastReciever==null) {
            readingsDownloadBoradcastManager = LocalBroadcastManager.getInstance(this);
            IntentFilter readingsDownloadIntentFiltr = new IntentFilter();
            readingsDownloadIntentFiltr.addAction("com.kaz.bpm.READINGS_DOWNLAD");
            readingsDownloadProgressBroadcastReciever = new ReadingsDownloadProgressBroadcastReciever();
            readingsDownloadBoradcastManager.registerReceiver(readingsDownloadProgressBroadcastReciever, readingsDownloadIntentFiltr);
        }
        // Rebinds on every resume when permission is held and BLE is supported, covering a
        // permission granted while the activity was in the background.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED && Commons.isDeviceBLESupported(this)) {
            bindBLEService();
        }
    }


    /**
     * Called on every progress broadcast with the total count, downloaded count and the status
     * string, which may have been replaced with the completion status.
     */
    public abstract void updateProgress(int total, int progress,String status);

    public void checkLocationPermissionAndStarListening() {

        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);

        // When permission is missing and the user has denied it before, an explanation dialog is
        // shown first and its OK button issues the request; Cancel leaves permission ungranted.
        if (permissionCheck!= PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                showMessageOKCancel(getResources().getString(R.string.bpm_location_toast_msg),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Request code 1111 must match the case in
                                // onRequestPermissionsResult, which is where binding happens after
                                // the user answers.
                                ActivityCompat.requestPermissions(MainParentActivity.this,
                                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                                Manifest.permission.ACCESS_FINE_LOCATION}, 1111);
                            }
                        });
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION}, 1111);
            }
        } else {

            if (Commons.isDeviceBLESupported(this)) {
                bindBLEService();
            } else {
                Toast.makeText(this, "BLE is not supported on this device", Toast.LENGTH_LONG).show();
            }
        }
    }


    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(MainParentActivity.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    void bindBLEService()
    {
        // BIND_AUTO_CREATE starts the service if it is not running; isBound is set without
        // checking the result of bindService.
        Intent intent=new Intent(this.getBaseContext(), BleService.class);
        bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        isBound = true;
    }

    void unbindBLEService()
    {
        // The isBound check keeps unbindService from being called when no binding was made.
        if (isBound) {
            unbindService(mConnection);
            isBound=false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
    private ServiceConnection mConnection=new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder iBinder) {
            // The binder is cast to BleService.LocalBinder, so this connection only works with a
            // service in the same process.
            bleBoundService = ((BleService.LocalBinder)iBinder).getService();
            getBleBoundService(bleBoundService);

            // If a device is already connected when binding completes, the download starts here,
            // because the connection broadcast may have been sent before this activity registered
            // its receiver.
            if(BleService.isDeviceConnected()){
                boolean isAutoDownloadApp = AppPreferenceHelper.getBooleanPreference(getBaseContext(), "DownloadReadingsPrefName", "DownloadReadingsKeyName");
                // Auto-download needs the preference enabled, no download in progress, a non-empty
                // stored user number and a bound service; missing any of these skips the download
                // silently.
                if(isAutoDownloadApp && !IS_READING_DOWNLOAD_STARTED) {
                    String userNumber = AppPreferenceHelper.getStringPreference(getBaseContext(), "UserNumberPrefName", "UnserNumberKey");
                    if (!TextUtils.isEmpty(userNumber)) {
                        if(bleBoundService!=null) {
                            userNumberGlobal = Integer.parseInt(userNumber);
                            // Only the download call is inside the try; its exceptions are printed
                            // and ignored.
                            try {
                                bleBoundService.downloadAllStoredReadingsForUser(Integer.parseInt(userNumber));
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Subclasses are told first so they stop using the service before the field is
            // cleared.
            getBleBoundService(null);
            bleBoundService=null;
        }
    };
    public abstract void getBleBoundService(BleService bleBoundService);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding here rather than in onPause keeps the service bound while the activity is
        // merely hidden.
        unbindBLEService();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any exception while unregistering is printed; the four fields are set to null only after
        // both unregister calls return, which is what lets onResume register new receivers.
        try {
            connectionBoradcastManager.unregisterReceiver(connectionSuccessBroadcastReciever);
            readingsDownloadBoradcastManager.unregisterReceiver(readingsDownloadProgressBroadcastReciever);
            connectionBoradcastManager = null;
            connectionSuccessBroadcastReciever = null;
            readingsDownloadBoradcastManager = null;
            readingsDownloadProgressBroadcastReciever = null;
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        // Clears a shared flag in Commons so another screen may show its BLE alert.
        Commons.IsBleAlertShowing=false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1111: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (Commons.isDeviceBLESupported(this)) {
                        bindBLEService();
                    } else {
                        Toast.makeText(this, "BLE is not supported on this device", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // On denial the same location message used for the rationale dialog is shown
                    // as a plain toast and no binding is attempted.
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.bpm_location_toast_msg), Toast.LENGTH_LONG).show();
                }

            }
        }
    }

    public class DeviceConnectionSuccessBroadcastReciever extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extras bundle is read without a null check, so senders must always include the
            // connected flag.
            if(intent!=null) {
                boolean isDeviceConnected = intent.getExtras().getBoolean("com.kaz.bpm.DEVICE_CONNECTED");
                if (isDeviceConnected) {
                    // Same conditions as in onServiceConnected; unlike that path, the download
                    // call here is not wrapped in a try.
                    boolean isAutoDownloadApp = AppPreferenceHelper.getBooleanPreference(getBaseContext(), "DownloadReadingsPrefName", "DownloadReadingsKeyName");
                    if(isAutoDownloadApp && !IS_READING_DOWNLOAD_STARTED) {
                        String userNumber = AppPreferenceHelper.getStringPreference(getBaseContext(), "UserNumberPrefName", "UnserNumberKey");
                        if (!TextUtils.isEmpty(userNumber)) {
                            if(bleBoundService!=null) {
                                userNumberGlobal = Integer.parseInt(userNumber);
                                bleBoundService.downloadAllStoredReadingsForUser(Integer.parseInt(userNumber));
                            }
                        }
                    }
                }
            }
        }
    }

    public class ReadingsDownloadProgressBroadcastReciever extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent!=null) {
                String status=intent.getExtras().getString("readingsDownloadComplete");
                // The raw status is stored before the completion override below, so downloadStatus
                // can briefly hold the sender's value.
                downloadStatus=status;
                // Both counts must be non-zero and equal to force completion: total 20 and
                // downloaded 20 gives ReadingsDownloadComplete, while 20 and 12 or 0 and 0 keep
                // the sender's status.
                if(intent.getExtras().getInt("totalNumberOfReadings")!=0 && intent.getExtras().getInt("totalNumberOfReadingsDownloaded")!=0 && ((intent.getExtras().getInt("totalNumberOfReadings") - intent.getExtras().getInt("totalNumberOfReadingsDownloaded"))==0)
                        ) {
                    status="ReadingsDownloadComplete";
                }
                // The subclass receives the update before the toast logic, so its view sees the
                // final status even when a toast follows.
                updateProgress(intent.getExtras().getInt("totalNumberOfReadings"),intent.getExtras().getInt("totalNumberOfReadingsDownloaded"),status);
                if(status.equalsIgnoreCase("ReadingsDownloadComplete")) {
                    // Counters are zeroed so screens reading them do not show a stale partial
                    // download.
                    PROGRESS_DOWNLOADING = 0;
                    PROGRESS_DOWNLOD_TOTAL = 0;
                    isDownloaCompleteCalled = true;
                    downloadStatus=status;
                    TextView total = (TextView)toastView.findViewById(R.id.download_status_tv);
                    total.setText(getResources().getString(R.string.download_successful));
                    toastView.setBackgroundColor(getResources().getColor(R.color.progress_blue));
                    toast.setDuration(Toast.LENGTH_LONG);
                    // The toast is pinned to the top and stretched across the screen, offset
                    // downward by one toast height.
                    toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, (int)getResources().getDimension(R.dimen.toast_height));
                    toast.setView(toastView);
                    // A single Toast lasts a fixed time, so this timer re-shows it on each
                    // one-second tick and cancels it at 2.5 seconds to control how long it stays
                    // up.
                    toastCounDownTimer=new CountDownTimer(2500, 1000) {
                        public void onTick(long millisUntilFinished) {
                            toast.show();
                        }

                        public void onFinish() {
                            toast.cancel();
                        }
                    };
                    toast.show();
                    toastCounDownTimer.start();
                } else if(status.equalsIgnoreCase("ReadingsDownloadDosconnected")){
                    downloadStatus=status;
                    PROGRESS_DOWNLOADING = 0;
                    PROGRESS_DOWNLOD_TOTAL = 0;
                    TextView total = (TextView)toastView.findViewById(R.id.download_status_tv);
                    toastView.setBackgroundColor(getResources().getColor(R.color.sys_dia_red));
                    total.setText(getResources().getString(R.string.download_device_disconnected));
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, (int)getResources().getDimension(R.dimen.toast_height));
                    toast.setView(toastView);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toastCounDownTimer=new CountDownTimer(2500, 1000) {
                        public void onTick(long millisUntilFinished) {
                            toast.show();
                        }

                        public void onFinish() {
                            toast.cancel();
                            // isDownloaCompleteCalled is set on completion and cleared after each
                            // disconnect, so a later interrupted download shows the failure toast.
                            if(!isDownloaCompleteCalled){
                                showSyncFailedToast();
                            }
                            isDownloaCompleteCalled = false;
                        }
                    };
                    toast.show();
                    toastCounDownTimer.start();
                }else{
                    // Any status other than the two above counts as in progress; the counts are
                    // copied into the shared fields for screens that read them.
                    PROGRESS_DOWNLOADING=intent.getExtras().getInt("totalNumberOfReadingsDownloaded");
                    PROGRESS_DOWNLOD_TOTAL=intent.getExtras().getInt("totalNumberOfReadings");
                }
            }
        }
    }

    /**
     * Reuses the shared toast view with failure text and color; it runs from the disconnect
     * timer's onFinish when no completion was seen.
     */
    private void showSyncFailedToast(){
        TextView total = (TextView)toastView.findViewById(R.id.download_status_tv);
        total.setText(getResources().getString(R.string.download_failed));
        toastView.setBackgroundColor(getResources().getColor(R.color.device_select_description_text_color));
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, (int)getResources().getDimension(R.dimen.toast_height));
        toast.setView(toastView);
        toastCounDownTimer=new CountDownTimer(2500, 1000) {
            public void onTick(long millisUntilFinished) {
                toast.show();
            }

            public void onFinish() {
                toast.cancel();
            }
        };
        toast.show();
        toastCounDownTimer.start();
    }

    /**
     * Uses userNumberGlobal minus one, so a stored user number of 2 unpairs entry 1; the service
     * must already be bound, since bleBoundService is used without a null check.
     */
    public void deleteDevice(){
        bleBoundService.unpairAppForUserNumber(userNumberGlobal-1);
    }

    /**
     * Returns the service's device info when bound, and an empty string when not bound.
     */
    public String getConnectedDeviceInfo() {
        if(bleBoundService!=null){
            return bleBoundService.getConnectedDeviceInfo();
        }
        return "";
    }

}

/*
 * Lists the devices stored in the local device table, lets the user open a device's details or
 * unpair it, and shows a download progress bar that updateProgress keeps current. onCreate wires
 * the views and binds BleService. onResume registers the device-removed receiver if needed,
 * rebuilds the list from the table and swaps in a fresh adapter. The service connection callbacks
 * and both broadcast receivers call onResume directly, so it is the shared refresh path. onStop
 * unbinds and unregisters, and onStart binds again only after onStop has released the binding.
 */
package kaz.bpmandroid;

import Fonts.FontCache;

import adapters.AddRemoveDeviceListAdapter;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import model.DeviceInfoModel;

import services.BleService;

import utils.DataAccessLayer;

/**
 * Shows the list of devices saved on this phone and
 * updates the progress bar while downloading the readings from a device
 */

public class AddRemoveDeviceActivity extends MainParentActivity {


    /**
     * Replaced by a new instance on every refresh. Its click listeners read deviceInfoModelList
     * when the click happens, so position i indexes whatever list the field holds at that moment.
     */
    AddRemoveDeviceListAdapter addRemoveDeviceListAdapter;
    /**
     * Container of the progress bar; visible only while a download is reported.
     */
    View progressLayout;
    ProgressBar progressbar;
    private ImageView mBackImg;
    private Button mAddDeviceBtn;
    private RecyclerView mDeviceListRv;
    /**
     * Assigned in prepareData and used by the unpair button to delete the row, so the unpair path
     * relies on prepareData having run, which onResume does before the list can be tapped.
     */
    private DataAccessLayer.TableAdapter tableAdapter;
    /**
     * Null until the first prepareData call in onResume; each call assigns a new list.
     */
    private List<DeviceInfoModel> deviceInfoModelList;
    /**
     * A non-null localBroadcastManager together with a non-null deviceRemovedBroadcastReciever
     * marks the device-removed receiver as registered; onStop clears both.
     */
    private LocalBroadcastManager broadcastManager, localBroadcastManager;
    private DeviceConnectionStatusBroadcastReciever deviceConnectionStatusBroadcastReciever;
    private DeviceRemovedBroadcastReciever deviceRemovedBroadcastReciever;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_remove_device);

        // setStatusBarColor exists only from API 21 (Lollipop), and the window must draw the
        // system bar backgrounds for the colour to show.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }

        getSupportActionBar().hide();
        // Records a screen-opened event under this screen's name string.
        super.setScreenOpenName(getResources().getString(R.string.AddRemoveDeviceActivity));

        mAddDeviceBtn = (Button) findViewById(R.id.add_device_btn);
        Typeface heviticaRegular = FontCache.getTypeface("fonts/HelveticaNeueLTStd-Roman.otf", getBaseContext());
        mAddDeviceBtn.setTypeface(heviticaRegular);
        mDeviceListRv = (RecyclerView) findViewById(R.id.devices_list_rv);
        mBackImg = (ImageView) findViewById(R.id.add_device_back_img);
        progressLayout = findViewById(R.id.progress_layout);
        progressbar = (ProgressBar) progressLayout.findViewById(R.id.download_progress);
        // When the inherited download counters show a download already under way, the bar appears
        // at its current point at once instead of waiting for the next updateProgress call; for
        // example, a total of 40 with 10 downloaded shows 10 of 40.
        if (PROGRESS_DOWNLOD_TOTAL > 0) {
            progressLayout.setVisibility(View.VISIBLE);
            progressbar.setMax(PROGRESS_DOWNLOD_TOTAL);
            progressbar.setProgress(PROGRESS_DOWNLOADING);
        }


        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // deviceInfoModelList is still null here because prepareData first runs in onResume, which
        // then builds a new adapter over the filled list and swaps it in.
        addRemoveDeviceListAdapter = new AddRemoveDeviceListAdapter(getBaseContext(), deviceInfoModelList, new AddRemoveDeviceListAdapter.RemoveBtnOnclickListner() {
            @Override
            public void OnRemoveClick(int i) {
                ShowUnpairDialog(deviceInfoModelList.get(i).getId());
            }
        }, new AddRemoveDeviceListAdapter.DeviceClickListner() {
            @Override
            public void OnClick(int i) {
                Intent intent = new Intent(getBaseContext(), DeviceInfoActivity.class);
                // The device model is passed to the detail screen as Gson JSON under
                // "ActivityFromData", the same key ContactUsActivity reads back.
                intent.putExtra("ActivityFromData", new Gson().toJson(deviceInfoModelList.get(i)));
                startActivity(intent);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mDeviceListRv.setAdapter(addRemoveDeviceListAdapter);
        mDeviceListRv.setLayoutManager(linearLayoutManager);


        mAddDeviceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new device can be added only while none is connected; otherwise a
                // non-cancelable alert, closed only by its OK button, explains why.
                if (!BleService.isDeviceConnected()) {
                    Intent intent = new Intent(getBaseContext(), DeviceSelectActivity.class);
                    intent.putExtra("ActivityFrom", "ActivityFromAddDevice");
                    startActivity(intent);
                } else {
                    new AlertDialog.Builder(AddRemoveDeviceActivity.this)
                            .setTitle(getResources().getString(R.string.device_connected))
                            .setMessage(getResources().getString(R.string.device_connected_alert_message))
                            .setCancelable(false)
                            .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            }
        });
        // bindBLEService sets isBound, so onStart, which follows onCreate, does not bind a second
        // time.
        bindBLEService();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // registering broadcast for device remove
        if (deviceRemovedBroadcastReciever == null || localBroadcastManager == null) {
            localBroadcastManager = LocalBroadcastManager.getInstance(this);
            IntentFilter mIntentFilter = new IntentFilter();
            mIntentFilter.addAction("com.kaz.bpm.DEVICE_REMOVED");
            deviceRemovedBroadcastReciever = new DeviceRemovedBroadcastReciever();
            localBroadcastManager.registerReceiver(deviceRemovedBroadcastReciever, mIntentFilter);
            System.out.println("Device remove broadcast regisetered");
        }


        // Reloads from the table on every resume, so rows added or deleted elsewhere appear.
        prepareData();
        addRemoveDeviceListAdapter = new AddRemoveDeviceListAdapter(getBaseContext(), deviceInfoModelList,
                new AddRemoveDeviceListAdapter.RemoveBtnOnclickListner() {
                    @Override
                    public void OnRemoveClick(int i) {
                        ShowUnpairDialog(deviceInfoModelList.get(i).getId());
                    }
                }, new AddRemoveDeviceListAdapter.DeviceClickListner() {
            @Override
            public void OnClick(int i) {
                Intent intent = new Intent(getBaseContext(), DeviceInfoActivity.class);
                intent.putExtra("ActivityFromData", new Gson().toJson(deviceInfoModelList.get(i)));
                startActivity(intent);
            }
        });
        // A new layout manager is attached on each refresh before the adapter is swapped.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        mDeviceListRv.setLayoutManager(linearLayoutManager);
        // Passing true removes and recycles the item views made by the previous adapter instead of
        // reusing them.
        mDeviceListRv.swapAdapter(addRemoveDeviceListAdapter, true);
        addRemoveDeviceListAdapter.notifyDataSetChanged();

    }

    /**
     * show Unpair Device Prompt Dialog
     */
    private void ShowUnpairDialog(final int id) {
        // Inflated with no parent, so the root's layout params are not applied; the window size is
        // set explicitly below instead.
        View view = getLayoutInflater().inflate(R.layout.unpair_alert_view, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);

        final AlertDialog alert = builder.create();
        alert.show();
        // Dimension resources are floats; the int cast truncates, e.g. 280.5 px becomes 280.
        alert.getWindow().setLayout((int) getResources().getDimension(R.dimen.unpair_alert_width),
                (int) getResources().getDimension(R.dimen.unpair_alert_height));
        // A transparent window background leaves the inflated layout's own background as the only
        // visible frame.
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        Button unpairButton = (Button) view.findViewById(R.id.unpair_btn);

        Typeface fontTypeFaceLt = FontCache.getTypeface("fonts/HelveticaNeueLTStd-Lt.otf", getBaseContext());
        unpairButton.setTypeface(fontTypeFaceLt);

        unpairButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The row is deleted by id first, so the prepareData call below no longer returns
                // this device.
                tableAdapter.getDevicetable().deleteDeviceById(id);
                deleteDevice();

                // disconnect the device after a short delay
                new android.os.Handler().postDelayed(new Runnable() {
                    public void run() {
                        bleBoundService.disconnectDeviceImmediately();
                    }
                }, 500);

                // Rebuilds the list and adapter the same way onResume does, but keeps the current
                // layout manager.
                prepareData();
                addRemoveDeviceListAdapter = new AddRemoveDeviceListAdapter(getBaseContext(), deviceInfoModelList, new AddRemoveDeviceListAdapter.RemoveBtnOnclickListner() {
                    @Override
                    public void OnRemoveClick(int i) {
                        ShowUnpairDialog(deviceInfoModelList.get(i).getId());
                    }
                }, new AddRemoveDeviceListAdapter.DeviceClickListner() {
                    @Override
                    public void OnClick(int i) {
                        Intent intent = new Intent(getBaseContext(), DeviceInfoActivity.class);
                        intent.putExtra("ActivityFromData", new Gson().toJson(deviceInfoModelList.get(i)));
                        startActivity(intent);
                    }
                });

                mDeviceListRv.swapAdapter(addRemoveDeviceListAdapter, true);
                addRemoveDeviceListAdapter.notifyDataSetChanged();

                // The dialog closes only after the list has been refreshed.
                alert.dismiss();

            }
        });

        Button unpairCancelButton = (Button) view.findViewById(R.id.unpair_cancel_btn);
        unpairCancelButton.setTypeface(fontTypeFaceLt);
        unpairCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Binds again when the screen returns after onStop released the connection.
        if (!isBound) {
            bindBLEService();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // All steps share one try block, so an exception from any step is printed and the steps
        // after it are skipped.
        try {
            unbindBLEService();
            localBroadcastManager.unregisterReceiver(deviceRemovedBroadcastReciever);
            // Clearing both fields lets the next onResume register a fresh receiver.
            deviceRemovedBroadcastReciever = null;
            localBroadcastManager = null;
            System.out.println("Device remove broadcast UN-regisetered");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * build device info model objects to show in the list
     *
     * @return the list of device info models
     */
    private List<DeviceInfoModel> prepareData() {
        // Each call creates a new list and a new table adapter rather than reusing the old ones.
        deviceInfoModelList = new ArrayList<DeviceInfoModel>();
        tableAdapter = new DataAccessLayer.TableAdapter(getBaseContext());

        List<DataAccessLayer.TableAdapter.DeviceTable.Device> deviceList = tableAdapter.getDevicetable().getDeviceList();

        for (int i = 0; i < deviceList.size(); i++) {
            DeviceInfoModel deviceInfoModel = new DeviceInfoModel();
            // Type code 1 gets the wrist-unit label and image; any other value, 0 included, gets
            // the upper-arm label and image.
            if (deviceList.get(i).getDeviceType() == 1) {
                deviceInfoModel.setmDeviceType("iCheck 7");
                deviceInfoModel.setmDeviceInfo(getResources().getString(R.string.wrist_unit));
                deviceInfoModel.setmDeviceImageId(R.drawable.icheck_scan_help1_small);
            } else {
                deviceInfoModel.setmDeviceType("ActivScan9");
                deviceInfoModel.setmDeviceInfo(getResources().getString(R.string.upper_arm_unit));
                deviceInfoModel.setmDeviceImageId(R.drawable.table_top_device_small);
            }

            // The id is kept so the unpair dialog can delete the row by it.
            deviceInfoModel.setId(deviceList.get(i).getId());
            deviceInfoModel.setmSerialNumber(deviceList.get(i).getSerialNumber());

            deviceInfoModel.setmFirmwareVersion(deviceList.get(i).getFirmwareVersion());
            deviceInfoModel.setmPairHash(deviceList.get(i).getPairingHash());
            deviceInfoModelList.add(deviceInfoModel);
        }


        // Callers here ignore the return value and read the field instead.
        return deviceInfoModelList;
    }

    @Override
    void bindBLEService() {
        // BIND_AUTO_CREATE creates the service if it is not running. The binder arrives later in
        // mConnection.onServiceConnected, so bleBoundService is not yet set when this returns.
        Intent mIntent = new Intent(getBaseContext(), BleService.class);
        bindService(mIntent, mConnection, Context.BIND_AUTO_CREATE);
        // isBound is set without checking the boolean that bindService returns.
        isBound = true;
    }

    @Override
    void unbindBLEService() {
        // The guard matters because unbindService throws IllegalArgumentException for a connection
        // that is not bound.
        if (isBound) {
            unbindService(mConnection);
            isBound = false;
        }
    }

    @Override
    public void updateProgress(int totalItems, int numberOfItemsLeft, String message) {

        // Messages are matched case-insensitively. Example: totalItems 20 and numberOfItemsLeft 5
        // set max 20 and progress 15.
        if (message.equalsIgnoreCase("ReadingsDownloadInProgress")) {
            progressLayout.setVisibility(View.VISIBLE);
            progressbar.setMax(totalItems);
            progressbar.setProgress(totalItems - numberOfItemsLeft);
        } else if (message.equalsIgnoreCase("readingsDownloadComplete")) {
            progressLayout.setVisibility(View.GONE);
        } else {
            progressLayout.setVisibility(View.GONE);
        }
    }

    public class DeviceRemovedBroadcastReciever extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("Device removed broadcast recieved");
            // Calls onResume directly to reload the list; the receiver is already registered, so
            // the registration branch is skipped.
            onResume();
        }
    }

    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // bound to BleService, cast the IBinder and get the BleService instance
            BleService.LocalBinder binder = (BleService.LocalBinder) service;
            // The service instance is kept for the delayed disconnect in the unpair dialog.
            bleBoundService = binder.getService();
            // Refreshes the list once the service is available.
            onResume();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Cleared so later code does not use a service whose process is gone.
            bleBoundService = null;
            onResume();
        }
    };

    @Override
    public void getBleBoundService(BleService bleService) {

    }

    /**
     * Reloads the list through onResume on each broadcast it receives.
     */
    private class DeviceConnectionStatusBroadcastReciever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            onResume();
        }
    }
}

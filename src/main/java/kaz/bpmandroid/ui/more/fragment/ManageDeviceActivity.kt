/*
 * Shows the user's paired devices in a horizontal snapping list with details of the selected one,
 * and lets the user remove a device or start pairing a new one. The view model sends device lists
 * and connected-device counts through two subjects that onCreate subscribes to once. Each list
 * rebuilds the adapter and refreshes the detail panel. Connectivity events from
 * DeviceConnectionBus are collected in loMainDisposables between onStart/onResume and onStop.
 * Removal unpairs and disconnects through the BLE service, then deletes the record and reloads the
 * list.
 */
package kaz.bpmandroid.ui.more.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.observers.DisposableObserver
import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.R
import kaz.bpmandroid.databinding.FragmentManageDeviceBinding
import kaz.bpmandroid.db.Device
import kaz.bpmandroid.extensions.confirmDialog
import kaz.bpmandroid.extensions.oneButtonDialog
import kaz.bpmandroid.service.DatePrinterService
import kaz.bpmandroid.ui.base.BaseActivity
import kaz.bpmandroid.ui.more.adapter.IOnDeviceClickEvent
import kaz.bpmandroid.ui.more.adapter.ManageDeviceAdapter
import kaz.bpmandroid.ui.more.viewmodel.ManageDeviceViewModel
import kaz.bpmandroid.ui.onboarding.pairing.DeviceListingActivity
import kaz.bpmandroid.ui.view.setOnSingleClickListener
import kaz.bpmandroid.util.SnappingLinearLayoutManager
import kaz.bpmandroid.util.preference.constants.Constants
import kaz.bpmandroid.util.service.BleOperationService
import kaz.bpmandroid.util.service.DeviceConnectionBus
import kaz.bpmandroid.utils.BLEUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.joda.time.DateTime

class ManageDeviceActivity : BaseActivity(), IOnDeviceClickEvent {

    val TAG: String = "ManageDeviceFragment"
    private lateinit var binding: FragmentManageDeviceBinding
    /**
     * Backing list handed to the adapter; besides real devices it may end with an entry whose id
     * is -1, which click handling treats as a request to add a device.
     */
    val moList: ArrayList<Device> = ArrayList()
    private lateinit var moAdapter: ManageDeviceAdapter
    lateinit var loMainDisposables: CompositeDisposable

    private lateinit var datePrinterService: DatePrinterService
    /**
     * Set only by updateDeviceInfo for a real device; removal dereferences it with !!, so it must
     * be set before the remove button is used.
     */
    var moSelectedDevice: Device? = null
    var miSelectedPos = 0;

    internal val viewModel: ManageDeviceViewModel by viewModels()
    private val createDisposables = CompositeDisposable()


    /**
     * BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime permissions from API 31 (S) onward; on
     * older versions the list is empty.
     */
    val bluetoothPermissions: List<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        mutableListOf(
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT
        )
    } else {
        arrayListOf()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FragmentManageDeviceBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Back press and the back button both just finish this activity.
        onBackPressedDispatcher.addCallback {
            backToMoreFragment()
        }

        // init views
        binding.backButton.setOnClickListener {
            backToMoreFragment()
        }

        val linearLayoutManager = SnappingLinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL
        binding.rvDevices.layoutManager = linearLayoutManager
        datePrinterService = DatePrinterService(this)
        viewModel.subscribeForDeviceListing()
        // Every emitted list rebuilds moList from scratch, so the previous contents and any
        // earlier add entry are dropped.
        createDisposables.add(viewModel.getDeviceListSubject.subscribe {
            dispose()
            binding.clMain.visibility = View.VISIBLE
            Log.e(TAG, "" + it.size)
            moList.clear()
            moList.addAll(it)

            // With fewer than two real devices, an id -1 entry is appended and the text button is
            // hidden, so that tile becomes the add action. For example, one paired device yields a
            // two-item list; two or more devices get no tile and show the button instead.
            if (moList.size < 2) {
                binding.tvAddBPMDevice.visibility = View.GONE
                var newDevice: Device = Device(
                    -1L,
                    -1,
                    "",
                    1,
                    "",
                    "",
                    -1L,
                    "",
                    1,
                    "",
                    "",
                    0,
                    0,
                    0
                )
                moList.add(newDevice)
            } else {
                binding.tvAddBPMDevice.visibility = View.VISIBLE
            }
            // The list is larger than one whenever it holds a real device, so such a list resets
            // the selection to the first item; an empty device list leaves only the add entry and
            // keeps the previous index.
            if (moList.size > 1)
                miSelectedPos = 0
            setAdapter()
        })

        binding.removeDevice.setOnSingleClickListener {

            confirmDialog(
                R.string.remove_device_alert_text,
                positiveButton = R.string.delete,
                onConfirm = {
                    if ((Constants.isVersion12OrAbove() && Constants.checkBluetoothPermissionGranted(
                            this
                        )) || Constants.isVersion11OrBelow()
                    ) {
                        CoroutineScope(Dispatchers.Main).launch {
                            runOnUiThread {
                                showProgress()
                            }
                            // Steps run in order: unpair, wait 3000 ms, disconnect, delete the
                            // record by serial number, firmware version and user ID, wait 100 ms,
                            // then reload the list. A null serial number or firmware version
                            // throws here.
                            getBleService().unPairDevice(moSelectedDevice!!)
                            delay(3000)
                            getBleService().disconnectDevice()
                            viewModel.removeDevice(
                                moSelectedDevice!!.serialNumber!!,
                                moSelectedDevice!!.firmwareVersion!!,
                                AppPreferenceHelper.getUserID(this@ManageDeviceActivity)
                            )
                            delay(100)
                            viewModel.subscribeForDeviceListing()
                            runOnUiThread {
                                hideProgress()
                            }
                        }
                    } else {
                        oneButtonDialog(
                            getString(R.string.bluetooth_not_permitted) + " " +
                                    getString(R.string.bluetooth_access_warning_2)
                        ) { }

                    }
                }
            )
        }

        // The text button and the add tile both go through findConnectedDeviceCount; the answer
        // arrives in the subscriber below.
        binding.tvAddBPMDevice.setOnSingleClickListener {
            showProgress()
            viewModel.findConnectedDeviceCount()
        }

        createDisposables.add(viewModel.getConnectedDeviceCountSubject.subscribe {
            hideProgress()
            // Pairing opens only when the count is exactly zero; a null or positive count shows
            // the device-connected alert instead.
            if (it != null && it == 0L) {
                goToDeviceListing()
            } else {
                val message = getString(R.string.device_connected_alert_message)
                oneButtonDialog(
                    message,
                    button = getString(R.string.device_connected)
                ) { }
            }
        })

    }

    private fun setAdapter() {
        moAdapter =
            ManageDeviceAdapter(
                this,
                moList,
                datePrinterService,
                this, miSelectedPos
            )
        binding.rvDevices.adapter = moAdapter
        // The detail panel always shows the first entry; when no real device exists, that is the
        // add entry, which hides the panels.
        updateDeviceInfo(moList[0], miSelectedPos)

    }

    private fun backToMoreFragment() {
        finish()
    }

    /**
     * IOnDeviceClickEvent click interface
     */
    override fun onDeviceClickEvent(device: Device, position: Int) {

        // A real device hides the progress inside updateDeviceInfo; for the add entry, the
        // connected-count subscriber hides it.
        showProgress()
        if (device.id != -1L) {
            updateDeviceInfo(device, position)
        } else {
            viewModel.findConnectedDeviceCount()
        }
    }

    private fun goToDeviceListing() {
        hideProgress()
        // Stops the BLE operations service and waits 1 s before opening DeviceListingActivity with
        // IS_FROM_MANAGE_DEVICE set; this activity stays on the back stack.
        CoroutineScope(Dispatchers.Main).launch {
            stopBleOperationsService()

            delay(1000)
            val i = Intent(this@ManageDeviceActivity, DeviceListingActivity::class.java)
            i.putExtra(Constants.IS_FROM_MANAGE_DEVICE, true)
            startActivity(i)
        }
    }

    private fun updateDeviceInfo(device: Device, fiPosition: Int) {
        if (device.id != -1L) {
            moSelectedDevice = device
            binding.clDeviceData.visibility = View.VISIBLE
            binding.clButtons.visibility = View.VISIBLE
            // dateLastConnected is parsed as a UTC-format string; a null value throws.
            val lsDate = Constants.convertStringDateToLong(
                Constants.DATE_FORMAT_UTC,
                device.dateLastConnected!!
            )

            val time = DateTime(lsDate)
            Log.e(TAG, "ConnectionStatus" + device.connectionStatus!!.toInt().toString())
            // Only a status of 1 counts as connected; any other value shows not connected in the
            // removal colour.
            if (device.connectionStatus!!.toInt() == 1) {
                binding.tvConnectionStatus.text = getString(R.string.connected)
                binding.tvConnectionStatus.setTextColor(getColor(R.color.appNoFever))
            } else {
                binding.tvConnectionStatus.text = getString(R.string.not_connected)
                binding.tvConnectionStatus.setTextColor(getColor(R.color.remove_device_button))
            }
            // The label takes a format argument, filled with an empty string because the time is
            // shown in its own view.
            binding.tvLastSyncLabel.text = getString(R.string.last_sync, "")
            binding.tvLastSync.text = datePrinterService.printShortTime(time)
            binding.tvFirmware.text = device.firmwareVersion
            binding.tvSerialNumber.text = device.serialNumber
            // Stores the position and tells the adapter, so the highlighted tile matches the shown
            // details.
            miSelectedPos = fiPosition
            moAdapter.setSelection(miSelectedPos)
        } else {
            binding.clDeviceData.visibility = View.GONE
            binding.clButtons.visibility = View.GONE
        }
        hideProgress()
    }


    /**
     * Requests the permissions listed above; below API 31 that array is empty.
     */
    private fun requestBlePermissions(activity: Activity, requestCode: Int) {
        ActivityCompat.requestPermissions(
            activity,
            bluetoothPermissions.toTypedArray(),
            requestCode
        )
    }

    override fun onResume() {
        // loMainDisposables is read here without an initialization check; it relies on onStart
        // having called registerDisposable first.
        Log.e(TAG, "OnResume 1" + loMainDisposables.isDisposed)
        // Starts the BLE operations service when Constants.myJob is empty, for example after
        // goToDeviceListing stopped it.
        if (Constants.myJob.size == 0) {
            startBleOperationsService(false)
        }
        // While the offline banner flag is set, the status label is forced to not connected
        // regardless of the device record.
        if (Constants.ISBANEROPEN) {
            binding.tvConnectionStatus.text = getString(R.string.not_connected)
            binding.tvConnectionStatus.setTextColor(getColor(R.color.remove_device_button))
        }
        // After onStop the composite is disposed, and RxJava disposes anything added to a disposed
        // CompositeDisposable at once. The subscription made in onStart is therefore already gone,
        // so a fresh composite is created and the bus is subscribed again.
        if (loMainDisposables.isDisposed) {
            loMainDisposables.clear()
            loMainDisposables = CompositeDisposable()
            registerDisposable()
        }
        super.onResume()
    }


    override fun onStart() {
        Log.e(TAG, "onStart")
        registerDisposable()
        super.onStart()
    }

    private fun registerDisposable() {
        var d = DeviceConnectionBus.subject.subscribeWith(object :
            DisposableObserver<BleOperationService.DEVICE_CONNECTIVITY_STATUS>() {
            override fun onNext(it: BleOperationService.DEVICE_CONNECTIVITY_STATUS) {
                Log.e(TAG, " onNext" + it)
                // SHOW_PROGRESS and HIDE_PROGRESS drive the spinner; DISCONNECTED and CONNECTED
                // both update the banner and reload the list; NOT_FOUND only hides the spinner.
                if (it == BleOperationService.DEVICE_CONNECTIVITY_STATUS.SHOW_PROGRESS) {
                    showProgress()

                } else if (it == BleOperationService.DEVICE_CONNECTIVITY_STATUS.HIDE_PROGRESS) {

                    hideProgress()

                } else if (it == BleOperationService.DEVICE_CONNECTIVITY_STATUS.DISCONNECTED) {
                    displayDeviceOfflineBanner()
                    // A disconnect also clears the globally selected device type and model ID to
                    // unknown.
                    BLEUtils.msSelectedDeviceType = BLEUtils.DEVICE_TYPE.DEVICE_UNKNOWN
                    BLEUtils.msSelectedDeviceTypeID = BLEUtils.deviceModelUnknown
                    viewModel.subscribeForDeviceListing()

                } else if (it == BleOperationService.DEVICE_CONNECTIVITY_STATUS.CONNECTED) {

                    displayDeviceOfflineBanner()
                    viewModel.subscribeForDeviceListing()

                } else if (it == BleOperationService.DEVICE_CONNECTIVITY_STATUS.NOT_FOUND) {

                    hideProgress()
                }
            }

            // Completion and errors from the bus are ignored, so an error ends this subscription
            // silently until the next registration.
            override fun onComplete() {
            }

            override fun onError(e: Throwable) {
            }
        })
        // Created lazily on the first registration; later calls reuse it even if it is disposed.
        if (!::loMainDisposables.isInitialized) {
            loMainDisposables = CompositeDisposable()
        }
        loMainDisposables.add(d)
    }

    override fun onStop() {
        Log.e(TAG, "onStop")
        // Dropping the bus subscription here keeps events from updating views while the activity
        // is not visible.
        disposeMainDisposable()
        super.onStop()
    }

    override fun onDestroy() {
        // The list and count subscriptions live for the whole activity and are released only here.
        createDisposables.dispose()
        super.onDestroy()
    }

    private fun disposeMainDisposable() {
        Log.e(TAG, "disposeMainDisposable")
        if (::loMainDisposables.isInitialized) {
            Log.e(TAG, "disposeMainDisposable1")
            // dispose leaves the composite permanently disposed, which is the state onResume
            // checks to decide whether to subscribe again.
            loMainDisposables.dispose()
            loMainDisposables.clear()
        }
    }
}

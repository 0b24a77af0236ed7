/*
 * Displays a blood pressure color chart as a vertical list and reacts to device connection status
 * while the screen is visible. onCreate reads the selected region id from stored preferences,
 * hands it to the view model and starts the chart data request. It then subscribes to the view
 * model's chart subject, so each emitted list replaces the list adapter. A second subscription, to
 * the device connection bus, turns status events into progress and banner calls. That subscription
 * is made in onStart, kept in a composite container that onStop disposes, and rebuilt in onResume
 * when that container has been disposed.
 */
package kaz.bpmandroid.ui.more

import android.os.Bundle
import android.util.Log
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.observers.DisposableObserver
import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.DataModel.GetBPMChartData
import kaz.bpmandroid.R
import kaz.bpmandroid.databinding.ActivityBPMColorChartBinding
import kaz.bpmandroid.ui.base.BaseActivity
import kaz.bpmandroid.ui.more.adapter.BPMChartAdapter
import kaz.bpmandroid.ui.more.viewmodel.FragmentBPMColorChartViewModel
import kaz.bpmandroid.ui.view.setOnSingleClickListener
import kaz.bpmandroid.util.SnappingLinearLayoutManager
import kaz.bpmandroid.util.preference.constants.Constants
import kaz.bpmandroid.util.service.BleOperationService.DEVICE_CONNECTIVITY_STATUS
import kaz.bpmandroid.util.service.DeviceConnectionBus

class BPMColorChartActivity : BaseActivity() {
    private var isFromMore: Boolean = false
    val TAG = "BPMColorChartActivity"
    private lateinit var binding: ActivityBPMColorChartBinding
    private val viewModel: FragmentBPMColorChartViewModel by viewModels()
    /**
     * Kept apart from loMainDisposables so the chart subscription lasts across stop and start
     * cycles and ends only in onDestroy.
     */
    private var chartDataDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBPMColorChartBinding.inflate(layoutInflater)
        setContentView(binding.root)

        toolbarWithOnlyTitle(binding.toolbar, resources.getString(R.string.blood_pressure_color_chart))
        binding.toolbar.ivClose.setOnSingleClickListener {
                finish()
            }

        onBackPressedDispatcher.addCallback {
            finish()
        }

        // The region id is assigned before subscribeForBPMChartData starts the data request.
        viewModel.regionId = (
                AppPreferenceHelper.getLongPreference(
                    this,
                    AppPreferenceHelper.SELECTED_REG_ID
                )
            )
        viewModel.subscribeForBPMChartData()

        val layoutManager = SnappingLinearLayoutManager(this, RecyclerView.VERTICAL, false)
        layoutManager.orientation = RecyclerView.VERTICAL
        binding.rvBpmData.layoutManager = layoutManager

        // Each emission builds a whole new adapter from the list rather than updating the current
        // one.
        chartDataDisposable = viewModel.getBPMChartDataSubject.subscribe {
            setData(it)
        }
    }

    /**
     * The adapter is swapped on every call, so the list always shows only the most recent
     * emission.
     */
    private fun setData(loItem: ArrayList<GetBPMChartData>) {
            val bpmChartAdapter = BPMChartAdapter(this, loItem)
            binding.rvBpmData.adapter = bpmChartAdapter
    }

    companion object {
        fun newInstance(fbFromMore: Boolean): BPMColorChartActivity {
            val fragment = BPMColorChartActivity()
            fragment.isFromMore = fbFromMore
            return fragment
        }
    }

    /**
     * Created on first use by registerDisposable. Once onStop disposes it, it stays disposed, and
     * onResume checks for that state.
     */
    private lateinit var loMainDisposables: CompositeDisposable
    override fun onStart() {
        Log.e(TAG, "onStart")
        registerDisposable()
        super.onStart()
    }

    override fun onResume() {
        // Subscriptions are disposed in onStop; start over with a fresh container
        if (loMainDisposables.isDisposed) {
            loMainDisposables.clear()
            loMainDisposables = CompositeDisposable()
            registerDisposable()
        }
        super.onResume()
    }

    private fun registerDisposable() {
        val disposable =
            DeviceConnectionBus.subject.subscribeWith(object :
                DisposableObserver<DEVICE_CONNECTIVITY_STATUS>() {
                // Each listed status leads to one UI call, and other values are ignored. NOT_FOUND
                // only hides the progress indicator.
                override fun onNext(it: DEVICE_CONNECTIVITY_STATUS) {
                    Log.e(TAG, " onNext" + it)
                    if (it == DEVICE_CONNECTIVITY_STATUS.SHOW_PROGRESS) {
                        showProgress()
                    } else if (it == DEVICE_CONNECTIVITY_STATUS.HIDE_PROGRESS) {
                        hideProgress()
                    } else if (it == DEVICE_CONNECTIVITY_STATUS.DISCONNECTED) {
                        displayDeviceOfflineBanner()
                    } else if (it == DEVICE_CONNECTIVITY_STATUS.CONNECTED) {
                        displayDeviceOfflineBanner()
                    } else if (it == DEVICE_CONNECTIVITY_STATUS.NOT_FOUND) {
                        hideProgress()
                    }
                }

                override fun onComplete() {
                }

                override fun onError(e: Throwable) {
                }
            })
        // The first call comes from onStart before any container exists, so the container is
        // created here.
        if (!::loMainDisposables.isInitialized) {
            loMainDisposables = CompositeDisposable()
        }
        loMainDisposables.add(disposable)
    }

    override fun onStop() {
        Log.e(TAG, "onStop")
        disposeMainDisposable()
        super.onStop()
    }

    override fun onDestroy() {
        // This is the only place the chart subscription from onCreate is disposed.
        chartDataDisposable?.dispose()
        super.onDestroy()
    }

    private fun disposeMainDisposable() {
        Log.e(TAG, "disposeMainDisposable")
        if (::loMainDisposables.isInitialized) {
            Log.e(TAG, "disposeMainDisposable1")
            // Disposing marks the container as unusable, which is the state onResume tests before
            // it rebuilds the subscription.
            loMainDisposables.dispose()
            loMainDisposables.clear()
        }
    }
}

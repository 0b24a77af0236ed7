/*
 * Screen for choosing a medication date and time and saving the entry. The date picker passes the
 * chosen time to the view model and to setDate, which fills the labels, stores a storage-format
 * date on the view model and enables the add button. That button inserts the data on the IO
 * dispatcher, then returns RESULT_OK and closes. The screen also reacts to DeviceConnectionBus
 * events: the subscription is made in onStart and disposed in onStop, and onResume replaces the
 * container if it is disposed.
 */
package kaz.bpmandroid.ui.addmedication

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.observers.DisposableObserver
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kaz.bpmandroid.R
import kaz.bpmandroid.databinding.ActivityAddMedicationBinding
import kaz.bpmandroid.service.DatePrinterService
import kaz.bpmandroid.ui.addmedication.viewmodel.MedicationViewModel
import kaz.bpmandroid.ui.base.BaseActivity
import kaz.bpmandroid.ui.view.DateTimePicker
import kaz.bpmandroid.util.preference.constants.Constants
import kaz.bpmandroid.util.service.BleOperationService.DEVICE_CONNECTIVITY_STATUS
import kaz.bpmandroid.util.service.DeviceConnectionBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime

class AddMedicationActivity : BaseActivity() {
    private lateinit var binding: ActivityAddMedicationBinding
    private lateinit var datePrinterService: DatePrinterService

    private val TAG = javaClass.simpleName
    private val viewModel: MedicationViewModel by viewModels()
    /**
     * Holds the bus subscription. It is created on the first registerDisposable call, and it
     * cannot be reused once onStop has disposed it.
     */
    private lateinit var loMainDisposables: CompositeDisposable

    override fun onStart() {
        Log.e(TAG, "onStart")
        registerDisposable()
        super.onStart()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddMedicationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        datePrinterService = DatePrinterService(this)

        binding.apply {
            toolbar.ivClose.setOnClickListener {
                finish()
            }
            onBackPressedDispatcher.addCallback {
                finish()
            }
            // The add button stays off until setDate runs, so nothing can be saved before a date
            // is picked.
            addTimeline.isEnabled = false
            toolbarWithOnlyTitle(toolbar, getString(R.string.add_medication))
            dateTime.setOnClickListener {
                val cal: Calendar = Calendar.getInstance()
                // The picker opens at the date the view model already holds, not at the current
                // time.
                cal.time = viewModel.currentDate
                DateTimePicker(
                    this@AddMedicationActivity,
                    cal,
                    true
                ) {
                    // The view model is updated before setDate, and setDate then enables the add
                    // button.
                    viewModel.onDateChanged(it.time)
                    setDate(it.time)
                }.show()
            }

            addTimeline.setOnClickListener {
                // The insert runs off the main thread; the result is set and the screen closed
                // only after the data is written.
                addTimeline.isEnabled = false
                lifecycleScope.launch(Dispatchers.IO) {
                    viewModel.createAndInsertData()
                    // The insert runs on an IO thread, so the toast, the result and finish() must
                    // go back to the main thread.
                    runOnUiThread {
                        Toast.makeText(
                            this@AddMedicationActivity,
                            getString(R.string.medication_success),
                            Toast.LENGTH_SHORT
                        ).show()
                        setResult(RESULT_OK, Intent())
                        finish()
                    }
                }

            }

        }
    }

    /**
     * The default argument is the current moment. Each call shows the same instant in three
     * places: the toolbar label, the date field and viewModel.date.
     */
    fun setDate(it: Date = Date()) {
        binding.apply {
            addTimeline.isEnabled = true
            // For example, the label reads as the uppercased short date, a space, then the at_time
            // string filled with the short time.
            toolbar.tvDateTime.text = String.format(
                "%s %s",
                Constants.convertDateToDisplay(
                    datePrinterService!!.printShortDate(
                        DateTime(
                            it
                        )
                    )!!
                ).uppercase(Locale.ROOT),
                getString(
                    R.string.at_time,
                    datePrinterService!!.printShortTime(DateTime(it))
                )
            )

            Constants.displaySelectedDateAndTime(
                datePrinterService,
                this@AddMedicationActivity,
                binding.dateTime,
                it
            );
            // This date is formatted for storage, separately from the two display strings above.
            viewModel.date = datePrinterService!!.printDateFroStorage(DateTime(it))
        }
    }

    override fun onResume() {
        // A disposed container rejects new subscriptions, so replace it and subscribe again
        if(loMainDisposables.isDisposed()){
            loMainDisposables.clear();
            loMainDisposables = CompositeDisposable()
            registerDisposable();
        }
        super.onResume()
    }


    private fun registerDisposable() {
        val busSubscription =
            DeviceConnectionBus.subject.subscribeWith(object : DisposableObserver<DEVICE_CONNECTIVITY_STATUS>() {
                override fun onNext(it: DEVICE_CONNECTIVITY_STATUS) {
                    Log.e(TAG, " onNext" + it)
                    // Only these five statuses have a branch. CONNECTED and DISCONNECTED both call
                    // the same banner method, and any other status does nothing.
                    when {
                        it === DEVICE_CONNECTIVITY_STATUS.SHOW_PROGRESS -> {
                            showProgress()
                        }
                        it == DEVICE_CONNECTIVITY_STATUS.HIDE_PROGRESS -> {
                            hideProgress()
                        }
                        it == DEVICE_CONNECTIVITY_STATUS.DISCONNECTED -> {
                            displayDeviceOfflineBanner()
                        }
                        it == DEVICE_CONNECTIVITY_STATUS.CONNECTED -> {
                            displayDeviceOfflineBanner()
                        }
                        it == DEVICE_CONNECTIVITY_STATUS.NOT_FOUND -> {
                            hideProgress()
                        }
                    }
                }
                // Errors and completion from the bus are ignored, so a terminated subject simply
                // stops updating this screen.
                override fun onError(e: Throwable) {
                }
                override fun onComplete() {
                }

            })
        // This check is true only on the first call. Later calls reuse the existing container,
        // even when it is disposed.
        if (!::loMainDisposables.isInitialized){
            loMainDisposables = CompositeDisposable()
        }
        loMainDisposables.add(busSubscription)
    }

    override fun onStop() {
        Log.e(TAG, "onStop")
        disposeMainDisposable()
        super.onStop()
    }

    private fun disposeMainDisposable() {
        Log.e(TAG, "disposeMainDisposable")
        if (::loMainDisposables.isInitialized) {
            Log.e(TAG, "disposeMainDisposable1")
            // Disposing ends the bus subscription, and the container stays disposed until onResume
            // replaces it.
            loMainDisposables.dispose()
            loMainDisposables.clear()
        }
    }
}

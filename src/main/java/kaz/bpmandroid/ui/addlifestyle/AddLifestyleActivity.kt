/*
 * Shows a screen where the user rates diet, exercise, mood and sleep and picks a date and time,
 * then saves that lifestyle entry through AddLifestyleViewModel. In edit mode the intent carries
 * an id, the view model loads that entry, and getLifestyleSubject pushes it back here to fill the
 * rating bars and the date. Each rating change or date pick writes into the view model and
 * re-checks isValid to enable or disable the save button. Apart from that, a device-connection
 * subscription is made in onStart and onResume and disposed in onStop, and it shows progress or
 * the offline banner as the status changes.
 */
package kaz.bpmandroid.ui.addlifestyle

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.os.Bundle
import android.util.Log
import android.widget.RatingBar
import android.widget.Toast

import androidx.activity.addCallback
import androidx.activity.viewModels

import androidx.lifecycle.lifecycleScope

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.observers.DisposableObserver

import java.util.Calendar
import java.util.Date

import kaz.bpmandroid.R
import kaz.bpmandroid.databinding.ActivityAddLifestyleBinding
import kaz.bpmandroid.service.DatePrinterService
import kaz.bpmandroid.ui.addlifestyle.viewmodel.AddLifestyleViewModel
import kaz.bpmandroid.ui.base.BaseActivity
import kaz.bpmandroid.ui.view.DateTimePicker
import kaz.bpmandroid.util.preference.constants.Constants
import kaz.bpmandroid.util.service.BleOperationService
import kaz.bpmandroid.util.service.DeviceConnectionBus
import kaz.bpmandroid.utils.DateTimeUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import org.joda.time.DateTime

class AddLifestyleActivity : BaseActivity() {

    /**
     * Set once any date has been applied through setDate, whether picked by the user or loaded
     * from a stored entry.
     */
    private var fbIsDateSelected: Boolean = false

    private val TAG: String = AddLifestyleActivity::class.java.simpleName

    internal val viewModel: AddLifestyleViewModel by viewModels()

    /**
     * Read from Constants.IS_FROM_EDIT, and it decides whether the save button updates an existing
     * entry or inserts a new one.
     */
    var fbIsEdit: Boolean = false

    private lateinit var binding: ActivityAddLifestyleBinding

    private lateinit var datePrinterService: DatePrinterService

    /**
     * Created lazily in registerDisposable, because onStart runs before anything else here touches
     * it. It is disposed in onStop and rebuilt in onResume.
     */
    private lateinit var loMainDisposables: CompositeDisposable

    /**
     * Holds the subscription to the view model's loaded entry, and it is disposed only in
     * onDestroy.
     */
    private var loLifestyleDisposable: Disposable? = null

    override fun onStart() {
        Log.e(TAG, "onStart")
        registerDisposable()
        super.onStart()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddLifestyleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        datePrinterService = DatePrinterService(this)

        fbIsEdit = intent.getBooleanExtra(Constants.IS_FROM_EDIT, false)
        if (fbIsEdit) {
            toolbarWithOnlyTitle(
                binding.toolbar,
                getString(R.string.edit_lifestyle)
            )
            // A missing id extra falls back to 0, which is passed on to the view model as
            // lifestyle id 0.
            getAndSetLifestyleData(intent.getIntExtra(Constants.LIFESTYLEID, 0))
        } else {
            toolbarWithOnlyTitle(
                binding.toolbar,
                getString(R.string.add_lifestyle)
            )
        }
        binding.toolbar.ivClose.setOnClickListener {
            finish()
        }
        onBackPressedDispatcher.addCallback {
            finish()
        }
        binding.dateTime.setOnClickListener {
            val lcCalendar: Calendar = Calendar.getInstance();
            // The picker starts from the view model's current date and is given the start of
            // Constants.EARLIEST_YEAR as its calendar bound.
            lcCalendar.time = viewModel.currentDate
            val loCal = DateTimeUtil.getBeginningOfTheYear(Constants.EARLIEST_YEAR)
            val loDateTimePicker = DateTimePicker(
                this,
                lcCalendar,
                true, false, 0, loCal, false
            ) { liDay: Calendar ->
                viewModel.onDateChanged(liDay.time)
                setDate(liDay.time)
            }
            loDateTimePicker.show()
        }
        setMainLayoutBackground()
        // Each listener stores the float rating as an Int, so 3.5 stars becomes 3. It then
        // re-checks validity so the save button follows the current ratings.
        binding.ratingbarDiet.onRatingBarChangeListener =
            RatingBar.OnRatingBarChangeListener { p0, p1, p2 ->
                viewModel.diet = p1.toInt()
                enableDisableTimeline()

            }
        binding.ratingbarExercise.onRatingBarChangeListener =
            RatingBar.OnRatingBarChangeListener { p0, p1, p2 ->
                viewModel.exercise = p1.toInt()
                enableDisableTimeline()
            }
        binding.ratingbarMood.onRatingBarChangeListener =
            RatingBar.OnRatingBarChangeListener { p0, p1, p2 ->
                viewModel.mood = p1.toInt()
                enableDisableTimeline()
            }
        binding.ratingbarSleep.onRatingBarChangeListener =
            RatingBar.OnRatingBarChangeListener { p0, p1, p2 ->
                viewModel.sleep = p1.toInt()
                enableDisableTimeline()
            }
        binding.addNoteTimeline.setOnClickListener {

            // The save runs off the main thread, and the toast and finish only follow a completed
            // update or insert.
            binding.addNoteTimeline.isEnabled = false
            lifecycleScope.launch(Dispatchers.IO) {
                if (fbIsEdit) {
                    viewModel.updateLifestyleData()
                } else {
                    viewModel.createAndInsertData()
                }
                // The toast, result and finish touch the UI, so they are posted back to the main
                // thread from the IO coroutine.
                runOnUiThread {
                    Toast.makeText(
                        this@AddLifestyleActivity,
                        getString(R.string.lifestyle_success),
                        Toast.LENGTH_SHORT
                    ).show()
                    setResult(RESULT_OK, Intent())
                    finish()
                }
            }
        }
        loLifestyleDisposable = viewModel.getLifestyleSubject.subscribe {
            dispose()
            // A stored rating of 0 leaves its bar untouched, so it keeps whatever the layout
            // shows. Every field is force-unwrapped, so a null rating, or a null parentId below,
            // throws inside this callback.
            if (it.diet!!.toInt() != 0) {
                binding.ratingbarDiet.rating = it.diet!!.toFloat()
            }
            if (it.exercise!!.toInt() != 0) {
                binding.ratingbarExercise.rating = it.exercise!!.toFloat()
            }
            if (it.mood!!.toInt() != 0) {
                binding.ratingbarMood.rating = it.mood!!.toFloat()
            }
            if (it.sleep!!.toInt() != 0) {
                binding.ratingbarSleep.rating = it.sleep!!.toFloat()
            }
            // The loaded entry's parentId is kept on the view model for the later update.
            viewModel.masterDataId = it.parentId!!
            // A null timestamp becomes epoch 0 rather than the current time.
            setDate(Date(it.userCreatedTimestamp ?: 0L))
        }
    }

    override fun onDestroy() {
        // Only the lifestyle subscription is released here; the device subscription is handled by
        // onStop.
        loLifestyleDisposable?.dispose()
        super.onDestroy()
    }

    private fun getAndSetLifestyleData(fiLifestyleId: Int) {
        viewModel.lifestyleId = fiLifestyleId.toLong()
        viewModel.subscribeLifestyleData()

    }

    /**
     * The default argument stamps the current moment. The view model keeps both the
     * storage-formatted string and the raw Date, and the picker reopens at that Date next time.
     */
    fun setDate(date: Date = Date()) {
        this.fbIsDateSelected = true
        Constants.displaySelectedDateAndTime(datePrinterService, this, binding.dateTime, date)

        Log.e("AddLifestyle ", datePrinterService.printDateFroStorage(DateTime(date)))
        Log.e(
            "AddLifestyle 1",
            Constants.convertDateToStorage(
                (datePrinterService.printLongDate(DateTime(date))
                    .toString()) + " " + (datePrinterService.printShortTime(DateTime(date))
                    .toString())
            )
        )
        viewModel.date = datePrinterService.printDateFroStorage(DateTime(date))
        viewModel.currentDate = date
        enableDisableTimeline()
    }

    private fun enableDisableTimeline() {
        // The save button's state always mirrors viewModel.isValid, so every input change has to
        // call this.
        binding.addNoteTimeline.isEnabled = viewModel.isValid()
    }

    /**
     * Each category bar's background is tinted with the solid color that the utils Constants map
     * to its reading level.
     */
    private fun setMainLayoutBackground() {
        val dietColor =
            kaz.bpmandroid.utils.Constants.getSolidColorForReadingLevel(kaz.bpmandroid.utils.Constants.Companion.BPM_READING_LEVEL.Diet);
        val exerciseColor =
            kaz.bpmandroid.utils.Constants.getSolidColorForReadingLevel(kaz.bpmandroid.utils.Constants.Companion.BPM_READING_LEVEL.Exercise);
        val moodColor =
            kaz.bpmandroid.utils.Constants.getSolidColorForReadingLevel(kaz.bpmandroid.utils.Constants.Companion.BPM_READING_LEVEL.Mood);
        val sleepColor =
            kaz.bpmandroid.utils.Constants.getSolidColorForReadingLevel(kaz.bpmandroid.utils.Constants.Companion.BPM_READING_LEVEL.Sleep);
        setBarColor(dietColor, binding.dietBar.background)
        setBarColor(exerciseColor, binding.exerciseBar.background)
        setBarColor(moodColor, binding.moodBar.background)
        setBarColor(sleepColor, binding.sleepBar.background)
    }

    /**
     * The color string goes through Color.parseColor, which throws on a string it cannot parse. A
     * background that is none of the three drawable types keeps its color.
     */
    private fun setBarColor(loColor: String, background: Drawable) {
        when (background) {
            is ShapeDrawable -> {
                background.paint.color = Color.parseColor(loColor)
            }
            is GradientDrawable -> {
                background.setColor(Color.parseColor(loColor))
            }
            is ColorDrawable -> {
                background.color = Color.parseColor(loColor)
            }
        }
    }

    override fun onResume() {
        // After onStop disposes the composite, the onStart that follows adds its new subscription
        // to that disposed composite, and RxJava disposes it at once. This branch builds a fresh
        // composite and subscribes again, so the device status is live while the screen is
        // resumed.
        if (loMainDisposables.isDisposed) {
            loMainDisposables.clear()
            loMainDisposables = CompositeDisposable()
            registerDisposable()
        }
        super.onResume()
    }

    /**
     * Subscribes to the shared DeviceConnectionBus subject. Completion and errors are ignored, and
     * statuses not listed below do nothing.
     */
    private fun registerDisposable() {
        val loPairDisposable =
            DeviceConnectionBus.subject.subscribeWith(object :
                DisposableObserver<BleOperationService.DEVICE_CONNECTIVITY_STATUS>() {
                override fun onComplete() {
                }

                override fun onError(e: Throwable) {
                }

                override fun onNext(it: BleOperationService.DEVICE_CONNECTIVITY_STATUS) {
                    Log.e(TAG, " onNext$it")
                    if (it == BleOperationService.DEVICE_CONNECTIVITY_STATUS.SHOW_PROGRESS) {
                        showProgress()
                    } else if (it == BleOperationService.DEVICE_CONNECTIVITY_STATUS.HIDE_PROGRESS) {
                        hideProgress()
                    } else if (it == BleOperationService.DEVICE_CONNECTIVITY_STATUS.DISCONNECTED) {
                        displayDeviceOfflineBanner()
                    } else if (it == BleOperationService.DEVICE_CONNECTIVITY_STATUS.CONNECTED) {
                        displayDeviceOfflineBanner()
                    } else if (it == BleOperationService.DEVICE_CONNECTIVITY_STATUS.NOT_FOUND) {
                        // NOT_FOUND only hides the progress indicator that SHOW_PROGRESS may have
                        // opened.
                        hideProgress()
                    }
                }
            })
        // Guards the first onStart, when onCreate has not created the composite.
        if (!::loMainDisposables.isInitialized) {
            loMainDisposables = CompositeDisposable()
        }
        loMainDisposables.add(loPairDisposable)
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
            // The initialized check keeps this from throwing if the activity stops before
            // registerDisposable ever ran.
            loMainDisposables.dispose()
            loMainDisposables.clear()
        }
    }
}

/*
 * Lets the user pick a date range, asks ShareReportViewModel for report HTML, renders that HTML in
 * a WebView, prints the page to a PDF and offers the PDF through a share chooser. A button click
 * either fetches through viewModel.getReportDetails or, once a report is shown, starts
 * sharePdfFile, which runs PdfView.createWebPrintJob and then shareFile. Which of the two happens
 * is decided by fbShareReport and fbIsDateChanged, which setStartEndDate, setWebView and the
 * report subscription read and write. Bus subscriptions are built in onStart, disposed in onStop,
 * and rebuilt in onResume if disposed; a chooser event resets the form.
 */
package kaz.bpmandroid.ui.bpmgraph

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.observers.DisposableObserver

import java.io.File
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Calendar

import kaz.bpmandroid.R
import kaz.bpmandroid.databinding.ActivityShareDataBinding
import kaz.bpmandroid.extensions.oneButtonDialog
import kaz.bpmandroid.extensions.toast
import kaz.bpmandroid.service.DatePrinterService
import kaz.bpmandroid.ui.base.BaseActivity
import kaz.bpmandroid.ui.bpmgraph.viewmodel.ShareReportViewModel
import kaz.bpmandroid.ui.view.DateTimePicker
import kaz.bpmandroid.ui.view.setOnSingleClickListener
import kaz.bpmandroid.util.PdfView
import kaz.bpmandroid.util.preference.constants.Constants
import kaz.bpmandroid.util.rx.store
import kaz.bpmandroid.util.service.BleOperationService
import kaz.bpmandroid.util.service.ChooserBroadCastReceiver
import kaz.bpmandroid.util.service.ChooserConnectionBus
import kaz.bpmandroid.util.service.DeviceConnectionBus
import kaz.bpmandroid.utils.DateTimeUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.joda.time.DateTime

class ShareDataActivity : BaseActivity() {
    lateinit var binding: ActivityShareDataBinding
    private lateinit var datePrinterService: DatePrinterService

    /**
     * Last HTML emitted by the view model; an empty value means there are no records for the
     * range.
     */
    var msReportData: String = ""
    /**
     * True once a report has been rendered, so the button shares the PDF instead of fetching
     * again.
     */
    var fbShareReport = false
    /**
     * Set when dates change after a report was ready; the next finished page load then shares
     * automatically and clears it.
     */
    var fbIsDateChanged = false

    private val viewModel: ShareReportViewModel by viewModels()
    /**
     * Created in registerDisposable on first use and replaced in onResume after onStop has
     * disposed it.
     */
    lateinit var loMainDisposables: CompositeDisposable
    val TAG = "ShareDataActivity"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityShareDataBinding.inflate(layoutInflater)
        setContentView(binding.root)

        datePrinterService = DatePrinterService(this)

        toolbarWithOnlyTitle(binding.toolbar, resources.getString(R.string.share))

        // Stays disabled until setStartEndDate finds a valid range.
        binding.emailReport.isEnabled = false

        // This subscription is not added to loMainDisposables, so disposeMainDisposable does not
        // end it. Non-empty HTML marks the report shareable and renders it; empty HTML hides
        // progress, clears the flag and shows a no-records dialog.
        viewModel.getReportDataSubject.subscribe {
            msReportData = it
            if (msReportData.isNotEmpty()) {
                fbShareReport = true
                binding.emailReport.text = resources.getString(R.string.share_report)
                setWebView(msReportData)
            } else {
                runOnUiThread {
                    hideProgress()
                }
                fbShareReport = false
                oneButtonDialog(
                    getString(R.string.no_record_found),
                    title = ""
                ) {

                }
            }
        }.store(this)



        // Progress is shown before branching, and each path hides it later: on page load, PDF
        // failure, chooser launch or an empty result. Both non-share branches make the same fetch
        // call.
        binding.emailReport.setOnSingleClickListener {
            showProgress()
            if (fbShareReport) {
                sharePdfFile(binding.webview, this)
            } else if (fbIsDateChanged) {
                viewModel.getReportDetails()
            } else {
                viewModel.getReportDetails()
            }

        }
        binding.toolbar.ivClose.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                R.drawable.ic_chevron_back_40
            )
        )
        binding.toolbar.ivClose.setOnClickListener {
            finish()
        }
        binding.startDate.setOnSingleClickListener {
            // The picker opens on the selected to-date, or on now if none is set. The earliest
            // allowed date is the start of Constants.EARLIEST_YEAR, and the latest is the to-date.
            val defaultDate =
                viewModel.selectedToDateTime ?: LocalDateTime.now()
            // The picker opens on the view model's start date.
            val defaultToDate = Calendar.getInstance()
            defaultToDate.time = viewModel.convertStartLocalDateToDate();

            val earliestDate = DateTimeUtil.getBeginningOfTheYear(Constants.EARLIEST_YEAR).toLong()
            // The start date may not pass the chosen to-date, or now if no to-date is set,
            // converted with Constants.zoneID.
            val latestDate = defaultDate.toInstant(Constants.zoneID).toEpochMilli()

            DateTimePicker(
                this,
                defaultToDate,
                true,
                false,
                0,
                earliestDate,
                true,
                latestDate
            ) {
                // The picked Calendar becomes a LocalDateTime in the system default zone, then the
                // fields and validation are refreshed.
                viewModel.selectedFromDateTime = (
                    LocalDateTime.ofInstant(
                        it.toInstant(),
                        ZoneId.systemDefault()
                    )
                )
                setStartEndDate()
            }.show()
        }
        binding.endDate.setOnSingleClickListener {
            // The end date cannot precede the chosen start date
            val minDate =
                if (binding.startDate.text.isNullOrEmpty()) 0L else (viewModel.selectedFromDateTime
                    ?: LocalDateTime.now()).toInstant(Constants.zoneID).toEpochMilli()
            val defaultToDate = Calendar.getInstance()

            // With an empty start field the picker opens on now; otherwise it opens on the view
            // model's end date.
            if (!binding.startDate.text.isNullOrEmpty()) {
                defaultToDate.time = viewModel.convertEndLocalDateToDate()
            }
            val earliestDate = DateTimeUtil.getBeginningOfTheYear(Constants.EARLIEST_YEAR).toLong()
            // The end date may not be later than now.
            val curDate = LocalDateTime.now().toInstant(Constants.zoneID).toEpochMilli()
            DateTimePicker(
                this,
                defaultToDate,
                true,
                false,
                minDate,
                earliestDate,
                true,
                curDate
            ) {
                viewModel.selectedToDateTime = (
                    LocalDateTime.ofInstant(
                        it.toInstant(),
                        ZoneId.systemDefault()
                    )
                )
                setStartEndDate()

            }.show()
        }
        onBackPressedDispatcher.addCallback {
            finish()
        }

    }

    /**
     * Setting date
     */
    private fun setStartEndDate() {
        // The start field is always written; the end field, button state and validation message
        // change only once a to-date exists.
        binding.startDate.setText(
            datePrinterService.printLongDate(
                DateTime(
                    viewModel.convertStartLocalDateToDate()
                )
            )
        )
        if (viewModel.selectedToDateTime != null) {
            binding.endDate.setText(
                datePrinterService.printLongDate(
                    DateTime(viewModel.convertEndLocalDateToDate())
                )
            )
            // The button is enabled only when the view model accepts the range.
            binding.emailReport.isEnabled = viewModel.validateDate()
            // Changing dates invalidates a ready report. Trace: report shown (true/false), user
            // picks a new end date (false/true), click fetches, the subject emits and sets
            // fbShareReport true, and onPageFinished sees fbIsDateChanged and shares without a
            // second click.
            if (fbShareReport) {
                fbShareReport = false
                fbIsDateChanged = true

            }
            // An invalid range shows the validation text and marks the start field with the error
            // background.
            if (!viewModel.validateDate()) {
                binding.tvValidationDisplay.visibility = View.VISIBLE
                binding.tvValidationDisplay.text = resources.getString(R.string.share_record_validation)
                binding.startDate.setBackgroundResource(R.drawable.form_field_error_background)
            }
            else {
                binding.tvValidationDisplay.visibility = View.GONE
                binding.startDate.setBackgroundResource(R.drawable.reading_background_focus)
            }
        }


    }

    /**
     * To set the formatted data to the webview
     */
    private fun setWebView(fsData: String) {
        binding.webview.settings.builtInZoomControls = true
        binding.webview.settings.loadWithOverviewMode = true
        binding.webview.settings.useWideViewPort = true
        binding.webview.settings.defaultTextEncodingName = "UTF-8"
        binding.webview.settings.javaScriptEnabled = true
        // The HTML is loaded inline with a null base URL, so it is not fetched from any address.
        binding.webview.loadDataWithBaseURL(null, fsData, "text/html", "UTF-8", null)

        // The client is set after the load call; onPageFinished then checks the document state.
        binding.webview.webViewClient = (object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                // evaluateJavascript hands back a JSON-encoded result, so the string arrives
                // wrapped in quotes and is compared that way.
                view.evaluateJavascript("document.readyState") {
                    if (it == "\"complete\"") {
                        CoroutineScope(Dispatchers.Main).launch {
                            // Waits 500 ms on the main thread before hiding progress and showing
                            // the ready label.
                            delay(500)
                            hideProgress()
                            binding.tvReportReady.visibility = View.VISIBLE
                            // The flag is cleared before sharing, so each date change leads to one
                            // automatic share.
                            if (fbIsDateChanged) {
                                fbIsDateChanged = false
                                sharePdfFile(binding.webview, this@ShareDataActivity)
                            }
                        }
                    }
                }
            }
        })
    }


    /**
     * Share File
     */
    fun sharePdfFile(webView: WebView, context: Context) {
        // A fixed name in filesDir is used, and any existing file is deleted so each print
        // replaces the last one.
        val file: File = File(context.filesDir, "BHH report.pdf")
        if (file.exists()) {
            file.delete()
        }
        PdfView.createWebPrintJob(
            this,
            webView,
            file,
            object : PdfView.Callback {
                // success receives the written file and passes it straight to shareFile with the
                // PDF MIME type.
                override fun success(path: File) {
                    Log.e(TAG, "PDF file path : ${path.absolutePath}")
                    shareFile(path, "application/pdf", this@ShareDataActivity)
                }

                // On failure progress is hidden and a retry toast is shown; nothing is shared.
                override fun failure(errorCode: Int) {
                    Log.e(TAG, "PDF file generation failed : $errorCode")
                    hideProgress()
                    toast(R.string.try_again)
                }
            }

        )
    }

    private fun shareFile(file: File, contentType: String, context: Context) {
        hideProgress()
        // The authority string must match a FileProvider declared in the manifest, or
        // getUriForFile throws.
        val uri =
            FileProvider.getUriForFile(context, "kaz.bpmandroid.provider", file)

        // This broadcast becomes the chooser's IntentSender, so ChooserBroadCastReceiver is
        // notified when the user picks a target.
        val intent = Intent("kaz.bpmandroid.SHARE_ACTION");
        intent.putExtra("test", "test")
        val pendingIntent = PendingIntent.getBroadcast(
            this,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
        // A new receiver instance is registered, not exported, on each call to shareFile.
        registerReceiver(
            ChooserBroadCastReceiver(), IntentFilter("kaz.bpmandroid.SHARE_ACTION"),
            RECEIVER_NOT_EXPORTED
        )

        // The subject is the file name without its extension, "BHH report"; the recipient array
        // holds one empty string and the body is empty.
        val email = arrayOf("")
        val subject = file.nameWithoutExtension
        val message = ""

        // ACTION_SEND carries the PDF as EXTRA_STREAM and grants read access to whichever app
        // receives it.
        val intent2 = Intent(Intent.ACTION_SEND).apply {
            type = "vnd.android.cursor.dir/email"
            putExtra(Intent.EXTRA_EMAIL, email)
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, message)
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }


        val intent5 = Intent.createChooser(
            intent2, "Blood Pressure Report",
            pendingIntent.intentSender
        )
        // The TIRAMISU branch uses the ResolveInfoFlags overload; older releases use the int-flag
        // overload.
        val resInfoList: List<ResolveInfo>
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            resInfoList = packageManager.queryIntentActivities(
                intent5,
                PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
            );
        } else {
            resInfoList = this.packageManager.queryIntentActivities(intent5, PackageManager.GET_META_DATA)
        }
        // Each resolved package is granted read and write access to the content URI before the
        // chooser opens.
        for (resolveInfo in resInfoList) {
            grantUriPermission(
                resolveInfo.activityInfo.packageName,
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
        }
        Toast.makeText(context, "Choose your sharing app", Toast.LENGTH_LONG).show();
        startActivity(intent5)

    }


    /**
     * CompositeDisposable disposes anything added after it was disposed. So on a restart,
     * onStart's registerDisposable adds to the old disposed composite and those observers end at
     * once; onResume then builds a fresh composite and subscribes again.
     */
    override fun onResume() {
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

    /**
     * Subscribes to the chooser bus and the device bus and stores both observers in
     * loMainDisposables.
     */
    private fun registerDisposable() {
        val chooserObserver = ChooserConnectionBus.getSubject().subscribeWith(object : DisposableObserver<String>() {
            // A chooser event returns the form to its starting state: button disabled and
            // relabelled, fields cleared, no to-date, ready label hidden.
            override fun onNext(t: String) {
                fbShareReport = false
                binding.emailReport.text = resources.getString(R.string.create_report)
                binding.emailReport.isEnabled = false
                binding.startDate.setText("")
                binding.endDate.setText("")
                binding.startDate.isEnabled = true
                binding.endDate.isEnabled = true
                viewModel.selectedFromDateTime = LocalDateTime.now()
                viewModel.selectedToDateTime = null
                binding.tvReportReady.visibility = View.GONE
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        })
        val mainObserver =
            DeviceConnectionBus.subject.subscribeWith(object : DisposableObserver<BleOperationService.DEVICE_CONNECTIVITY_STATUS>() {

                // SHOW_PROGRESS and HIDE_PROGRESS toggle the spinner, DISCONNECTED and CONNECTED
                // both refresh the offline banner, NOT_FOUND hides progress, and any other status
                // is only logged.
                override fun onNext(it: BleOperationService.DEVICE_CONNECTIVITY_STATUS) {
                    Log.e(TAG, " onNext" + it.toString())
                    if (it == BleOperationService.DEVICE_CONNECTIVITY_STATUS.SHOW_PROGRESS) {
                        showProgress()

                    } else if (it == BleOperationService.DEVICE_CONNECTIVITY_STATUS.HIDE_PROGRESS) {
                        hideProgress()

                    } else if (it == BleOperationService.DEVICE_CONNECTIVITY_STATUS.DISCONNECTED) {
                        displayDeviceOfflineBanner()
                    } else if (it == BleOperationService.DEVICE_CONNECTIVITY_STATUS.CONNECTED) {
                        displayDeviceOfflineBanner()
                    } else if (it == BleOperationService.DEVICE_CONNECTIVITY_STATUS.NOT_FOUND) {
                        hideProgress()
                    }

                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {

                }
            })
        // On the first onStart the composite does not exist yet, so it is created here.
        if (!this::loMainDisposables.isInitialized) {
            loMainDisposables = CompositeDisposable()
        }
        loMainDisposables.add(chooserObserver)
        loMainDisposables.add(mainObserver)
    }

    /**
     * onStop has usually disposed already; disposing again has no further effect.
     */
    override fun onDestroy() {
        disposeMainDisposable()
        super.onDestroy()
    }

    override fun onStop() {
        Log.e(TAG, "onStop")
        disposeMainDisposable()
        super.onStop()
    }

    private fun disposeMainDisposable() {
        Log.e(TAG, "disposeMainDisposable")
        if (this::loMainDisposables.isInitialized) {
            Log.e(TAG, "disposeMainDisposable1")
            // After dispose the composite stays disposed, so onResume must replace it before new
            // subscriptions can live.
            loMainDisposables.dispose()
            loMainDisposables.clear()
        }
    }
}

/*
 * Renders a WebView's content into a PDF file through PdfPrint and reports the result through
 * Callback. Below Android 13, the write-storage permission is checked first; if it is missing, the
 * permission is requested and the call fails at once with code 0.
 */
package kaz.bpmandroid.util

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.print.CallbackPrint
import android.print.PdfPrint
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.webkit.WebView

import java.io.File

import kaz.bpmandroid.R

object PdfView {

    interface Callback {
        fun success(path: File)
        fun failure(errorCode: Int)
    }

    private const val REQUEST_CODE = 101
    private const val INVALID_PATH_ERROR = 0
    private const val OTHER_ERROR = 1

    fun createWebPrintJob(
        activity: Activity,
        webView: WebView,
        file: File,
        callback: Callback
    ) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
                // The user's answer comes back to the activity later, and this call does not
                // resume, so the caller must start the job again once permission is granted.
                activity.requestPermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    REQUEST_CODE
                )
                callback.failure(INVALID_PATH_ERROR)
                return
            }
        }

        val jobName = activity.getString(R.string.app_name) + " Document"

        // The page is A4 at 600 by 600 dpi with no minimum margins.
        val attributes = PrintAttributes.Builder()
            .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
            .setResolution(PrintAttributes.Resolution("pdf", "pdf", 600, 600))
            .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
            .build()

        val pdfPrint = PdfPrint(attributes)
        val printAdapter: PrintDocumentAdapter = webView.createPrintDocumentAdapter(jobName)

        // Success reports the file passed into createWebPrintJob, and any print failure becomes
        // code 1.
        pdfPrint.print(printAdapter, file, object : CallbackPrint {
            override fun success(path: File) {
                callback.success(file)
            }

            override fun onFailure() {
                callback.failure(OTHER_ERROR)
            }
        })

    }

}

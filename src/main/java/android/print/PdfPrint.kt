package android.print

import android.os.CancellationSignal
import android.util.Log
import java.io.File

/**
 * Writes what a PrintDocumentAdapter lays out into a PDF file, without the system print dialog.
 * It sits in android.print because the layout and write callbacks cannot be made outside it.
 */
class PdfPrint(private val printAttributes: PrintAttributes) {

    /**
     * Lays the document out with the given attributes, then writes all its pages to file. The
     * callback hears success with the file, or onFailure when layout or write fails or is
     * cancelled, or the file cannot be opened.
     */
    fun print(printAdapter: PrintDocumentAdapter, file: File, callback: CallbackPrint) {
        printAdapter.onStart()
        printAdapter.onLayout(null, printAttributes, CancellationSignal(),
            object : PrintDocumentAdapter.LayoutResultCallback() {
                override fun onLayoutFinished(info: PrintDocumentInfo, changed: Boolean) {
                    val output = getOutputFile(file)
                    if (output == null) {
                        printAdapter.onFinish()
                        callback.onFailure()
                        return
                    }
                    printAdapter.onWrite(arrayOf(PageRange.ALL_PAGES), output, CancellationSignal(),
                        object : PrintDocumentAdapter.WriteResultCallback() {
                            override fun onWriteFinished(pages: Array<PageRange>) {
                                output.close()
                                printAdapter.onFinish()
                                if (pages.isEmpty()) {
                                    callback.onFailure()
                                } else {
                                    callback.success(file)
                                }
                            }

                            override fun onWriteFailed(error: CharSequence?) {
                                Log.e(TAG, "Write failed: $error")
                                output.close()
                                printAdapter.onFinish()
                                callback.onFailure()
                            }

                            override fun onWriteCancelled() {
                                output.close()
                                printAdapter.onFinish()
                                callback.onFailure()
                            }
                        })
                }

                override fun onLayoutFailed(error: CharSequence?) {
                    Log.e(TAG, "Layout failed: $error")
                    printAdapter.onFinish()
                    callback.onFailure()
                }

                override fun onLayoutCancelled() {
                    printAdapter.onFinish()
                    callback.onFailure()
                }
            }, null)
    }

    private companion object {
        const val TAG = "PdfPrint"
    }
}

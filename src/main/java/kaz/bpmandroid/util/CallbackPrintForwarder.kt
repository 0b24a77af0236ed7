package kaz.bpmandroid.util

import android.print.CallbackPrint

import java.io.File

/**
 * Adapter that bridges PdfView.Callback to CallbackPrint interface.
 *
 * @property callback The PdfView callback to forward to
 */
class CallbackPrintForwarder(private val callback: PdfView.Callback) : CallbackPrint {
    override fun success(path: File) {
        callback.success(path)
    }

    override fun onFailure() {
        // 1 matches PdfView's private OTHER_ERROR code.
        callback.failure(1)
    }
}

package kaz.bpmandroid.standin

import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.webkit.WebView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView
import java.io.FileOutputStream

/**
 * Robolectric's WebView has no Chromium behind it: it renders nothing, and its
 * createPrintDocumentAdapter gives null. This shadow (test-scope, like StandInMonitor) hands out
 * the print adapter such an empty WebView stands for: it lays the document out as one page of the
 * requested media size and writes that page blank, as a PDF with no content. It draws nothing of
 * the loaded HTML.
 */
@Implements(WebView::class)
class StandInPrintingWebView : ShadowWebView() {
    /** Set by a test to make the write fail, as a full disk would. */
    var writeFails = false

    @Implementation
    protected fun createPrintDocumentAdapter(documentName: String): PrintDocumentAdapter = object : PrintDocumentAdapter() {
        private var media = PrintAttributes.MediaSize.ISO_A4

        override fun onLayout(old: PrintAttributes?, new: PrintAttributes, cancel: CancellationSignal?,
                              callback: LayoutResultCallback, extras: Bundle?) {
            new.mediaSize?.let { media = it }
            callback.onLayoutFinished(PrintDocumentInfo.Builder(documentName).setPageCount(1).build(), true)
        }

        override fun onWrite(pages: Array<out PageRange>, destination: ParcelFileDescriptor,
                             cancel: CancellationSignal?, callback: WriteResultCallback) {
            if (writeFails) return callback.onWriteFailed("no space left")
            // page size in points (1/72 in) from the media size in mils
            val box = "0 0 ${media.widthMils * 72 / 1000} ${media.heightMils * 72 / 1000}"
            val objects = listOf("<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [$box] >>")
            val pdf = StringBuilder("%PDF-1.4\n")
            val offsets = objects.mapIndexed { i, body -> pdf.length.also { pdf.append("${i + 1} 0 obj $body endobj\n") } }
            val xref = pdf.length
            pdf.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
            offsets.forEach { pdf.append("%010d 00000 n \n".format(it)) }
            pdf.append("trailer << /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
            FileOutputStream(destination.fileDescriptor).write(pdf.toString().toByteArray(Charsets.US_ASCII))
            callback.onWriteFinished(arrayOf(PageRange(0, 0)))
        }
    }
}

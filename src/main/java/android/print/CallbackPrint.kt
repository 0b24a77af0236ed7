package android.print

import java.io.File

/**
 *
 * @param path contains the path of the printed pdf
 */
interface CallbackPrint {
    /**
     * Called when the PDF could not be produced.
     */
    fun onFailure()
    /**
     * Receives the file the PDF was printed into.
     */
    fun success(path: File)
}

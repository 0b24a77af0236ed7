/*
 * Declares a print result callback, and creates then opens a file read-write as a descriptor,
 * logging failures and returning null.
 */
package android.print

import android.os.ParcelFileDescriptor
import android.util.Log
import java.io.File

/**
 *
 * @param path contains the path of the printed pdf
 */
interface CallbackPrint {
    fun onFailure()
    fun success(path: File)
}

private val TAG = "PdfPrint"

internal fun getOutputFile(file: File): ParcelFileDescriptor? {
    try {
        // createNewFile leaves an existing file untouched, so the descriptor opens it with its
        // current contents.
        file.createNewFile()
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE)
    } catch (e: Exception) {
        Log.e(TAG, "Failed to open ParcelFileDescriptor", e)
    }
    return null
}

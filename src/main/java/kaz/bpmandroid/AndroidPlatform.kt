/*
 * Names the platform as Android with the device's SDK level.
 */
package kaz.bpmandroid

import android.os.Build

class AndroidPlatform : Platform {
    override val name: String = "Android ${Build.VERSION.SDK_INT}"
}

package kaz.bpmandroid.standin

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import kaz.bpmandroid.util.service.BleOperationService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/**
 * Plays the system's part for BleOperationService, which Robolectric only records: the service
 * is created on its first start and binds through its own LocalBinder; each startService the app
 * made is delivered to it, and a stopService destroys it (a later start creates a new one).
 */
class BleServiceHost {
    private val app = RuntimeEnvironment.getApplication()
    private val component = ComponentName(app, BleOperationService::class.java)
    private var controller: ServiceController<BleOperationService>? = null
    private var startId = 0

    init {
        fresh()
    }

    val service: BleOperationService? get() = controller?.get()
    val running get() = startId > 0

    /** Hands the app's pending starts and stops of the service to it, in the order they came. */
    fun pump() {
        shadowOf(Looper.getMainLooper()).idle()
        var stopped = false
        while (shadowOf(app).nextStoppedService != null) stopped = true
        if (stopped && running) stop()
        while (true) {
            val started = shadowOf(app).nextStartedService ?: return
            controller!!.withIntent(started).startCommand(0, ++startId)
        }
    }

    fun stop() {
        controller?.destroy()
        fresh()
    }

    private fun fresh() {
        startId = 0
        controller = Robolectric.buildService(BleOperationService::class.java).create().also {
            shadowOf(app).setComponentNameAndServiceForBindService(component, it.get().onBind(Intent(app, BleOperationService::class.java)))
        }
    }
}

package kaz.bpmandroid.host

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import kaz.bpmandroid.ui.more.OnboardedUser
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The app's host here, with Robolectric standing in for the device: creates App, starts the
 * launcher activity as Android would, lets time pass (the splash), follows every activity that is
 * started, and prints the screen that shows with its visible texts, plus a screenshot in
 * target/screens. `-Dhost.user=onboarded` starts as a user who finished onboarding (country chosen,
 * user 1 saved) instead of a first start.
 *
 * Run (README): mvn -B test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class AppHost {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // As Android does at a process start, create the manifest's content providers.
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
        if (System.getProperty("host.user") == "onboarded") OnboardedUser.setUp()
        var activity = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        while (true) {
            val next = passTime(activity) ?: break
            activity = launch(next)
        }
        show(activity)
    }

    private fun launch(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        println("-> ${type.name}")
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Runs the main looper through 6 s of clock time, giving work on other threads its turn, and
     * returns the next activity started, if any.
     */
    private fun passTime(activity: Activity): Intent? {
        repeat(60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            shadowOf(activity.application).nextStartedActivity?.let { return it }
        }
        return null
    }

    private fun show(activity: Activity) {
        val root = activity.window.decorView
        println("== Screen: ${activity.javaClass.name}")
        texts(root).forEach { println("   $it") }
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/${activity.javaClass.simpleName}.png")
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   (screenshot: ${file.path})")
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

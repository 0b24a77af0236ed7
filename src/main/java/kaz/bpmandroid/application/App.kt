/*
 * Keeps a static reference to the running application, set at construction, so companion helpers
 * can give any caller the application context or a new DatabaseDriverFactory. On configuration
 * change it reapplies the locale unless the IS_LANG_APPLY preference is set, and on creation it
 * registers a process-wide lifecycle observer.
 */
package kaz.bpmandroid.application

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.db.DatabaseDriverFactory
import kaz.bpmandroid.service.LanguageService
import kotlinx.coroutines.runBlocking

class App : Application() {

    companion object {
        private var instance: App? = null

        fun applicationContext(): Context = instance!!.applicationContext
        fun getDB() = synchronized(this) { DatabaseDriverFactory(applicationContext()) }

        val DB @JvmName("db") get() = getDB()
    }

    init {
        instance = this
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        Log.e("onConfigurationChanged: ", "onConfigurationChanged:" )

        if (!AppPreferenceHelper.getBooleanPreference(this,AppPreferenceHelper.IS_LANG_APPLY)) {
            val loLangService = LanguageService(this)
           // Blocks until updateLocale finishes, so the locale is in place before the superclass
           // handles the new configuration.
           runBlocking {  loLangService.updateLocale(this@App) }

        }
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate() {
        super.onCreate()

        // Detect app foreground/background
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleListener())

    }
}

/*
 * Asks the user to allow exact alarms for reminders, then leaves the screen. On Android 12 and
 * above, Continue opens the system exact-alarm settings. onResume checks the permission each time
 * the screen returns, so granting it there closes this screen. Back, the back gesture and Not now
 * all share goToHome, which opens the main navigation only when the IS_FROM_MORE flag was absent
 * or false.
 */
package kaz.bpmandroid.ui.onboarding.pairing

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.activity.addCallback
import kaz.bpmandroid.R
import kaz.bpmandroid.databinding.ActivityReminderAlertBinding
import kaz.bpmandroid.ui.base.BaseActivity
import kaz.bpmandroid.ui.mainnav.MainNavActivity
import kaz.bpmandroid.ui.view.setOnSingleClickListener
import kaz.bpmandroid.util.preference.constants.Constants

class ReminderAlertActivity : BaseActivity() {
    private lateinit var binding: ActivityReminderAlertBinding
    var alarmManager: AlarmManager? = null
    /**
     * Overwritten in onCreate from the IS_FROM_MORE extra, which defaults to false, so this
     * initial true never reaches goToHome.
     */
    var fbIsFromReminder: Boolean =true

    var TAG: String = "ReminderAlertActivity"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReminderAlertBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager


        fbIsFromReminder = intent.getBooleanExtra(Constants.IS_FROM_MORE, false)

        Constants.displayText(binding.tvPairingInstructions, resources.getString(R.string.allow_reminder_sub))

        binding.backButton.setOnClickListener { goToHome() }

        onBackPressedDispatcher.addCallback {
            goToHome()
        }

        binding.tvContinue.setOnSingleClickListener{
            if (Constants.isVersion12OrAbove()) {
                // Opens settings only while the permission is missing; when it is already granted
                // the tap does nothing.
                if (alarmManager != null && !alarmManager!!.canScheduleExactAlarms()) {
                    val intent = Intent()
                    intent.action = Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM
                    startActivity(intent)
                }
            }
        }

        binding.tvNotNow.setOnClickListener {
            goToHome()
        }
    }

    private fun goToHome(){
        if(!fbIsFromReminder){
            val intent = Intent(this, MainNavActivity::class.java)
            startActivity(intent)
        }
        finish()
    }
    override fun onResume() {
        // Leave once exact alarms have been granted in the system settings
        if (Constants.isVersion12OrAbove()) {
            // This also runs on the first resume after onCreate, so a user who already granted the
            // permission leaves at once.
            if (alarmManager != null && alarmManager!!.canScheduleExactAlarms()) {
                goToHome()
            }
        }
        super.onResume()
    }
}

/*
 * Asks for the notification permission and then moves on either to the exact-alarm screen or to
 * home. On versions where isVersion12OrAbove() is true, onCreate skips straight to
 * ReminderAlertActivity if notifications are already allowed but exact alarms are not. Continue
 * requests POST_NOTIFICATIONS. A grant, Not now, the back arrow and system back all go through
 * goToHome, which detours to the alarm screen whenever exact alarms cannot be scheduled. A denial
 * only logs, and the screen stays open.
 */
package kaz.bpmandroid.ui.onboarding.pairing

import android.Manifest
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import kaz.bpmandroid.databinding.ActivityNotificationPermissionBinding
import kaz.bpmandroid.ui.base.BaseActivity
import kaz.bpmandroid.ui.mainnav.MainNavActivity
import kaz.bpmandroid.ui.view.gone
import kaz.bpmandroid.ui.view.visible
import kaz.bpmandroid.util.preference.constants.Constants.Companion.checkNotificationAndAlarmPermission
import kaz.bpmandroid.util.preference.constants.Constants.Companion.isVersion12OrAbove

class NotificationPermissionActivity : BaseActivity() {
    private lateinit var binding: ActivityNotificationPermissionBinding
    /**
     * Filled in onCreate before any check reads it. canScheduleExactAlarms() on this object
     * decides the detour to ReminderAlertActivity.
     */
    var alarmManager: AlarmManager? = null


    private val notificationPermissions = mutableListOf(
        Manifest.permission.POST_NOTIFICATIONS
    )

    val NOTIFICATION_PERMISSION_REQUEST = 123
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        binding = ActivityNotificationPermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (isVersion12OrAbove()) {
            checkAndRedirectionOnReminderScreen()
        }
        binding.tvContinue.setOnClickListener {
            // When checkNotificationAndAlarmPermission already reports true, the tap does nothing.
            if (!checkNotificationAndAlarmPermission(this)) {
                requestPermissions(notificationPermissions.toTypedArray(), NOTIFICATION_PERMISSION_REQUEST)
            }
        }
        binding.tvNotNow.setOnClickListener {
            goToHome()

        }
        binding.backButton.setOnClickListener {
            goToHome()
        }
        // This callback replaces the default back behaviour, so system back takes the same route
        // as the other exits instead of just closing the screen.
        onBackPressedDispatcher.addCallback {
            goToHome()

        }

    }

    private fun checkAndRedirectionOnReminderScreen() {
        if (isVersion12OrAbove()) {
            // The detour happens only when the notification grant already exists and exact alarms
            // are refused. Otherwise the main layout is shown so the user can act.
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
                && alarmManager != null && !alarmManager?.canScheduleExactAlarms()!!
            ) {
                binding.clMainNotification.gone()
                goToAlarmReceivePermission()
            } else {
                binding.clMainNotification.visible()
            }
        }

    }

    private fun goToAlarmReceivePermission() {
        startActivity(Intent(this, ReminderAlertActivity::class.java))
        finish()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == NOTIFICATION_PERMISSION_REQUEST) {
            if (grantResults.isNotEmpty() && grantResults.toList()
                    .all { it == PackageManager.PERMISSION_GRANTED }
            ) {
                // Notification permission granted, you can proceed
                goToHome()
            } else {
                // No navigation on denial, so the user can tap continue again or choose Not now.
                Log.e("NotificationPermissionActivity", "Not Allowed")
            }
        }
    }

    private fun goToHome() {
        if (isVersion12OrAbove()) {
            // alarmManager is null-checked first, so !! only unwraps the Boolean? produced by the
            // safe call.
            if (alarmManager != null && !alarmManager?.canScheduleExactAlarms()!!) {
                goToAlarmReceivePermission()
                return
            }

        }
        startActivity(Intent(this, MainNavActivity::class.java))
        finish()
    }
}

/*
 * Exercises three permission screens through Robolectric shadows: refusing Bluetooth, granting
 * notifications while exact alarms are allowed, and the reminder screen while they are not. No
 * system dialog runs, so each result is delivered by calling onRequestPermissionsResult with the
 * request the shadow recorded. The exact-alarm permission is a static shadow setting, set at the
 * start of the two tests that depend on it.
 */
package kaz.bpmandroid.ui.onboarding.pairing

import android.Manifest
import android.app.AlarmManager
import android.bluetooth.BluetoothAdapter
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import kaz.bpmandroid.R
import kaz.bpmandroid.application.App
import kaz.bpmandroid.ui.mainnav.MainNavActivity
import kaz.bpmandroid.ui.onboarding.Taps
import kaz.bpmandroid.ui.onboarding.Taps.v
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PermissionScreensTest {

    @Test
    fun refusingBluetoothExplainsItAndContinueAsksAgain() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val screen = Taps.open(Intent(App.applicationContext(), BluetoothPermissionActivity::class.java), BluetoothPermissionActivity::class.java)
        Taps.tap(screen.v(R.id.btnContinue))
        val asked = shadowOf(screen).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT), asked.requestedPermissions.toList())
        // Both Bluetooth permissions are answered as denied, one entry per requested permission.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(2) { PackageManager.PERMISSION_DENIED })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        Taps.idle()

        val denied = Taps.go(screen, PermissionDeniedActivity::class.java)
        assertEquals(denied.getString(R.string.bluetooth_not_permitted), (denied.v(R.id.permissionTitle) as TextView).text.toString())
        Taps.tap(denied.v(R.id.btnContinue))
        // Continue on the denied screen goes back to the Bluetooth permission screen to ask again.
        Taps.next(denied, BluetoothPermissionActivity::class.java)
    }

    @Test
    fun allowingNotificationsWithExactAlarmsGoesHome() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val screen = Taps.open(Intent(App.applicationContext(), NotificationPermissionActivity::class.java), NotificationPermissionActivity::class.java)
        Taps.tap(screen.v(R.id.tv_continue))
        val asked = shadowOf(screen).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())
        // Granting in the shadow as well keeps a later permission check consistent with the result
        // passed in.
        shadowOf(screen.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        Taps.next(screen, MainNavActivity::class.java)
    }

    @Test
    fun withoutExactAlarmsTheReminderScreenOpensTheAlarmSettings() {
        ShadowAlarmManager.setCanScheduleExactAlarms(false)
        val screen = Taps.open(Intent(App.applicationContext(), ReminderAlertActivity::class.java), ReminderAlertActivity::class.java)
        Taps.tap(screen.v(R.id.tv_continue))
        // With exact alarms refused, continue opens the system screen for requesting them instead
        // of moving on.
        assertEquals(android.provider.Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, shadowOf(screen.application).nextStartedActivity.action)
    }
}

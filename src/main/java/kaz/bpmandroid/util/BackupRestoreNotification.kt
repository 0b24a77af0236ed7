/*
 * Shows an ongoing, low-priority notification with an indeterminate progress bar while a backup or
 * restore runs, and removes it by the same fixed id. createNotification first makes sure the
 * channel exists, then posts only if POST_NOTIFICATIONS is granted. cancelNotification can be
 * called whether or not anything was posted.
 */
package kaz.bpmandroid.util

import android.Manifest
import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import javax.inject.Inject
import kaz.bpmandroid.R

/**
 * The ongoing notification shown while BackupRestoreWorker uploads or restores the database.
 * Without the notification permission nothing is shown.
 */
class BackupRestoreNotification @Inject constructor(private val context: Context) {

    /**
     * The missing-permission lint warning is suppressed because the permission is checked below,
     * before notify.
     */
    @SuppressLint("MissingPermission")
    fun createNotification() {
        createNotificationChannel()
        val title = context.getString(R.string.backup_in_progress)
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(title)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setProgress(0, 0, true)
            .setPriority(NotificationCompat.PRIORITY_LOW)
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
            != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        // With a fixed id, a second call replaces the notification already shown instead of adding
        // another.
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, builder.build())
    }

    fun cancelNotification() {
        NotificationManagerCompat.from(context).cancel(NOTIFICATION_ID)
    }

    private fun createNotificationChannel() {
        val name = context.getString(R.string.backup_data)
        // Low importance: the notification only shows progress and makes no sound.
        val channel = NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW)
        // Creating a channel with an id that already exists is allowed, so this can run on every
        // call. The !! throws if the system service is unavailable.
        context.getSystemService(NotificationManager::class.java)!!.createNotificationChannel(channel)
    }

    companion object {
        private const val CHANNEL_ID = "backup_restore"
        private const val NOTIFICATION_ID = 0x0BAC
    }
}

/*
 * Foreground service that holds a full wake lock from onCreate until onDestroy, and shows a
 * foreground notification whose tap opens SplashActivity with an extra marking it as coming from
 * the notification. A start intent with STOP_ACTION removes the notification and stops the
 * service, which leads to onDestroy. onDestroy also stores a false status through WakeLockUtils,
 * so code that reads the stored status sees the lock as off.
 */
package net.evvarel.keepscreenon.ui.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import android.util.Log
import androidx.core.app.NotificationCompat
import net.evvarel.keepscreenon.R
import net.evvarel.keepscreenon.ui.SplashActivity
import net.evvarel.keepscreenon.ui.utils.WakeLockUtils

class KeepScreenOnForegroundService : Service() {
    /**
     * Assigned in onCreate, so onDestroy can rely on it being initialized.
     */
    lateinit var wakeLock: PowerManager.WakeLock
    /**
     * Last action received; an intent without an action stores the text "null".
     */
    var serviceAction: String = ""

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        //Acquire wake lock
        val powerManager = this.getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = powerManager.newWakeLock(
                PowerManager.FULL_WAKE_LOCK,
                "evvarel:keepscreenon:keepscreenon"
        )
        // Acquired with no timeout, so only the release in onDestroy ends it.
        wakeLock.acquire()

        //Build notification builder
        val notificationIntent: Intent = SplashActivity.getCallingIntent(applicationContext)
        notificationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        notificationIntent.putExtra(FROM_NOTIFICATION_KEY, true)
        // Newer Android versions require a mutability flag on PendingIntents, and
        // FLAG_UPDATE_CURRENT refreshes the extra on an existing one.
        val pendingIntent = PendingIntent.getActivity(
                applicationContext,
                0,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Android O and later need a channel before a notification can be posted, and creating a
        // channel that already exists again is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val CHANNEL_ID = "keep_screen_on_channel"
            val channel = NotificationChannel(
                    CHANNEL_ID,
                    getString(R.string.notif_channel_title),
                    NotificationManager.IMPORTANCE_LOW
            )

            (getSystemService(
                    Context.NOTIFICATION_SERVICE
            ) as NotificationManager).createNotificationChannel(channel)

            val notification = NotificationCompat.Builder(this, CHANNEL_ID)
                    .setContentTitle(getString(R.string.notif_title))
                    .setContentText(getString(R.string.notif_content_text))
                    .setSmallIcon(R.drawable.ic_stat_ic_notification)
                    .setContentIntent(pendingIntent)
                    .build()

            // A service started in the foreground must call this soon after it starts, or the
            // system stops the app; the id must not be zero.
            startForeground(1, notification)
        } else {
            //Build the notification object
            val notification = NotificationCompat.Builder(this)
                    .setContentTitle(getString(R.string.notif_title))
                    .setContentText(getString(R.string.notif_content_text))
                    .setSmallIcon(R.drawable.ic_stat_ic_notification)
                    .setContentIntent(pendingIntent)
                    .build()

            startForeground(1, notification)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            serviceAction = intent.action.toString()
            if (intent.action == STOP_ACTION) {
                Log.i("KeepScreenOnForegroundService", "Received Stop Foreground Intent")
                // true also removes the notification.
                stopForeground(true)
                stopSelf()
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        WakeLockUtils.setWakeLockStatus(this, false)
        wakeLock.release()
        super.onDestroy()
    }

    companion object {
        const val FROM_NOTIFICATION_KEY = "FROM_NOTIFICATION_KEY"
        const val SCREEN_ON_ACTION = "SCREEN_ON_ACTION"
        const val STOP_ACTION = "STOP_ACTION"
    }
}

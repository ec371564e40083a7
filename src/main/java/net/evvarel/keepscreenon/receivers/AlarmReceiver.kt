/*
 * Ends keep-screen-on when a deactivation alarm fires. A broadcast whose deactivate extra equals
 * DEACTIVATE_REASON sends the stop action to KeepScreenOnForegroundService and clears the stored
 * wake-lock status.
 */
package net.evvarel.keepscreenon.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.content.ContextCompat
import net.evvarel.keepscreenon.ui.services.KeepScreenOnForegroundService
import net.evvarel.keepscreenon.ui.utils.WakeLockUtils

class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Log.e("AlarmReceiver", "onReceive")

        // A missing extra reads as -1 and matches no branch, so that broadcast is ignored. The
        // timestamp extra is not read here.
        when (intent.getIntExtra(DEACTIVATE_SCREEN_KEY, -1)) {
            DEACTIVATE_REASON -> {
                val stopIntent = Intent(context, KeepScreenOnForegroundService::class.java)
                stopIntent.setAction(KeepScreenOnForegroundService.STOP_ACTION)
                ContextCompat.startForegroundService(context, stopIntent)
                WakeLockUtils.setWakeLockStatus(context, false)
            }
        }
    }

    companion object {
        const val TIMESTAMP_KEY = "timestamp"
        const val DEACTIVATE_SCREEN_KEY = "deactivate_screen_key"
        const val DEACTIVATE_REASON = 1
    }
}

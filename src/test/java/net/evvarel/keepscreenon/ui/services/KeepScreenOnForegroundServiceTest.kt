/*
 * Drives KeepScreenOnForegroundService through Robolectric's service controller. A
 * SCREEN_ON_ACTION start must take a full wake lock and post a foreground notification whose tap
 * opens SplashActivity flagged as coming from the notification. A later STOP_ACTION start must
 * stop the service, and its destruction must then release the lock and clear the stored status.
 */
package net.evvarel.keepscreenon.ui.services

import android.app.Notification
import android.content.Intent
import android.os.PowerManager
import net.evvarel.keepscreenon.R
import net.evvarel.keepscreenon.ui.SplashActivity
import net.evvarel.keepscreenon.ui.utils.WakeLockUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPowerManager
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class KeepScreenOnForegroundServiceTest {
    private val application = RuntimeEnvironment.getApplication()

    private fun intent(action: String): Intent {
        return Intent(application, KeepScreenOnForegroundService::class.java).setAction(action)
    }

    @Test
    fun startedItHoldsAFullWakeLockAndANotificationThatOpensTheSplash() {
        // create() followed by startCommand with flags 0 and start id 1 mirrors a first
        // startService call.
        val service = Robolectric.buildService(
            KeepScreenOnForegroundService::class.java,
            intent(KeepScreenOnForegroundService.SCREEN_ON_ACTION)
        ).create().startCommand(0, 1).get()

        // getLatestWakeLock returns the most recent lock created through PowerManager, which the
        // start command must have acquired.
        val wakeLock = ShadowPowerManager.getLatestWakeLock()
        assertTrue(wakeLock.isHeld)
        // WakeLock has no public getter for its flags, so the private mFlags field is read by
        // reflection.
        assertEquals(PowerManager.FULL_WAKE_LOCK, ReflectionHelpers.getField<Int>(wakeLock, "mFlags"))
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals(application.getString(R.string.notif_title), notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(application.getString(R.string.notif_content_text), notification.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(R.drawable.ic_stat_ic_notification, notification.smallIcon.resId)
        // savedIntent is the intent that the notification's PendingIntent wraps.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, tap.component!!.className)
        assertTrue(tap.getBooleanExtra(KeepScreenOnForegroundService.FROM_NOTIFICATION_KEY, false))
    }

    @Test
    fun stopActionStopsItAndItsEndReleasesTheLockAndClearsTheStatus() {
        // Starting from true makes the clearing observable.
        WakeLockUtils.setWakeLockStatus(application, true)
        val controller = Robolectric.buildService(
            KeepScreenOnForegroundService::class.java,
            intent(KeepScreenOnForegroundService.SCREEN_ON_ACTION)
        ).create().startCommand(0, 1)
        val wakeLock = ShadowPowerManager.getLatestWakeLock()

        // withIntent replaces the controller's intent, and start id 2 makes this a second start of
        // the same running service.
        controller.withIntent(intent(KeepScreenOnForegroundService.STOP_ACTION)).startCommand(0, 2)

        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
        assertTrue(shadowOf(controller.get()).isForegroundStopped)
        // The lock release and the status clearing are checked only after destroy() has ended the
        // service.
        controller.destroy()
        assertFalse(wakeLock.isHeld)
        assertFalse(WakeLockUtils.getWakeLockStatus(application))
    }
}

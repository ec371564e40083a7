/*
 * Checks AlarmReceiver.onReceive directly under Robolectric. An intent carrying DEACTIVATE_REASON
 * under DEACTIVATE_SCREEN_KEY must send STOP_ACTION to KeepScreenOnForegroundService and set the
 * stored wake lock status to false. An intent without that extra must start nothing and leave the
 * status alone.
 */
package net.evvarel.keepscreenon.receivers

import android.content.Intent
import net.evvarel.keepscreenon.ui.services.KeepScreenOnForegroundService
import net.evvarel.keepscreenon.ui.utils.WakeLockUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AlarmReceiverTest {
    private val application = RuntimeEnvironment.getApplication()

    @Test
    fun deactivationStopsTheServiceAndClearsTheStatus() {
        // The status starts true so that a change to false is something the assertion can see.
        WakeLockUtils.setWakeLockStatus(application, true)

        AlarmReceiver().onReceive(
            application,
            Intent().putExtra(AlarmReceiver.DEACTIVATE_SCREEN_KEY, AlarmReceiver.DEACTIVATE_REASON)
        )

        val stop = shadowOf(application).nextStartedService
        assertEquals(KeepScreenOnForegroundService::class.java.name, stop.component!!.className)
        assertEquals(KeepScreenOnForegroundService.STOP_ACTION, stop.action)
        assertFalse(WakeLockUtils.getWakeLockStatus(application))
    }

    @Test
    fun anIntentWithoutTheReasonIsIgnored() {
        WakeLockUtils.setWakeLockStatus(application, true)

        AlarmReceiver().onReceive(application, Intent())

        // nextStartedService returns null when no service was started since the last call, so null
        // here means the receiver did nothing.
        assertNull(shadowOf(application).nextStartedService)
        assertTrue(WakeLockUtils.getWakeLockStatus(application))
    }
}

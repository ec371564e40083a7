/*
 * Exercises MainActivity's screen-on toggle under Robolectric. A click asks for the special-use
 * foreground service permission when it is not granted, otherwise it opens a timeout picker. The
 * chosen row starts KeepScreenOnForegroundService with SCREEN_ON_ACTION, stores the on status and
 * the row index through WakeLockUtils, fills the deactivation line and, for a timed row, schedules
 * an AlarmReceiver alarm. Clicking again sends STOP_ACTION, cancels the alarm and clears the
 * status. Tests seed or read state through WakeLockUtils and the shadow AlarmManager.
 */
package net.evvarel.keepscreenon.ui

import android.Manifest
import android.app.AlarmManager
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.getRecyclerView
import net.evvarel.keepscreenon.R
import net.evvarel.keepscreenon.receivers.AlarmReceiver
import net.evvarel.keepscreenon.ui.services.KeepScreenOnForegroundService
import net.evvarel.keepscreenon.ui.utils.WakeLockUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val application = RuntimeEnvironment.getApplication()
    /**
     * The shadow AlarmManager records each alarm the activity schedules, so tests can inspect its
     * type, trigger time and PendingIntent.
     */
    private val alarmManager = shadowOf(application.getSystemService(AlarmManager::class.java))

    private fun open(): MainActivity {
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Clicks the toggle, then clicks the given row of the latest MaterialDialog. The tests treat
     * row 0 as no timeout and row 2 as three hours.
     */
    private fun turnOnWithTimeout(activity: MainActivity, index: Int) {
        activity.binding.mainContent.screenOnToggle.performClick()
        val list = (ShadowDialog.getLatestDialog() as MaterialDialog).getRecyclerView()
        // A RecyclerView creates no view holders until it is measured and laid out, so without
        // these two calls findViewHolderForAdapterPosition would return null.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
    }

    @Test
    fun turningOnForThreeHoursStartsTheServiceAndSetsTheDeactivationAlarm() {
        // Granting the API 34 special-use permission up front lets the toggle go straight to the
        // picker.
        shadowOf(application).grantPermissions(Manifest.permission.FOREGROUND_SERVICE_SPECIAL_USE)
        val activity = open()
        val before = System.currentTimeMillis()

        turnOnWithTimeout(activity, 2)

        val service = shadowOf(application).nextStartedService
        assertEquals(KeepScreenOnForegroundService::class.java.name, service.component!!.className)
        assertEquals(KeepScreenOnForegroundService.SCREEN_ON_ACTION, service.action)
        assertTrue(WakeLockUtils.getWakeLockStatus(application))
        // The stored timeout is the picked row index, not a duration.
        assertEquals(2, WakeLockUtils.getTimeOutValue(application))
        val alarm = alarmManager.peekNextScheduledAlarm()!!
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        // Row 2 is 180 minutes, so the trigger must fall between before plus 10,800,000 ms and one
        // minute later. For example, with before at 1,000,000 the alarm must land between
        // 11,800,000 and 11,860,000.
        assertTrue(alarm.triggerAtTime - before - 180 * 60_000L in 0..60_000)
        val alarmIntent = shadowOf(alarm.operation).savedIntent
        assertEquals(AlarmReceiver::class.java.name, alarmIntent.component!!.className)
        assertEquals(AlarmReceiver.DEACTIVATE_REASON, alarmIntent.getIntExtra(AlarmReceiver.DEACTIVATE_SCREEN_KEY, -1))
        val deactivation = activity.binding.mainContent.deactivationTextView
        assertEquals(View.VISIBLE, deactivation.visibility)
        assertEquals(activity.getString(R.string.deactivation_message, "3 hours"), deactivation.text.toString())
        assertEquals(activity.getString(R.string.on), activity.binding.mainContent.toggleText.text.toString())

        activity.binding.mainContent.screenOnToggle.performClick()

        // The second click turns the state off, and that must cancel the deactivation alarm.
        assertTrue(alarmManager.scheduledAlarms.isEmpty())
    }

    @Test
    fun belowApi34TurningOnShowsThePickerWithNoPermissionToAskFor() {
        val sdk = Build.VERSION.SDK_INT
        // Setting SDK_INT to 33 sends the activity down its pre-34 branch, where no special-use
        // permission is requested, so the picker appears although that permission is never granted
        // here. The finally block restores the real value for later tests.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.TIRAMISU)
        try {
            turnOnWithTimeout(open(), 0)
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }

        assertEquals(KeepScreenOnForegroundService.SCREEN_ON_ACTION, shadowOf(application).nextStartedService.action)
        assertTrue(WakeLockUtils.getWakeLockStatus(application))
    }

    @Test
    fun turningOnForeverSetsNoAlarm() {
        shadowOf(application).grantPermissions(Manifest.permission.FOREGROUND_SERVICE_SPECIAL_USE)
        val activity = open()

        turnOnWithTimeout(activity, 0)

        assertTrue(WakeLockUtils.getWakeLockStatus(application))
        // nextScheduledAlarm returns null when nothing was scheduled, so row 0 keeps the screen on
        // with no deactivation alarm.
        assertNull(alarmManager.nextScheduledAlarm)
        assertEquals(
            activity.getString(R.string.deactivation_never_message),
            activity.binding.mainContent.deactivationTextView.text.toString()
        )
    }

    @Test
    fun reopenedWhileOnItShowsTheDeactivationLineAndTurningOffStopsTheService() {
        // Seeding the stored status and timeout index before opening makes the activity show the
        // on state that WakeLockUtils holds.
        WakeLockUtils.setWakeLockStatus(application, true)
        WakeLockUtils.setTimeOutValue(application, 2)
        val activity = open()
        val content = activity.binding.mainContent
        assertTrue(content.screenOnToggle.isChecked)
        assertEquals(View.VISIBLE, content.deactivationTextView.visibility)
        assertEquals(activity.getString(R.string.deactivation_message, "3 hours"), content.deactivationTextView.text.toString())

        content.screenOnToggle.performClick()

        assertEquals(KeepScreenOnForegroundService.STOP_ACTION, shadowOf(application).nextStartedService.action)
        assertFalse(WakeLockUtils.getWakeLockStatus(application))
        assertEquals(activity.getString(R.string.off), content.toggleText.text.toString())
        // INVISIBLE rather than GONE keeps the line's space in the layout.
        assertEquals(View.INVISIBLE, content.deactivationTextView.visibility)
        // showRateDialogIfNeeded asked Play's in-app review, which finds no Play Store here.
        assertTrue(ShadowLog.getLogs().any { it.msg.contains("requestInAppReview") })
    }

    @Test
    fun permissionsAreRequestedAndADenialShowsTheToast() {
        val first = open()
        val notificationRequest = shadowOf(first).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), notificationRequest.requestedPermissions.toList())
        first.onRequestPermissionsResult(notificationRequest.requestCode, notificationRequest.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // This denial toast is the first of the three counted below.
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast())
        shadowOf(application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = open()
        assertNull(shadowOf(activity).lastRequestedPermission)

        activity.binding.mainContent.screenOnToggle.performClick()

        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.FOREGROUND_SERVICE_SPECIAL_USE), request.requestedPermissions.toList())
        // While the special-use permission is pending, no picker dialog is shown.
        assertNull(ShadowDialog.getLatestDialog())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // An empty result array, which Android delivers when a request is cancelled, is also
        // treated as a denial and shows a toast. That makes three toasts, counting the two above.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf())
        assertEquals(3, ShadowToast.shownToastCount())
        // Neither denial may start the service.
        assertNull(shadowOf(application).nextStartedService)

        // A granted result starts the service without the test clicking any picker row.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))

        assertEquals(KeepScreenOnForegroundService.SCREEN_ON_ACTION, shadowOf(application).nextStartedService.action)
        assertTrue(WakeLockUtils.getWakeLockStatus(application))
    }
}

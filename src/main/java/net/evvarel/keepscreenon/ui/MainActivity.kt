/*
 * Lets the user switch keep-screen-on on or off and pick how long it lasts. Turning the switch on
 * asks for the special-use foreground service permission where needed, then shows a timeout
 * picker. The picker's choice starts KeepScreenOnForegroundService, stores the status and index
 * through WakeLockUtils and, for a nonzero timeout, sets an alarm that AlarmReceiver turns into a
 * stop. Turning the switch off stops the service, clears the status and cancels that alarm. One
 * picker index reads both TIMEOUT and the screen_timer resource array, so both must list the same
 * choices in the same order.
 */
package net.evvarel.keepscreenon.ui

import android.Manifest
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.cyletec.autopromo.AutoPromoBuilder
import com.cyletec.framework.ads.AdsHelper
import com.cyletec.framework.ui.BannerActivity
import java.util.Calendar
import net.evvarel.keepscreenon.R
import net.evvarel.keepscreenon.databinding.ActivityMainBinding
import net.evvarel.keepscreenon.receivers.AlarmReceiver
import net.evvarel.keepscreenon.ui.services.KeepScreenOnForegroundService
import net.evvarel.keepscreenon.ui.utils.WakeLockUtils

class MainActivity : BannerActivity<ActivityMainBinding>(), CompoundButton.OnCheckedChangeListener {

    /**
     * Labels from R.array.screen_timer, read by picker index; obtained in onCreate and recycled in
     * onDestroy.
     */
    private lateinit var selectedValues: TypedArray

    override fun getBindingInflater(): (LayoutInflater) -> ActivityMainBinding {
        return ActivityMainBinding::inflate
    }

    override fun getScreenName(): String {
        return "Main"
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // A failure in the promo dialog is only logged, so it cannot stop the rest of this
        // screen's setup.
        try {
            AutoPromoBuilder.showPromoDialog(
                this,
                supportFragmentManager,
                2
            )
        } catch (e: Exception) {
            Log.e("MainActivity", "Autopromo error", e)
        }

        selectedValues = resources.obtainTypedArray(R.array.screen_timer)

        // The switch is set from the stored status before its listener is attached, so restoring
        // it does not run onCheckedChanged and start the service again.
        binding.mainContent.screenOnToggle.isChecked = WakeLockUtils.getWakeLockStatus(this)
        updateToogleUI(binding.mainContent.screenOnToggle.isChecked)
        if (binding.mainContent.screenOnToggle.isChecked) {
            // The stored picker index chooses the message. For example, index 2 maps to 180
            // minutes and shows the label at position 2.
            setDeactivationMessageInfo(WakeLockUtils.getTimeOutValue(this))
        }
        binding.mainContent.screenOnToggle.setOnCheckedChangeListener(this)
        binding.mainContent.howDoesItWorkBt.setOnClickListener {
            startActivity(
                HowDoesItWorkActivity.getCallingIntent(
                    this,
                    HowDoesItWorkActivity.FIRST_SCREEN,
                    false
                )
            )
        }

        // Notification permission is granted at runtime only from API 33, and a denial only shows
        // a toast in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    REQUEST_POST_NOTIFICATIONS_PERMISSION
                    )
            }
        }

    }

    override fun getBannerUnitId(): Array<String> {
        return AdsHelper.getAdUnitId(this, "mainBannerId", false)
    }

    override fun getChildDirectedBanner(): Boolean {
        return AdsHelper.isChildDirected(this)
    }

    private fun updateToogleUI(isChecked: Boolean) {
        if (isChecked) {
            binding.mainContent.toggleText.text = getString(R.string.on)
            binding.mainContent.deactivationTextView.visibility = View.VISIBLE
        } else {
            binding.mainContent.toggleText.text = getString(R.string.off)
            binding.mainContent.deactivationTextView.visibility = View.INVISIBLE
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // The branch follows isChecked, as the stored status may have been cleared by the timeout
        // alarm while the switch still reads on.
        if (!isChecked) {
            stopScreenOn()
        }else{
            // When the permission is requested, the picker is not shown. A grant in
            // onRequestPermissionsResult starts screen-on with no timeout chosen.
            // FOREGROUND_SERVICE_SPECIAL_USE exists only from API 34; older devices need no grant.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && ContextCompat.checkSelfPermission(this, Manifest.permission.FOREGROUND_SERVICE_SPECIAL_USE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.FOREGROUND_SERVICE_SPECIAL_USE),
                    REQUEST_FOREGROUND_SERVICE_PERMISSION
                )
            }else{
                showTimeoutPicker(true)
            }
        }
        // Runs after both branches, so the label and message visibility follow the switch even
        // while a permission request is still pending.
        updateToogleUI(isChecked)
    }

    /**
     * Sends the screen-on action to the foreground service, then stores status true;
     * programDeactivationIfNeeded relies on that stored value.
     */
    internal fun startScreenOn() {
        val intent = Intent(this, KeepScreenOnForegroundService::class.java)
        intent.setAction(KeepScreenOnForegroundService.SCREEN_ON_ACTION)
        ContextCompat.startForegroundService(this, intent)
        WakeLockUtils.setWakeLockStatus(this, true)
    }

    /**
     * PendingIntent matching ignores extras, so the bare intent with request code
     * DEACTIVATE_REASON matches the alarm set in programAlarm.
     */
    private fun stopScreenOn() {
        val intent = Intent(this, KeepScreenOnForegroundService::class.java)
        intent.setAction(KeepScreenOnForegroundService.STOP_ACTION)
        ContextCompat.startForegroundService(this, intent)
        WakeLockUtils.setWakeLockStatus(this, false)
        // A deactivation alarm left from this run would otherwise stop a later one.
        (getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(
            PendingIntent.getBroadcast(
                this, AlarmReceiver.DEACTIVATE_REASON, Intent(applicationContext, AlarmReceiver::class.java),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
        showRateDialogIfNeeded()
    }

    /**
     * cancelable(false) keeps the dialog up until a choice is made. In the callback, startScreenOn
     * must run before programDeactivationIfNeeded, which sets an alarm only when the stored status
     * is already true. With startScreenOn false, only the alarm, the stored index and the message
     * are updated.
     */
    private fun showTimeoutPicker(startScreenOn: Boolean) {
        MaterialDialog(this)
            .title(R.string.timeout_dialog_title)
            .cancelable(false)
            .listItemsSingleChoice(R.array.screen_timer) { dialog, index, text ->
                if (startScreenOn) {
                    startScreenOn()
                }
                programDeactivationIfNeeded(index)
                WakeLockUtils.setTimeOutValue(this, index)
                binding.mainContent.deactivationTextView.visibility = View.VISIBLE
                setDeactivationMessageInfo(index)
            }
            .show()
    }

    /**
     * Minutes come from TIMEOUT by picker index, and 0 means no timeout. For example, index 1
     * gives 60, so an alarm is set one hour from now. Nothing is set while the stored status is
     * off.
     */
    fun programDeactivationIfNeeded(index: Int) {
        if (WakeLockUtils.getWakeLockStatus(this)) {
            val minutesToAdd = TIMEOUT[index]
            if (minutesToAdd > 0) {
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.MINUTE, minutesToAdd)
                programAlarm(
                    calendar.timeInMillis,
                    this,
                    AlarmReceiver.DEACTIVATE_REASON
                )
            }
        }
    }

    private fun programAlarm(
        timeInMilliSeconds: Long,
        context: Context,
        alarmReceiverId: Int
    ) {
        // A time of zero or less sets no alarm.
        if (timeInMilliSeconds > 0) {
            val alarms = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val alarmIntent =
                Intent(context.applicationContext, AlarmReceiver::class.java)
            alarmIntent.putExtra(AlarmReceiver.DEACTIVATE_SCREEN_KEY, alarmReceiverId)
            alarmIntent.putExtra(AlarmReceiver.TIMESTAMP_KEY, timeInMilliSeconds)

            // The request code is the receiver id, so every deactivation alarm shares one
            // PendingIntent, and AlarmManager.set with an equal PendingIntent replaces the earlier
            // alarm instead of adding a second one. FLAG_IMMUTABLE exists only from API 23, hence
            // the version check.
            val pendingIntent = PendingIntent.getBroadcast(
                context, alarmReceiverId, alarmIntent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
            )
            // RTC_WAKEUP takes wall-clock milliseconds and wakes the device when the alarm is due.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //Modern devices
                alarms.set(AlarmManager.RTC_WAKEUP, timeInMilliSeconds, pendingIntent)
            } else {
                //Old devices
                alarms.set(AlarmManager.RTC_WAKEUP, timeInMilliSeconds, pendingIntent)
            }
        }
    }

    internal fun setDeactivationMessageInfo(index: Int) {
        // TIMEOUT and selectedValues are read at the same index. Index 0, whose value is 0, shows
        // the never message instead of a duration.
        if (TIMEOUT[index] > 0) {
            binding.mainContent.deactivationTextView.text = getString(
                R.string.deactivation_message,
                selectedValues.getString(index)
            )
        } else {
            binding.mainContent.deactivationTextView.setText(R.string.deactivation_never_message)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            // A grant starts screen-on without the picker, so no timeout is stored, no alarm is
            // set and the message keeps whatever text it had.
            REQUEST_FOREGROUND_SERVICE_PERMISSION -> {
                // An empty result array, which is what an interrupted request returns, counts as a
                // denial.
                if (grantResults.size != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startScreenOn()
                } else {
                    Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show()
                }
            }
            REQUEST_POST_NOTIFICATIONS_PERMISSION -> {
                if (grantResults.size == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show()
                }
            }
        }

    }

    companion object {
        /**
         * Timeout choices in minutes, indexed like R.array.screen_timer: 0 means never and 1440 is
         * one day.
         */
        val TIMEOUT = intArrayOf(0, 60, 180, 360, 480, 720, 1440)
        fun getCallingIntent(context: Context): Intent {
            return Intent(context, MainActivity::class.java)
        }
        private const val REQUEST_FOREGROUND_SERVICE_PERMISSION = 1
        private const val REQUEST_POST_NOTIFICATIONS_PERMISSION = 2
    }

    override fun onDestroy() {
        // Frees the TypedArray obtained in onCreate; nothing reads it after this.
        selectedValues.recycle()
        super.onDestroy()
    }

    override fun hasBackToolbarButton(): Boolean {
        return false
    }
}

/*
 * Stores two wake-lock settings in one private SharedPreferences file: an on/off status and an int
 * timeout value. Each has a setter that writes through apply and a getter that returns a default
 * when nothing is stored.
 */
package net.evvarel.keepscreenon.ui.utils

import android.content.Context

class WakeLockUtils {
    companion object {
        const val WAKE_LOCK_PREF_FILE = "evvarel:keepscreenon:wake_lock_prefs"
        const val WAKE_LOCK_STATUS_KEY = "evvarel:keepscreenon:wake_lock_status_key"
        const val TIME_OUT_VALUE_KEY = "evvarel:keepscreenon:time_out_value_key"

        fun setWakeLockStatus(context: Context, status: Boolean) {
            val sharedPreferences = context.getSharedPreferences(WAKE_LOCK_PREF_FILE, Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.putBoolean(WAKE_LOCK_STATUS_KEY, status)
            // apply writes to disk in the background, but a read right after still sees the new
            // value from the in-memory copy.
            editor.apply()
        }

        /**
         * Returns false when nothing has been stored yet, for example on a fresh install.
         */
        fun getWakeLockStatus(context: Context): Boolean {
            return context.getSharedPreferences(WAKE_LOCK_PREF_FILE, Context.MODE_PRIVATE)
                    .getBoolean(WAKE_LOCK_STATUS_KEY, false)
        }

        fun setTimeOutValue(context: Context, selectedTimeOutValueIndex: Int) {
            val sharedPreferences = context.getSharedPreferences(WAKE_LOCK_PREF_FILE, Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.putInt(TIME_OUT_VALUE_KEY, selectedTimeOutValueIndex)
            editor.apply()
        }

        fun getTimeOutValue(context: Context): Int {
            return context.getSharedPreferences(WAKE_LOCK_PREF_FILE, Context.MODE_PRIVATE)
                    .getInt(TIME_OUT_VALUE_KEY, 0)
        }
    }
}

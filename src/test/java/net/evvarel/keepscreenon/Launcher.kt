/*
 * Runs as a Robolectric test. The launch intent picks the activity class and setup() takes it to
 * resumed. The main looper is then drained every 20 ms until enterBt shows or 10 seconds pass, and
 * the visible view tree is printed.
 */
package net.evvarel.keepscreenon

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The host's part of start.sh: opens the launcher activity as Android would, lets it load, and
 * prints the views that the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {
    @Test
    fun start() {
        val application = RuntimeEnvironment.getApplication()
        // Resolved from the launcher activity in the app's manifest; the !! fails when there is
        // none.
        val intent = application.packageManager.getLaunchIntentForPackage(application.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
        // A launcher screen without enterBt fails here. After a timeout, the test still prints
        // what shows.
        val enter = activity.findViewById<View>(R.id.enterBt)!!
        val deadline = System.currentTimeMillis() + 10_000
        while (enter.visibility != View.VISIBLE && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        println("${activityClass.simpleName} shows:")
        print(activity.window.decorView, "  ")
    }

    private fun print(view: View, indent: String) {
        // Invisible and gone views are left out, together with everything inside them.
        if (view.visibility != View.VISIBLE) {
            return
        }
        val text = if (view is TextView) " \"${view.text}\"" else ""
        println(indent + view.javaClass.simpleName + text)
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                print(view.getChildAt(i), "$indent  ")
            }
        }
    }
}

/*
 * Drives the three-step HowDoesItWorkActivity wizard under Robolectric. Each test builds the
 * activity from getCallingIntent with a step number and a from-splash flag, clicks its buttons,
 * then reads the intent it started and whether it is finishing. Next and Previous open a fresh
 * instance at the neighbouring step and finish the current one, and Next on the last step leads to
 * MainActivity. The up arrow is expected only when the wizard was not opened from the splash.
 */
package net.evvarel.keepscreenon.ui

import android.view.View
import androidx.appcompat.app.ActionBar
import com.cyletec.framework.ads.AdsHelper
import com.cyletec.framework.ads.models.AdParams
import net.evvarel.keepscreenon.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HowDoesItWorkActivityTest {
    private val application = RuntimeEnvironment.getApplication()

    /**
     * setup() runs the activity through create, start and resume, so its views and action bar
     * exist when the test reads them.
     */
    private fun open(step: Int, fromSplash: Boolean): HowDoesItWorkActivity {
        val intent = HowDoesItWorkActivity.getCallingIntent(application, step, fromSplash)
        return Robolectric.buildActivity(HowDoesItWorkActivity::class.java, intent).setup().get()
    }

    private fun hasUp(activity: HowDoesItWorkActivity): Boolean {
        // The up arrow shows only when the DISPLAY_HOME_AS_UP bit is set among the action bar's
        // display options.
        return activity.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0
    }

    @Test
    fun stepOneFromTheSplashShowsItsTextAndImageAndNextOpensStepTwo() {
        val activity = open(HowDoesItWorkActivity.FIRST_SCREEN, true)
        val content = activity.binding.howDoesItWorkContent
        assertEquals(activity.getString(R.string.how_step_1_text), content.stepTextView.text.toString())
        assertEquals(R.drawable.wizard1, shadowOf(content.stepImageView.drawable).createdFromResId)
        // Comparing against VISIBLE lets either GONE or INVISIBLE pass.
        assertNotEquals(View.VISIBLE, content.previousBt.visibility)
        assertFalse(hasUp(activity))

        content.nextBt.performClick()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(HowDoesItWorkActivity::class.java.name, next.component!!.className)
        assertEquals(HowDoesItWorkActivity.SECOND_SCREEN, next.getIntExtra(HowDoesItWorkActivity.STEP_NUMBER_KEY, 0))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun previousOnStepTwoOpensStepOneAndUpClosesTheScreen() {
        val second = open(HowDoesItWorkActivity.SECOND_SCREEN, false)
        assertEquals(View.VISIBLE, second.binding.howDoesItWorkContent.previousBt.visibility)
        second.binding.howDoesItWorkContent.previousBt.performClick()
        val previous = shadowOf(second).nextStartedActivity
        assertEquals(HowDoesItWorkActivity.FIRST_SCREEN, previous.getIntExtra(HowDoesItWorkActivity.STEP_NUMBER_KEY, 0))
        assertTrue(second.isFinishing)

        val first = open(HowDoesItWorkActivity.FIRST_SCREEN, false)
        assertTrue(hasUp(first))
        // clickMenuItem returns whether the click was handled, and here the up arrow must close
        // the screen rather than open another step.
        assertTrue(shadowOf(first).clickMenuItem(android.R.id.home))
        assertTrue(first.isFinishing)
    }

    @Test
    fun nextOnTheLastStepGoesThroughTheInterstitialToTheMainScreen() {
        // The saved params give the wizard an interstitial unit id and turn its interstitial on,
        // so the last step takes the interstitial path. InterstitialAd.load as defined in this
        // project always calls onAdFailedToLoad, and the test checks only that MainActivity is
        // started and the wizard finishes.
        AdsHelper.saveAdsParams(
            application,
            AdParams(mapOf("howDoesItWorkInterstitialId" to listOf("interstitial-1")), mapOf("showHowDoesItWorkInterstitial" to true), false)
        )
        val activity = open(HowDoesItWorkActivity.THIRD_SCREEN, false)
        assertEquals(activity.getString(R.string.how_step_3_text), activity.binding.howDoesItWorkContent.stepTextView.text.toString())

        activity.binding.howDoesItWorkContent.nextBt.performClick()

        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}

/*
 * Checks how SplashActivity fetches ad params from a MockWebServer whose URL each test passes in
 * through the keepscreenon.api.url system property. openUntilEnter holds back the server's reply
 * until the activity is shown with its loading layout up and Enter hidden. It then releases the
 * reply and runs the main looper until Enter appears. The tests check what AdsHelper stored from
 * the reply, that a server error stores nothing, and where Enter leads: to the wizard's first
 * step, or to MainActivity when the splash came from the service notification.
 */
package net.evvarel.keepscreenon.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.ActionBar
import com.cyletec.framework.ads.AdsHelper
import net.evvarel.keepscreenon.R
import net.evvarel.keepscreenon.ui.services.KeepScreenOnForegroundService
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val application = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new test instance for each test, so each test starts and shuts down its own
     * server.
     */
    private val server = MockWebServer()

    @Before
    fun startServer() {
        server.start()
        // The property is set before any activity is built and cleared afterwards, so each test's
        // server URL replaces the previous one.
        System.setProperty("keepscreenon.api.url", server.url("/").toString())
    }

    @After
    fun stopServer() {
        server.shutdown()
        System.clearProperty("keepscreenon.api.url")
    }

    /**
     * Opens the splash, checks that it waits for the params, then lets the server answer and the
     * splash run until Enter shows.
     */
    private fun openUntilEnter(intent: Intent, response: MockResponse): Pair<SplashActivity, View> {
        // The dispatcher runs on the server's thread, and the latch stops it answering until the
        // loading state has been checked. The 10 second limit keeps it from blocking forever if
        // the latch is never counted down.
        val answer = CountDownLatch(1)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                answer.await(10, TimeUnit.SECONDS)
                return response
            }
        }
        val activity = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        val enter = activity.findViewById<View>(R.id.enterBt)!!
        assertEquals(View.GONE, enter.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.loadingLayout)!!.visibility)
        // Releasing the reply only after those two checks is what makes the loading state
        // observable.
        answer.countDown()
        val deadline = System.currentTimeMillis() + 10_000
        // Idling the main looper runs whatever the splash has posted to it, and the 10 ms sleep
        // gives the reply time to arrive. The loop ends when Enter shows or after 10 seconds, and
        // the assertions below fail if it never showed.
        while (enter.visibility != View.VISIBLE && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(View.VISIBLE, enter.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loadingLayout)!!.visibility)
        return Pair(activity, enter)
    }

    @Test
    fun servedParamsAreSavedAndEnterOpensTheWizardAtStepOne() {
        val params = """{"adUnitIds": {"mainBannerId": ["banner-1", "banner-2"]},
            "interstitials": {"showHowDoesItWorkInterstitial": true}, "childDirected": true}"""

        val (activity, enter) = openUntilEnter(SplashActivity.getCallingIntent(application), MockResponse().setBody(params))

        // takeRequest returns the first recorded request, so this is the path the splash asked for
        // under the server's base URL.
        assertEquals("/apps/keepscreenon/android_ads.json", server.takeRequest().path)
        // The unit ids come back as an array in the order they were served.
        assertArrayEquals(arrayOf("banner-1", "banner-2"), AdsHelper.getAdUnitId(application, "mainBannerId", false))
        assertTrue(AdsHelper.showInterstitial(application, "showHowDoesItWorkInterstitial"))
        assertTrue(AdsHelper.isChildDirected(application))
        enter.performClick()
        val wizard = shadowOf(activity).nextStartedActivity
        assertEquals(HowDoesItWorkActivity::class.java.name, wizard.component!!.className)
        assertEquals(HowDoesItWorkActivity.FIRST_SCREEN, wizard.getIntExtra(HowDoesItWorkActivity.STEP_NUMBER_KEY, 0))
        assertTrue(activity.isFinishing)
        val stepOne = Robolectric.buildActivity(HowDoesItWorkActivity::class.java, wizard).setup().get()
        // Built from the splash's own intent, step one shows no up arrow.
        assertEquals(0, stepOne.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP)
    }

    @Test
    fun aServerErrorSavesNothingAndEnterStillShows() {
        openUntilEnter(SplashActivity.getCallingIntent(application), MockResponse().setResponseCode(500))

        // Robolectric gives each test a fresh application, so nothing saved by another test is
        // read here. An empty array and false mean the failed reply stored nothing.
        assertEquals(0, AdsHelper.getAdUnitId(application, "mainBannerId", false).size)
        assertFalse(AdsHelper.showInterstitial(application, "showHowDoesItWorkInterstitial"))
    }

    @Test
    fun openedFromTheNotificationEnterOpensTheMainScreen() {
        val intent = SplashActivity.getCallingIntent(application)
            .putExtra(KeepScreenOnForegroundService.FROM_NOTIFICATION_KEY, true)

        // An empty JSON object is enough for the splash to show Enter.
        val (activity, enter) = openUntilEnter(intent, MockResponse().setBody("{}"))
        enter.performClick()

        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}

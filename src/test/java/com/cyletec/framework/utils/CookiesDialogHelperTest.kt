/*
 * Robolectric tests of the consent and cookie dialogs shown on MainActivity, with the country
 * chosen through the SIM. showGDPRDialog passes a counting callback and returns the latest dialog.
 * click presses a button and drains the main looper. loadedUrl finds a WebView's last URL.
 * Preferences are read back from localPreferences.
 */
package com.cyletec.framework.utils

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import net.evvarel.keepscreenon.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CookiesDialogHelperTest {
    private val application = RuntimeEnvironment.getApplication()
    private val preferences = application.getSharedPreferences("localPreferences", Context.MODE_PRIVATE)

    /**
     * Property initializers and init blocks run in declaration order, so the permission is granted
     * before MainActivity is built below.
     */
    init {
        shadowOf(application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private var callbacks = 0

    /**
     * CountryHelper reads the SIM country first, so this decides which side of the EU check the
     * test is on.
     */
    private fun inCountry(country: String) {
        shadowOf(application.getSystemService(TelephonyManager::class.java)).setSimCountryIso(country)
    }

    /**
     * Returns the latest dialog shown so far, or null when none has shown. A call that shows
     * nothing therefore returns the earlier dialog.
     */
    private fun showGDPRDialog(): AlertDialog? {
        CookiesDialogHelper.showGDPRDialog(activity, POLICY, SECOND_POLICY, CountryHelper.EUROPEAN_COUNTRIES) { callbacks++ }
        return ShadowDialog.getLatestDialog() as AlertDialog?
    }

    private fun click(dialog: Dialog, button: Int) {
        (dialog as AlertDialog).getButton(button).performClick()
        // Runs the main thread's queued work, so whatever the click posted has happened before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun loadedUrl(view: View): String? {
        if (view is WebView) {
            return shadowOf(view).lastLoadedUrl
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                loadedUrl(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }

    @Test
    fun inTheEuOkStoresConsentAndCallsBackOnceAndNoDialogShowsAgain() {
        inCountry("de")
        val dialog = showGDPRDialog()!!
        val url = loadedUrl(dialog.window!!.decorView)!!
        // The lang value depends on the locale, so only the ends of the URL are checked. The URL
        // itself is the failure message.
        assertTrue(url, url.startsWith("$POLICY?lang=") && url.endsWith("&os=android"))

        click(dialog, DialogInterface.BUTTON_POSITIVE)

        assertEquals(1, callbacks)
        // The default is true, so this passes only when false was actually stored.
        assertFalse(preferences.getBoolean("gdpr_key", true))
        // Once consent is stored, no new dialog shows, so the latest is still the first one, yet
        // the callback ran a second time.
        assertSame(dialog, showGDPRDialog())
        assertEquals(2, callbacks)
    }

    @Test
    fun declineOpensTheSecondDialogWhoseAcceptStoresConsentAndWhoseCloseFinishesTheActivity() {
        inCountry("fr")
        click(showGDPRDialog()!!, DialogInterface.BUTTON_NEGATIVE)
        val second = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(loadedUrl(second.window!!.decorView)!!.startsWith("$SECOND_POLICY?lang="))
        assertEquals(0, callbacks)
        click(second, DialogInterface.BUTTON_POSITIVE)
        assertEquals(1, callbacks)
        assertFalse(preferences.getBoolean("gdpr_key", true))

        preferences.edit().clear().apply()
        click(showGDPRDialog()!!, DialogInterface.BUTTON_NEGATIVE)
        // Declining both dialogs finishes the activity, runs no callback and stores nothing.
        click(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE)

        assertTrue(activity.isFinishing)
        assertEquals(1, callbacks)
        assertTrue(preferences.getBoolean("gdpr_key", true))
    }

    @Test
    fun outsideTheEuTheCallbackComesAtOnceAndNothingShows() {
        inCountry("us")

        assertNull(showGDPRDialog())
        CookiesDialogHelper.showCookiesDialog(activity, COOKIES)

        assertEquals(1, callbacks)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun cookieNoticeShowsInTheEuUntilOkAndMoreDetailsOpensTheAddress() {
        inCountry("it")
        CookiesDialogHelper.showCookiesDialog(activity, COOKIES)
        val notice = ShadowDialog.getLatestDialog() as AlertDialog

        click(notice, DialogInterface.BUTTON_POSITIVE)
        // The positive button opened the cookie address in a viewer and left the notice to show
        // again as a new dialog.
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(COOKIES, browser.dataString)
        CookiesDialogHelper.showCookiesDialog(activity, COOKIES)
        val again = ShadowDialog.getLatestDialog() as AlertDialog
        assertNotSame(notice, again)

        click(again, DialogInterface.BUTTON_NEUTRAL)
        // The neutral button stores isFirstRun as false, after which no new notice shows.
        assertFalse(preferences.getBoolean("isFirstRun", true))
        CookiesDialogHelper.showCookiesDialog(activity, COOKIES)
        assertSame(again, ShadowDialog.getLatestDialog())
    }

    companion object {
        const val POLICY = "https://privacy.test/policy"
        const val SECOND_POLICY = "https://privacy.test/policy/decline"
        const val COOKIES = "https://privacy.test/cookies"
    }
}

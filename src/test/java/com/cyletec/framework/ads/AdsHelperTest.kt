/*
 * Robolectric tests that params stored by saveAdsParams reach MainActivity's banner and read back
 * through the AdsHelper getters, and that with nothing saved each getter returns its default.
 * Robolectric gives each test a fresh application, so the second test starts with empty
 * preferences.
 */
package com.cyletec.framework.ads

import com.cyletec.framework.ads.models.AdParams
import com.google.android.gms.ads.AdView
import net.evvarel.keepscreenon.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdsHelperTest {
    private val application = RuntimeEnvironment.getApplication()

    @Test
    fun savedParamsReachTheMainBannerAndReadBack() {
        AdsHelper.saveAdsParams(
            application,
            AdParams(
                mapOf("mainBannerId" to listOf("main-1", "main-2")),
                mapOf("showHowDoesItWorkInterstitial" to true),
                true
            )
        )

        // setup() takes the activity through onCreate to resumed, so the banner has already been
        // loaded at this point.
        val placeholder = Robolectric.buildActivity(MainActivity::class.java).setup().get().binding.mainContent.adPlaceholder

        // The stand-in never fills, so both ids were tried in turn and the last banner stays.
        assertEquals(1, placeholder.childCount)
        assertEquals("main-2", (placeholder.getChildAt(0) as AdView).adUnitId)
        // Shuffled order is random, so only the set of ids is compared.
        assertEquals(setOf("main-1", "main-2"), AdsHelper.getAdUnitId(application, "mainBannerId", true).toSet())
        assertTrue(AdsHelper.showInterstitial(application, "showHowDoesItWorkInterstitial"))
        // A key that was never saved reads as off.
        assertFalse(AdsHelper.showInterstitial(application, "otherInterstitial"))
        assertTrue(AdsHelper.isChildDirected(application))
    }

    @Test
    fun nothingSavedGivesNoBannerAndTheDefaults() {
        val placeholder = Robolectric.buildActivity(MainActivity::class.java).setup().get().binding.mainContent.adPlaceholder

        // With no ids, the banner loader returns before adding any view.
        assertEquals(0, placeholder.childCount)
        assertEquals(0, AdsHelper.getAdUnitId(application, "mainBannerId", false).size)
        assertFalse(AdsHelper.showInterstitial(application, "showHowDoesItWorkInterstitial"))
        assertFalse(AdsHelper.isChildDirected(application))
    }
}

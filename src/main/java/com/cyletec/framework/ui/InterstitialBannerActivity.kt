package com.cyletec.framework.ui

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * A BannerActivity that loads an interstitial when it is activated, and shows it on the way to the
 * next screen.
 */
abstract class InterstitialBannerActivity<B : ViewBinding> : BannerActivity<B>() {

    private var interstitialAd: InterstitialAd? = null

    abstract fun getInterstitialUnitId(): Array<String>

    abstract fun getChildDirectedInterstitial(): Boolean

    abstract fun isInterstitialActivated(): Boolean

    abstract fun showNextScreen()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isInterstitialActivated()) {
            loadInterstitial(getInterstitialUnitId(), 0)
        }
    }

    /**
     * Tries the unit ids in order until one loads.
     */
    private fun loadInterstitial(unitIds: Array<String>, index: Int) {
        if (index >= unitIds.size) {
            return
        }
        setChildDirected(getChildDirectedInterstitial())
        InterstitialAd.load(this, unitIds[index], AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                interstitialAd = ad
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                loadInterstitial(unitIds, index + 1)
            }
        })
    }

    /**
     * Shows the loaded interstitial and goes on to the next screen when it closes. With none loaded
     * (or the interstitial off) it goes on at once.
     */
    fun showInterstitial() {
        val ad = interstitialAd
        if (ad == null) {
            showNextScreen()
            return
        }
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                showNextScreen()
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                showNextScreen()
            }
        })
        ad.show(this)
    }
}

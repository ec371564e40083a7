package com.cyletec.framework.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics
import net.evvarel.keepscreenon.R

/**
 * A screen whose layout has a Toolbar (R.id.toolbar) and a banner placeholder (R.id.adPlaceholder).
 * The binding is set as content view before subclasses go on with their own onCreate.
 */
abstract class BannerActivity<B : ViewBinding> : AppCompatActivity() {

    lateinit var binding: B

    abstract fun getBindingInflater(): (LayoutInflater) -> B

    abstract fun getScreenName(): String

    abstract fun getBannerUnitId(): Array<String>

    abstract fun getChildDirectedBanner(): Boolean

    abstract fun hasBackToolbarButton(): Boolean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = getBindingInflater().invoke(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(hasBackToolbarButton())

        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, getScreenName())
        FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)

        loadBanner(getBannerUnitId(), 0)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * Tries the unit ids in order until one fills. With no ids there is no banner; when every id
     * fails, the last banner tried stays, empty.
     */
    private fun loadBanner(unitIds: Array<String>, index: Int) {
        if (index >= unitIds.size) {
            return
        }
        setChildDirected(getChildDirectedBanner())
        val adView = AdView(this)
        adView.setAdSize(AdSize.BANNER)
        adView.setAdUnitId(unitIds[index])
        adView.setAdListener(object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                loadBanner(unitIds, index + 1)
            }
        })
        val placeholder = findViewById<ViewGroup>(R.id.adPlaceholder)!!
        placeholder.removeAllViews()
        placeholder.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
    }

    protected fun setChildDirected(childDirected: Boolean) {
        val tag = if (childDirected) {
            RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE
        } else {
            RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE
        }
        MobileAds.setRequestConfiguration(
            RequestConfiguration.Builder().setTagForChildDirectedTreatment(tag).build()
        )
    }

    /**
     * Asks Google Play for an in-app review. Play decides whether the dialog shows: it limits how
     * often a user sees it, so this can be called at every chance.
     */
    fun showRateDialogIfNeeded() {
        val reviewManager = ReviewManagerFactory.create(this)
        reviewManager.requestReviewFlow().addOnCompleteListener { request ->
            if (request.isSuccessful) {
                reviewManager.launchReviewFlow(this, request.result)
            }
        }
    }
}

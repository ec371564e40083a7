package com.cyletec.framework.ads

import android.content.Context
import com.cyletec.framework.ads.models.AdParams
import com.google.gson.Gson

class AdsHelper {
    companion object {
        const val ADS_PREF_FILE = "cyletec:framework:ads_prefs"
        const val ADS_PARAMS_KEY = "cyletec:framework:ads_params_key"

        /**
         * Keeps the params as JSON, replacing any saved before.
         */
        fun saveAdsParams(context: Context, adParams: AdParams) {
            context.getSharedPreferences(ADS_PREF_FILE, Context.MODE_PRIVATE).edit()
                .putString(ADS_PARAMS_KEY, Gson().toJson(adParams))
                .apply()
        }

        /**
         * The unit ids saved under key, in the order they are to be tried, or in random order when
         * shuffled. None when nothing is saved.
         */
        fun getAdUnitId(context: Context, key: String, shuffled: Boolean): Array<String> {
            val unitIds = getAdsParams(context)?.adUnitIds?.get(key) ?: emptyList()
            return (if (shuffled) unitIds.shuffled() else unitIds).toTypedArray()
        }

        /**
         * Whether the interstitial saved under key is on; off when nothing is saved.
         */
        fun showInterstitial(context: Context, key: String): Boolean {
            return getAdsParams(context)?.interstitials?.get(key) ?: false
        }

        fun isChildDirected(context: Context): Boolean {
            return getAdsParams(context)?.childDirected ?: false
        }

        private fun getAdsParams(context: Context): AdParams? {
            val json = context.getSharedPreferences(ADS_PREF_FILE, Context.MODE_PRIVATE)
                .getString(ADS_PARAMS_KEY, null) ?: return null
            return Gson().fromJson(json, AdParams::class.java)
        }
    }
}

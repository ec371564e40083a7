package com.cyletec.framework.interactors.interfaces

import com.cyletec.framework.ads.models.AdParams

interface GetAdsParamsInteractor {
    /**
     * Fetches the ad params and answers on the main thread through exactly one of the callbacks.
     */
    fun execute(callbacks: Callbacks)

    interface Callbacks {
        fun onComplete(adParams: AdParams)

        fun onError()
    }
}

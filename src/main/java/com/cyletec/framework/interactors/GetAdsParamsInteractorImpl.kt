package com.cyletec.framework.interactors

import com.cyletec.framework.ads.models.AdParams
import com.cyletec.framework.interactors.interfaces.GetAdsParamsInteractor
import net.evvarel.keepscreenon.net.ApiClientEndpointsService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fetches the params from the ads-config server. Retrofit runs the callbacks on the main thread.
 */
class GetAdsParamsInteractorImpl : GetAdsParamsInteractor {
    override fun execute(callbacks: GetAdsParamsInteractor.Callbacks) {
        ApiClientEndpointsService.create().getAdmobParams().enqueue(object : Callback<AdParams> {
            override fun onResponse(call: Call<AdParams>, response: Response<AdParams>) {
                val adParams = response.body()
                if (response.isSuccessful && adParams != null) {
                    callbacks.onComplete(adParams)
                } else {
                    callbacks.onError()
                }
            }

            override fun onFailure(call: Call<AdParams>, t: Throwable) {
                callbacks.onError()
            }
        })
    }
}

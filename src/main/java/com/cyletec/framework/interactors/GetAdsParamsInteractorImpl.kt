package com.cyletec.framework.interactors

import android.os.Handler
import android.os.Looper
import com.cyletec.framework.ads.models.AdParams
import com.cyletec.framework.interactors.interfaces.GetAdsParamsInteractor
import net.evvarel.keepscreenon.net.ApiClientEndpointsService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fetches the params from the ads-config server. Retrofit answers on the main thread only where it
 * detects Android's runtime, so the answer is handed to the main thread here.
 */
class GetAdsParamsInteractorImpl : GetAdsParamsInteractor {
    private val mainThread = Handler(Looper.getMainLooper())

    override fun execute(callbacks: GetAdsParamsInteractor.Callbacks) {
        ApiClientEndpointsService.create().getAdmobParams().enqueue(object : Callback<AdParams> {
            override fun onResponse(call: Call<AdParams>, response: Response<AdParams>) {
                val adParams = response.body()
                mainThread.post {
                    if (response.isSuccessful && adParams != null) {
                        callbacks.onComplete(adParams)
                    } else {
                        callbacks.onError()
                    }
                }
            }

            override fun onFailure(call: Call<AdParams>, t: Throwable) {
                mainThread.post { callbacks.onError() }
            }
        })
    }
}

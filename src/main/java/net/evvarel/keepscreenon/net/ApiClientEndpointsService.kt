package net.evvarel.keepscreenon.net

import com.cyletec.framework.ads.models.AdParams
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

interface ApiClientEndpointsService {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, so any path on
     * API_URL is dropped.
     */
    @GET("/apps/keepscreenon/android_ads.json")
    fun getAdmobParams(): Call<AdParams>

    companion object {
        /**
         * The system property keepscreenon.api.url points the client at another server, such as
         * the stand-in in stubs/. It is read each time a client is created.
         */
        val API_URL: String
            get() = System.getProperty("keepscreenon.api.url", "https://ads-config.example")
        // Each call builds a new OkHttpClient and Retrofit instance.
        fun create(): ApiClientEndpointsService {
            val httpClientBuilder: OkHttpClient.Builder = OkHttpClient().newBuilder()
            val retrofitBuilder: Retrofit.Builder = Retrofit.Builder()
                .baseUrl(API_URL)
                .client(httpClientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
            return retrofitBuilder.build().create(ApiClientEndpointsService::class.java)
        }
    }
}

/*
 * Builds Retrofit service clients that share one setup: Moshi with the document-reference adapter,
 * a coroutine call adapter, and an OkHttp client with one-minute timeouts. create picks the base
 * URL and passes the requested base URL to gmHttpClient, which compares it with the constants to
 * choose interceptors. Only clients built for FITBUD_BASE_URL get a bearer token, read from the
 * given SharedPreferences on each request. Every client runs the caller's interceptor first and
 * body logging last.
 */
package com.seltafen.fitness.support.retrofit

import android.content.SharedPreferences
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.squareup.moshi.Moshi
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object NetworkBuilder {

    const val FDC_BASE_URL = "https://api.nal.usda.gov/"
    const val FITBIT_URL = "https://api.fitbit.com/"
    const val FITBUD_BASE_URL = "https://bff.fitness-app.example/"
    const val FITBUD_EXPLORE_BASE_URL = "https://bfe.fitness-app.example/"
    const val TWILIO_URL = "https://bff-proxy.fitness-app.example/"
    const val VIMEO_PLAYER_URL = "https://player.vimeo.com/"

    fun <T : Any> create(
        baseUrl: String, apiType: Class<T>, sharedPreferences: SharedPreferences,
        interceptor: Interceptor
    ): T {
        val moshi = Moshi.Builder().add(DocReferenceAdapter()).build()
        // The system property fitness.backend.url, when set, sends every client to that one host
        // (e.g. a backend on this machine for a run) in place of its own base URL.
        return Retrofit.Builder().baseUrl(System.getProperty("fitness.backend.url") ?: baseUrl)
            .client(gmHttpClient(sharedPreferences, baseUrl, interceptor))
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .addConverterFactory(MoshiConverterFactory.create(moshi)).build().create(apiType)
    }

    private fun gmHttpClient(
        sharedPreferences: SharedPreferences,
        baseUrl: String, interceptor: Interceptor
    ): OkHttpClient {
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.BODY
        logging.redactHeader("Authorization")

        val client = OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.MINUTES)
            .writeTimeout(1, TimeUnit.MINUTES)
            .readTimeout(1, TimeUnit.MINUTES)
            .addInterceptor(interceptor)
            .retryOnConnectionFailure(true)

        // This check uses the base URL passed to create, not the system-property override, so the
        // token is added only for clients created with FITBUD_BASE_URL.
        if (baseUrl == FITBUD_BASE_URL) {
            // Attach the stored access token as a bearer token
            client.addInterceptor { chain ->
                val accessToken = sharedPreferences.getString("access_token", "")
                accessToken?.let {
                    chain.run {
                        val request =
                            request().newBuilder().header(
                                "Authorization", String.format("%s %s", "Bearer", accessToken)
                            ).build()
                        proceed(request)
                    }
                }
            }
        }

        // Logging is added after the token interceptor, so logged requests carry the Authorization
        // header, and redactHeader masks its value in the log.
        client.addInterceptor(logging)
        return client.build()
    }
}

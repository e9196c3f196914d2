package com.seltafen.fitness.network

import android.os.Build
import com.seltafen.repository.BuildConfig
import com.seltafen.repository.prefs.AppPreference
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Stamps every backend request with the client headers (the names the user doc's gcms entries
 * use) and, once the app has stored an access token, the bearer header.
 */
class BffHeaderInterceptor(private val appPreference: AppPreference) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
            .header("x-client-version", "3.0.16")
            .header("x-client-version-number", BuildConfig.BuildVersionCode.toString())
            .header("x-os-version", Build.VERSION.SDK_INT.toString())
            .header("x-device-name", Build.MODEL ?: "")
            .header("x-device-model", Build.DEVICE ?: "")
        val accessToken = appPreference.getSharedPrefs().getString("access_token", "")
        if (!accessToken.isNullOrEmpty() && chain.request().header("Authorization") == null) {
            builder.header("Authorization", "Bearer $accessToken")
        }
        return chain.proceed(builder.build())
    }
}

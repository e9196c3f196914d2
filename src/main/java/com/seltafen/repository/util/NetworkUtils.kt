/*
 * Reports whether the active network uses Wi-Fi through the ConnectivityManager of the
 * Koin-injected Application, which is resolved on first use, so Koin must be started before
 * isOnWifi runs.
 */
package com.seltafen.repository.util

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import org.koin.core.KoinComponent
import org.koin.core.inject

object NetworkUtils : KoinComponent {
    val app: Application by inject()

    fun isOnWifi() = (app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?).let {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A missing manager, active network or capabilities gives false.
            it?.getNetworkCapabilities(it.activeNetwork)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false
        } else {
            (it?.activeNetworkInfo?.type == ConnectivityManager.TYPE_WIFI)
        }
    }
}

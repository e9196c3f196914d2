/*
 * LiveData that reports connectivity. When the first observer becomes active, it posts the current
 * state and registers a default-network callback, and it unregisters when the last active observer
 * leaves. The Context is held weakly: once it is collected, the manager getter yields null,
 * isConnected reports false and registration is skipped.
 */
package com.seltafen.repository.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.LiveData
import java.lang.ref.WeakReference

/**
 * Whether the device has a network connection; follows the default network while observed.
 */
class ConnectionLiveData(private val context: WeakReference<Context>) : LiveData<Boolean>() {

    private val connectivityManager: ConnectivityManager?
        get() = context.get()?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            postValue(true)
        }

        override fun onLost(network: Network) {
            // Another network may still be active, so a lost network triggers a re-check instead
            // of posting false.
            postValue(isConnected())
        }
    }

    @Suppress("DEPRECATION")
    private fun isConnected(): Boolean = connectivityManager?.activeNetworkInfo?.isConnected == true

    override fun onActive() {
        super.onActive()
        postValue(isConnected())
        connectivityManager?.registerDefaultNetworkCallback(networkCallback)
    }

    override fun onInactive() {
        super.onInactive()
        try {
            connectivityManager?.unregisterNetworkCallback(networkCallback)
        } catch (e: IllegalArgumentException) {
            // not registered
        }
    }
}

/*
 * Keeps a process-wide connectivity flag that starts as true until the connection live data
 * reports otherwise. startConnectionObserver must be called to subscribe, and because it uses
 * observeForever, the observer stays attached for the life of the process.
 */
package com.seltafen.repository.util

import android.app.Application
import androidx.lifecycle.Observer
import com.seltafen.fitness.support.utils.dumpError
import org.koin.core.KoinComponent
import org.koin.core.inject
import java.lang.ref.WeakReference

object ConnectionUpdate : KoinComponent {

    private val app: Application by inject()

    var isConnected: Boolean = true
    private val connectionLiveData = ConnectionLiveData(WeakReference(app))
    private val connectionObserver = Observer<Boolean> {
        isConnected = it
        dumpError("INTERNET Connection status $it")
    }

    fun startConnectionObserver() {
        connectionLiveData.observeForever(connectionObserver)
    }
}

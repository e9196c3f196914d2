package com.seltafen.fitness.utils

import android.app.Application
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Helper for the things which need to be done before logout.
 */
object LogoutHelper : KoinComponent {

    val app: Application by inject()

    fun runPreLogoutCleaner() {
    }
}

/*
 * Logs one analytics event with HubSpotManager when invoked as a suspend function with a coroutine
 * scope, and logs and swallows any exception so the calling coroutine carries on.
 */
package com.seltafen.fitness.modules.home.viewmodel

import com.seltafen.repository.hubspot.HubSpotManager
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

internal class WaterViewModelLogAnalyticEventClosure(
    val header: String,
    val eventName: String,
    val eventValue: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            HubSpotManager.logEvent(header, eventName, eventValue)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}

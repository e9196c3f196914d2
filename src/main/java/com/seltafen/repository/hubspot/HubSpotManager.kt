/*
 * Sends events to HubSpot only for users whose AppPreference marks them as trainer owners.
 * logHubSpotEvent gets the current Firebase user's ID token, then launches a main-dispatcher
 * coroutine that calls logEvent with the token as header, the event name and today's date as
 * yyyy-MM-dd.
 */
package com.seltafen.repository.hubspot

import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.repository.api.repository.HubSpotRepository
import com.seltafen.repository.prefs.AppPreference
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent
import org.koin.core.inject

object HubSpotManager : KoinComponent {

    private val hubSpotApi by inject<HubSpotRepository>()
    private val appPreference by inject<AppPreference>()

    suspend fun logEvent(header: String, eventName: String, eventValue: String) {
        hubSpotApi.logEvent(header, eventName, eventValue)
    }

    fun logHubSpotEvent(event: String) {
        if (appPreference.isTrainerOwner) {
            // If no user is signed in or the token is null, nothing is sent; false allows a cached
            // token.
            FirebaseAuth.getInstance().currentUser?.getIdToken(false)?.addOnSuccessListener {
                it.token?.let {
                    CoroutineScope(Dispatchers.Main).launch {
                        logEvent(
                            it,
                            event, DateHelper.getCurrentDate("yyyy-MM-dd")
                        )
                    }
                }

            }
        }
    }
}

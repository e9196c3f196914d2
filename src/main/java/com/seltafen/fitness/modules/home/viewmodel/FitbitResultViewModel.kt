/*
 * Finishes linking a Fitbit account. A coroutine in the view model's scope trades the
 * authorization code for tokens through FitBitApiManager and saves the access token, refresh token
 * and user id through the same manager. It then posts a FITBIT event on FitnessEventBus and
 * reports the result through a Boolean LiveData.
 */
package com.seltafen.fitness.modules.home.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.support.common.FitnessEventBus
import com.seltafen.fitness.support.model.Result
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.fitness.ui.data.FitnessEvent
import com.seltafen.repository.fitbit.FitBitApiManager
import com.seltafen.repository.data.FitBitInfo
import com.seltafen.repository.model.fitbit.FitBitUserTokenResponse
import com.seltafen.repository.prefs.AppPreference
import com.seltafen.repository.util.FitnessTracker
import kotlinx.coroutines.launch

/**
 * Finishes connecting Fitbit: exchanges the authorization code of the OAuth redirect for the
 * user's tokens, saves them on the user, and reports whether the tracker is now connected.
 */
class FitbitResultViewModel(
    val app: Application,
    private val appPreference: AppPreference
) : BaseScopeViewModel(app) {

    /**
     * Set with postValue from the coroutine. It becomes true after a successful exchange and false
     * after a failed one; nothing is posted before the call returns.
     */
    val fitBitTackerConnectedLiveData = MutableLiveData<Boolean>()

    fun fetchFitBitTokenAndSave(authCode: String) {
        launch {
            when (val result = FitBitApiManager.getUserAccessToken(authCode)) {
                is Result.Success -> {
                    (result.body as FitBitUserTokenResponse?)?.apply {
                        // A null body skips saving, but the event and true below are still posted.
                        FitBitApiManager.saveUserAccessToken(
                            FitBitInfo(accessToken, refreshToken, userId)
                        )
                    }
                    FitnessEventBus.postEvent(FitnessEvent(FitnessTracker.FITBIT))
                    fitBitTackerConnectedLiveData.postValue(true)
                }
                is Result.Failure -> fitBitTackerConnectedLiveData.postValue(false)
            }
        }
    }
}

/*
 * Exchanges a FitBit authorization code for a user token inside a coroutine and reports the
 * outcome through the view model's connection live data. On success it stores the access token,
 * refresh token and user id and posts a FitBit tracker event; on failure it only posts false. The
 * scope argument is unused.
 */
package com.seltafen.fitness.modules.home.viewmodel

import com.seltafen.fitness.support.common.FitnessEventBus
import com.seltafen.fitness.support.model.Result
import com.seltafen.fitness.ui.data.FitnessEvent
import com.seltafen.repository.data.FitBitInfo
import com.seltafen.repository.fitbit.FitBitApiManager
import com.seltafen.repository.model.fitbit.FitBitUserTokenResponse
import com.seltafen.repository.util.FitnessTracker

import kotlinx.coroutines.CoroutineScope

internal class HomeActivityViewModelFetchFitBitTokenAndSaveClosure(
    private val authCode: String,
    private val viewModel: HomeActivityViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = FitBitApiManager.getUserAccessToken(authCode)
        // A result that is neither Success nor Failure posts nothing at all.
        if (result is Result.Success) {
            // postValue lets the update be made from a background thread.
            viewModel.fitBitTackerConnectedLiveData.postValue(true)
            (result.body as FitBitUserTokenResponse?)?.apply {
                FitBitApiManager.saveUserAccessToken(
                    FitBitInfo(
                        accessToken,
                        refreshToken,
                        userId
                    )
                )
            }
            FitnessEventBus.postEvent(
                FitnessEvent(
                    FitnessTracker.FITBIT
                )
            )
        } else if (result is Result.Failure) {
            viewModel.fitBitTackerConnectedLiveData.postValue(false)
        }
    }
}

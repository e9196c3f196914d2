package com.seltafen.fitness.modules.home.viewmodel

import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.modules.home.dashboard.DashboardSubSection
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.model.Result
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.components.DayActivityWrap
import com.seltafen.repository.core.DayActivityRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.Day
import com.seltafen.repository.data.FitBitInfo
import com.seltafen.repository.fitbit.FitBitApiManager
import com.seltafen.repository.model.fitbit.FitBitRefreshUserTokenRequest
import com.seltafen.repository.model.fitbit.FitBitUserActivityResponse
import com.seltafen.repository.prefs.AppPreference
import com.seltafen.repository.util.ActivityViewType
import com.seltafen.repository.util.ActivityViewType.DISTANCE_TRAVELLED
import com.seltafen.repository.util.ActivityViewType.ENERGY_BURNED
import com.seltafen.repository.util.ActivityViewType.FLIGHTS_CLIMBED
import com.seltafen.repository.util.ActivityViewType.MOVE_MINUTES
import com.seltafen.repository.util.ActivityViewType.STEPS
import com.seltafen.repository.util.FitnessTracker.FITBIT
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeFragmentViewModel : BaseScopeViewModel() {

    private lateinit var appPreference: AppPreference
    private var day: Day? = null
    private var userId: String? = null
    private val mTrackerRefreshedLive = MutableLiveData<Event<Boolean>>()

    fun getFitBitHomeData(dayId: String, sendToView: Boolean = true) {
        // dayId is expected as yyyyMMdd and is sent to the API as yyyy-MM-dd, e.g. 20240105
        // becomes 2024-01-05; an unparsable date falls back to an empty string.
        val day= DateHelper.getDate(dayId, "yyyyMMdd")
        val currentDate = DateHelper.parseDate(day, "yyyy-MM-dd")
        launch(Dispatchers.IO) {
            when (val response = FitBitApiManager.getUserActivitiesData(
                    apiKey = getFitbitAccessToken(),
                    fitbitUserId = UserRepository.currentUser?.user?.fitBitInfo?.userId
                            ?: "",
                    date = currentDate ?: ""
            )) {
                is Result.Failure -> {
                    // A failed fetch never reaches trackerSynced, so the last sync time and the
                    // refreshed event are only updated after a successful response.
                    checkForTokenExpiry(response, dayId)
                }
                is Result.Success -> {
                    // Failures in caching or parsing are swallowed so the backdated sync check and
                    // sync bookkeeping below still run.
                    try {
                        response.body?.let { body ->
                            FitBitApiManager.updateCache(
                                    dayId,
                                    body
                            )
                        }
                        parseFitBitActivityResponse(
                                dayId,
                                response,
                                sendToView
                        )

                    } catch (e: Exception) {
                        // Ignore exception on sync update
                    }
                    // Passes the Date parsed from dayId, not the dayId string.
                    checkBackdatedTrackerSyncRequired(day, FITBIT)
                    trackerSynced()
                }
            }
        }
    }

    private fun parseFitBitActivityResponse(
            date: String,
            response: Result.Success<FitBitUserActivityResponse>,
            sendToView: Boolean = true
    ) {
        val activeWrap = DayActivityWrap.make(
                date,
                FITBIT
        )
        activeWrap.dayActivity.steps =
                response.body?.summary?.steps?.toString()?.toDoubleOrNull()?.toInt()
        // Active energy is calories out minus BMR calories, floored at zero and truncated; for
        // example 2400.7 out and 1800.2 BMR gives 600, and BMR above calories out gives 0.
        val cal =
                ((response.body?.summary?.caloriesOut?.toString()?.toDoubleOrNull() ?: 0.0) - (response.body?.summary?.caloriesBMR?.toString()?.toDoubleOrNull()
                        ?: 0.0)).run {
                    Math.max(0.0, this)
                }.toInt()
        activeWrap.dayActivity.energy = cal
        // Keeps only the entry whose activity is "total"; multiplying by 1000 then dividing by
        // 1000 returns the same value, and a missing total entry gives 0.0.
        activeWrap.dayActivity.distance_travelled =
                ((response.body?.summary?.distances?.firstOrNull { it?.activity == "total" }?.distance?.toString()
                        ?.toDoubleOrNull()?.times(1000))?.div(1000)) ?: 0.0
        activeWrap.dayActivity.flights =
                response.body?.summary?.floors?.toString()?.toDoubleOrNull()?.toInt()
        // The view is published before the stored activity is updated, so it does not wait on the
        // repository write.
        if (sendToView) publish()
        if (TrainerRepository.trainer?.trainer?.features?.activity_tracking == true) {
            // Only activity that passes checkForZeroActivity is written to the repository, and
            // only when the trainer has activity tracking enabled.
            checkForZeroActivity(activeWrap)?.let { activeWrap ->
                DayActivityRepository.updateDayActivity(activeWrap)
            }
        }
    }

    private fun getActivityOrder(type: ActivityViewType): Int {
        // User overrides win over the trainer config only when non-empty.
        val activities = UserRepository.currentUser?.user?.overrides?.activities?.takeIf { it.isNotEmpty() }
                ?: TrainerRepository.trainer?.trainer?.appConfig?.activities?.takeIf { it.isNotEmpty() }
        val index = activities?.indexOf(type.key)
        // Positions from the user's or trainer's list are shifted by 3; an empty or missing list
        // falls back to the Activity enum ordinal, but a key absent from a non-empty list gives -1
        // + 3 = 2.
        return index?.plus(3) ?: when (type) {
            DISTANCE_TRAVELLED -> DashboardSubSection.Activity.Distance.ordinal
            STEPS -> DashboardSubSection.Activity.Steps.ordinal
            FLIGHTS_CLIMBED -> DashboardSubSection.Activity.Flights.ordinal
            MOVE_MINUTES -> DashboardSubSection.Activity.MoveMins.ordinal
            ENERGY_BURNED -> DashboardSubSection.Activity.Energy.ordinal
        }
    }

    private fun getActivityGoal(type: ActivityViewType): Float? {
        val activityGoal = day?.activity?.activityGoals
        return when (type) {
            DISTANCE_TRAVELLED -> activityGoal?.distanceGoal
            STEPS -> activityGoal?.stepsGoals
            FLIGHTS_CLIMBED -> activityGoal?.flightsGoal
            MOVE_MINUTES -> activityGoal?.moveMinutesGoals
            ENERGY_BURNED -> activityGoal?.energyGoal
        }
    }

    private fun isActivityGoalRequired(): Boolean = day?.activity?.required ?: false

    private fun checkForTokenExpiry(
            response: Result.Failure<FitBitUserActivityResponse>,
            day: String
    ) {
        // "expired_token" starts a refresh that refetches this day; "invalid_token" clears the
        // saved token instead, and any other error leaves it unchanged.
        if (toFailureDataState(response).detailedError.containsKey("expired_token")) refreshFitBitAccessToken(
                day
        ) else {
            if (toFailureDataState(
                            response
                    ).detailedError.containsKey("invalid_token")
            ) {
                FitBitApiManager.saveUserAccessToken(null)
            }
        }
    }

    /**
     * Method to refresh the user access token
     */
    private fun refreshFitBitAccessToken(day: String) {
        launch(Dispatchers.IO) {
            when (val response =
                    FitBitApiManager.refreshUserAccessToken(
                            FitBitRefreshUserTokenRequest(
                                    grantType = "refresh_token",
                                    refreshToken = UserRepository.currentUser?.user?.fitBitInfo?.refreshToken
                                            ?: ""
                            )
                    )) {
                is Result.Failure -> FitBitApiManager.saveUserAccessToken(null)
                is Result.Success -> {
                    // An empty success body saves nothing but still triggers the refetch.
                    response.body?.let {
                        FitBitApiManager.saveUserAccessToken(
                                FitBitInfo(
                                        accessToken = it.accessToken,
                                        refreshToken = it.refreshToken,
                                        userId = it.userId
                                )
                        )
                    }
                    // Refetches with the default sendToView of true, whatever the caller first
                    // passed.
                    getFitBitHomeData(day)
                }
            }
        }

    }

    private fun getFitbitAccessToken(): String {
        // A missing access token gives "Bearer null", never an empty string.
        return "Bearer ${UserRepository.currentUser?.user?.fitBitInfo?.accessToken}" ?: ""
    }

    private fun trackerSynced() {
        mTrackerRefreshedLive.postValue(Event(true))
        // Records local time as yyyy-MM-dd HH:mm:ss; appPreference must be initialised before a
        // sync succeeds.
        appPreference.last_tracker_sync_time = DateHelper.getCurrentDate("yyyy-MM-dd HH:mm:ss")
    }
}

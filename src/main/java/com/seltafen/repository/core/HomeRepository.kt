/*
 * Fetches the trainer's interstitials from the remote home API and decides locally which one may
 * be shown. getInterstitials starts a coroutine that gets a Firebase ID token, calls the API,
 * turns the response or error into a Result and posts a Resource to the one shared
 * interstitialLiveData. That LiveData is returned before any value arrives.
 * getEligibleInterstitial reads per-interstitial shown counts and last-shown times from
 * preference, and updateRules bumps them after a display so later checks see the new values.
 */
package com.seltafen.repository.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.components.BaseAggregateWrap
import com.seltafen.repository.model.home.Interstitial
import com.seltafen.repository.model.home.InterstitialRequest
import com.seltafen.repository.model.home.InterstitialResponse
import com.seltafen.fitness.support.exception.RequestException
import com.seltafen.fitness.support.model.Result
import com.seltafen.fitness.support.model.errorresponse.DefaultErrorResponse
import com.seltafen.fitness.support.model.errorresponse.DynamicErrorResponse
import com.seltafen.fitness.support.model.errorresponse.JsonApiErrorResponse
import com.google.firebase.auth.FirebaseAuth
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

import retrofit2.Response

import timber.log.Timber

object HomeRepository : BaseRemoteRepository<BaseAggregateWrap>() {

    private val interstitialLiveData = MutableLiveData<Resource<InterstitialResponse>>()

    /**
     * Every call returns the same LiveData, so observers see whatever the latest request posted;
     * the value arrives later through postValue from the coroutine.
     */
    fun getInterstitials(): LiveData<Resource<InterstitialResponse>> {
        launch {
            val request = InterstitialRequest(preference.trainerId)
            // No signed-in user or a null token ends the coroutine without posting, leaving the
            // previous value in place; a failing token task posts a bare Exception instead.
            // getIdToken(false) reuses the cached token unless it has expired.
            val token = try {
                FirebaseAuth.getInstance().currentUser
                    ?.getIdToken(false)
                    ?.await()
                    ?.token
            } catch (e: Exception) {
                Timber.tag("Network Request").e(e)
                interstitialLiveData.postValue(Resource(Exception()))
                return@launch
            } ?: return@launch
            val call = homeApi.getInterstitials(token, request)
            val result: Result<InterstitialResponse?> = try {
                val response: Response<InterstitialResponse> = call.await()
                if (response.isSuccessful) {
                    Result.Success(response.body(), response.code())
                } else {
                    val errorString = response.errorBody()?.source()?.readUtf8()
                    Timber.e(errorString)
                    val moshi = Moshi.Builder().build()

                    // The error body may come in one of three formats; each parse failure is ignored
                    val defaultAdapter: JsonAdapter<DefaultErrorResponse> =
                        moshi.adapter(DefaultErrorResponse::class.java)
                    val message = try {
                        defaultAdapter.fromJson(errorString)?.message
                    } catch (e: Exception) {
                        null
                    }

                    val dynamicAdapter: JsonAdapter<DynamicErrorResponse> =
                        moshi.adapter(DynamicErrorResponse::class.java)
                    var dynamicMessage: String? = null
                    try {
                        // The lists in the errors map are flattened in map order and joined, e.g.
                        // email ["taken"] and name ["too short"] give "taken, too short".
                        dynamicMessage = dynamicAdapter.fromJson(errorString)!!
                            .errors.values.flatten().joinToString(", ")
                    } catch (e: Exception) {
                    }

                    val jsonApiAdapter: JsonAdapter<JsonApiErrorResponse> =
                        moshi.adapter(JsonApiErrorResponse::class.java)
                    var jsonApiError: JsonApiErrorResponse? = null
                    try {
                        jsonApiError = jsonApiAdapter.fromJson(errorString)
                    } catch (e: Exception) {
                    }

                    val errorList = jsonApiError?.errorList
                    // The JsonApiErrorResponse list wins over the other two formats. Each entry
                    // maps its source parameter, or an empty key, to its capitalized detail, and
                    // associate keeps only the last detail for a repeated key.
                    if (errorList != null) {
                        Result.Failure(
                            RequestException(
                                response.code(),
                                errorList.associate { (it.source?.parameter ?: "") to it.detail.capitalize() },
                            ),
                        )
                    } else {
                        // Otherwise one message goes under an empty key: the default-format
                        // message first, then the joined dynamic messages, then an empty string.
                        Result.Failure(
                            RequestException(response.code(), mapOf("" to (message ?: dynamicMessage ?: ""))),
                        )
                    }
                }
            } catch (e: Exception) {
                // Connectivity failures are expected and not logged
                when (e) {
                    is UnknownHostException, is SocketException, is SocketTimeoutException,
                    is TimeoutException, is ConnectException -> Unit
                    else -> Timber.tag("Network Request").e(e)
                }
                Result.Failure(e)
            }
            // Observers only learn success or failure: a Success posts the body, which may be
            // null, and any Failure posts a new Exception without the status code or messages
            // gathered above.
            if (result is Result.Success) {
                interstitialLiveData.postValue(Resource(result.body))
            } else if (result is Result.Failure) {
                interstitialLiveData.postValue(Resource(Exception()))
            }
        }
        return interstitialLiveData
    }

    fun getEligibleInterstitial(list: List<Interstitial>): Interstitial? {
        list.forEach { interstitial ->
            var totalTimes = -1
            var isTimeElapsed = false
            // The check below uses what this callback assigns; if it has not run by then, the
            // count stays -1 and the flag false, so the item is skipped. A last-shown time of -1
            // means never shown, which counts as elapsed.
            preference.getInterstitialRules(interstitial.id) { shownTimes, lastShownMillis ->
                totalTimes = shownTimes
                isTimeElapsed = lastShownMillis == -1L

                if (lastShownMillis > -1L) {
                    val timedifference = System.currentTimeMillis() - lastShownMillis
                    // With no minutes rule the wait is Int.MAX_VALUE minutes, computed in Long so
                    // it cannot overflow. With 30 minutes the wait is 1,800,000 ms, so an item
                    // shown 20 minutes ago stays ineligible.
                    val rulesMinute = interstitial.rules?.minutes ?: Int.MAX_VALUE
                    val hourInMillis = rulesMinute * 60L * 1000L
                    isTimeElapsed = timedifference > hourInMillis
                }
            }

            // With no times rule the limit is 1, so an item shown 0 times can show exactly once.
            val rulesTimes = interstitial.rules?.times ?: 1
            if (rulesTimes > totalTimes && isTimeElapsed == true) {
                return interstitial
            }
        }
        return null
    }

    fun updateRules(interstitial: Interstitial) {
        preference.getInterstitialRules(interstitial.id) { shownTimes, _ ->
            preference.saveInterstitialRules(interstitial.id, shownTimes + 1, System.currentTimeMillis())
        }
    }

    fun clear() {
        // Posting null clears the last result, so observers must handle a null value.
        interstitialLiveData.postValue(null)
    }
}

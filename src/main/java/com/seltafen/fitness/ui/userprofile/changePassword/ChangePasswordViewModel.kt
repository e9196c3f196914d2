/*
 * Changes the stored trainer's password through the login repository on a coroutine, and reports
 * progress and outcome as Event-wrapped LiveData. changePassword posts loading true, awaits the
 * repository's deferred response and turns it into a Result. It then posts loading false and a
 * DataState on changePasswordResponse. Error bodies are parsed against three known formats into a
 * RequestException keyed by field name, and exceptions thrown by the call become failures as well.
 */
package com.seltafen.fitness.ui.userprofile.changePassword

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.exception.RequestException
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.support.model.Result
import com.seltafen.fitness.support.model.errorresponse.DefaultErrorResponse
import com.seltafen.fitness.support.model.errorresponse.DynamicErrorResponse
import com.seltafen.fitness.support.model.errorresponse.JsonApiErrorResponse
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.api.repository.LoginRepository
import com.seltafen.repository.model.login.ChangePasswordRequest
import com.seltafen.repository.model.login.ChangePasswordResponse
import com.seltafen.repository.prefs.AppPreference
import com.squareup.moshi.Moshi

import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

import kotlinx.coroutines.launch

import timber.log.Timber

class ChangePasswordViewModel constructor(
        app: Application,
        private val appPreference: AppPreference,
        private val loginRepository: LoginRepository) : BaseScopeViewModel(app) {

    /**
     * Set true before the request and false once a Success or Failure result is built, so
     * observers can show and hide progress around the call.
     */
    var loading: MutableLiveData<Event<Boolean>> = MutableLiveData()

    private val _changePasswordResponse: MutableLiveData<Event<DataState<ChangePasswordResponse>>> by lazy {
        MutableLiveData<Event<DataState<ChangePasswordResponse>>>()
    }

    /**
     * Read-only view handed to observers, so only this class can post to _changePasswordResponse.
     */
    val changePasswordResponse: LiveData<Event<DataState<ChangePasswordResponse>>> by lazy {
        _changePasswordResponse
    }

    /**
     * The trainer id is read from appPreference when the request is built, not supplied by the
     * caller.
     */
    fun changePassword(token: String, oldPwd: String, newPwd: String) {
        // postValue lets loading be updated from the coroutine's thread as well as the main
        // thread.
        loading.postValue(Event(true))
        launch {
            val deferred = loginRepository.changePasswordAsync(token,
                    ChangePasswordRequest(appPreference.trainerId,
                            oldPwd, newPwd))
            val result: Result<ChangePasswordResponse?> = try {
                val response = deferred.await()
                if (response.isSuccessful) {
                    Result.Success(response.body(), response.code())
                } else {
                    val errorString = response.errorBody()?.source()?.readUtf8()
                    Timber.e(errorString)
                    // The error body may come in any of the known error formats
                    val moshi = Moshi.Builder().build()
                    // Each format is parsed on its own and any exception turns only that attempt
                    // into null, so a body that fails one parser can still match another.
                    val message = try {
                        moshi.adapter(DefaultErrorResponse::class.java).fromJson(errorString)?.message
                    } catch (e: Exception) {
                        null
                    }
                    val dynamicMessage = try {
                        // The !! makes a null parse throw and land in the catch. Each field's
                        // message list is flattened, so {"password":["too short"],"old":["wrong"]}
                        // gives "too short, wrong".
                        moshi.adapter(DynamicErrorResponse::class.java).fromJson(errorString)!!
                                .errors.values.flatten().joinToString(", ")
                    } catch (e: Exception) {
                        null
                    }
                    val jsonApiError = try {
                        moshi.adapter(JsonApiErrorResponse::class.java).fromJson(errorString)
                    } catch (e: Exception) {
                        null
                    }
                    // The JSON:API format wins when present. Each error is keyed by its source
                    // parameter, or "" if it has none, and associate keeps the last detail when
                    // parameters repeat.
                    if (jsonApiError?.errorList != null) {
                        Result.Failure(RequestException(response.code(),
                                jsonApiError.errorList.associate {
                                    (it.source?.parameter ?: "") to it.detail.capitalize()
                                }))
                    } else {
                        // Otherwise a single entry keyed "" carries the default message, else the
                        // dynamic one, else an empty string.
                        Result.Failure(RequestException(response.code(),
                                mapOf("" to (message ?: dynamicMessage ?: ""))))
                    }
                }
            } catch (e: Exception) {
                // Connectivity problems are expected and not logged
                when (e) {
                    is UnknownHostException, is SocketException, is SocketTimeoutException,
                    is TimeoutException, is ConnectException -> Unit
                    else -> Timber.tag("Network Request").e(e)
                }
                // Any exception from the request or await becomes a failure; connectivity errors
                // are only kept out of the log.
                Result.Failure(e)
            }
            if (result is Result.Success) {
                loading.postValue(Event(false))
                // A successful response with no body still posts success, with an empty response.
                _changePasswordResponse.postValue(
                    Event(DataState.Success(result.body ?: ChangePasswordResponse()))
                )
            } else if (result is Result.Failure){
                // Loading is cleared before the failure is posted, matching the success branch.
                loading.postValue(Event(false))
                _changePasswordResponse.postValue(
                        Event(result.toFailureDataState())
                )
            }
        }
    }
}

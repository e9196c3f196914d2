/*
 * Books one MindBody group-class instance as a suspend lambda run in a coroutine for
 * GroupClassViewModel. It reads the trainer, class and client ids from the view model, sends them
 * with the token through mindBodyRepository and awaits the HTTP response. A successful body is
 * stamped with the requested instance id and mode and posted to _mindBodyBookingResponse as an
 * Event. An HTTP error or a thrown exception becomes a Result.Failure, which the view model's
 * toFailureDataState turns into the posted state.
 */
package com.seltafen.fitness.modules.groupClasses

import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.exception.RequestException
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.support.model.Result
import com.seltafen.fitness.support.model.errorresponse.DefaultErrorResponse
import com.seltafen.fitness.support.model.errorresponse.DynamicErrorResponse
import com.seltafen.fitness.support.model.errorresponse.JsonApiErrorResponse
import com.seltafen.repository.model.mindbody.MindBodyBookClassRequest
import com.seltafen.repository.model.mindbody.MindBodyBookClassResponse
import com.squareup.moshi.Moshi
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

/**
 * instanceId goes into the request, and instanceId and mode are also written onto a successful
 * response body.
 */
internal class GroupClassViewModelBookMindBodyClassClosure1x1x1(
    private val viewModel: GroupClassViewModel,
    private val token: String,
    private val instanceId: String,
    private val mode: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val trainerId = viewModel.appPreference.trainerId
        // A missing class detail sends an empty id instead of stopping the booking.
        val id = viewModel.gcDetailWrap?.id ?: ""
        // The second colon-separated part of userId is used: "x:42" gives "42", "42" alone has no
        // second part and is used whole, and a null userId gives "".
        val clientId = viewModel.appPreference.userId?.split(":")?.getOrNull(1)
            ?: viewModel.appPreference.userId ?: ""

        val deferred = viewModel.mindBodyRepository.registerGroupClassBookingAsync(
            token,
            MindBodyBookClassRequest(
                trainerId,
                id,
                instanceId,
                clientId
            )
        )

        val response: Result<MindBodyBookClassResponse?> = try {
            val httpResponse = deferred.await()
            if (httpResponse.isSuccessful) {
                Result.Success(httpResponse.body(), httpResponse.code())
            } else {
                val errorBody = httpResponse.errorBody()?.source()?.readUtf8()
                Timber.e(errorBody)
                // The error body may come in any of the known error formats
                val moshi = Moshi.Builder().build()
                // Each format is parsed on its own, and a parse error just leaves that candidate
                // null.
                var message = try {
                    moshi.adapter(DefaultErrorResponse::class.java).fromJson(errorBody)?.message
                } catch (e: Exception) {
                    null
                }
                val dynamicMessage = try {
                    moshi.adapter(DynamicErrorResponse::class.java).fromJson(errorBody)
                        ?.errors?.values?.flatten()?.joinToString(", ")
                } catch (e: Exception) {
                    null
                }
                val jsonApiError = try {
                    moshi.adapter(JsonApiErrorResponse::class.java).fromJson(errorBody)
                } catch (e: Exception) {
                    null
                }
                // A JSON:API error list takes precedence. Each entry maps its source parameter (or
                // "") to the capitalized detail, and entries sharing a parameter keep only the
                // last detail.
                val errorList = jsonApiError?.errorList
                if (errorList != null) {
                    Result.Failure(
                        RequestException(
                            httpResponse.code(),
                            errorList.associate {
                                (it.source?.parameter ?: "") to it.detail.capitalize()
                            }
                        )
                    )
                } else {
                    // Otherwise the default message is used, then the dynamic errors joined with
                    // ", ", then an empty string, always under the "" key.
                    if (message == null) {
                        message = dynamicMessage
                    }
                    Result.Failure(
                        RequestException(
                            httpResponse.code(),
                            mapOf("" to (message ?: ""))
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // Connectivity and timeout exceptions are not logged, but every exception still
            // becomes Result.Failure.
            if (!(e is UnknownHostException || e is SocketException || e is SocketTimeoutException ||
                        e is TimeoutException || e is ConnectException)
            ) {
                Timber.tag("Network Request").e(e)
            }
            Result.Failure(e)
        }

        // A success with a null body leaves event null, so null is what gets posted.
        if (response is Result.Success) {
            var event: Event<DataState<MindBodyBookClassResponse>>? = null
            response.body?.let {
                it.instanceId = instanceId
                it.mode = mode
                event = Event(DataState.Success(it))
            }
            // postValue lets this run off the main thread.
            viewModel._mindBodyBookingResponse.postValue(event)
        } else if (response is Result.Failure) {
            // toFailureDataState is a member extension of GroupClassViewModel, hence the
            // with(viewModel) block.
            viewModel._mindBodyBookingResponse.postValue(
                Event(with(viewModel) { response.toFailureDataState() })
            )
        }
    }
}

/*
 * Sends an account-deletion request built from the password and the trainer id stored in
 * preferences, then turns the reply into a Result. A successful reply clears the loading flag and
 * logs the user out through the view model. A failed reply clears the loading flag and shows the
 * exception's message as a toast. Error bodies are read against three formats: a JSON:API error
 * list takes priority, then a default message, then the joined dynamic errors.
 */
package com.seltafen.fitness.modules.profile.viewmodel

import com.seltafen.fitness.support.exception.RequestException
import com.seltafen.fitness.support.extension.showShortToast
import com.seltafen.fitness.support.model.Result
import com.seltafen.fitness.support.model.errorresponse.DefaultErrorResponse
import com.seltafen.fitness.support.model.errorresponse.DynamicErrorResponse
import com.seltafen.fitness.support.model.errorresponse.JsonApiErrorResponse
import com.seltafen.repository.model.account.DeleteAccountResponse
import com.squareup.moshi.Moshi
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import timber.log.Timber

/**
 * Runs as a suspend function over a CoroutineScope, but the scope argument is never used; the
 * toast starts its own main-dispatcher scope instead.
 */
internal class ProfileQuestionnaireViewModelDeleteAccountClosure1x1x1(
    private val password: String,
    private val viewModel: ProfileQuestionnaireViewModel,
    private val token: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val json = JSONObject()
        json.put("pwd", password)
        json.put("cid", viewModel.appPreference.trainerId)

        val body =
            RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                json.toString()
            )

        val deferred = viewModel.accountApi.deleteAccount(token, body)

        val response: Result<DeleteAccountResponse?> = try {
            // Awaiting inside the try means network failures and parsing errors both end up as
            // Result.Failure rather than escaping the coroutine.
            val apiResponse = deferred.await()
            if (apiResponse.isSuccessful) {
                Result.Success(apiResponse.body(), apiResponse.code())
            } else {
                val errorBody = apiResponse.errorBody()?.source()?.readUtf8()
                Timber.e(errorBody)
                val moshi = Moshi.Builder().build()

                // The error body may follow any of three formats, so each one is tried in turn
                val defaultMessage = try {
                    moshi.adapter(DefaultErrorResponse::class.java).fromJson(errorBody)?.message
                } catch (e: Exception) {
                    null
                }
                val dynamicMessage = try {
                    // All field error lists are merged into one string;
                    // {"email":["taken"],"name":["short"]} becomes "taken, short".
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

                val errorList = jsonApiError?.errorList
                // A parsed error list wins even when the other formats also matched. Errors
                // without a source parameter share the "" key, and associate keeps only the last
                // detail for each key.
                if (errorList != null) {
                    Result.Failure(
                        RequestException(
                            apiResponse.code(),
                            errorList.associate { (it.source?.parameter ?: "") to it.detail.capitalize() }
                        )
                    )
                } else {
                    // Falls back to an empty message when neither format matched, so the failure
                    // carries no toast text.
                    val message = defaultMessage ?: dynamicMessage
                    Result.Failure(
                        RequestException(apiResponse.code(), mapOf("" to (message ?: "")))
                    )
                }
            }
        } catch (e: Exception) {
            // Connectivity problems are expected and not logged
            when (e) {
                is UnknownHostException,
                is SocketException,
                is SocketTimeoutException,
                is TimeoutException,
                is ConnectException -> Unit
                else -> Timber.tag("Network Request").e(e)
            }
            Result.Failure(e)
        }

        when (response) {
            is Result.Success -> {
                // postValue is used because this can run off the main thread.
                viewModel.loading.postValue(false)
                viewModel.doUserLogout()
            }

            is Result.Failure -> {
                viewModel.loading.postValue(false)
                // A null or empty message shows no toast, and the loading flag has already been
                // cleared.
                response.exception.localizedMessage?.let { message ->
                    if (message.isNotEmpty()) {
                        CoroutineScope(Dispatchers.Main).launch {
                            viewModel.app.showShortToast(message)
                        }
                    }
                }
            }
        }
    }
}

/*
 * Suspending extensions await a deferred Retrofit response and turn it into a Result. A successful
 * status gives Success with the body, which may be null, and the status code. An error status or
 * any thrown exception gives Failure. On an error status the raw error body is read once as UTF-8,
 * logged, and parsed with a newly built Moshi instance into error models, whose messages become
 * the errorBodyMap of a RequestException. Both functions share this flow and the exception
 * handling, and differ only in which error formats they try and how they build the map.
 */
package com.seltafen.fitness.support.extension

import com.seltafen.fitness.support.exception.RequestException
import com.seltafen.fitness.support.model.Result
import com.seltafen.fitness.support.model.errorresponse.DefaultErrorResponse
import com.seltafen.fitness.support.model.errorresponse.DynamicErrorResponse
import com.seltafen.fitness.support.model.errorresponse.FitBitErrorResponse
import com.seltafen.fitness.support.model.errorresponse.JsonApiErrorResponse
import com.squareup.moshi.Moshi
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.Deferred
import retrofit2.Response
import timber.log.Timber

/**
 * General variant: it tries three error formats and prefers a JSON:API error list over a single
 * message.
 */
suspend inline fun <T : Any> Deferred<Response<T?>>.awaitAndGet(): Result<T?> {
    return try {
        val response = this.await()
        if (response.isSuccessful) {
            Result.Success(response.body(), response.code())
        } else {
            // This is null when the response has no error body, and every parse below then falls
            // back to null.
            val errorMessage = response.errorBody()?.source()?.readUtf8()
            Timber.e(errorMessage)
            val moshi = Moshi.Builder().build()

            val defaultAdapter = moshi.adapter(DefaultErrorResponse::class.java)

            // Each format is parsed in its own try, so a body that fails one shape can still match
            // another.
            val defaultError = try {
                defaultAdapter.fromJson(errorMessage)
            } catch (e: Exception) {
                null
            }

            val defaultErrorMessage = defaultError?.message

            val dynamicAdapter = moshi.adapter(DynamicErrorResponse::class.java)
            val dynamicError = try {

                // The non-null assertions make a missing body or a null parse throw inside the
                // try, which gives null; e.g. errors {a: [x], b: [y, z]} becomes "x, y, z".
                dynamicAdapter.fromJson(errorMessage!!)!!.errors
                    .values
                    .flatten()
                    .joinToString(", ")

            } catch (e: Exception) {
                null
            }

            val jsonApiAdapter = moshi.adapter(JsonApiErrorResponse::class.java)
            val jsonApiErrorResponse = try {
                jsonApiAdapter.fromJson(errorMessage)
            } catch (e: Exception) {
                null
            }

            val jsonApiErrors = jsonApiErrorResponse?.errorList

            // A non-null error list wins over both single-message formats and returns early. It is
            // keyed by the source parameter, empty when absent, with the capitalized detail as
            // value, and entries with the same parameter keep only the last.
            if (jsonApiErrors != null) {

                val errorToShow = jsonApiErrors.associate {

                    val field = it.source?.parameter.orEmpty()

                    val message = it.detail.capitalize()

                    field to message
                }

                return Result.Failure(
                    RequestException(
                        code = response.code(),
                        errorBodyMap = errorToShow
                    )
                )
            }

            // The fallback uses a single empty key holding the default message if present, else
            // the joined dynamic text, else an empty string.
            val requestException =
                RequestException(
                    code = response.code(),
                    errorBodyMap = mapOf("" to (defaultErrorMessage ?: dynamicError ?: ""))
                )

            Result.Failure(requestException)
        }
    } catch (ex: Exception) {
        // Connectivity failures are expected and not logged
        if (!(ex is UnknownHostException
                    || ex is SocketException
                    || ex is SocketTimeoutException
                    || ex is TimeoutException
                    || ex is ConnectException)
        ) {
            Timber.tag("Network Request").e(ex)
        }
        // Every caught exception becomes a Failure carrying it, whether it was logged or not.
        Result.Failure(ex)
    }
}



/**
 * Variant that parses only its own error-response type and maps each error's type to its message.
 */
suspend inline fun <T : Any> Deferred<Response<T?>>.fitAwaitAndGet(): Result<T?> {
    return try {
        val response = this.await()
        if (response.isSuccessful) {
            Result.Success(response.body(), response.code())
        } else {
            val errorMessage = response.errorBody()?.source()?.readUtf8()
            Timber.e(errorMessage)
            val moshi = Moshi.Builder().build()
            val adapter = moshi.adapter(FitBitErrorResponse::class.java)
            val error: FitBitErrorResponse? = try {
                adapter.fromJson(errorMessage)
            } catch (e: Exception) {
                null
            }

            // Errors that share a type keep only the last message.
            if (error?.errors != null) {
                val errorToShow = error.errors.associate {
                    it.errorType to it.message
                }
                return Result.Failure(
                    RequestException(
                        code = response.code(),
                        errorBodyMap = errorToShow
                    )
                )
            }
            // A body that cannot be parsed or has no errors gives a failure with only the status
            // code and an empty map.
            val requestException =
                RequestException(
                    code = response.code(),
                    emptyMap()
                )
            Result.Failure(requestException)
        }
    } catch (ex: Exception) {
        // Connectivity failures are expected and not logged
        if (!(ex is UnknownHostException
                    || ex is SocketException
                    || ex is SocketTimeoutException
                    || ex is TimeoutException
                    || ex is ConnectException)
        ) {
            Timber.tag("Network Request").e(ex)
        }
        Result.Failure(ex)
    }
}

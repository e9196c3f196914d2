/*
 * Sends three Fitbit requests through FitBitRepository, each inside a coroutine started with
 * launch. The heart-rate and activities requests take a token from the caller, and the token
 * refresh sends a Basic authorization header that is built once for each view model. Each method
 * awaits a Deferred response and turns it into a Result. A successful HTTP status gives Success
 * with the body and status code, an error status has its body parsed into a RequestException, and
 * a thrown exception is wrapped as it is. The error parsing is copied word for word into all three
 * methods, so any change to the error format must be made in each copy.
 */
package com.seltafen.fitness.fitbit.vms

import android.app.Application
import android.util.Base64
import android.util.Log

import com.seltafen.fitness.support.exception.RequestException
import com.seltafen.fitness.support.model.Result
import com.seltafen.fitness.support.model.errorresponse.DefaultErrorResponse
import com.seltafen.fitness.support.model.errorresponse.DynamicErrorResponse
import com.seltafen.fitness.support.model.errorresponse.JsonApiErrorResponse
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.api.repository.FitBitRepository
import com.seltafen.repository.model.fitbit.FitBitRefreshUserTokenRequest
import com.seltafen.repository.model.fitbit.FitBitUserActivityResponse
import com.seltafen.repository.model.fitbit.FitBitUserHeartRateResponse
import com.seltafen.repository.model.fitbit.FitBitUserTokenResponse
import com.seltafen.repository.util.ProofKeyCodeExchangeUtil
import com.squareup.moshi.Moshi

import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.security.SecureRandom
import java.util.concurrent.TimeoutException

import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Every request goes through fitBitRepository; the Application is only handed on to
 * BaseScopeViewModel.
 */
class FitBitViewModel(
    private val app: Application,
    private val fitBitRepository: FitBitRepository
) :
    BaseScopeViewModel(app) {

    private val REDIRECT_URI: String = "com.seltafen.fitness://fitbit"
    private val CODE_VERIFIER =
        ProofKeyCodeExchangeUtil.generateRandomCodeVerifier(SecureRandom(), 64)
    /**
     * This is the HTTP Basic scheme, the text "Basic " plus the Base64 of an id:secret pair.
     * NO_WRAP keeps the encoded value on one line, because a header value cannot contain a line
     * break.
     */
    private val FITBIT_AUTH_HEADER_BASIC =
        "Basic " + Base64.encodeToString("CLIENT_ID:CLIENT_SECRET".toByteArray(), Base64.NO_WRAP)

    /**
     * user heart rate API request
     */
    fun getUserHeartRateData(token: String, userId: String, date: String, period: String) {
        // The request is launched and nothing is returned, so the caller cannot wait for it or
        // read its outcome from this method.
        launch {
            val deferred = fitBitRepository.getUserHeartRateDate(token, userId, date, period)
            // The whole block is inside the try, so an exception from await or from reading the
            // error body ends up as Result.Failure(e) in the catch below.
            val result: Result<FitBitUserHeartRateResponse?> = try {
                val response = deferred.await()
                // isSuccessful covers status codes 200 to 299; the body can still be null, which
                // is why Success is typed with a nullable response.
                if (response.isSuccessful) {
                    Result.Success(response.body(), response.code())
                } else {
                    // The error body can only be read once, so it is read into one string and that
                    // string is reused by all three parsers below.
                    val errorJson = response.errorBody()?.source()?.readUtf8()
                    Timber.e(errorJson)
                    // A new Moshi and new adapters are built on every failed response, and nothing
                    // is cached between calls.
                    val moshi = Moshi.Builder().build()
                    val jsonAdapter = moshi.adapter(DefaultErrorResponse::class.java)
                    // Each of the three parses has its own try, so a body that is malformed or in
                    // another shape leaves only that candidate null and does not stop the others.
                    val defaultMessage = try {
                        jsonAdapter.fromJson(errorJson)?.message
                    } catch (e: java.lang.Exception) {
                        null
                    }
                    val dynamicAdapter = moshi.adapter(DynamicErrorResponse::class.java)
                    val dynamicMessage = try {
                        // Every list in the errors map is flattened and joined in map order. For
                        // example, {"email":["taken","invalid"],"name":["required"]} gives "taken,
                        // invalid, required".
                        dynamicAdapter.fromJson(errorJson)?.errors?.values?.flatten()?.joinToString(", ")
                    } catch (e: Exception) {
                        null
                    }
                    val jsonApiErrorResponse = try {
                        moshi.adapter(JsonApiErrorResponse::class.java).fromJson(errorJson)
                    } catch (e: Exception) {
                        null
                    }
                    // The JSON:API shape always wins when errorList parses. An empty errorList
                    // still builds a RequestException with an empty map, so the message fallback
                    // below is not reached.
                    val finalMessage = jsonApiErrorResponse?.errorList?.run {
                        /**
                         * Return Request Exception for form field
                         */
                        RequestException(
                            response.code(),
                            mapOf(*associate {
                                // Each error is keyed by its source parameter, with "" when that
                                // is missing. When two errors share a parameter, associate keeps
                                // the later one. detail has its first letter capitalized.
                                Pair(
                                    it.source?.parameter ?: "",
                                    it.detail.capitalize()
                                )
                            }.toList().toTypedArray())
                        )
                    } ?: kotlin.run {
                        // If no JSON:API list was found, the order of preference is the plain
                        // message, then the joined dynamic messages, then an empty string. The
                        // result is stored under the "" key, which marks an error that belongs to
                        // no form field.
                        val errorMessage = defaultMessage ?: dynamicMessage ?: ""
                        /**
                         * Return Request Exception without form field
                         */
                        RequestException(
                            response.code(),
                            mapOf("" to errorMessage)
                        )
                    }

                    Result.Failure(finalMessage)
                }
            } catch (e: Exception) {
                // Exceptions for lost or slow connections are still returned as Failure but are
                // not logged. Any other exception is logged under the "Network Request" tag.
                if (e !is UnknownHostException && e !is SocketException && e !is SocketTimeoutException && e !is TimeoutException && e !is ConnectException) {
                    Timber.tag("Network Request").e(e)
                }
                Result.Failure(e)
            }
            if (result is Result.Success) {
                val body = result.body
            } else if (result is Result.Failure) {

            }
        }
    }

    /**
     * user activities API request
     */
    fun getUserActivitiesData(token: String, userId: String, date: String) {
        // Works exactly like getUserHeartRateData, with only the repository call and the response
        // type changed.
        launch {
            val deferred = fitBitRepository.getUserActivitiesData(token, userId, date)
            val result: Result<FitBitUserActivityResponse?> = try {
                val response = deferred.await()
                if (response.isSuccessful) {
                    Result.Success(response.body(), response.code())
                } else {
                    val errorJson = response.errorBody()?.source()?.readUtf8()
                    Timber.e(errorJson)
                    val moshi = Moshi.Builder().build()
                    val jsonAdapter = moshi.adapter(DefaultErrorResponse::class.java)
                    val defaultMessage = try {
                        jsonAdapter.fromJson(errorJson)?.message
                    } catch (e: java.lang.Exception) {
                        null
                    }
                    val dynamicAdapter = moshi.adapter(DynamicErrorResponse::class.java)
                    val dynamicMessage = try {
                        dynamicAdapter.fromJson(errorJson)?.errors?.values?.flatten()?.joinToString(", ")
                    } catch (e: Exception) {
                        null
                    }
                    val jsonApiErrorResponse = try {
                        moshi.adapter(JsonApiErrorResponse::class.java).fromJson(errorJson)
                    } catch (e: Exception) {
                        null
                    }
                    // Same order of preference as above: field-keyed JSON:API errors first, then
                    // the plain message, the dynamic messages, and "".
                    val finalMessage = jsonApiErrorResponse?.errorList?.run {
                        /**
                         * Return Request Exception for form field
                         */
                        RequestException(
                            response.code(),
                            mapOf(*associate {
                                Pair(
                                    it.source?.parameter ?: "",
                                    it.detail.capitalize()
                                )
                            }.toList().toTypedArray())
                        )
                    } ?: kotlin.run {
                        val errorMessage = defaultMessage ?: dynamicMessage ?: ""
                        /**
                         * Return Request Exception without form field
                         */
                        RequestException(
                            response.code(),
                            mapOf("" to errorMessage)
                        )
                    }

                    Result.Failure(finalMessage)
                }
            } catch (e: Exception) {
                // The same connection-exception filter as above decides only whether the exception
                // is logged. The Result is a Failure in every case.
                if (e !is UnknownHostException && e !is SocketException && e !is SocketTimeoutException && e !is TimeoutException && e !is ConnectException) {
                    Timber.tag("Network Request").e(e)
                }
                Result.Failure(e)
            }
            if (result is Result.Success) {
                val body = result.body
            } else if (result is Result.Failure) {

            }
        }
    }

    /**
     * refresh token API request
     */
    fun refreshUserAccessToken() {
        launch {
            // The refresh_token grant asks the token endpoint for a new access token; the request
            // body carries the grant type and the refresh token.
            val body = FitBitRefreshUserTokenRequest(
                grantType = "refresh_token",
                refreshToken = ""
            )
            // Token refresh is authorized with the client's Basic header and not with a user
            // token, unlike the other two requests.
            val deferred = fitBitRepository.refreshUserAccessToken(FITBIT_AUTH_HEADER_BASIC, body)
            val result: Result<FitBitUserTokenResponse?> = try {
                val response = deferred.await()
                if (response.isSuccessful) {
                    Result.Success(response.body(), response.code())
                } else {
                    val errorJson = response.errorBody()?.source()?.readUtf8()
                    Timber.e(errorJson)
                    val moshi = Moshi.Builder().build()
                    val jsonAdapter = moshi.adapter(DefaultErrorResponse::class.java)
                    val defaultMessage = try {
                        jsonAdapter.fromJson(errorJson)?.message
                    } catch (e: java.lang.Exception) {
                        null
                    }
                    val dynamicAdapter = moshi.adapter(DynamicErrorResponse::class.java)
                    val dynamicMessage = try {
                        dynamicAdapter.fromJson(errorJson)?.errors?.values?.flatten()?.joinToString(", ")
                    } catch (e: Exception) {
                        null
                    }
                    val jsonApiErrorResponse = try {
                        moshi.adapter(JsonApiErrorResponse::class.java).fromJson(errorJson)
                    } catch (e: Exception) {
                        null
                    }
                    val finalMessage = jsonApiErrorResponse?.errorList?.run {
                        /**
                         * Return Request Exception for form field
                         */
                        RequestException(
                            response.code(),
                            mapOf(*associate {
                                Pair(
                                    it.source?.parameter ?: "",
                                    it.detail.capitalize()
                                )
                            }.toList().toTypedArray())
                        )
                    } ?: kotlin.run {
                        val errorMessage = defaultMessage ?: dynamicMessage ?: ""
                        /**
                         * Return Request Exception without form field
                         */
                        RequestException(
                            response.code(),
                            mapOf("" to errorMessage)
                        )
                    }

                    Result.Failure(finalMessage)
                }
            } catch (e: Exception) {
                // The same handling of thrown exceptions as in the two data requests above.
                if (e !is UnknownHostException && e !is SocketException && e !is SocketTimeoutException && e !is TimeoutException && e !is ConnectException) {
                    Timber.tag("Network Request").e(e)
                }
                Result.Failure(e)
            }
            if (result is Result.Success) {
                val body = result.body
                // Only a short fixed text is written to the log, never the token response itself.
                if (body != null) {
                    Log.d("Fitbit Auth response", "token response received")
                }
            } else if (result is Result.Failure) {

            }
        }
    }
}

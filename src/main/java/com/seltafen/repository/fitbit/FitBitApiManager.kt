/*
 * Wraps the remote service's OAuth 2.0 authorization-code flow with PKCE and its data endpoints in
 * one singleton, and keeps an in-memory per-day cache of activity responses as state flows. On the
 * auth path, startAuthorizationFlowInBrowser sends the code challenge, getUserAccessToken later
 * sends the matching CODE_VERIFIER with the returned code, and saveUserAccessToken stores the
 * resulting info on the current user. Every request method awaits a deferred from the
 * Koin-provided repository and turns the outcome into Result.Success or Result.Failure in the same
 * way. updateCache, connectFlow and getCachedResponse share cacheMap; the network methods never
 * write to it.
 */
package com.seltafen.repository.fitbit

import android.content.Context
import android.net.Uri
import android.util.Base64
import androidx.browser.customtabs.CustomTabsIntent
import com.seltafen.fitness.support.exception.RequestException
import com.seltafen.fitness.support.model.Result
import com.seltafen.fitness.support.model.errorresponse.FitBitErrorResponse
import com.seltafen.repository.api.repository.FitBitRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.FitBitInfo
import com.seltafen.repository.model.fitbit.FitBitActivityLogResponse
import com.seltafen.repository.model.fitbit.FitBitRefreshUserTokenRequest
import com.seltafen.repository.model.fitbit.FitBitUserActivityResponse
import com.seltafen.repository.model.fitbit.FitBitUserHeartRateResponse
import com.seltafen.repository.model.fitbit.FitBitUserTokenRequest
import com.seltafen.repository.model.fitbit.FitBitUserTokenResponse
import com.seltafen.repository.util.ProofKeyCodeExchangeUtil
import com.squareup.moshi.Moshi
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.security.SecureRandom
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import org.koin.core.KoinComponent
import timber.log.Timber

/**
 * As a Kotlin object, the verifier, challenge and cache below are created once, on first access,
 * and shared by every caller.
 */
object FitBitApiManager : KoinComponent {
    /**
     * Resolved from Koin on the first request, not when the object is initialised; the NONE mode
     * adds no locking around that first resolution.
     */
    private val fitBitRepository: FitBitRepository by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get()
    }

    // Holds the activity response per day and emits it again
    // when the service returns a change
    private val cacheMap:MutableMap<String, MutableStateFlow<FitBitUserActivityResponse?>> = mutableMapOf()


    // Authorization code flow with PKCE
    /**
     * REDIRECT_URI = affects AndroidManifest Connection
     * CODE_VERIFIER = random string
     * CODE_CHALLENGE = derived from CODE_VERIFIER
     * FITBIT_AUTH_HEADER_BASIC = Basic with client id and client secret
     * This is sent with the token requests, e.g. getting the access token from the authorization code
     */
    private const val REDIRECT_URI = "com.seltafen.fitness://fitbit"
    /**
     * Created once with SecureRandom and a length argument of 64. The token exchange only matches
     * the challenge if the browser launch and getUserAccessToken use the same initialisation of
     * this object, because both read this value.
     */
    private val CODE_VERIFIER =
        ProofKeyCodeExchangeUtil.generateRandomCodeVerifier(SecureRandom(), 64)
    /**
     * Sent in the authorize URL with method S256, so the server can check it against the verifier
     * that arrives with the token request.
     */
    private val CODE_CHALLENGE = ProofKeyCodeExchangeUtil.deriveCodeVerifierChallenge(CODE_VERIFIER)
    /**
     * Produces "Basic " followed by the Base64 of the id:secret pair; NO_WRAP keeps the encoder
     * from inserting line breaks into the header value.
     */
    private val FITBIT_AUTH_HEADER_BASIC = String.format(
        "%s %s",
        "Basic",
        Base64.encodeToString(
            "YOUR_FITBIT_CLIENT_ID:YOUR_FITBIT_CLIENT_SECRET".toByteArray(),
            Base64.NO_WRAP
        )
    )

    /**
     * On the first call for a dayId, a flow seeded with the response is created. Later calls reuse
     * the stored flow, so collectors obtained from connectFlow see the new value. A StateFlow does
     * not emit a value equal to the one it already holds.
     */
    fun updateCache(dayId: String, response: FitBitUserActivityResponse) {
        val flow = cacheMap[dayId]
        if (flow == null) cacheMap[dayId] = MutableStateFlow(response)
        else {
            // The lambda ignores the old value, so the latest response always replaces it.
            flow.update { response }
        }
    }

    /**
     * Returns the existing flow for the day, or registers a null-seeded one. The registration
     * matters: a later updateCache then updates this same instance, so the collector receives it
     * instead of updateCache creating a separate flow.
     */
    fun connectFlow(dayId: String): Flow<FitBitUserActivityResponse?> {
        val flow = cacheMap[dayId]
        if (flow != null) return flow
        else {
            val mflow = MutableStateFlow<FitBitUserActivityResponse?>(null)
            cacheMap[dayId] = mflow
            return mflow
        }
    }

    /**
     * Returns null both for an unknown dayId and for a day whose flow still holds null. Unlike
     * connectFlow, it never adds an entry.
     */
    fun getCachedResponse(dayId: String): FitBitUserActivityResponse? {
        val flow = cacheMap[dayId]
        return flow?.value
    }


    /**
     * Returns true only when the current user, its user, its fitBitInfo and a non-blank
     * accessToken are all present; for example, a token of only spaces gives false. Expiry is not
     * checked.
     */
    fun isAuthorized(): Boolean {
        return !UserRepository.currentUser?.user?.fitBitInfo?.accessToken.isNullOrBlank()
    }

    fun startAuthorizationFlowInBrowser(context: Context) {
        // The redirect_uri here has to equal the one sent in the token request.
        // code_challenge_method=S256 tells the server how to compare the later verifier with this
        // challenge.
        val url =
            "https://www.fitbit.com/oauth2/authorize?response_type=code&client_id=YOUR_FITBIT_CLIENT_ID&redirect_uri=$REDIRECT_URI&code_challenge=${CODE_CHALLENGE}&code_challenge_method=S256&scope=activity heartrate"
        // Opens the consent page in a Custom Tab; the authorization code comes back through the
        // REDIRECT_URI.
        CustomTabsIntent.Builder()
            .build()
            .launchUrl(context, Uri.parse(url))
    }

    /**
     * Updating the access token local and remote
     */
    fun saveUserAccessToken(fitBitInfo: FitBitInfo?) {
        // The in-memory user is updated first, so isAuthorized reflects the change at once. If
        // there is no current user, this assignment is skipped but updateFitbitInfo is still
        // called. Passing null clears the stored info.
        UserRepository.currentUser?.user?.fitBitInfo = fitBitInfo
        UserRepository.updateFitbitInfo(fitBitInfo)
    }

    /**
     * Basic Function to get the Access token from the authorization code which you got in Activity
     */
    suspend fun getUserAccessToken(
        authCode: String,
    ): Result<FitBitUserTokenResponse?> {
        // Arguments are the client id, the authorization_code grant type, the redirect URI, the
        // code and the verifier that produced CODE_CHALLENGE. Only await() sits inside the try
        // below, so an exception while creating the deferred reaches the caller instead of
        // becoming Result.Failure.
        val deferred = fitBitRepository.getUserAccessTokenAsync(
            FITBIT_AUTH_HEADER_BASIC,
            FitBitUserTokenRequest(
                "YOUR_FITBIT_CLIENT_ID",
                "authorization_code",
                REDIRECT_URI,
                authCode,
                CODE_VERIFIER,
            )
        )
        try {
            val response = deferred.await()

            // A 2xx code gives Success carrying the HTTP code; the body may still be null, hence
            // the nullable result type.
            if (response.isSuccessful)
                return Result.Success(response.body(), response.code())

            // Null when the response has no error body, and that null flows on into the parse
            // attempt below.
            val errorJson = response.errorBody()?.source()?.readUtf8()
            Timber.e(errorJson)
            val adapter = Moshi.Builder().build().adapter(FitBitErrorResponse::class.java)
            // Any parse failure becomes null, which leads to a RequestException with an empty map
            // rather than an exception.
            val errorResponse = try {
                adapter.fromJson(errorJson)
            } catch (e: Exception) {
                null
            }
            val errors = errorResponse?.errors
            return if (errors != null)
                // Errors are keyed by errorType; if two errors share a type, the later message
                // wins. For example, two entries of the same type give a one-entry map holding the
                // second message.
                Result.Failure(RequestException(response.code(), errors.associate { it.errorType to it.message }))
            else
                Result.Failure(RequestException(response.code(), emptyMap()))
        } catch (e: Exception) {
            // Connectivity-type failures (unknown host, socket, timeout, connect) are returned
            // without logging; any other exception is logged under the "Network Request" tag. All
            // of them come back as Failure.
            if (!(e is UnknownHostException || e is SocketException || e is SocketTimeoutException ||
                        e is TimeoutException || e is ConnectException))
                Timber.tag("Network Request").e(e)
            return Result.Failure(e)
        }
    }


    /**
     * Basic Function to revoke the Access token
     */
    suspend fun revokeUserAccessToken(): Result<Any?> {
        // Without a stored access token, no request is made and the failure is returned at once.
        val token = UserRepository.currentUser?.user?.fitBitInfo?.accessToken
            ?: return Result.Failure(IllegalArgumentException("FitBit Access Token Not Found"))
        // The raw token is sent with the client Basic header, not as a Bearer header.
        val deferred = fitBitRepository.revokeUserAccessToken(
            FITBIT_AUTH_HEADER_BASIC,
            token
        )
        try {
            val response = deferred.await()

            if (response.isSuccessful)
                return Result.Success(response.body(), response.code())

            val errorJson = response.errorBody()?.source()?.readUtf8()
            Timber.e(errorJson)
            val adapter = Moshi.Builder().build().adapter(FitBitErrorResponse::class.java)
            val errorResponse = try {
                adapter.fromJson(errorJson)
            } catch (e: Exception) {
                null
            }
            val errors = errorResponse?.errors
            return if (errors != null)
                Result.Failure(RequestException(response.code(), errors.associate { it.errorType to it.message }))
            else
                Result.Failure(RequestException(response.code(), emptyMap()))
        } catch (e: Exception) {
            if (!(e is UnknownHostException || e is SocketException || e is SocketTimeoutException ||
                        e is TimeoutException || e is ConnectException))
                Timber.tag("Network Request").e(e)
            return Result.Failure(e)
        }
    }

    /**
     * Basic Function to get the Refresh New Token
     */
    suspend fun refreshUserAccessToken(fitBitRefreshUserTokenRequest: FitBitRefreshUserTokenRequest): Result<FitBitUserTokenResponse?> {
        // The refresh request is passed through unchanged and authenticated with the same client
        // Basic header as the code exchange.
        val deferred = fitBitRepository.refreshUserAccessToken(
            FITBIT_AUTH_HEADER_BASIC,
            fitBitRefreshUserTokenRequest
        )
        try {
            val response = deferred.await()

            if (response.isSuccessful)
                return Result.Success(response.body(), response.code())

            val errorJson = response.errorBody()?.source()?.readUtf8()
            Timber.e(errorJson)
            val adapter = Moshi.Builder().build().adapter(FitBitErrorResponse::class.java)
            val errorResponse = try {
                adapter.fromJson(errorJson)
            } catch (e: Exception) {
                null
            }
            val errors = errorResponse?.errors
            return if (errors != null)
                Result.Failure(RequestException(response.code(), errors.associate { it.errorType to it.message }))
            else
                Result.Failure(RequestException(response.code(), emptyMap()))
        } catch (e: Exception) {
            if (!(e is UnknownHostException || e is SocketException || e is SocketTimeoutException ||
                        e is TimeoutException || e is ConnectException))
                Timber.tag("Network Request").e(e)
            return Result.Failure(e)
        }
    }

    /**
     * Unlike the token methods, this and the data methods below take the authorization header from
     * the caller rather than using FITBIT_AUTH_HEADER_BASIC.
     */
    suspend fun getCal(authHeader: String, userId:String):Result<Any?>{
        val deferred = fitBitRepository.getIntraDayCaloriesData(authHeader,userId)
        try {
            val response = deferred.await()
            if (response.isSuccessful)
                return Result.Success(response.body(), response.code())

            val errorJson = response.errorBody()?.source()?.readUtf8()
            Timber.e(errorJson)
            val adapter = Moshi.Builder().build().adapter(FitBitErrorResponse::class.java)
            val errorResponse = try {
                adapter.fromJson(errorJson)
            } catch (e: Exception) {
                null
            }
            val errors = errorResponse?.errors
            return if (errors != null)
                Result.Failure(RequestException(response.code(), errors.associate { it.errorType to it.message }))
            else
                Result.Failure(RequestException(response.code(), emptyMap()))
        } catch (e: Exception) {
            if (!(e is UnknownHostException || e is SocketException || e is SocketTimeoutException ||
                        e is TimeoutException || e is ConnectException))
                Timber.tag("Network Request").e(e)
            return Result.Failure(e)
        }
    }

    /**
     * The start string is forwarded as given; no date format is checked here.
     */
    suspend fun getActivityLogsFrom(authHeader: String, userId:String, start:String):Result<FitBitActivityLogResponse?>{
        val deferred = fitBitRepository.getActivityLogsFrom(authHeader,userId,start)
        try {
            val response = deferred.await()
            if (response.isSuccessful)
                return Result.Success(response.body(), response.code())

            val errorJson = response.errorBody()?.source()?.readUtf8()
            Timber.e(errorJson)
            val adapter = Moshi.Builder().build().adapter(FitBitErrorResponse::class.java)
            val errorResponse = try {
                adapter.fromJson(errorJson)
            } catch (e: Exception) {
                null
            }
            val errors = errorResponse?.errors
            return if (errors != null)
                Result.Failure(RequestException(response.code(), errors.associate { it.errorType to it.message }))
            else
                Result.Failure(RequestException(response.code(), emptyMap()))
        } catch (e: Exception) {
            if (!(e is UnknownHostException || e is SocketException || e is SocketTimeoutException ||
                        e is TimeoutException || e is ConnectException))
                Timber.tag("Network Request").e(e)
            return Result.Failure(e)
        }
    }

    /**
     * The result is not written to cacheMap. A caller has to pass it to updateCache for
     * connectFlow collectors to see it.
     */
    suspend fun getUserActivitiesData(apiKey:String, fitbitUserId:String, date:String): Result<FitBitUserActivityResponse?>{
        val deferred = fitBitRepository.getUserActivitiesData(apiKey, fitbitUserId, date)
        try {
            val response = deferred.await()

            if (response.isSuccessful)
                return Result.Success(response.body(), response.code())

            val errorJson = response.errorBody()?.source()?.readUtf8()
            Timber.e(errorJson)
            val adapter = Moshi.Builder().build().adapter(FitBitErrorResponse::class.java)
            val errorResponse = try {
                adapter.fromJson(errorJson)
            } catch (e: Exception) {
                null
            }
            val errors = errorResponse?.errors
            return if (errors != null)
                Result.Failure(RequestException(response.code(), errors.associate { it.errorType to it.message }))
            else
                Result.Failure(RequestException(response.code(), emptyMap()))
        } catch (e: Exception) {
            if (!(e is UnknownHostException || e is SocketException || e is SocketTimeoutException ||
                        e is TimeoutException || e is ConnectException))
                Timber.tag("Network Request").e(e)
            return Result.Failure(e)
        }
    }

    /**
     * Token, date and period are forwarded unchanged. Errors are mapped the same way as in the
     * other requests.
     */
    suspend fun getUserHeartRateDate(token:String, userId:String, date:String, period:String): Result<FitBitUserHeartRateResponse?>{
        val deferred = fitBitRepository.getUserHeartRateDate(token, userId, date, period)
        try {
            val response = deferred.await()

            if (response.isSuccessful)
                return Result.Success(response.body(), response.code())

            val errorJson = response.errorBody()?.source()?.readUtf8()
            Timber.e(errorJson)
            val adapter = Moshi.Builder().build().adapter(FitBitErrorResponse::class.java)
            val errorResponse = try {
                adapter.fromJson(errorJson)
            } catch (e: Exception) {
                null
            }
            val errors = errorResponse?.errors
            return if (errors != null)
                Result.Failure(RequestException(response.code(), errors.associate { it.errorType to it.message }))
            else
                Result.Failure(RequestException(response.code(), emptyMap()))
        } catch (e: Exception) {
            if (!(e is UnknownHostException || e is SocketException || e is SocketTimeoutException ||
                        e is TimeoutException || e is ConnectException))
                Timber.tag("Network Request").e(e)
            return Result.Failure(e)
        }
    }

}

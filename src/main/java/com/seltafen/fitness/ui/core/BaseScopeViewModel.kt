package com.seltafen.fitness.ui.core

import android.app.Application
import kotlin.coroutines.CoroutineContext
import com.seltafen.fitness.support.exception.RequestException
import com.seltafen.fitness.support.model.Result
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import org.json.JSONObject
import retrofit2.Response

/**
 * A BaseViewModel that is also a coroutine scope: plain launch calls run off the main thread, one
 * at a time (the view models' launches share their lists, as they would on one thread), under one
 * job, which is cancelled when the view model is cleared.
 */
open class BaseScopeViewModel(app: Application) : BaseViewModel(app), CoroutineScope {

    private val job: CompletableJob = Job()

    @OptIn(ExperimentalCoroutinesApi::class)
    private val dispatcher = Dispatchers.IO.limitedParallelism(1)

    override val coroutineContext: CoroutineContext
        get() = dispatcher + job

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }

    /**
     * Awaits a Retrofit call: a 2xx answer is a Success with its (possibly null) body and status; any
     * other status is a Failure with a RequestException holding the error body's string fields; a
     * thrown exception (no connection, timeout, parse error) is a Failure with that exception.
     */
    suspend fun <T> safeApiCall(call: Deferred<Response<T>>): Result<T?> {
        return try {
            val response = call.await()
            if (response.isSuccessful) Result.Success(response.body(), response.code())
            else Result.Failure(RequestException(response.code(), errorBodyMap(response)))
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    /** The same, with the call made inside the guard. */
    suspend fun <T> safeApiCall(call: suspend () -> Deferred<Response<T>>): Result<T?> {
        return try {
            safeApiCall(call())
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    /** The same, on the call as receiver. */
    @JvmName("safeApiCallOnReceiver")
    suspend fun <T> Deferred<Response<T>>.safeApiCall(): Result<T?> = safeApiCall(this)

    private fun errorBodyMap(response: Response<*>): Map<String, String> {
        return try {
            val json = JSONObject(response.errorBody()?.string() ?: return emptyMap())
            json.keys().asSequence().mapNotNull { key ->
                (json.opt(key) as? String)?.let { key to it }
            }.toMap()
        } catch (e: Exception) {
            emptyMap()
        }
    }
}

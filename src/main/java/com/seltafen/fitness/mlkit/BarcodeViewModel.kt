/*
 * Looks up a food item by scanned product code through SearchApi and exposes the outcome to
 * BarcodeActivity as LiveData. fetchFoods gets the signed-in Firebase user's ID token and posts a
 * JSON body with the code. It maps the HTTP response into a Result and then into foodItemLiveData:
 * the first food item on success, otherwise a Resource built from an exception. loading is raised
 * before the request and lowered on each path after the user check.
 */
package com.seltafen.fitness.mlkit

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.exception.RequestException
import com.seltafen.fitness.support.model.Result
import com.seltafen.fitness.support.model.errorresponse.DefaultErrorResponse
import com.seltafen.fitness.support.model.errorresponse.DynamicErrorResponse
import com.seltafen.fitness.support.model.errorresponse.JsonApiErrorResponse
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.api.SearchApi
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.model.search.FoodSearchResponse
import com.seltafen.repository.model.search.SearchFoodItem
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GetTokenResult
import com.squareup.moshi.Moshi
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import timber.log.Timber
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

/**
 * scanType stays null until init is called.
 */
class BarcodeViewModel(val app: Application, val searchApi: SearchApi) : BaseScopeViewModel(app) {
    val loading = MutableLiveData<Boolean>()
    val foodItemLiveData = MutableLiveData<Resource<SearchFoodItem>>()
    var scanType: ScanType? = null

    fun init(scanType: ScanType) {
        this.scanType = scanType
    }

    fun fetchFoods(query: String) {
        // Blank or whitespace-only codes return before loading or any request changes.
        if (query.trim().isEmpty()) return
        loading.postValue(true)
        val user = FirebaseAuth.getInstance().currentUser ?: return
        // Uses the cached ID token (no forced refresh); a failed token task or a null token posts an
        // error.
        user.getIdToken(false)?.addOnSuccessListener { tokenResult: GetTokenResult ->
            tokenResult.token?.let { idToken ->
                launch {
                    val requestJson = JSONObject()
                    // The request body is a single field, for example {"upc":"012345678905"}.
                    requestJson.put("upc", query)
                    val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson.toString())
                    // The ID token is passed with the body; the await below is inside the try, so
                    // network errors become Result.Failure.
                    val deferred = searchApi.queryAsync(idToken, requestBody)
                    val result: Result<FoodSearchResponse?> = try {
                        val response = deferred.await()
                        if (response.isSuccessful) {
                            Result.Success(response.body(), response.code())
                        } else {
                            // The error body is read once and tried against three error shapes;
                            // any parse that throws yields null for that shape.
                            val errorString = response.errorBody()?.source()?.readUtf8()
                            Timber.e(errorString)
                            val moshi = Moshi.Builder().build()
                            var message = try {
                                moshi.adapter(DefaultErrorResponse::class.java).fromJson(errorString)?.message
                            } catch (e: Exception) {
                                null
                            }
                            val dynamicMessage = try {
                                moshi.adapter(DynamicErrorResponse::class.java).fromJson(errorString)
                                    ?.errors?.values?.flatten()?.joinToString(", ")
                            } catch (e: Exception) {
                                null
                            }
                            val jsonApiError = try {
                                moshi.adapter(JsonApiErrorResponse::class.java).fromJson(errorString)
                            } catch (e: Exception) {
                                null
                            }
                            // JSON:API errors take precedence and map each source parameter, or ""
                            // when absent, to its capitalized detail.
                            val errorList = jsonApiError?.errorList
                            if (errorList != null) {
                                Result.Failure(RequestException(response.code(), errorList.associate {
                                    (it.source?.parameter ?: "") to it.detail.capitalize()
                                }))
                            } else {
                                // Otherwise the default-shape message is used, then the joined
                                // dynamic errors, then an empty string, all under the key "".
                                if (message == null) {
                                    message = dynamicMessage
                                }
                                Result.Failure(RequestException(response.code(), mapOf("" to (message ?: ""))))
                            }
                        }
                    } catch (e: Exception) {
                        // Connectivity failures are expected and not logged
                        if (!(e is UnknownHostException || e is SocketException || e is SocketTimeoutException
                                    || e is TimeoutException || e is ConnectException)) {
                            Timber.tag("Network Request").e(e)
                        }
                        Result.Failure(e)
                    }
                    // Whatever the failure detail, the activity receives only a plain Exception in
                    // the Resource.
                    when (result) {
                        is Result.Success -> {
                            loading.postValue(false)
                            result.body?.let {
                                // Only the first food item is used; an empty list posts an error
                                // Resource.
                                it.foodItems.getOrNull(0)?.let { food ->
                                    foodItemLiveData.postValue(Resource(food))
                                } ?: foodItemLiveData.postValue(Resource(Exception()))
                            }
                        }
                        is Result.Failure -> {
                            loading.postValue(false)
                            foodItemLiveData.postValue(Resource(Exception()))
                        }
                    }
                }
            } ?: run {
                // A null token posts the same error Resource as a failed request.
                loading.postValue(false)
                foodItemLiveData.postValue(Resource(Exception()))
            }
        }?.addOnFailureListener {
            // A failed token task also ends in the error Resource.
            loading.postValue(false)
            foodItemLiveData.postValue(Resource(Exception()))
        }
    }

    /**
     * Get Generic Playback Stream URL
     */
    fun playbackStreamUrl(): String {
        // Returns an empty string when there is no trainer or feature value, and the activity then
        // skips bolding.
        return TrainerRepository.getTrainer()?.trainer?.features?.rd_playback ?: return ""
    }

}

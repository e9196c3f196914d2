/*
 * Runs one page of the all-foods search, either by barcode or by text, and appends the results to
 * the view model's accumulated all-foods list. The body holds either upc or q, plus the next
 * cursor kept in allFoodNextQuery when one is set. It is posted through searchApi.queryAsync, and
 * the reply becomes a Result, with error bodies tried against three error shapes. Success stores
 * the new cursor, builds cells and posts allFoodSearchCells; failure switches loading off and
 * reposts the cells already held.
 */
package com.seltafen.fitness.nutrition.vms

import com.seltafen.fitness.nutrition.FoodItemCell
import com.seltafen.fitness.support.exception.RequestException
import com.seltafen.fitness.support.model.Result
import com.seltafen.fitness.support.model.errorresponse.DefaultErrorResponse
import com.seltafen.fitness.support.model.errorresponse.DynamicErrorResponse
import com.seltafen.fitness.support.model.errorresponse.JsonApiErrorResponse
import com.seltafen.repository.data.Food
import com.seltafen.repository.model.search.FoodSearchResponse
import com.squareup.moshi.Moshi
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import timber.log.Timber

/**
 * Searches all foods by text [query], or by barcode when [isBarcode] is set.
 */
internal class NutritionCategoryViewModelFetchFoodsClosure1x1x1(
    private val isBarcode: Boolean,
    private val query: String,
    private val viewModel: NutritionCategoryViewModel,
    private val token: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            val list = mutableListOf<FoodItemCell>()
            val queryObject = JSONObject()
            // A barcode search sends the query under upc and a text search sends it under q, so
            // the two keys are never sent together.
            if (isBarcode) {
                queryObject.put("upc", query)
            } else {
                queryObject.put("q", query)
            }
            // allFoodNextQuery must hold JSON object text, because it is parsed back into an
            // object here; when it is null, no next key is sent.
            allFoodNextQuery?.let { queryObject.put("next", JSONObject(it)) }
            val request =
                RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    queryObject.toString()
                )
            val call = searchApi.queryAsync(token, request)
            val response: Result<FoodSearchResponse?> = try {
                val apiResponse = call.await()
                if (apiResponse.isSuccessful) {
                    Result.Success(apiResponse.body(), apiResponse.code())
                } else {
                    val errorString = apiResponse.errorBody()?.source()?.readUtf8()
                    Timber.e(errorString)
                    val moshi = Moshi.Builder().build()
                    val defaultAdapter = moshi.adapter(DefaultErrorResponse::class.java)
                    val defaultMessage = try {
                        defaultAdapter.fromJson(errorString)?.message
                    } catch (e: Exception) {
                        null
                    }
                    val dynamicAdapter = moshi.adapter(DynamicErrorResponse::class.java)
                    val dynamicMessage = try {
                        // Every errors value is flattened and joined with ", ". A null parse trips
                        // the !! and yields null, like any other parse failure here.
                        dynamicAdapter.fromJson(errorString)!!.errors.values.flatten().joinToString(", ")
                    } catch (e: Exception) {
                        null
                    }
                    val jsonApiAdapter = moshi.adapter(JsonApiErrorResponse::class.java)
                    val jsonApiError = try {
                        jsonApiAdapter.fromJson(errorString)
                    } catch (e: Exception) {
                        null
                    }
                    // JSON:API errors take precedence, keyed by source parameter or by "", and a
                    // repeated key keeps its last detail. Otherwise a single "" entry holds the
                    // default message, then the dynamic one, then an empty string.
                    if (jsonApiError?.errorList != null) {
                        Result.Failure(
                            RequestException(
                                apiResponse.code(),
                                jsonApiError.errorList!!.associate { error ->
                                    (error.source?.parameter ?: "") to error.detail.capitalize()
                                }
                            )
                        )
                    } else {
                        Result.Failure(
                            RequestException(
                                apiResponse.code(),
                                mapOf("" to (defaultMessage ?: dynamicMessage ?: ""))
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // connectivity failures are expected and not logged
                if (!(e is UnknownHostException || e is SocketException || e is SocketTimeoutException ||
                            e is TimeoutException || e is ConnectException)
                ) {
                    Timber.tag("Network Request").e(e)
                }
                Result.Failure(e)
            }
            if (response is Result.Success) {
                loading.postValue(false)
                // A null body only switches loading off. A non-null next is stored in its string
                // form for the following call to parse. A null next clears searchQuery and leaves
                // allFoodNextQuery as it was, so the previous page's cursor stays set.
                response.body?.let { body ->
                    allFoodNextQuery = if (body.next != null) {
                        body.next.toString()
                    } else {
                        searchQuery = ""
                        allFoodNextQuery
                    }
                    // Each food is rectified and updated before it is wrapped as a cell under the
                    // view model's category, with a null refName shown as "".
                    body.foodItems.map {
                        it.rectify()
                        it.updateItem()
                        list.add(
                            FoodItemCell(
                                it.refName ?: "",
                                category,
                                it as Food,
                                null
                            )
                        )
                    }
                    // New cells are appended after those of all earlier pages, and the whole list
                    // is re-separated and posted, so each post carries the full accumulated
                    // result.
                    allFoodSearchItems.addAll(list.filterIsInstance<FoodItemCell>())
                    allFoodSearchCells.postValue(withSeparators(allFoodSearchItems))
                }
            } else if (response is Result.Failure) {
                loading.postValue(false)
                // On failure the items already accumulated are posted, keeping the earlier pages
                // shown rather than clearing them.
                allFoodSearchCells.postValue(withSeparators(allFoodSearchItems))
            }
        }
    }
}

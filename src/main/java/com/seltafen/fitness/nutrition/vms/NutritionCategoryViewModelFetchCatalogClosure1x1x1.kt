/*
 * Requests one page of the trainer's recipe catalog and appends the results to the view model's
 * accumulated search list. It builds a JSON body from the trainer id, the fixed catalog type and
 * store key, an optional recipe-type filter, the current page, a page size of 15 and the text
 * query, then sends it through searchApi. The reply becomes a Result: a success carries the body,
 * while an error response or a thrown exception becomes a Failure. In both cases loading is
 * switched off and trainerFoodSearchCells is posted, and only a successful, non-null body moves
 * nextPage.
 */
package com.seltafen.fitness.nutrition.vms

import com.seltafen.fitness.nutrition.FoodItemCell
import com.seltafen.fitness.support.exception.RequestException
import com.seltafen.fitness.support.model.Result
import com.seltafen.fitness.support.model.errorresponse.DefaultErrorResponse
import com.seltafen.fitness.support.model.errorresponse.DynamicErrorResponse
import com.seltafen.fitness.support.model.errorresponse.JsonApiErrorResponse
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.data.FetchCatalogStoreType
import com.seltafen.repository.data.FetchCatalogType
import com.seltafen.repository.data.Food
import com.seltafen.repository.model.search.RecipeSearchResponse
import com.squareup.moshi.Moshi
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber

/**
 * Fetches the next page of the trainer's recipe catalog matching [query].
 */
internal class NutritionCategoryViewModelFetchCatalogClosure1x1x1(
    private val viewModel: NutritionCategoryViewModel,
    private val query: String,
    private val token: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            val list = mutableListOf<FoodItemCell>()
            val catalogQuery = JSONObject()
            catalogQuery.put("cid", prefs.trainerId)
            //filter init
            catalogQuery.put("type", FetchCatalogType.FOODRECIPES.value)
            catalogQuery.put("storeKey", FetchCatalogStoreType.FOODRECIPES.value)
            // dtype is sent only when the trainer's features carry a browseRecipe value, and it
            // goes out as a one-element JSON array; otherwise the key is left out.
            TrainerRepository.getTrainer()?.trainer?.features?.browseRecipe?.let {
                val list = arrayListOf(it)
                catalogQuery.put("dtype", JSONArray(list))
            }
            //!filter init
            catalogQuery.put("pg", nextPage)
            // The pg value above is read from nextPage, which changes only after a successful
            // body, so after a failure the next call sends the same page number again.
            catalogQuery.put("n", 15)
            catalogQuery.put("q", query)
            val request = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                catalogQuery.toString()
            )

            val call = searchApi.fetchCatalogRecipe(token, request)
            val response: Result<RecipeSearchResponse?> = try {
                val apiResponse = call.await()
                if (apiResponse.isSuccessful) {
                    Result.Success(apiResponse.body(), apiResponse.code())
                } else {
                    // The error body is read once as UTF-8 and then tried against three error
                    // shapes in turn. Each parse is wrapped, so a shape that does not match gives
                    // null instead of throwing.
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
                        // Every value list in errors is flattened and joined with ", ", so lists
                        // ["a"] and ["b", "c"] give "a, b, c". A null parse trips the !! and falls
                        // through to null.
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
                    // A JSON:API error list takes precedence. Each entry is keyed by its source
                    // parameter, or by "" when that is absent, and holds a capitalized detail;
                    // with associate, a repeated key keeps the last entry. Otherwise a single ""
                    // entry holds the default message, else the dynamic one, else an empty string.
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
                // Logged and unlogged exceptions alike end as a Failure that carries the exception
                // itself.
                Result.Failure(e)
            }

            if (response is Result.Success) {
                loading.postValue(false)
                // A null body switches loading off but posts nothing and leaves nextPage
                // unchanged.
                response.body?.let { body ->
                    body.data.map { item ->
                        item.recipe.id = item.id
                        // Each recipe takes the id of its wrapping item before updateItem runs. It
                        // is then wrapped as a cell under the view model's category, with a null
                        // refName shown as "".
                        item.recipe.updateItem()
                        list.add(
                            FoodItemCell(
                                item.recipe.refName ?: "",
                                category,
                                item.recipe as Food,
                                null
                            )
                        )
                    }

                    //add the default fetched options if these are the default catalog options
                    if (query.isEmpty()) {
                        browseRecipeDefaultItems.addAll(list.filterIsInstance<FoodItemCell>())
                    }

                    // Cells are appended, not replaced, so the list grows page by page, and
                    // withSeparators is applied to the whole accumulated list on every post.
                    trainerFoodSearchItems.addAll(list.filterIsInstance<FoodItemCell>())
                    trainerFoodSearchCells.postValue(withSeparators(trainerFoodSearchItems))
                    // For example, nextPage 2 with 15 items becomes 3, while an empty page sets it
                    // to -1 whatever it was before.
                    nextPage = if (body.data.isEmpty()) {
                        -1
                    } else {
                        //page number to be returned
                        nextPage + 1
                    }
                }
            } else if (response is Result.Failure) {
                loading.postValue(false)
                // A failure posts the items already accumulated, keeping the earlier pages shown
                // rather than clearing them.
                val failed = withSeparators(trainerFoodSearchItems)
                trainerFoodSearchCells.postValue(failed)
            }
        }
    }
}

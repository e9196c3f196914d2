/*
 * Builds a JSON search request for trainer foods, sends it through the view model's search API and
 * appends the returned page of food cells to the view model's accumulated list. A successful
 * response stores its next cursor in one of three view model fields, chosen by type and by whether
 * the query is empty, so a later call can pass that cursor back as next. Error bodies are parsed
 * into a RequestException, and thrown exceptions become failures. Both outcomes clear loading and
 * repost the accumulated items with separators.
 */
package com.seltafen.fitness.nutrition.vms

import com.seltafen.fitness.nutrition.FoodItemCell
import com.seltafen.fitness.support.exception.RequestException
import com.seltafen.fitness.support.model.Result
import com.seltafen.fitness.support.model.errorresponse.DefaultErrorResponse
import com.seltafen.fitness.support.model.errorresponse.DynamicErrorResponse
import com.seltafen.fitness.support.model.errorresponse.JsonApiErrorResponse
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.data.FoodType
import com.seltafen.repository.model.search.FoodSearchResponse
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineScope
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
 * Used internally to fetch trainer food result page.
 */
internal class NutritionCategoryViewModelFetchTrainerFoodClosure1x1x1x1(
    private val viewModel: NutritionCategoryViewModel,
    private val token: String,
    private val query: String,
    private val type: String,
    private val next: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val cellList = mutableListOf<Cell>()
        val body = JSONObject()
        body.put("q", query)
        body.put("cid", viewModel.prefs.trainerId)
        // An empty type falls back to the food search feature of the trainer held by
        // TrainerRepository, which is null when any link in that chain is null.
        if (type.isNotEmpty())
            body.put("foodType", type)
        else {
            body.put("foodType", TrainerRepository.getTrainer()?.trainer?.features?.foodSearch)
        }


        // next must be JSON object text, as stored from an earlier response's next; a blank value
        // requests the first page.
        if (!next.isBlank()) {
            val nextQuery = JSONObject(next)
            body.put("next", nextQuery)
        }

        val requestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            body.toString()
        )

        // Only awaiting the deferred result is inside the try, so exceptions from await are what
        // become failures below.
        val deferred = viewModel.searchApi.queryAsyncTrainerFood(token, requestBody)
        val apiResult: Result<FoodSearchResponse?> = try {
            val response = deferred.await()
            if (response.isSuccessful) {
                Result.Success(response.body(), response.code())
            } else {
                // The error body is read once as text and then tried against each error format in
                // turn.
                val errorString = response.errorBody()?.source()?.readUtf8()
                Timber.e(errorString)
                val moshi = Moshi.Builder().build()

                // The error body may follow one of several formats, try each of them
                val defaultAdapter = moshi.adapter(DefaultErrorResponse::class.java)
                val message = try {
                    defaultAdapter.fromJson(errorString)?.message
                } catch (e: Exception) {
                    null
                }
                val dynamicAdapter = moshi.adapter(DynamicErrorResponse::class.java)
                val dynamicMessage = try {
                    // Joins every message from all fields of the errors map, so errors of {a:[x],
                    // b:[y]} give "x, y"; any parse failure, including a null result, yields null.
                    dynamicAdapter.fromJson(errorString)!!.errors.values.flatten().joinToString(", ")
                } catch (e: Exception) {
                    null
                }
                val jsonApiAdapter = moshi.adapter(JsonApiErrorResponse::class.java)
                val jsonApiResponse = try {
                    jsonApiAdapter.fromJson(errorString)
                } catch (e: Exception) {
                    null
                }

                // A JSON:API error list takes precedence over the other formats, keyed by each
                // error's source parameter, or an empty key if absent, with the detail
                // capitalized; duplicate keys keep the last detail.
                val errorList = jsonApiResponse?.errorList
                if (errorList != null) {
                    Result.Failure(RequestException(response.code(), errorList.associate {
                        (it.source?.parameter ?: "") to it.detail.capitalize()
                    }))
                } else {
                    // Otherwise a single entry under an empty key holds the default message, else
                    // the joined dynamic message, else an empty string.
                    Result.Failure(
                        RequestException(response.code(), mapOf("" to (message ?: dynamicMessage ?: "")))
                    )
                }
            }
        } catch (e: Exception) {
            // Common connectivity exceptions are not logged, but every caught exception still
            // becomes a failure.
            if (!(e is UnknownHostException || e is SocketException || e is SocketTimeoutException ||
                        e is TimeoutException || e is ConnectException)
            ) {
                Timber.tag("Network Request").e(e)
            }
            Result.Failure(e)
        }
        when (apiResult) {
            is Result.Success -> {
                viewModel.loading.postValue(false)
                val responseBody = apiResult.body
                // A null body leaves the cursors, the items and the posted cells unchanged.
                responseBody?.let { searchResponse ->
                    if (type == FoodType.RECIPE.value){
                        if (query.isEmpty()) {
                            // Recipe paging keeps separate cursors for an empty query and for a
                            // search.
                            viewModel.recipeDefaultNextQuery = searchResponse.next?.toString()
                        } else {
                            viewModel.recipeNextQuery = searchResponse.next?.toString()
                        }
                    } else {
                        viewModel.trainerFoodNextQuery = searchResponse.next?.toString()
                    }
                    // When a non-recipe search has no further page, the view model's search query
                    // is cleared.
                    if (type != FoodType.RECIPE.value && viewModel.trainerFoodNextQuery == null)
                        viewModel.searchQuery = ""
                    // Each food item is updated before it is wrapped, and a missing refName
                    // becomes an empty path.
                    searchResponse.foodItems.map {
                        it.updateItem()
                        FoodItemCell(path = it.refName ?: "", category = viewModel.category, food = it, loggedItem = null)
                    }.let {
                        cellList.addAll(it)
                    }
                    // Pages fetched with an empty query are also appended to the browse defaults,
                    // whatever the type.
                    if (query.isEmpty()) {
                        viewModel.browseRecipeDefaultItems.addAll(cellList.filterIsInstance<FoodItemCell>())
                    }
                    // Items accumulate across pages, and on each call the posted cells are rebuilt
                    // from all of them with separators.
                    viewModel.trainerFoodSearchItems.addAll(cellList.filterIsInstance<FoodItemCell>())
                    viewModel.trainerFoodSearchCells.postValue(viewModel.withSeparators(viewModel.trainerFoodSearchItems))

                }
            }
            is Result.Failure -> {
                viewModel.loading.postValue(false)
                // On failure the items already accumulated are posted, keeping the earlier pages
                // shown rather than clearing them.
                viewModel.trainerFoodSearchCells.postValue(viewModel.withSeparators(viewModel.trainerFoodSearchItems))
            }
        }
    }
}

/*
 * Runs a paged exercise catalog search and turns the results into cells for observers.
 * setExploreData or searchData starts a new search: it resets the page and increments a generation
 * counter. fetchData then gets the Firebase id token, posts a JSON page request and, on success,
 * appends cells and advances nextPage. isLoading blocks overlapping fetches, and the generation
 * lets results of superseded searches be dropped. awaitResult maps the Retrofit call into Success,
 * or into a Failure carrying parsed error messages.
 */
package com.seltafen.fitness.explore.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.explore.cell.ExploreFavoriteCell
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.exception.RequestException
import com.seltafen.fitness.support.model.Result
import com.seltafen.fitness.support.model.errorresponse.DefaultErrorResponse
import com.seltafen.fitness.support.model.errorresponse.DynamicErrorResponse
import com.seltafen.fitness.support.model.errorresponse.JsonApiErrorResponse
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.api.SearchApi
import com.seltafen.repository.data.FetchCatalogStoreType
import com.seltafen.repository.data.FetchCatalogType
import com.seltafen.repository.model.search.ExerciseSearchData
import com.seltafen.repository.prefs.AppPreference
import com.google.firebase.auth.FirebaseAuth
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.Response
import timber.log.Timber

class ExerciseSearchViewModel(
    val app: Application,
    val appPreference: AppPreference,
    val searchApi: SearchApi
) : BaseScopeViewModel(app) {

    /**
     * Posted true only when the first page of a search starts, and false by endLoading.
     */
    val loader = MutableLiveData<Event<Boolean>>()

    var mExploreType: String? = null

    /**
     * Accumulates cells across the pages of the current search; createCells clears it when page 0
     * arrives.
     */
    var mCellList: MutableList<ExploreFavoriteCell> = mutableListOf()

    val mCellListLive = MutableLiveData<Event<List<ExploreFavoriteCell>>>()

    private var searchQuery = ""

    // -1 means there are no more pages to load
    internal var nextPage = 0

    /**
     * Set while a page request is in flight so further fetchData calls are ignored until
     * endLoading or a new search clears it.
     */
    private var isLoading = false

    /**
     * Incremented by each new search; a request captures it, and its result or loader update is
     * discarded once it no longer matches.
     */
    private var requestGeneration = 0

    fun setExploreData(type: String, query: String = "") {
        mExploreType = type
        searchData(query)
    }

    /**
     * Resetting isLoading here lets the new search start even while an older request is pending,
     * because that request's generation is now stale.
     */
    fun searchData(query: String) {
        searchQuery = query
        nextPage = 0
        requestGeneration++
        isLoading = false
        fetchData()
    }

    fun fetchData(query: String = searchQuery) {
        // Stops when the last page came back empty or a request is already running.
        if (nextPage == -1 || isLoading) return
        isLoading = true
        val generation = requestGeneration
        if (nextPage == 0) loader.postValue(Event(true))


        FirebaseAuth.getInstance().currentUser?.getIdToken(false)?.addOnSuccessListener { result ->
            val idToken = result.token
            idToken?.let {
                launch {
                    val body = JSONObject()
                    body.put("cid", appPreference.trainerId)
                    body.put("type", FetchCatalogType.EXERCISES.value)
                    body.put("storeKey", FetchCatalogStoreType.EXERCISES.value)
                    // Example: after two non-empty pages nextPage is 2, so this asks for page 2
                    // with 15 items per page.
                    body.put("pg", nextPage)
                    body.put("n", 15)
                    body.put("q", query)

                    val requestBody =
                        RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString())

                    // The id token is passed with every request; without a signed-in user or token
                    // no request is made and the loader is hidden.
                    when(val result = searchApi.fetchCatalogExercise(it, requestBody).awaitResult()) {
                        is Result.Success -> {
                            // A result from a superseded search is dropped without touching
                            // isLoading, which searchData already reset.
                            if (generation != requestGeneration) return@launch
                            endLoading(generation)
                            result.body?.let { searchResponse ->
                                createCells(searchResponse.data)
                                // An empty page marks the end; e.g. pages 0 and 1 return items and
                                // page 2 returns none, so nextPage becomes -1 and fetchData stops.
                                if(searchResponse.data.isEmpty()) {
                                    nextPage = -1
                                }else{
                                    nextPage++
                                }
                            }
                        }
                        is Result.Failure -> {
                            // nextPage is left unchanged, so the next fetchData retries the same
                            // page.
                            endLoading(generation)
                        }
                    }
                }
            } ?: endLoading(generation)
        }?.addOnFailureListener { endLoading(generation) } ?: endLoading(generation)

    }

    /**
     * Ignores calls from stale generations so an old request can't hide the loader or unblock
     * fetching for the current search.
     */
    private fun endLoading(generation: Int) {
        if (generation != requestGeneration) return
        isLoading = false
        loader.postValue(Event(false))
    }


    /**
     * Runs before nextPage is advanced, so page 0 replaces earlier results while later pages
     * append; a missing id or type becomes an empty string. The whole accumulated list is posted
     * each time.
     */
    internal fun createCells(data: List<ExerciseSearchData>) {

        if (nextPage == 0) mCellList.clear()

        data.forEach {
            val cell = ExploreFavoriteCell(it.id.orEmpty(), it.exercise.extype.orEmpty())
            cell.title = it.exercise.title
            cell.imageUrl = it.exercise.thumbnail
            mCellList.add(cell)
        }
        mCellListLive.postValue(Event(mCellList))
    }
}

/** Awaits the call and maps its response, or the error it failed with, to a [Result]. */
internal suspend fun <T : Any> Deferred<Response<T>>.awaitResult(): Result<T?> {
    // Any exception from the call or from mapping the response ends up as a Failure holding that
    // exception.
    return try {
        val response = await()
        if (response.isSuccessful) {
            Result.Success(response.body(), response.code())
        } else {
            val errorBody = response.errorBody()?.source()?.readUtf8()
            Timber.e(errorBody)
            val moshi = Moshi.Builder().build()
            val defaultAdapter: JsonAdapter<DefaultErrorResponse> =
                moshi.adapter(DefaultErrorResponse::class.java)
            // Each of the three parsers may throw or return null on a body that doesn't fit its
            // shape; either case just yields null.
            val defaultMessage = try {
                defaultAdapter.fromJson(errorBody)?.message
            } catch (e: Exception) {
                null
            }
            val dynamicAdapter: JsonAdapter<DynamicErrorResponse> =
                moshi.adapter(DynamicErrorResponse::class.java)
            val dynamicMessage = try {
                // All field error lists are flattened and joined; e.g. two fields with one message
                // each give "first, second".
                dynamicAdapter.fromJson(errorBody)?.errors?.values?.flatten()?.joinToString(", ")
            } catch (e: Exception) {
                null
            }
            val jsonApiAdapter: JsonAdapter<JsonApiErrorResponse> =
                moshi.adapter(JsonApiErrorResponse::class.java)
            val jsonApiError = try {
                jsonApiAdapter.fromJson(errorBody)
            } catch (e: Exception) {
                null
            }
            val errorList = jsonApiError?.errorList
            // A parsed jsonApi error list wins over the other formats; each entry maps its source
            // parameter, or an empty key, to its capitalized detail, and duplicate keys keep the
            // last entry.
            if (errorList != null) {
                Result.Failure(
                    RequestException(
                        response.code(),
                        errorList.associate { (it.source?.parameter ?: "") to it.detail.capitalize() })
                )
            } else {
                // Otherwise a single entry under an empty key holds the default message, else the
                // joined dynamic messages, else an empty string.
                Result.Failure(
                    RequestException(response.code(), mapOf("" to (defaultMessage ?: dynamicMessage ?: "")))
                )
            }
        }
    } catch (e: Exception) {
        // Connectivity problems are expected and not logged
        if (e !is UnknownHostException && e !is SocketException && e !is SocketTimeoutException &&
            e !is TimeoutException && e !is ConnectException
        ) {
            Timber.tag("Network Request").e(e)
        }
        Result.Failure(e)
    }
}

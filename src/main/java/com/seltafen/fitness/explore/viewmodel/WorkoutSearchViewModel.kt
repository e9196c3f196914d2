/*
 * Runs a paged workout search for the signed-in user and turns each page of results into list
 * cells for the screen. searchData resets paging and bumps a generation counter, then fetchData
 * gets a Firebase ID token and posts a JSON request: trainer id, catalog type, page number, page
 * size 15 and query. Error bodies are parsed three ways into a RequestException, and thrown errors
 * become a Failure. Responses from an older generation are dropped. Otherwise both loaders are
 * hidden, createCells appends cells, and nextPage advances or becomes -1 on an empty page.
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
import com.seltafen.fitness.support.utils.getMinutes
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.api.SearchApi
import com.seltafen.repository.components.TAGS
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.data.ExploreEntryType
import com.seltafen.repository.data.FetchCatalogStoreType
import com.seltafen.repository.data.FetchCatalogType
import com.seltafen.repository.model.search.WorkoutSearchData
import com.seltafen.repository.prefs.AppPreference
import com.google.firebase.auth.FirebaseAuth
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

import kotlinx.coroutines.launch

import timber.log.Timber

class WorkoutSearchViewModel(
    val app: Application,
    val appPreference: AppPreference,
    val searchApi: SearchApi
) : BaseScopeViewModel(app) {
    // -1 marks that no further pages are available
    private var nextPage = 0
    // Incremented for each new query so responses from an earlier query are dropped.
    private var requestGeneration = 0
    /**
     * Set true only when a signed-in user starts a request, and cleared by a current-generation
     * response or a token failure; fetchData returns early while it is true, so page requests
     * never overlap.
     */
    private var loading = false
    /**
     * Shown only while the first page (nextPage 0) loads; bottomLoader below covers later pages.
     */
    val loader: MutableLiveData<Event<Boolean>> = MutableLiveData()
    var mExploreType: String? = null
    /**
     * Holds cells from every page loaded so far for the current query; createCells clears it only
     * when page 0 arrives.
     */
    var mCellList: MutableList<ExploreFavoriteCell> = arrayListOf()
    val mCellListLive: MutableLiveData<Event<List<ExploreFavoriteCell>>> = MutableLiveData()
    val bottomLoader: MutableLiveData<Event<Boolean>> = MutableLiveData()

    /**
     * Stores the type, then starts a fresh search with an empty query.
     */
    fun setExploreData(type: String) {
        mExploreType = type
        searchData("")
    }

    private var searchQuery = ""

    /**
     * Clearing loading lets the new query start even while an older request is still in flight.
     * For example, query "a" is sent under generation 1, then searchData("ab") makes it 2, so the
     * late "a" response fails the generation check and is ignored.
     */
    fun searchData(query: String) {
        searchQuery = query
        nextPage = 0
        requestGeneration++
        loading = false
        fetchData()
    }

    /**
     * Paging calls can omit the query and reuse the one saved by searchData.
     */
    fun fetchData(query: String = searchQuery) {
        if (nextPage == -1 || loading) return
        if (nextPage == 0) loader.postValue(Event(true))
        if (nextPage > 0) bottomLoader.postValue(Event(true))
        // With no signed-in user nothing is requested and neither loader is
        // hidden again.
        val currentUser = FirebaseAuth.getInstance().currentUser
        // Captured before the asynchronous token call so every callback can tell whether a newer
        // search replaced this one.
        val generation = requestGeneration
        if (currentUser != null) loading = true
        currentUser?.getIdToken(false)?.addOnSuccessListener {
            val tokenString: String? = it.token
            if (tokenString != null) {
                launch {
                    val jsonObject = JSONObject()
                    jsonObject.put("cid", appPreference.trainerId)
                    jsonObject.put("type", FetchCatalogType.WORKOUTS.value)
                    jsonObject.put("storeKey", FetchCatalogStoreType.WORKOUTS.value)
                    // Read when the coroutine runs; it is still the page this call was started
                    // for, because loading blocks other fetches until the response is handled.
                    jsonObject.put("pg", nextPage)
                    jsonObject.put("n", 15)
                    jsonObject.put("q",query)

                    val requestBody = RequestBody.create(
                        MediaType.parse("application/json; charset=utf-8"),
                        jsonObject.toString()
                    )

                    val deferred = searchApi.fetchCatalogWorkout(tokenString, requestBody)
                    val body = try {
                        val response = deferred.await()
                        if (response.isSuccessful) {
                            Result.Success(response.body(), response.code())
                        } else {
                            // The error body is read once as UTF-8 and reused for all three parse
                            // attempts below.
                            val errorBodyString = response.errorBody()?.source()?.readUtf8()
                            Timber.e(errorBodyString)
                            val moshi: Moshi = Moshi.Builder().build()
                            var defaultErrorResponseString: String?

                            val defaultErrorAdapter: JsonAdapter<DefaultErrorResponse> =
                                moshi.adapter(DefaultErrorResponse::class.java)
                            // Each parse attempt turns any exception into null, so a body in an
                            // unexpected shape never aborts the failure path.
                            try {
                                val defaultErrorResponse: DefaultErrorResponse? =
                                    defaultErrorAdapter.fromJson(errorBodyString)
                                defaultErrorResponseString = defaultErrorResponse?.message
                            } catch (e: Exception) {
                                defaultErrorResponseString = null
                            }

                            var dynamicErrorResponseString: String?

                            val dynamicErrorAdapter: JsonAdapter<DynamicErrorResponse> =
                                moshi.adapter(DynamicErrorResponse::class.java)
                            try {
                                val dynamicErrorResponse: DynamicErrorResponse? =
                                    dynamicErrorAdapter.fromJson(errorBodyString)
                                // Joins every message from every field. For example,
                                // {"a":["x"],"b":["y"]} gives "x, y". A null parse hits !!, which
                                // throws and leaves the result null.
                                dynamicErrorResponseString =
                                    dynamicErrorResponse!!.errors.values.flatten()
                                        .joinToString(separator = ", ")
                            } catch (e: Exception) {
                                dynamicErrorResponseString = null
                            }

                            var jsonApiErrorResponse: JsonApiErrorResponse?

                            val jsonApiErrorAdapter =
                                moshi.adapter(JsonApiErrorResponse::class.java)
                            try {
                                jsonApiErrorResponse = jsonApiErrorAdapter.fromJson(errorBodyString)
                            } catch (e: Exception) {
                                jsonApiErrorResponse = null
                            }
                            // A JSON:API error list takes precedence. Each error maps its source
                            // parameter, or "" when absent, to its capitalized detail. When two
                            // errors share a key, associate keeps the later one.
                            val jsonApiErrors = jsonApiErrorResponse?.errorList
                            if (jsonApiErrors != null) {
                                Result.Failure(
                                    RequestException(
                                        response.code(),
                                        jsonApiErrors.associate {
                                            val pair =
                                                ((it.source?.parameter ?: "") to it.detail.capitalize())
                                            pair
                                        }
                                    )
                                )
                            } else {
                                // Otherwise a single entry under "" carries the default message,
                                // else the joined dynamic messages, else "".
                                Result.Failure(
                                    RequestException(
                                        response.code(),
                                        mapOf(
                                            "" to
                                                    (defaultErrorResponseString
                                                        ?: dynamicErrorResponseString ?: "")
                                        )
                                    )
                                )
                            }

                        }

                    } catch (e: Exception) {
                        // Common connectivity exceptions are not logged, but every caught
                        // exception still becomes a Failure.
                        if (e !is UnknownHostException && e !is SocketException && e !is SocketTimeoutException && e !is TimeoutException && e !is ConnectException)
                            Timber.tag("Network Request").e(e)
                        Result.Failure(e)
                    }
                    // A stale response leaves loading and the loaders alone, since they now belong
                    // to the newer request.
                    if (generation != requestGeneration) return@launch
                    loading = false
                    if (body is Result.Success) {
                        loader.postValue(Event(false))
                        bottomLoader.postValue(Event(false))
                        body.body?.let {
                            createCells(it.data)
                            // createCells runs before the increment, so it still sees page 0 and
                            // clears the list. For example, after page 0 returns 15 items nextPage
                            // becomes 1; a later empty page sets -1 and fetchData stops
                            // requesting.
                            if (it.data.isEmpty()) nextPage = -1 else nextPage++
                        }
                    } else if (body is Result.Failure) {
                        loader.postValue(Event(false))
                        bottomLoader.postValue(Event(false))
                    }
                }
            } else if (generation == requestGeneration) {
                // A token callback without a token string ends this attempt the same way a failure
                // does.
                loading = false
                loader.postValue(Event(false))
                bottomLoader.postValue(Event(false))
            }
        }?.addOnFailureListener {
            // A failed token request hides both loaders only if no newer search has started.
            if (generation == requestGeneration) {
                loading = false
                loader.postValue(Event(false))
                bottomLoader.postValue(Event(false))
            }
        }
    }


    private fun createCells(data: List<WorkoutSearchData>) {
        // Later pages append to the existing cells instead of replacing them.
        if (nextPage == 0) mCellList.clear()
        for (item in data) {
            getMinutes(item.workout.duration)

            // Looks up the first target area in the body-part tag wrapper; a null result means no
            // category is shown.
            val workoutCategory = (TagsRepository.getTagWrap(TAGS.BODYPARTS.value)?.valueOf(item.workout.target_area?.getOrNull(0)))

            // With no category the subtitle is the time string plus a trailing space. With one, it
            // is the time string, a space, the bullet string, a space and the category.
            val subtitleText = com.seltafen.fitness.modules.progress.ProgressUtils.getTimeString(item.workout.duration ?: 0, true) + ' ' + (if (workoutCategory == null) "" else app.getString(
                com.seltafen.fitness.R.string.bullet
            ) + " " + workoutCategory)

            // A missing id becomes an empty string, and subType falls back to the workouts entry
            // type when dtype is null.
            val cell = ExploreFavoriteCell(item.id ?: "", ExploreEntryType.WORKOUTS.value).apply {
                title = item.workout.title
                subTitle = subtitleText
                imageUrl = item.workout.thumbnail
                subType = item.workout.dtype ?: ExploreEntryType.WORKOUTS.value
            }
            mCellList.add(cell)
        }
        // Posts the whole accumulated list, not just this page, so observers always receive every
        // cell for the current query.
        mCellListLive.postValue(Event(mCellList))
    }
}

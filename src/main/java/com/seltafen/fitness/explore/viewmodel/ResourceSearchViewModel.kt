/*
 * Pages through a resource catalog search for the signed-in user, publishes the results as list
 * cells, and separately resolves Vimeo links to playable URLs. setExploreData or searchData resets
 * paging and bumps a generation counter. fetchData then gets a Firebase ID token, posts a JSON
 * page request through searchApi and turns the outcome into a Result. A successful page goes to
 * createCells, and nextPage then advances or becomes -1. requestGeneration and pageInFlight are
 * shared between these steps so stale responses are dropped and a pending page is not requested
 * again.
 */
package com.seltafen.fitness.explore.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.explore.cell.ExploreFavoriteCell
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.exception.RequestException
import com.seltafen.fitness.support.model.Result
import com.seltafen.fitness.support.model.errorresponse.DefaultErrorResponse
import com.seltafen.fitness.support.model.errorresponse.DynamicErrorResponse
import com.seltafen.fitness.support.model.errorresponse.JsonApiErrorResponse
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.api.SearchApi
import com.seltafen.repository.core.VimeoRepository
import com.seltafen.repository.data.ExploreEntrySubType
import com.seltafen.repository.data.ExploreEntryType
import com.seltafen.repository.data.FetchCatalogStoreType
import com.seltafen.repository.data.FetchCatalogType
import com.seltafen.repository.data.vimeo.VimeoConfig
import com.seltafen.repository.model.search.ResourceSearchData
import com.seltafen.repository.model.search.ResourceSearchResponse
import com.seltafen.repository.prefs.AppPreference
import com.google.firebase.auth.FirebaseAuth
import com.squareup.moshi.Moshi
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import timber.log.Timber

class ResourceSearchViewModel(
    val app: Application,
    val appPreference: AppPreference,
    val searchApi: SearchApi,
) : BaseScopeViewModel(app) {
    val loader = MutableLiveData<Event<Boolean>>()
    /**
     * Index of the next page to request: 0 means a fresh search, which shows the loader and clears
     * the cells, and -1 means a page came back empty so no more fetches are made.
     */
    var nextPage = 0
    var mExploreType: String? = null
    var mCellList = mutableListOf<ExploreFavoriteCell>()
    val mCellListLive = MutableLiveData<Event<List<ExploreFavoriteCell>>>()

    private var searchQuery = ""
    /**
     * Incremented on every new search; each fetch captures it, and its result is applied only if
     * the value still matches.
     */
    private var requestGeneration = 0
    /**
     * Page currently being requested, or -1 when none; it stops repeated calls for the same page
     * while one is pending.
     */
    private var pageInFlight = -1

    fun setExploreData(type: String) {
        mExploreType = type
        searchData("")
    }

    fun searchData(query: String) {
        searchQuery = query
        nextPage = 0
        // Clearing this lets page 0 of the new query go out even if page 0 of the previous query
        // is still pending.
        requestGeneration++
        pageInFlight = -1
        fetchData()
    }

    fun fetchData(query: String = searchQuery) {
        // Example: after pages 0 and 1 arrive, nextPage is 2; a second call while page 2 is
        // pending sees pageInFlight == 2 and returns.
        if(nextPage == -1 || nextPage == pageInFlight) {
            return
        } else if(nextPage == 0) {
            loader.postValue(Event(true))
        }
        // Copied into locals because the token listener and coroutine run later, after searchData
        // may have changed the fields.
        val page = nextPage
        val generation = requestGeneration
        pageInFlight = page
        // Nothing is fetched and the loader is hidden when there is no signed-in user or the
        // token lookup fails.
        FirebaseAuth.getInstance().currentUser?.getIdToken(false)?.addOnSuccessListener { result ->
            result.token?.let { token ->
                launch {
                    val json = JSONObject()
                    json.put("cid", appPreference.trainerId)
                    json.put("type", FetchCatalogType.RESOURCES.value)
                    json.put("storeKey", FetchCatalogStoreType.RESOURCES.value)
                    // The page index is taken when fetchData was called, not when the coroutine runs.
                    json.put("pg", page)
                    // Page size requested from the server.
                    json.put("n", 15)
                    json.put("q", query)

                    val body = RequestBody.create(
                        MediaType.parse("application/json; charset=utf-8"),
                        json.toString(),
                    )
                    val deferred = searchApi.fetchCatalogResource(
                        token,
                        body,
                    )
                    // Success, HTTP error and thrown exception all become a Result, so the code
                    // after the try handles them in one place.
                    val result: Result<ResourceSearchResponse?> = try {
                        val response = deferred.await()
                        if (response.isSuccessful) {
                            Result.Success(response.body(), response.code())
                        } else {
                            // The error body is read once and tried against three error formats;
                            // each parse is wrapped so a mismatch gives null instead of throwing.
                            val errorString = response.errorBody()?.source()?.readUtf8()
                            Timber.e(errorString)
                            val moshi = Moshi.Builder().build()
                            val message = try {
                                moshi.adapter(DefaultErrorResponse::class.java).fromJson(errorString)?.message
                            } catch (e: Exception) {
                                null
                            }
                            val errors = try {
                                moshi.adapter(DynamicErrorResponse::class.java).fromJson(errorString)!!
                                    .errors.values.flatten().joinToString(", ")
                            } catch (e: Exception) {
                                null
                            }
                            val jsonApiError = try {
                                moshi.adapter(JsonApiErrorResponse::class.java).fromJson(errorString)
                            } catch (e: Exception) {
                                null
                            }
                            val errorList = jsonApiError?.errorList
                            // JSON:API errors take precedence, mapping each source parameter (or
                            // "") to its capitalized detail. Otherwise a single "" key carries the
                            // default message, else the flattened dynamic errors joined with ", ",
                            // else "".
                            if (errorList != null) {
                                Result.Failure(RequestException(response.code(), errorList.associate {
                                    (it.source?.parameter ?: "") to it.detail.capitalize()
                                }))
                            } else {
                                Result.Failure(
                                    RequestException(response.code(), mapOf("" to (message ?: errors ?: "")))
                                )
                            }
                        }
                    } catch (e: Exception) {
                        // Connectivity problems are expected and not logged as errors
                        if (e !is UnknownHostException && e !is SocketException &&
                            e !is SocketTimeoutException && e !is TimeoutException &&
                            e !is ConnectException
                        ) {
                            Timber.tag("Network Request").e(e)
                        }
                        Result.Failure(e)
                    }
                    // A response for an earlier query is dropped.
                    if (generation != requestGeneration) return@launch
                    // Cleared only for the current generation, so a stale response never releases
                    // the guard of a newer request.
                    pageInFlight = -1
                    when (result) {
                        is Result.Success -> {
                            loader.postValue(Event(false))
                            // createCells runs before nextPage changes, so it still sees 0 for the
                            // first page and clears old cells. A null body hides the loader but
                            // leaves nextPage unchanged.
                            result.body?.let {
                                createCells(it.data)
                                if(it.data.isEmpty()){
                                    // An empty page ends paging; if it is the first page, the old
                                    // cells are cleared and an empty list is posted.
                                    nextPage = -1
                                }else {
                                    nextPage++
                                }
                            }
                        }
                        is Result.Failure -> {
                            // nextPage is left as is, so the next fetchData call asks for the same
                            // page again.
                            loader.postValue(Event(false))
                        }
                    }

                }
            } ?: onFetchAborted(generation)
        }?.addOnFailureListener { onFetchAborted(generation) } ?: onFetchAborted(generation)
    }

    /**
     * Runs when there is no user, no token, or the token task fails; it only resets state if no
     * newer search has started.
     */
    private fun onFetchAborted(generation: Int) {
        if (generation == requestGeneration) {
            pageInFlight = -1
            loader.postValue(Event(false))
        }
    }

    fun createCells(data: List<ResourceSearchData>) {
        // Reads nextPage before fetchData increments it, so this is true only for the first page
        // of a search.
        if(nextPage == 0){
            mCellList.clear()
        }

        data.forEach {
            // Link resources use their link as the cell URL, while others use the entry id; a
            // missing value becomes "".
            val cellUrl = if (it.resource.dtype == ExploreEntrySubType.RESOURCE_LINK.value) {
                it.resource.link ?: ""
            } else {
                it.id ?: ""
            }
            mCellList.add(ExploreFavoriteCell(cellUrl, ExploreEntryType.RESOURCES.value).apply {
                title = it.resource.title
                subTitle = ""
                imageUrl = it.resource.thumbnail
                subType = it.resource.dtype ?: ExploreEntryType.RESOURCES.value
                // Uses the first media item, else the first document, else null.
                media = it.resource.media?.getOrNull(0)
                    ?: it.resource.document?.getOrNull(0)
            })
        }
        // The whole accumulated list is posted, not just this page.
        mCellListLive.postValue(Event(mCellList))
    }

    val mVimeoUrlParsedLive = MediatorLiveData<Event<String>>()

    /**
     * The last path segment of exploreId is used as the key for the cache and the config lookup.
     */
    fun getVimeoVideo(exploreId: String) {
        loader.postValue(Event(true))
        val vimeoVideoUrl = Uri.parse(exploreId)
        vimeoVideoUrl?.lastPathSegment?.let {
            VimeoRepository.getCachedLink(it)?.let { link ->
                loader.postValue(Event(false))
                mVimeoUrlParsedLive.postValue(Event(link))
                // A cached link is posted at once and no config request is made.
                return
            }
            val vimeoLive: LiveData<Resource<VimeoConfig>> = VimeoRepository.getVimeoConfig(it)
            // Each emission hides the loader and posts the playable link, or "" when the lookup
            // fails or has no link.
            mVimeoUrlParsedLive.removeSource(vimeoLive)
            mVimeoUrlParsedLive.addSource(vimeoLive) {
                loader.postValue(Event(false))
                if (it.isSuccessful()) {
                    mVimeoUrlParsedLive.postValue(Event(it.data()?.playableLink ?: ""))
                } else {
                    mVimeoUrlParsedLive.postValue(Event(""))
                }
            }
        }
    }


}

/*
 * Shows the signed-in user's favourited workouts or food recipes for one explore type as a list of
 * cells. setExploreData picks the type, and each favourites emission goes to onFavoritesObserved.
 * The first time, it asks the catalog endpoint for the favourited ids using a Firebase ID token;
 * after that, a changed favourites set only rebuilds the cells from the cached response. Cells and
 * loading state reach the UI through mCellListLive and loader. toggleBookmark edits the local
 * favourites and hands them to AppInfoRepository, and getSelectedFood reads recipes from the
 * cached response.
 */
package com.seltafen.fitness.explore.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.R
import com.seltafen.fitness.explore.cell.ExploreFavoriteCell
import com.seltafen.fitness.modules.progress.ProgressUtils
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.exception.RequestException
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.model.Result
import com.seltafen.fitness.support.model.errorresponse.DefaultErrorResponse
import com.seltafen.fitness.support.model.errorresponse.DynamicErrorResponse
import com.seltafen.fitness.support.model.errorresponse.JsonApiErrorResponse
import com.seltafen.fitness.support.utils.getMinutes
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.fitness.utils.toExploreFood
import com.seltafen.repository.api.repository.HomeExploreRepository
import com.seltafen.repository.api.repository.ScheduleRepository
import com.seltafen.repository.components.BaseAppInfoWrap
import com.seltafen.repository.components.FavoriteInfoWrap
import com.seltafen.repository.components.TAGS
import com.seltafen.repository.components.deepCopy
import com.seltafen.repository.core.AppInfoRepository
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.data.ExploreDataItemItems
import com.seltafen.repository.data.ExploreEntryType
import com.seltafen.repository.data.ExploreFood
import com.seltafen.repository.data.Food
import com.seltafen.repository.model.explorehome.ExploreCatalogByIdRequest
import com.seltafen.repository.model.explorehome.ExploreCatalogByIdResponse
import com.seltafen.repository.model.explorehome.ExploreRecipe
import com.seltafen.repository.model.explorehome.ExploreWorkout
import com.seltafen.repository.prefs.AppPreference
import com.google.firebase.auth.FirebaseAuth
import com.squareup.moshi.Moshi
import timber.log.Timber
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Locale
import java.util.concurrent.TimeoutException
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

class ExploreFavoriteViewModel(
    val app: Application,
    val appPreference: AppPreference,
    val exploreRepository: HomeExploreRepository,
    val scheduleRepository: ScheduleRepository
) : BaseScopeViewModel(app) {

    /**
     * Posted true when a catalog request starts and false when it ends either way; the path for an
     * empty favourites list never touches it.
     */
    val loader = MutableLiveData<Event<Boolean>>()

    /**
     * While this is null, onFavoritesObserved only stores the favourites, so setExploreData must
     * run before cells can load.
     */
    var mExploreType: String? = null
    /**
     * Maps an explore type value to its favourited ids; bookmark state is read from here and
     * toggleBookmark edits it in place.
     */
    var mFavoriteInfoWrap: FavoriteInfoWrap = FavoriteInfoWrap.makeWrap(HashMap())
    /**
     * An empty list is the signal to fetch, so after empty favourites or a failed request the next
     * emission fetches again.
     */
    var mCellList: MutableList<ExploreFavoriteCell> = ArrayList()
    val mCellListLive = MutableLiveData<Event<List<ExploreFavoriteCell>>>()
    /**
     * Last successful response; it lets a favourites change rebuild cells without the network and
     * backs getSelectedFood.
     */
    private var mCatalogResult: ExploreCatalogByIdResponse? = null

    fun setExploreData(type: String) {
        mExploreType = type
    }

    fun onFavoritesObserved(fav: Resource<BaseAppInfoWrap>?) {
        // Starts true, so a null, failed or non-FavoriteInfoWrap resource still rebuilds existing
        // cells from the cache.
        var dataChange = true
        fav?.let {
            if (it.isSuccessful()) {
                val data = it.data() as? FavoriteInfoWrap
                data?.let {
                    // Compared before the stored wrap is replaced; an equal emission leaves the
                    // current cells as they are.
                    dataChange = it != mFavoriteInfoWrap
                    mFavoriteInfoWrap = it.deepCopy()
                }
            }
        }
        mExploreType?.let {
            if (mCellList.isEmpty()) {
                checkFavoritesData()
            } else if (dataChange) {
                // Does nothing while no response is cached, for example when the first request is
                // still pending or has failed.
                mCatalogResult?.let { item -> createCells(item, mExploreType ?: "") }
            }
        }
    }

    private fun checkFavoritesData() {
        // A missing or empty id list for the type posts an empty list at once, with no request.
        val list = mFavoriteInfoWrap.data[mExploreType]
        if (list.isNullOrEmpty()) {
            mCellList = mutableListOf()
            mCellListLive.postValue(Event(mCellList))
        } else {
            val user = FirebaseAuth.getInstance().currentUser
            // With no signed-in user, or a null token, nothing is posted and the list stays as it
            // was.
            user?.let {
                // false asks Firebase for the current token without forcing a refresh; only the
                // success listener is attached.
                it.getIdToken(false)?.addOnSuccessListener { result ->
                    val token = result.token
                    token?.let { idToken ->
                        enqueueCatalogById(
                            mExploreType ?: "",
                            idToken,
                            mFavoriteInfoWrap.data[mExploreType] ?: listOf()
                        )
                    }
                }
            }
        }
    }

    private fun enqueueCatalogById(
        type: String,
        token: String,
        list: List<String>
    ) {
        launch {
            loader.postValue(Event(true))
            // The ids go in the workouts slot or the recipes slot depending on mExploreType, and
            // the other slot gets an empty list.
            val catalogByIds = scheduleRepository.getCatalogByIds(
                token, ExploreCatalogByIdRequest(
                    appPreference.trainerId,
                    if (mExploreType == ExploreEntryType.WORKOUTS.value) list else listOf(),
                    null,
                    if (mExploreType == ExploreEntryType.FOOD_RECIPES.value) list else listOf()
                )
            )
            // Any exception thrown by await becomes a Failure rather than escaping the coroutine.
            val result: Result<ExploreCatalogByIdResponse?> = try {
                val response = catalogByIds.await()
                if (response.isSuccessful) {
                    Result.Success(response.body(), response.code())
                } else {
                    // The error body may come in any of the known error formats
                    val errorBody = response.errorBody()?.source()?.readUtf8()
                    Timber.e(errorBody)
                    // Each known format is tried separately, and a parse exception only makes that
                    // format's result null.
                    val moshi = Moshi.Builder().build()
                    val defaultMessage = try {
                        moshi.adapter(DefaultErrorResponse::class.java).fromJson(errorBody)?.message
                    } catch (e: Exception) {
                        null
                    }
                    val dynamicMessage = try {
                        moshi.adapter(DynamicErrorResponse::class.java).fromJson(errorBody)
                            ?.errors?.values?.flatten()?.joinToString(", ")
                    } catch (e: Exception) {
                        null
                    }
                    val jsonApiError = try {
                        moshi.adapter(JsonApiErrorResponse::class.java).fromJson(errorBody)
                    } catch (e: Exception) {
                        null
                    }
                    val errorList = jsonApiError?.errorList
                    // A JSON:API error list wins, keyed by source parameter; errors without one
                    // share the "" key, so associate keeps only the last of them.
                    if (errorList != null) {
                        Result.Failure(
                            RequestException(
                                response.code(),
                                errorList.associate { (it.source?.parameter ?: "") to it.detail.capitalize() }
                            )
                        )
                    } else {
                        // Falls back to the default message, then the dynamic errors joined as "a,
                        // b", then an empty string.
                        Result.Failure(
                            RequestException(
                                response.code(),
                                mapOf("" to (defaultMessage ?: dynamicMessage ?: ""))
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // Connectivity failures are not logged; every exception still yields a Failure.
                if (e !is UnknownHostException && e !is SocketException && e !is SocketTimeoutException &&
                    e !is TimeoutException && e !is ConnectException
                ) {
                    Timber.tag("Network Request").e(e)
                }
                Result.Failure(e)
            }
            when (result) {
                is Result.Success -> {
                    // A successful response with a null body hides the loader but leaves the cache
                    // and cells unchanged.
                    loader.postValue(Event(false))
                    result.body?.let {
                        mCatalogResult = it
                        createCells(it, type)
                    }
                }
                is Result.Failure -> {
                    loader.postValue(Event(false))
                    // Clearing the cells shows an empty list and makes the next favourites
                    // emission retry the request.
                    mCellList = mutableListOf()
                    mCellListLive.postValue(Event(mCellList))
                }
            }
        }
    }

    private fun createCells(
        exploreCatalogByIdResponse: ExploreCatalogByIdResponse,
        type: String
    ) {
        // Any type other than these two values builds no cells.
        if (type == ExploreEntryType.WORKOUTS.value) {
            createWorkoutCell(exploreCatalogByIdResponse.workouts)
        } else if (type == ExploreEntryType.FOOD_RECIPES.value) {
            createRecipeCell(exploreCatalogByIdResponse.foodrecipes)
        }
    }

    private fun createRecipeCell(foodrecipes: List<ExploreRecipe>) {
        // The subtitle has a serving part when quantity is above zero and a calories part when
        // calories are above zero, with the bullet only when both appear; 240.6 calories shows as
        // "241".
        val list = mutableListOf<ExploreFavoriteCell>()
        foodrecipes.forEach {
            val exploreFood: ExploreFood = it.toExploreFood() as ExploreFood
            val serving = exploreFood.getServing()
            val bullet = app.resources.getString(R.string.bullet)
            var subtitle = ""
            var wroteQuantity = false
            // The check reads exploreFood.quantity, but the text uses the qty and label from
            // getServing.
            if ((exploreFood.quantity ?: 0.0) > 0.0) {
                subtitle += (serving.qty?.format(2) + " " + serving.label)
                wroteQuantity = true
            }
            if ((it.macros?.calories ?: 0.0) > 0.0) {
                if (wroteQuantity) {
                    subtitle = "$subtitle $bullet "
                }
                subtitle += app.getString(
                    R.string.nutrition_avg_cals_no_goal,
                    it.macros?.calories?.roundToInt()?.toString() ?: ""
                )
            }
            // A missing id becomes "", and the bookmark lookup below uses that same "".
            val cell = ExploreFavoriteCell(it._id ?: "", ExploreEntryType.FOOD_RECIPES.value)
            cell.title = it.title
            cell.subTitle = subtitle
            cell.imageUrl = it.thumbnail
            cell.isBookmarkAllowed = true
            cell.isBookmarked = checkBookmarkState(ExploreEntryType.FOOD_RECIPES.value, it._id ?: "")
            list.add(cell)
        }
        // Replaces the whole list and posts it as a new Event, so observers receive it once.
        mCellList = list
        mCellListLive.postValue(Event(mCellList))
    }

    private fun createWorkoutCell(workouts: List<ExploreWorkout>) {
        val list = mutableListOf<ExploreFavoriteCell>()
        workouts.forEach {
            val minutes = getMinutes(it.duration)
            val tagWrap = TagsRepository.getTagWrap(TAGS.BODYPARTS.value)
            // Only the first target area is shown; with none, the subtitle is the time string
            // followed by a space.
            val textTarget = tagWrap?.valueOf(it.target_area?.getOrNull(0))
            val subtitle = "${ProgressUtils.getTimeString(
                it.duration ?: 0,
                true
            )} " + (if (textTarget != null) "${app.getString(R.string.bullet)} $textTarget" else "")
            val cell = ExploreFavoriteCell(it._id ?: "", ExploreEntryType.WORKOUTS.value)
            cell.title = it.title
            cell.subTitle = subtitle
            cell.imageUrl = it.thumbnail
            // Falls back to the workouts type value when dtype is null.
            cell.subType = it.dtype ?: ExploreEntryType.WORKOUTS.value
            cell.isBookmarkAllowed = true
            cell.isBookmarked = checkBookmarkState(ExploreEntryType.WORKOUTS.value, it._id ?: "")
            list.add(cell)
        }
        mCellList = list
        mCellListLive.postValue(Event(mCellList))
    }

    private fun checkBookmarkState(type: String, id: String): Boolean {
        // True only when a list exists for the type and contains the id.
        return mFavoriteInfoWrap.data[type]?.contains(id) == true
    }

    private fun checkBookmarkEnable(cellItem: ExploreDataItemItems): Boolean {
        val list = listOf(
            ExploreEntryType.WORKOUTS.value,
            ExploreEntryType.FOOD_RECIPES.value,
        )
        // The type is lower-cased with the default locale before it is matched against the two
        // bookmarkable values.
        return list.contains(cellItem.type.toLowerCase(Locale.getDefault()))
    }

    fun toggleBookmark(id: String, type: String) {
        // Removes the id if present, otherwise adds it; a type with no list gets a new one-item
        // list, stored only if the map is a MutableMap.
        if (mFavoriteInfoWrap.data[type] != null) {
            if (mFavoriteInfoWrap.data[type]?.contains(id) == true) {
                (mFavoriteInfoWrap.data[type] as MutableList<String>).remove(id)
            } else {
                (mFavoriteInfoWrap.data[type] as MutableList<String>).add(id)
            }
        } else {
            (mFavoriteInfoWrap.data as? MutableMap<String, List<String>>)?.put(type, mutableListOf(id))
        }
        // The edited wrap is handed to AppInfoRepository; this method does not rebuild the cells
        // itself.
        AppInfoRepository.update(mFavoriteInfoWrap)
    }

    fun getSelectedFood(id: String): Food? {
        // Searches only the recipes in the cached response, and returns null if no request has
        // succeeded or the id is not found.
        var result: Food? = null
        mCatalogResult?.let {
            it.foodrecipes?.find { it._id == id }?.let {
                result = it.toExploreFood()
            }
        }
        return result
    }

}

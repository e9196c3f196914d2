/*
 * Drives the explore tab. It fetches a server-described page for the chosen tab using a Firebase
 * ID token and turns the page's sections into list cells. It then answers later lookups (foods,
 * workout alternatives, grid sections) from the last successful response. setExploreType must run
 * first: it sets the tab key that gates every reload and snapshots the user's lock, purchase and
 * explore settings for onUserUpdated to compare against. Favourites, user changes and BMR macro
 * emissions all lead back to enqueueDataFor, which fetches when the cell list is empty and
 * otherwise rebuilds from the stored response. Results leave through LiveData wrapped in Event,
 * with loader raised around each request.
 */
package com.seltafen.fitness.explore.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.seltafen.fitness.R
import com.seltafen.fitness.explore.cell.ExploreItemGridCell
import com.seltafen.fitness.explore.cell.ExploreItemSpaceCell
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.explore.ExploreCell
import com.seltafen.fitness.modules.explore.ExploreItemCell
import com.seltafen.fitness.modules.home.cell.homeActivity.CalculateNutritionCell
import com.seltafen.fitness.modules.home.cell.homeActivity.NutritionCell
import com.seltafen.fitness.modules.home.cell.homeActivity.toWorkoutModel
import com.seltafen.fitness.modules.home.dashboard.DashboardSubSection
import com.seltafen.fitness.modules.home.dashboard.DesignType
import com.seltafen.fitness.modules.home.dashboard.WorkoutCardCell
import com.seltafen.fitness.modules.home.model.NutritionModel
import com.seltafen.fitness.modules.home.model.WorkoutModel
import com.seltafen.fitness.nutrition.vms.BaseDayWiseViewModel
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.exception.RequestException
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.support.model.Result
import com.seltafen.fitness.support.model.errorresponse.DefaultErrorResponse
import com.seltafen.fitness.support.model.errorresponse.DynamicErrorResponse
import com.seltafen.fitness.support.model.errorresponse.JsonApiErrorResponse
import com.seltafen.fitness.support.utils.ViewUtils
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.utils.ExploreUtil
import com.seltafen.fitness.modules.nutrition.toExploreFood
import com.seltafen.repository.api.repository.HomeExploreRepository
import com.seltafen.repository.components.BaseAppInfoWrap
import com.seltafen.repository.components.BaseMiscWrap
import com.seltafen.repository.components.DayWiseWrap
import com.seltafen.repository.components.FavoriteInfoWrap
import com.seltafen.repository.components.MicsBmrWrap
import com.seltafen.repository.components.TAGS
import com.seltafen.repository.components.TagWrap
import com.seltafen.repository.components.deepCopy
import com.seltafen.repository.core.AppInfoRepository
import com.seltafen.repository.core.DayWiseRepository
import com.seltafen.repository.core.MiscRepository
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.core.VimeoRepository
import com.seltafen.repository.data.ExploreConfig
import com.seltafen.repository.data.ExploreDataItem
import com.seltafen.repository.data.ExploreDataItemItems
import com.seltafen.repository.data.ExploreEntryType
import com.seltafen.repository.data.ExploreGridDirection
import com.seltafen.repository.data.ExploreGridItemType
import com.seltafen.repository.data.ExploreItemType
import com.seltafen.repository.data.ExploreSetting
import com.seltafen.repository.data.ExploreTabType
import com.seltafen.repository.data.Food
import com.seltafen.repository.data.Macros
import com.seltafen.repository.data.Meals
import com.seltafen.repository.data.UserStateType
import com.seltafen.fitness.modules.workout.WorkoutType
import com.seltafen.repository.data.getColumns
import com.seltafen.repository.data.getDirectionType
import com.seltafen.repository.db.dao.DwWorkoutDao
import com.seltafen.repository.db.entities.DWState
import com.seltafen.repository.db.entities.DwWorkout
import com.seltafen.repository.model.explorehome.ExploreHomeResponse
import com.seltafen.repository.platform.data.common.Repo
import com.seltafen.repository.platform.data.domain.config.dashboard.DashboardConfig
import com.seltafen.repository.platform.data.domain.trainer.IFDTrainerRepo
import com.seltafen.repository.prefs.AppPreference
import com.google.firebase.auth.FirebaseAuth
import com.squareup.moshi.Moshi
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Locale
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The DAO is used only to expose completed workout downloads; the repository serves the explore
 * page request.
 */
class HomeExploreViewModel(val app:Application,val appPreference: AppPreference,val exploreRepository:HomeExploreRepository,val dwWorkoutDao:DwWorkoutDao):BaseDayWiseViewModel(app) {

    /**
     * Set true when a page request or uncached Vimeo lookup starts, and false when its result
     * arrives.
     */
    val loader = MutableLiveData<Event<Boolean>>()
    /**
     * While this or its key is null, favourites, user and BMR updates trigger no reload; the key
     * also selects the nutrition header and the nutrition thumbnail mode.
     */
    var mExploreType: ExploreConfig? = null
    /**
     * Working list of built cells; its emptiness is what makes enqueueDataFor go to the network,
     * so callers clear it (under the view model's lock) to force a fetch.
     */
    private val mExploreCellList = mutableListOf<Cell>()
    val mExploreCellListLive = MutableLiveData<Event<List<Cell>>>()
    /**
     * Last successful page response; set to null on failure, after which getSelectedFood returns
     * null, hasAlternates false and getWorkoutCells an empty list.
     */
    private var mExploreResponse: ExploreHomeResponse? = null
    /**
     * Local favourites snapshot, starting empty: it is compared with each incoming wrap to detect
     * changes, read for bookmark flags, and mutated in place by toggleBookmark.
     */
    private var  mFavoriteInfoWrap = FavoriteInfoWrap.makeWrap(HashMap())
    /**
     * These three snapshots are taken by setInitialUserState and compared in onUserUpdated to
     * decide whether the page must be reloaded.
     */
    private var mCurrentLockStatus: Boolean? = null
    private var mCurrentPurchaseStatus: Boolean? = null
    private var mExploreSetting: ExploreSetting? = null
    /**
     * Only downloads whose status is COMPLETE and whose json is present are exposed; the filter
     * re-runs on every DAO emission.
     */
    val validWorkoutDownloads: LiveData<List<DwWorkout>> = Transformations.map(dwWorkoutDao.getAllWorkoutsLive()) {
        it.filter { dwWorkout -> dwWorkout.dwStatusInfo.dwStatus == DWState.COMPLETE && dwWorkout.json !=null }
    }
    /**
     * Stays true until the first favourites emission is handled, which then goes through the BMR
     * path instead of a direct page fetch.
     */
    var requireSoftRefresh = true
    private val _bmrLiveData by lazy {
        MediatorLiveData<Resource<BaseMiscWrap>>()
    }

    /**
     * Exposes the same mediator instance that fetchBMRMacrosData feeds, so observers see each BMR
     * resource it posts.
     */
    val bmrLiveData by lazy {
        _bmrLiveData
    }
    /**
     * One instance is returned for every day-wise emission, so switchMap keeps a single source
     * while its value is reposted.
     */
    val dayWiseLiveData=MutableLiveData<DayWiseWrap>()

    /**
     * Looked up fresh on every read from the trainer repository; a missing trainer or schedule
     * falls back to DashboardConfig(false).
     */
    private val dashboardConfig: DashboardConfig
        get() {
            val repo = Repo.get() as IFDTrainerRepo
            val trainer = repo.getTrainer(appPreference.trainerId)
            return trainer?.state?.dashboardConfigSchedule ?: DashboardConfig(false)
        }

    /**
     * Must be called before any reload can happen, since every reload path reads mExploreType's
     * key.
     */
    fun setExploreType(type: ExploreConfig) {
        mExploreType = type
        setInitialUserState()
    }

    /**
     * On a failed emission the previous selectedDayWise is kept, yet the local copy is still
     * initialised, tagged with the category and reposted, so observers always get a value per
     * emission.
     */
    fun dayWise(selectedDay: String,category:String): LiveData<DayWiseWrap> {
       this.selectedDay=selectedDay
        return Transformations.switchMap(DayWiseRepository.getNutritionByDay(selectedDay)){
            if(it.isSuccessful()){
                it.data()?.let {selectedDayWise=it  }
            }
            initDayWiseLocalCopy()
            localCopy()?.activeCategoryType=category
            dayWiseLiveData.postValue(selectedDayWise)
            return@switchMap dayWiseLiveData
        }
    }

    /**
     * With cells already built, this only rebuilds them from the stored response (for example to
     * refresh bookmark flags) without a request; if no response is stored, nothing is posted.
     */
    fun enqueueDataFor(type:String){

        if(mExploreCellList.isEmpty()) {

            // With no signed-in user, a failed token task or a null token, no request is made and
            // loader is left untouched.
            FirebaseAuth.getInstance().currentUser?.getIdToken(false)
                ?.addOnSuccessListener { result ->
                    val token = result.token
                    token?.let {
                        // A missing current user is treated as LEAD when requesting the page.
                        val userType =
                            UserRepository.getCurrentUser()?.userType() ?: UserStateType.LEAD
                        enqueueExploreFor(type, it, userType)
                    }
                }
        }else{
            mExploreResponse?.data?.let { createCells(it) }
        }
    }

    /**
     * Pack id and custom-purchase flag are read before the coroutine starts and may be null for a
     * user without them.
     */
    private fun enqueueExploreFor(type: String,token:String,userStateType: UserStateType){
        val packId = UserRepository.getCurrentUser()?.getActivePackId()
        val isCustom = UserRepository.getCurrentUser()?.isCustomPurchase()
        launch {
            loader.postValue(Event(true))
            // The call returns a deferred; it is awaited inside the try below, so both network
            // exceptions and HTTP errors end up as a Result.
            val explorePageData = exploreRepository.getExplorePageData(token,appPreference.trainerId, type,userStateType.value, packId,
                isCustom
            )
            val result: Result<ExploreHomeResponse?> = try {
                val response = explorePageData.await()
                if (response.isSuccessful) {
                    Result.Success(response.body(), response.code())
                } else {
                    // The error body is read once as UTF-8 and then tried against three error
                    // shapes independently; any shape that fails to parse yields null rather than
                    // aborting.
                    val errorBody = response.errorBody()?.source()?.readUtf8()
                    Timber.e(errorBody)
                    val moshi = Moshi.Builder().build()
                    val message = try {
                        moshi.adapter(DefaultErrorResponse::class.java).fromJson(errorBody)?.message
                    } catch (e: Exception) {
                        null
                    }
                    val dynamicErrors = try {
                        // Field-keyed error lists are flattened into one string, e.g. {a:[x,y],
                        // b:[z]} becomes "x, y, z".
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
                    // A JSON:API error list wins: each entry maps its source parameter (or "" when
                    // absent) to its capitalised detail, and a repeated parameter keeps its last
                    // detail. Otherwise one "" entry carries the message, then the joined field
                    // errors, then "".
                    val errorList = jsonApiError?.errorList
                    if (errorList != null) {
                        val code = response.code()
                        Result.Failure(RequestException(code, errorList.associate {
                            (it.source?.parameter ?: "") to it.detail.capitalize()
                        }))
                    } else {
                        Result.Failure(
                            RequestException(response.code(), mapOf("" to (message ?: dynamicErrors ?: "")))
                        )
                    }
                }
            } catch (e: Exception) {
                // Connectivity problems are expected and not logged
                when (e) {
                    is UnknownHostException, is SocketException, is SocketTimeoutException,
                    is TimeoutException, is ConnectException -> {}
                    else -> Timber.tag("Network Request").e(e)
                }
                // Any exception from the request or await becomes a Failure carrying that
                // exception.
                Result.Failure(e)
            }

            // Both outcomes lower the loader before anything else is posted.
            when (result) {
                is Result.Success -> {
                    loader.postValue(Event(false))
                    // A success with a null body only lowers the loader; no cells, stored response
                    // or page result are posted.
                    result.body?.let { exploreResponse ->

                        exploreResponse.data?.forEach { res ->
                            res.items?.forEach { dataItem ->
                                dataItem.updateThumbnail(
                                    isNutritionData = mExploreType?.key == ExploreTabType.NUTRITION.value
                                )

                                // Alternatives get the same thumbnail update because
                                // getWorkoutCells later builds alternative cards from them.
                                dataItem.alternatives?.forEach { alternative ->

                                    alternative.updateThumbnail(
                                        isNutritionData = mExploreType?.key == ExploreTabType.NUTRITION.value
                                    )
                                }
                            }
                        }
                        // The response is stored only after cells are built; a null data list
                        // builds from an empty section list.
                        createCells(exploreResponse.data ?: emptyList())
                        // Stored here so the lookup methods and later cache-only rebuilds read
                        // this response.
                        this@HomeExploreViewModel.mExploreResponse = exploreResponse
                        _exploreResponse.postValue(Event(DataState.Success(exploreResponse)))
                    }
                }
                is Result.Failure -> {
                    loader.postValue(Event(false))
                    // The cell list is not cleared here, so a later cache-only rebuild from
                    // enqueueDataFor finds no data to rebuild from.
                    mExploreResponse = null
                    _exploreResponse.postValue(Event(result.toFailureDataState()))
                }
            }
        }

    }
    /**
     * Rebuilds the whole list from scratch on each call; the nutrition header, when added, always
     * sits at index 0 ahead of the server sections. Two loads may answer at once on IO threads (the
     * first favourites and the first user update each request the page): one rebuild runs at a time.
     */
    @Synchronized
    private fun createCells(data:List<ExploreDataItem>) {
        mExploreCellList.clear()

        // The nutrition header needs both the user's macro-explore flag and a trainer BMR, and
        // applies only to the nutrition tab.
        if(isTargetCaloriesEnabled()){
            if (mExploreType?.key == ExploreTabType.NUTRITION.value) {
                // Known macros, for a user not shown calculated calories, produce a summary cell;
                // null macro parts become 0.0, e.g. calories 1800 with carbs null gives 1800/0.0.
                if(macros != null && UserRepository.getCurrentUser()?.showCalculatedCaloriesExplore() == false) {
                    val  macros1 = Macros()
                    macros1.calories = macros?.calories ?: 0.0
                    macros1.carbs = macros?.carbs ?: 0.0
                    macros1.fat = macros?.fat ?: 0.0
                    macros1.protein = macros?.protein ?: 0.0
                    val meals = Meals(macros = macros1)
                    val model = NutritionModel("", meals)
                    mExploreCellList.add(0, NutritionCell(model))
                }else if (macros == null) {
                    if(UserRepository.getCurrentUser()?.user?.onboarding_skipped == true || UserRepository.getCurrentUser()?.user?.isOnboardingComplete != true)
                        mExploreCellList.add(0,CalculateNutritionCell())
                }

            }
        }
        // Section types are matched case-insensitively; a type that is none of grid, carousal or
        // space adds nothing.
        data.forEach { item ->
            when (item.type.lowercase(Locale.ROOT)) {
                ExploreItemType.GRID.name.lowercase(Locale.ROOT) -> {
                    addGridCell(item)
                }
                ExploreItemType.CAROUSAL.name.lowercase(Locale.ROOT) -> {
                    addCarousalCell(item)
                }
                ExploreItemType.SPACE.name.lowercase(Locale.ROOT) -> {
                    addSpaceCell(item)
                }
            }
        }
        // A snapshot copy is posted each time, so later clears and rebuilds do not reach
        // observers.
        mExploreCellListLive.postValue(Event(mExploreCellList.toList()))
    }

    /** A carousel is a grid section kept to one horizontal row, whatever direction it names. */
    private fun addCarousalCell(dataItem: ExploreDataItem) {
        addGridCell(dataItem.copy(direction = ExploreGridDirection.HORIZONTAL.name))
    }

    /**
     * Missing title, colour and accent flag default to "", white and false.
     */
    private fun addSpaceCell(dataItem: ExploreDataItem) {
        val spaceCell = ExploreItemSpaceCell(
            dataItem.titleLocalized ?: "",
            dataItem.accent_color ?: "#FFFFFF",
            dataItem.draws_accent ?: false
        )
        mExploreCellList.add(spaceCell)
    }

    /**
     * Column count comes from getColumns with 2.2 as its fallback, and the section is expanded
     * unless collapsed is exactly true, so a null collapsed means expanded.
     */
    private fun addGridCell(dataItem: ExploreDataItem) {
        val cell = ExploreItemGridCell(
            dataItem.getDirectionType(),
            dataItem.getColumns(2.2f),
            dataItem.mergeable,
            dataItem.titleLocalized ?: "",
            dataItem.background ?: "#FFFFFF",
            dataItem.accent_color ?: "#697380",
            dataItem.draws_accent ?: false,
            null,
            !(dataItem.collapsed == true)
        )
        cell.isAllMode = dataItem.all ?: false
        // The item layout comes from the section's common config, so every item in a section uses
        // the same builder; an unknown or missing layout drops every item.
        cell.items = dataItem.items?.mapNotNull {
            when (dataItem.common_item_config?.type?.lowercase(Locale.ROOT)) {
                ExploreGridItemType.TEXT_OVER_IMAGE.name.lowercase(Locale.ROOT) -> {
                    getTextOverImageExploreCell(it, dataItem)
                }
                ExploreGridItemType.IMAGE_ONLY.name.lowercase(Locale.ROOT) -> {
                    getImageOnlyExploreCell(it, dataItem)
                }
                ExploreGridItemType.TEXT_BELOW_IMAGE.name.lowercase(Locale.ROOT) -> {
                    getTextBelowImageExploreCell(it, dataItem)
                }
                else -> null
            }
        }
        // A section left with no items (none sent, or none built) is not added.
        if (cell.items?.isNotEmpty() == true){
            mExploreCellList.add(cell)
        }

    }

    /**
     * This layout is built with no bookmark state or bookmark enablement.
     */
    private fun getTextOverImageExploreCell(
        cellItem: ExploreDataItemItems,
        dataItem: ExploreDataItem
    ): ExploreItemCell {
        return ExploreUtil.generateExploreTextOverImageCell(cellItem, dataItem)
    }

    private fun getTextBelowImageExploreCell(
        cellItem: ExploreDataItemItems, dataItem: ExploreDataItem,
    ): ExploreItemCell {
        // Bookmark flags come from the favourites snapshot at build time, which is why favourite
        // changes lead to a rebuild.
        val isBookmarked = checkBookmarkState(cellItem)
        val enableBookmark = checkBookmarkEnable(cellItem)
        return ExploreUtil.generateExploreTextBelowImageCell(
            cellItem,
            dataItem,
            enableBookmark,
            isBookmarked
        )
    }

    private fun getImageOnlyExploreCell(
        cellItem: ExploreDataItemItems, dataItem: ExploreDataItem,
    ): ExploreItemCell {
        val isBookmarked = checkBookmarkState(cellItem)
        val enableBookmark = checkBookmarkEnable(cellItem)
        return ExploreUtil.generateExploreImageCell(
            cellItem,
            dataItem,
            enableBookmark,
            isBookmarked
        )
    }

    /**
     * A failed or null resource counts as a change. Once requireSoftRefresh is false, a change
     * reloads the page directly; the first handled emission clears the flag and goes through
     * fetchBMRMacrosData, which itself reloads, even if the favourites are unchanged. Later
     * unchanged emissions do nothing.
     */
    fun onFavoritesObserved(fav: Resource<BaseAppInfoWrap>?) {
        val update: Boolean
        if (fav?.isSuccessful() == true) {
            val newFav = fav.data() as? FavoriteInfoWrap
            // A successful emission whose data is not a FavoriteInfoWrap counts as a change and
            // leaves the snapshot as it was.
            update = if (newFav == null) true else newFav != mFavoriteInfoWrap
            if (newFav != null) mFavoriteInfoWrap = newFav.deepCopy()
        } else {
            update = true
        }

        when {
            update && !requireSoftRefresh -> {
                mExploreType?.key?.let {
                    enqueueDataFor(it)
                }
            }
            update || requireSoftRefresh -> {
                requireSoftRefresh = false
                if(mExploreType?.key != null){
                        fetchBMRMacrosData()
                }
            }
            else -> {}
        }
    }

    /**
     * Favourites are keyed by entry type with a list of ids; an unknown type gives false.
     */
    private fun checkBookmarkState(cellItem: ExploreDataItemItems): Boolean {
        return mFavoriteInfoWrap.data[cellItem.type]?.contains(cellItem.id) ?: false
    }

    /**
     * Bookmarking is offered only for workouts and food recipes, and only when a current user
     * exists and explore is not locked; a null user gives false.
     */
    private fun checkBookmarkEnable(cellItem: ExploreDataItemItems): Boolean {
        //If cell is not actionable, no need to check locks
        if (!listOf(
                ExploreEntryType.WORKOUTS.value,
                ExploreEntryType.FOOD_RECIPES.value,
            ).contains(cellItem.type)
        ) return false
        val isLocked = UserRepository.getCurrentUser()?.isExploreLocked()
        return isLocked == false

    }

    /**
     * Flips the id's membership in the snapshot in place and sends the whole wrap to the
     * repository; the cells are not rebuilt here, and the stored lists are cast to MutableList
     * before mutation.
     */
    fun toggleBookmark(id: String, type: String) {
        val exists =
            if (mFavoriteInfoWrap.data[type] != null) (mFavoriteInfoWrap.data[type]?.contains(id)
                ?: false) else false
        if (exists) {
            (mFavoriteInfoWrap.data[type] as MutableList<String>).remove(id)
        } else {
            if (mFavoriteInfoWrap.data[type] != null) {
                (mFavoriteInfoWrap.data[type] as MutableList<String>).add(id)
            } else {
                mFavoriteInfoWrap.data[type] = mutableListOf(id)
            }
        }
        AppInfoRepository.update(mFavoriteInfoWrap)
    }

    /**
     * Grid cells are matched to their section by title and GRID type; carousels are built as grid
     * cells but keep the carousal type, so they do not match, and other cell kinds give null. With
     * duplicate titles the first section wins.
     */
    fun getRelatedDataItem(exploreCell: ExploreCell): ExploreDataItem? {
        return mExploreResponse?.data?.find {
            when (exploreCell) {
                is ExploreItemGridCell -> {
                    it.titleLocalized == exploreCell.title && it.type.equals(
                        ExploreItemType.GRID.name,
                        ignoreCase = true
                    )
                }
                else -> {
                    false
                }
            }
        }
    }


    /**
     * Called from setExploreType; with no current user all three snapshots become null.
     */
    fun setInitialUserState() {
        mCurrentLockStatus = UserRepository.getCurrentUser()?.isExploreLocked()
        mCurrentPurchaseStatus = UserRepository.getCurrentUser()?.showExplorePurchase()
        mExploreSetting = UserRepository.getCurrentUser()?.getExploreSettings()
    }

    /**
     * Reloads when lock or purchase state changes or the explore settings differ; a null settings
     * snapshot never counts as the same, so each call then reloads.
     */
    fun onUserUpdated() {
        if (mCurrentLockStatus != UserRepository.getCurrentUser()?.isExploreLocked() ||
            mCurrentPurchaseStatus != UserRepository.getCurrentUser()?.showExplorePurchase() ||
            !(mExploreSetting?.areSame(UserRepository.getCurrentUser()?.getExploreSettings())
                ?: false)
        ) {
            mCurrentLockStatus = UserRepository.getCurrentUser()?.isExploreLocked()
            mCurrentPurchaseStatus = UserRepository.getCurrentUser()?.showExplorePurchase()
            mExploreSetting = UserRepository.getCurrentUser()?.getExploreSettings()
            // Clearing under the same lock that createCells holds forces the network path in
            // enqueueDataFor without racing a rebuild.
            synchronized(this) { mExploreCellList.clear() }
            mExploreType?.key?.let {
                enqueueDataFor(it)
            }
        }
    }

    /**
     * The video id is the last path segment of the given string, e.g. a link ending "/video/123"
     * yields "123". A cached link is posted at once; otherwise the config LiveData is attached to
     * the mediator.
     */
    fun getVimeoVideo(exploreId: String) {
        loader.postValue(Event(true))
        val uri = Uri.parse(exploreId)
        val id = uri.lastPathSegment
        if (id != null) {
            VimeoRepository.getCachedLink(id)?.let {
                loader.postValue(Event(false))
                mVimeoUrlParsedLive.postValue(Event(it))
            } ?: run {
                val vimeoLiveData = VimeoRepository.getVimeoConfig(id)
                // Removing before adding keeps a repeated request for the same source from
                // registering a second observer.
                mVimeoUrlParsedLive.removeSource(vimeoLiveData)
                mVimeoUrlParsedLive.addSource(vimeoLiveData) { res ->
                    loader.postValue(Event(false))
                    if (res.isSuccessful()) {
                        val data = res.data()?.playableLink ?: ""
                        mVimeoUrlParsedLive.postValue(Event(data))
                    } else {
                        // Failures post an empty string, so observers must treat "" as no playable
                        // link.
                        mVimeoUrlParsedLive.postValue(Event(""))
                    }
                }
            }
        }
    }

    private val _exploreResponse by lazy {
        MutableLiveData<Event<DataState<ExploreHomeResponse>>>()
    }
    /**
     * The same instance as the private LiveData, which carries success or failure states of each
     * page request.
     */
    val mExploreResponseLive by lazy {
        _exploreResponse
    }
    val mVimeoUrlParsedLive = MediatorLiveData<Event<String>>()

    /**
     * Searches top-level items across all sections (alternatives are not searched) and converts
     * the first id match.
     */
    fun getSelectedFood(id: String): Food? {
        return mExploreResponse?.data?.flatMap { it.items ?: emptyList() }
            ?.firstOrNull { it.id == id }?.toExploreFood()
    }

    /**
     * True if any top-level item with this id has alternatives; with no stored response it is
     * false.
     */
    fun hasAlternates(id: String): Boolean {
        mExploreResponse?.data?.flatMap { it.items ?: emptyList() }?.filter { it.id == id }
            ?.forEach {
                if (it.hasAlternatives) return true
            }
        return false
    }

    /**
     * Returns at most one card: the first item with this id that has alternatives, carrying its
     * alternatives as nested cards.
     */
    fun getWorkoutCells(id: String): ArrayList<WorkoutCardCell> {
        val workoutType = TagsRepository.getTagWrap(TAGS.WOSUBTYPES.value)
        val bodyPart = TagsRepository.getTagWrap(TAGS.BODYPARTS.value)
        val dashboardConfig = dashboardConfig
        val listItems = mExploreResponse?.data?.flatMap {
            it.items ?: emptyList()
        }
        val workoutCards = ArrayList<WorkoutCardCell>()
        val dataItem =
            listItems?.find {
                it.id == id &&
                        it.hasAlternatives

            }
        dataItem?.let {
            val workoutModel = it.toWorkoutModel()
            val altCells = it.alternatives?.map { alternative -> alternative.toWorkoutModel() }
            makeWorkoutCardCell(
                this, workoutType, dashboardConfig, bodyPart,
                workoutModel,
                altCells
            )?.let { card -> workoutCards.add(card) }
        }
            return workoutCards
    }

    /**
     * Returns null when the model has no workout or its id is blank. Alternatives are built by
     * recursion with no alternatives of their own, so nesting stops at one level.
     */
    private fun makeWorkoutCardCell(
        model: HomeExploreViewModel,
        workoutTagWrap: TagWrap?,
        dashboardConfig: DashboardConfig,
        bodyPart: TagWrap?,
        workoutModel: WorkoutModel,
        altCells: List<WorkoutModel>?
    ): WorkoutCardCell? {
        return workoutModel.workout?.run {
            // The return inside run exits makeWorkoutCardCell itself, since run is inline.
            val id = this.id?.takeIf { it.isNotBlank() } ?: run { return null }
            val thumbnail = getThumbnailUrl()
            // The tag is chosen in order: cardio label, intro label, the subtype's non-blank tag,
            // the default tag when the trainer enables it, else "".
            val tag =
                if (type == WorkoutType.CARDIO.value)
                    model.app.keyToString("cardio", R.string.cardio)
                else if (intro == true) {
                    model.app.keyToString("workoutIntro", R.string.workoutIntro)
                } else workoutTagWrap?.valueOf(subType)?.takeIf { it.isNotBlank() }
                    ?: if (TrainerRepository.getTrainer()?.trainer?.features?.workoutDefaultTag == true)
                        model.app.keyToString("defaultWorkoutTag", R.string.defaultWorkoutTag)
                    else ""
            val design =
                if (dashboardConfig.largeWorkout) DesignType.FullCard else
                    DesignType.TextSideImage
            // A full card needs both the largeWorkout setting and a non-empty thumbnail; otherwise
            // the side-image layout is used, and the aspect follows the chosen design.
            val designType = design.takeIf { !thumbnail.isNullOrEmpty() }
                ?: DesignType.TextSideImage
            WorkoutCardCell(
                designType,
                sectionOrder = 0,
                intraSectionOrder = DashboardSubSection.Workouts.Workouts.ordinal,
                aspect = (if (designType == DesignType.FullCard) dashboardConfig.woAspect else dashboardConfig.smallAspect).toFloat(),
                minHeight = dashboardConfig.smallMinHeight.toInt(),
                showProgress = false,
                id = id,
                type = tag,
                subType = subType,
                name = workoutModel.title ?: "--",
                bgUrl = ViewUtils.optimizedImageUrl(thumbnail ?: "").takeIf { it.isNotBlank() },
                duration = duration ?: 0,
                distance = distance?.toFloat() ?: 0f,
                completePercentage = 0f,
                targets = targetArea?.mapNotNull { bodyPart?.valueOf(it) } ?: listOf(),
                alts = altCells?.mapNotNull { altItem: WorkoutModel ->
                    makeWorkoutCardCell(
                        model,
                        workoutTagWrap,
                        dashboardConfig,
                        bodyPart,
                        altItem,
                        null
                    )
                },
                workout = this,
                sourceBucket = null,
                isOptional = isOptional,
                selectedAltIndex = -1,
                color = null
            )

        }
    }
    /**
     * Each BMR emission updates macros, clears the cells and refetches the page so the nutrition
     * header reflects them, then posts the resource; with target calories disabled it only
     * enqueues, which rebuilds from the cache if cells exist.
     */
    fun fetchBMRMacrosData() {
        if (isTargetCaloriesEnabled()) {
            val bmRLiveData: LiveData<Resource<BaseMiscWrap>> = MiscRepository.observeBMR()
            _bmrLiveData.removeSource(bmRLiveData)
            _bmrLiveData.addSource(bmRLiveData) { res ->
                val resource = if (res.isSuccessful() && res.data() is MicsBmrWrap) {
                    val macros = Macros()
                    macros.calories = (res.data() as? MicsBmrWrap)?.bmr?.macros?.calories ?: 0.0
                    macros.carbs = (res.data() as? MicsBmrWrap)?.bmr?.macros?.carbs ?: 0.0
                    macros.fat = (res.data() as? MicsBmrWrap)?.bmr?.macros?.fat ?: 0.0
                    macros.protein = (res.data() as? MicsBmrWrap)?.bmr?.macros?.protein ?: 0.0
                    this.macros = macros
                    Resource<BaseMiscWrap>(res.data())
                } else Resource<BaseMiscWrap>(com.seltafen.fitness.support.common.Status.ERROR, null, res.message)
                mExploreType?.key?.let {
                    // Inside the observer lambda, this is the view model, so this lock is the one
                    // createCells uses.
                    synchronized(this) { mExploreCellList.clear() }
                    enqueueDataFor(it)
                }
                _bmrLiveData.postValue(resource)

            }

        } else mExploreType?.key?.let { enqueueDataFor(it) }

    }

    /**
     * True only when the user has macro explore enabled and the trainer has a BMR.
     */
    private fun isTargetCaloriesEnabled() = ((UserRepository.getCurrentUser()?.isMacroExploreEnabled()) == true && TrainerRepository.getTrainer()?.trainer?.bmr != null)

    /**
     * Null until a BMR emission succeeds; createCells reads it to choose between the macro summary
     * and the calculate prompt.
     */
    var macros: Macros? = null
}

/*
 * Holds one ExploreDataItem, turns its items into grid cells, and publishes them with a title
 * through LiveData. Each item becomes a cell according to the item config's type string. Its
 * bookmark flags come from mFavoriteInfoWrap and from the current user's explore lock.
 * parseCellData runs again when favorites arrive and when the user's lock, purchase or explore
 * settings change. A separate coroutine path fetches a collection's details with a Firebase ID
 * token and posts either the item or a failure state, while getVimeoVideo resolves a playable link
 * from a cache or from a repository request.
 */
package com.seltafen.fitness.explore.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.R
import com.seltafen.fitness.explore.cell.DetailDescriptionCell
import com.seltafen.fitness.explore.cell.DetailTitleCell
import com.seltafen.fitness.modules.explore.ExploreItemCell
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.exception.RequestException
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.support.model.Result
import com.seltafen.fitness.support.model.errorresponse.DefaultErrorResponse
import com.seltafen.fitness.support.model.errorresponse.DynamicErrorResponse
import com.seltafen.fitness.support.model.errorresponse.JsonApiErrorResponse
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.fitness.utils.ExploreUtil
import com.seltafen.fitness.modules.nutrition.toExploreFood
import com.seltafen.repository.api.repository.HomeExploreRepository
import com.seltafen.repository.components.BaseAppInfoWrap
import com.seltafen.repository.components.FavoriteInfoWrap
import com.seltafen.repository.components.deepCopy
import com.seltafen.repository.core.AppInfoRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.core.VimeoRepository
import com.seltafen.repository.data.ExploreConfig
import com.seltafen.repository.data.ExploreDataItem
import com.seltafen.repository.data.ExploreDataItemItems
import com.seltafen.repository.data.ExploreEntryType
import com.seltafen.repository.data.ExploreGridDirection
import com.seltafen.repository.data.ExploreGridItemType
import com.seltafen.repository.data.ExploreSetting
import com.seltafen.repository.data.Food
import com.seltafen.repository.data.UserStateType
import com.seltafen.repository.model.explorehome.ExploreCollectionDetailsResponse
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

class HomeExploreListViewModel(
    val app: Application,
    val appPreference: AppPreference,
    val exploreRepository: HomeExploreRepository
) :
    BaseScopeViewModel(app) {

    /**
     * Baseline flags recorded by setInitialUserState and onUserUpdated; they stay null until then,
     * or when there is no current user.
     */
    private var mCurrentLockStatus: Boolean? = null
    private var mCurrentPurchaseStatus: Boolean? = null
    /**
     * Set only in onUserUpdated. While it is null, the areSame check there is not true, so the
     * first onUserUpdated call always rebuilds the cells.
     */
    private var mExploreSetting: ExploreSetting? = null

    /**
     * Posted true when a collection request starts and false when it ends; the Vimeo source
     * callback also posts false.
     */
    val loader: MutableLiveData<Event<Boolean>> = MutableLiveData()

    var mExploreType: ExploreConfig? = null

    var mExploreItem: ExploreDataItem? = null

    /**
     * Map from item type string to favorite ids, read by checkBookmarkState and changed in place
     * by toggleBookmark.
     */
    var mFavoriteInfoWrap: FavoriteInfoWrap = FavoriteInfoWrap.makeWrap(hashMapOf())

    /**
     * Replaced with a new list on each parseCellData run; holds the title and description cells
     * followed by the grid cells.
     */
    var mCellList: MutableList<Cell> = mutableListOf()

    val mCellListLive: MutableLiveData<Event<List<Cell>>> = MutableLiveData()

    val mTitle = MutableLiveData<String>()

    val mExploreItemLive: MutableLiveData<Event<DataState<ExploreDataItem>>> = MutableLiveData()

    val mVimeoUrlParsedLive = MediatorLiveData<Event<String>>()

    fun setExploreType(type: ExploreConfig) {
        mExploreType = type
    }

    /**
     * Returns the grid span count for the item's config type, e.g. "text_over_image" gives 1 and
     * any other or missing type gives 2.
     */
    fun setExploreData(dataItem: ExploreDataItem): Int {
        mExploreItem = dataItem
        val type = dataItem.common_item_config?.type ?: ""
        return getSpanCount(type)
    }

    fun parseCellData() {
        mCellList.clear()
        val itemList: MutableList<Cell> = mutableListOf()
        val internalExploreItem = mExploreItem
        if (internalExploreItem != null) {
            // Compared against lowercase enum names; a missing config gives "", which matches no
            // branch, so no grid cells are built.
            val type = internalExploreItem.common_item_config?.type ?: ""
            internalExploreItem.items?.forEach { item ->
                val cell =
                    when (type) {
                        ExploreGridItemType.TEXT_BELOW_IMAGE.name.toLowerCase(Locale.ROOT) -> {
                            getTextBelowImageExploreCell(item, internalExploreItem)
                        }

                        ExploreGridItemType.IMAGE_ONLY.name.toLowerCase(Locale.ROOT) -> {
                            getImageOnlyExploreCell(item, internalExploreItem)
                        }

                        ExploreGridItemType.TEXT_OVER_IMAGE.name.toLowerCase(Locale.ROOT) -> {
                            getTextOverImageExploreCell(item, internalExploreItem)
                        }

                        else -> null
                    }
                // Items whose generator returns null, or whose type is unknown, are dropped.
                cell?.run {
                    itemList.add(this)
                }
            }
        }
        // Falls back to the string resource when there is no item or no localized title; an empty
        // localized title is still posted as empty.
        mTitle.postValue(
            internalExploreItem?.titleLocalized ?: app.getString(R.string.exploreTitle)
        )

        // The description is inserted at index 0 before the title is, so the title ends up first.
        // E.g. items [A, B] with both texts give [Title, Description, A, B].
        itemList.toMutableList().also { result ->
            internalExploreItem?.descriptionLocalized?.also { description ->
                if (description.isNotEmpty()) {
                    result.add(0, DetailDescriptionCell(description))
                }
            }
            internalExploreItem?.titleLocalized?.also { title ->
                if (title.isNotEmpty()) {
                    result.add(0, DetailTitleCell(title))
                }
            }
            mCellList = result
        }

        mCellListLive.postValue(Event(mCellList))
    }

    /**
     * Unlike the other two builders, this one passes null for both bookmark arguments and 1.0f
     * instead of 2F.
     */
    private fun getTextOverImageExploreCell(
        cellItem: ExploreDataItemItems,
        dataItem: ExploreDataItem
    ): ExploreItemCell? {
        return ExploreUtil.generateExploreTextOverImageCell(
            cellItem,
            dataItem,
            null,
            null,
            ExploreGridDirection.HORIZONTAL,
            1.0f
        )
    }

    private fun getImageOnlyExploreCell(
        cellItem: ExploreDataItemItems,
        dataItem: ExploreDataItem
    ): ExploreItemCell? = ExploreUtil.generateExploreImageCell(
        cellItem,
        dataItem,
        checkBookmarkEnable(cellItem),
        checkBookmarkState(cellItem),
        ExploreGridDirection.HORIZONTAL,
        2F
    )

    private fun getTextBelowImageExploreCell(
        cellItem: ExploreDataItemItems,
        dataItem: ExploreDataItem
    ): ExploreItemCell? {
        return ExploreUtil.generateExploreTextBelowImageCell(
            cellItem,
            dataItem,
            checkBookmarkEnable(cellItem),
            checkBookmarkState(cellItem),
            ExploreGridDirection.HORIZONTAL,
            2F
        )
    }

    /**
     * Records the baseline that onUserUpdated compares against, so an unchanged user does not
     * trigger a rebuild.
     */
    fun setInitialUserState() {
        mCurrentLockStatus = UserRepository.currentUser?.isExploreLocked()
        mCurrentPurchaseStatus = UserRepository.currentUser?.showExplorePurchase()
    }

    /**
     * Rebuilds only when the lock flag, the purchase flag or the explore settings differ from the
     * stored values; the new values are stored first so the next call compares against them.
     */
    fun onUserUpdated() {
        if (mCurrentLockStatus == UserRepository.currentUser?.isExploreLocked()
            && mCurrentPurchaseStatus == UserRepository.currentUser?.showExplorePurchase()
            && (mExploreSetting?.areSame(UserRepository.currentUser?.getExploreSettings()) == true)
        ) {
            return
        }

        mCurrentLockStatus = UserRepository.currentUser?.isExploreLocked()
        mCurrentPurchaseStatus = UserRepository.currentUser?.showExplorePurchase()
        mExploreSetting = UserRepository.currentUser?.getExploreSettings()
        parseCellData()
    }

    /**
     * Does nothing when there is no signed-in Firebase user or the token is null; no loader or
     * failure state is posted in that case. The user type defaults to LEAD.
     */
    fun enqueueForCollection(collectionId: String) {
        (FirebaseAuth.getInstance().currentUser)?.getIdToken(false)
            ?.addOnSuccessListener { result ->
                result.token?.let {
                    enqueueExploreFor(it, collectionId, UserRepository.currentUser?.userType() ?: UserStateType.LEAD)
                }
            }

    }

    /**
     * Pack id and custom-purchase flag are read when this is called, before the coroutine starts.
     */
    private fun enqueueExploreFor(token: String, collectionId: String, userStateType: UserStateType) {
        val packId = UserRepository.currentUser?.getActivePackId()
        val isCustom = UserRepository.currentUser?.isCustomPurchase()
        launch {
            loader.postValue(Event(true))
            val trainerId = appPreference.trainerId
            // An empty key is sent when no explore type has been set.
            val request = exploreRepository.getExploreCollectionDetails(
                token,
                trainerId,
                mExploreType?.key ?: "",
                collectionId,
                userStateType.value,
                packId,
                isCustom
            )
            // Any exception thrown while awaiting the response becomes a Failure result, so the
            // loader is always cleared below.
            val result: Result<ExploreCollectionDetailsResponse?> = try {
                val response = request.await()
                if (response.isSuccessful) {
                    Result.Success(response.body(), response.code())
                } else {
                    // Reads the raw error body once; the same string is then fed to all three
                    // parsers.
                    val errorString = response.errorBody()?.source()?.readUtf8()
                    Timber.e(errorString)
                    // The error body may come in one of several formats
                    val moshi = Moshi.Builder().build()
                    val defaultMessage = try {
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
                    // A JSON:API error list takes precedence. Each error maps its source parameter
                    // (or "") to its capitalized detail, and associate keeps the last entry for a
                    // repeated key, so two errors without a source leave only the second detail.
                    val errorList = jsonApiError?.errorList
                    if (errorList != null) {
                        Result.Failure(
                            RequestException(
                                response.code(),
                                errorList.associate { error ->
                                    (error.source?.parameter ?: "") to error.detail.capitalize()
                                }
                            )
                        )
                    } else {
                        // Otherwise a single entry keyed "" is built, preferring the default
                        // message over the dynamic one. E.g. errors {"a": ["x", "y"]} give "x, y",
                        // and if neither message parses the text is "".
                        Result.Failure(
                            RequestException(
                                response.code(),
                                mapOf("" to (defaultMessage ?: dynamicMessage ?: ""))
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // Connectivity failures are not logged; every other exception is logged under the
                // "Network Request" tag.
                if (!(e is UnknownHostException || e is SocketException || e is SocketTimeoutException
                            || e is TimeoutException || e is ConnectException)
                ) {
                    Timber.tag("Network Request").e(e)
                }
                Result.Failure(e)
            }
            when (result) {
                is Result.Success -> {
                    loader.postValue(Event(false))
                    // A success with a null body or null data clears the loader but posts nothing
                    // to mExploreItemLive.
                    result.body?.data?.also { data ->
                        mExploreItemLive.postValue(Event(DataState.Success(data)))
                    }
                }

                is Result.Failure -> {
                    loader.postValue(Event(false))
                    mExploreItemLive.postValue(
                        Event(result.toFailureDataState())
                    )
                }
            }
        }
    }

    /**
     * A failed or non-favorite resource leaves the current favorites unchanged, but the cells are
     * still rebuilt whenever an explore type with a key is set.
     */
    fun onFavoritesObserved(fav: Resource<BaseAppInfoWrap>?) {
        if (fav?.isSuccessful() == true) {
            val wrap = fav.data()
            if (wrap is FavoriteInfoWrap) {
                mFavoriteInfoWrap = wrap.deepCopy()
            }
        }
        if (mExploreType?.key != null)
            parseCellData()
    }

    /**
     * Returns false when no id list exists for the item's type.
     */
    private fun checkBookmarkState(cellItem: ExploreDataItemItems): Boolean {
        val favoriteIds = mFavoriteInfoWrap.data[cellItem.type] ?: return false
        return favoriteIds.contains(cellItem.id)
    }

    /**
     * Only workout and recipe types, compared in lowercase, can be bookmarked, and only when a
     * current user exists whose explore is unlocked; a null user gives false.
     */
    private fun checkBookmarkEnable(cellItem: ExploreDataItemItems): Boolean {
        val bookmarkEnabledTypes = listOf(
            ExploreEntryType.WORKOUTS.value,
            ExploreEntryType.FOOD_RECIPES.value
        )
        return bookmarkEnabledTypes.contains(cellItem.type.toLowerCase(Locale.ROOT)) && (UserRepository.currentUser?.isExploreLocked() == false)
    }

    /**
     * Adds the id if it is absent and removes it if it is present, changing the stored list in
     * place. The whole wrap is then handed to AppInfoRepository, and the cells are not rebuilt
     * here.
     */
    fun toggleBookmark(id: String, type: String) {
        if (mFavoriteInfoWrap.data[type] != null) {
            if (mFavoriteInfoWrap.data[type]?.contains(id) == true) {
                (mFavoriteInfoWrap.data[type] as MutableList<String>).remove(id)
            } else {
                (mFavoriteInfoWrap.data[type] as MutableList<String>).add(id)
            }
        } else {
            // The first id for a type creates that type's list.
            mFavoriteInfoWrap.data[type] = mutableListOf(id)
        }

        AppInfoRepository.update(mFavoriteInfoWrap)
    }

    /**
     * Only text-over-image grids use one column; every other value, including unknown ones, uses
     * two.
     */
    private fun getSpanCount(type: String): Int {
        return when (type) {
            ExploreGridItemType.TEXT_BELOW_IMAGE.name.toLowerCase(Locale.ROOT) -> {
                2
            }

            ExploreGridItemType.IMAGE_ONLY.name.toLowerCase(Locale.ROOT) -> {
                2
            }

            ExploreGridItemType.TEXT_OVER_IMAGE.name.toLowerCase(Locale.ROOT) -> {
                1
            }

            else -> {
                2
            }
        }
    }

    fun getVimeoVideo(exploreId: String) {
        // Uses the last path segment as the video id, e.g. "videos/123" gives "123"; it returns
        // early when there is none.
        val parsedVideoId = Uri.parse(exploreId)?.lastPathSegment ?: return
        // A cached link is posted at once, and no request is made.
        VimeoRepository.getCachedLink(parsedVideoId)?.also { link ->
            mVimeoUrlParsedLive.postValue(Event(link))
            return
        }
        val vimeoConfigRequest = VimeoRepository.getVimeoConfig(parsedVideoId)
        // Removing the source before adding it avoids the exception MediatorLiveData throws when
        // the same source is added again with a different observer.
        mVimeoUrlParsedLive.removeSource(vimeoConfigRequest)
        mVimeoUrlParsedLive.addSource(vimeoConfigRequest) { request ->
            loader.postValue(Event(false))
            if (request.isSuccessful()) {
                // A success without a playable link, like a failed request, posts an empty string.
                mVimeoUrlParsedLive.postValue(Event(request.data()?.playableLink ?: ""))
            } else {
                mVimeoUrlParsedLive.postValue(Event(""))
            }
        }
    }

    /**
     * Converts the first item with a matching id; returns null when no item or list matches.
     */
    fun getSelectedFood(id: String): Food? {
        return mExploreItem?.items?.find { it.id == id }?.toExploreFood()
    }

}

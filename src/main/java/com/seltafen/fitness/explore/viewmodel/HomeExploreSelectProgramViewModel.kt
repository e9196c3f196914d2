/*
 * Loads the signed-in user's program list from the explore repository and turns it into UI cells
 * and a screen title, published through LiveData. enqueueProgramData first obtains a Firebase ID
 * token, and only then does getProgramSchedules run the request in the view model's scope, showing
 * the loader around it. On success, createCell builds and posts the cells before the raw response
 * is stored and posted. On failure, the stored response is cleared and a failure state is posted.
 * mIsWelcomeMode is read only inside createCell, so it must be set before the response arrives to
 * change the cells.
 */
package com.seltafen.fitness.explore.viewmodel

import android.app.Application
import com.google.firebase.auth.FirebaseAuth

import androidx.lifecycle.MutableLiveData

import com.seltafen.fitness.R
import com.seltafen.fitness.explore.cell.DetailDescriptionCell
import com.seltafen.fitness.explore.cell.DetailTitleCell
import com.seltafen.fitness.explore.cell.ExploreQuoteCell
import com.seltafen.fitness.explore.cell.SkipCell
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.explore.ExploreItemCell
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.support.model.Result
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.fitness.utils.ExploreUtil
import com.seltafen.repository.api.repository.HomeExploreRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.ExploreDataItem
import com.seltafen.repository.data.ExploreDataItemItems
import com.seltafen.repository.data.ExploreGridDirection
import com.seltafen.repository.data.ExploreGridItemType
import com.seltafen.repository.data.UserStateType
import com.seltafen.repository.model.explorehome.ExploreProgramListResponse
import com.seltafen.repository.prefs.AppPreference

import java.util.Locale

import kotlinx.coroutines.launch

class HomeExploreSelectProgramViewModel(
    val app: Application,
    val appPreference: AppPreference,
    val exploreRepository: HomeExploreRepository
) :
    BaseScopeViewModel(app) {


    /**
     * Backing stream for the request outcome, with each result wrapped in an Event.
     */
    private val exploreResponse: MutableLiveData<Event<DataState<ExploreProgramListResponse?>>> by lazy {
        MutableLiveData()
    }

    /**
     * Last successful response body; reset to null on failure, but left as it was when a success
     * has no body.
     */
    private var mExploreResponse: ExploreProgramListResponse? = null

    val loader = MutableLiveData<Event<Boolean>>()
    var mIsWelcomeMode = false
    /**
     * The lazy block returns the exploreResponse object itself, so observers of this property
     * receive every value posted to it.
     */
    val mExploreResponseLive: MutableLiveData<Event<DataState<ExploreProgramListResponse?>>> by lazy {
        exploreResponse
    }

    var mCellList: MutableList<Cell> = mutableListOf()
    val mCellListLive = MutableLiveData<Event<List<Cell>>>()

    val mTitleLive = MutableLiveData<String?>()

    /**
     * Passing false lets Firebase return a cached token unless it has expired. If no user is
     * signed in, or the token is null, no request is made and the loader is never shown.
     */
    fun enqueueProgramData() {
        FirebaseAuth.getInstance().currentUser?.getIdToken(false)
            ?.addOnSuccessListener {
                it.token?.let { token ->
                    getProgramSchedules(token)
                }
            }
    }

    private fun getProgramSchedules(token: String) {
        launch {
            loader.postValue(Event(true))

            // When there is no current user, the user type falls back to LEAD and the pack id and
            // custom-purchase flag are passed as null.
            val result = exploreRepository.getScheduleProgramList(
                token,
                appPreference.trainerId,
                (UserRepository.currentUser?.userType() ?: UserStateType.LEAD).value,
                UserRepository.currentUser?.getActivePackId(),
                UserRepository.currentUser?.isCustomPurchase()
            ).awaitResult()

            when (result) {
                is Result.Success -> {
                    loader.postValue(Event(false))
                    // A success with a null body hides the loader but posts nothing to either
                    // stream.
                    result.body?.let { response ->
                        createCell(response.data)
                        mExploreResponse = response
                        exploreResponse.postValue(Event(DataState.Success(response)))
                    }
                }
                is Result.Failure -> {
                    loader.postValue(Event(false))
                    mExploreResponse = null
                    exploreResponse.postValue(Event(result.toFailureDataState()))
                }
            }

        }
    }


    private fun createCell(data: ExploreDataItem) {
        mCellList.clear()
        var cellList = mutableListOf<Cell>()
        postTitle(data)

        // A missing type becomes the empty string, which matches no key below, so only the header
        // cells are produced.
        val cellViewType = data.common_item_config?.type ?: ""
        val headerItemsListData = data.items
        // Keys are the enum names in lower case, for example TEXT_BELOW_IMAGE becomes
        // "text_below_image", so they must match the lower-case type sent in the data.
        val textBelowImageKey = ExploreGridItemType.TEXT_BELOW_IMAGE.name.lowercase(Locale.ROOT)
        val imageOnlyKey = ExploreGridItemType.IMAGE_ONLY.name.lowercase(Locale.ROOT)
        val textOverImageKey = ExploreGridItemType.TEXT_OVER_IMAGE.name.lowercase(Locale.ROOT)
        headerItemsListData?.forEach { listItem ->
            val item: ExploreItemCell? = when (cellViewType) {
                textBelowImageKey -> {
                    getTextBelowImageExploreCell(listItem, data)
                }
                imageOnlyKey -> {
                    getImageOnlyExploreCell(listItem, data)
                }
                textOverImageKey -> {
                    getTextOverImageExploreCell(listItem, data)
                }
                else -> {
                    null
                }
            }
            item?.let {
                cellList.add(item)
            }
        }
        cellList = cellList.toMutableList()
        val subTextLocalized = data.subTextLocalized
        if (subTextLocalized != null && subTextLocalized.isNotEmpty()) {
            // Inserted at index 0 now, but pushed to index 1 by the title inserted next.
            cellList.add(0, DetailDescriptionCell(subTextLocalized))
        }

        cellList.add(
            0, DetailTitleCell(
                app.keyToString(
                    "selectYourProgramTitle",
                    R.string.selectYourProgramTitle
                ), true
            )
        )

        // Because each header is inserted at index 0, welcome mode ends up with the order quote,
        // title, description, grid items, skip. Without welcome mode the order is title,
        // description, items.
        if (mIsWelcomeMode) {
            data.quoteLocalized?.let { quote ->
                if (quote.isNotEmpty()) {
                    cellList.add(
                        0,
                        ExploreQuoteCell(quote, TrainerRepository.getTrainer()?.getHomeTintColor())
                    )
                }
            }
            cellList.add(
                SkipCell(
                    app.getString(R.string.doItLater)

                )
            )
        }

        mCellList = cellList
        mCellListLive.postValue(Event(mCellList))
    }

    /**
     * Uses the same localized key as the title cell, so the screen title and the first header
     * match.
     */
    private fun postTitle(data: ExploreDataItem) {
        val headerTitle = app.keyToString(
            "selectYourProgramTitle",
            R.string.selectYourProgramTitle
        )
        mTitleLive.postValue(headerTitle)
    }

    /**
     * Text-over-image cells default to a single horizontal column, while the other two kinds
     * default to two. In all three helpers, the cast throws if the generator returns a non-null
     * cell of another type.
     */
    private fun getTextOverImageExploreCell(
        cellItem: ExploreDataItemItems,
        dataItem: ExploreDataItem
    ): ExploreItemCell? =
        ExploreUtil.generateExploreTextOverImageCell(
            cellItem = cellItem,
            dataItem = dataItem,
            defaultGridDirection = ExploreGridDirection.HORIZONTAL,
            defaultGridColumn = 1f
        ) as ExploreItemCell?

    private fun getImageOnlyExploreCell(
        cellItem: ExploreDataItemItems,
        dataItem: ExploreDataItem
    ): ExploreItemCell? =
        ExploreUtil.generateExploreImageCell(
            cellItem = cellItem,
            dataItem = dataItem,
            defaultGridDirection = ExploreGridDirection.HORIZONTAL,
            defaultGridColumn = 2f
        ) as ExploreItemCell?


    private fun getTextBelowImageExploreCell(
        cellItem: ExploreDataItemItems,
        dataItem: ExploreDataItem
    ): ExploreItemCell? =
        ExploreUtil.generateExploreTextBelowImageCell(
            cellItem = cellItem,
            dataItem = dataItem,
            defaultGridDirection = ExploreGridDirection.HORIZONTAL,
            defaultGridColumn = 2f
        ) as ExploreItemCell?
}

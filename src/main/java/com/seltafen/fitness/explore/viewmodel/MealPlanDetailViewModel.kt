/*
 * Loads one meal plan for the detail screen, turns it into a flat list of UI cells, and schedules
 * that plan from a chosen start date. setExploreCell stores the schedule id and starts the load.
 * The load gets a Firebase ID token, calls the explore repository, then builds mCellList and
 * publishes it through mCellListLive. enqueueScheduleMealPlan follows the same token-then-request
 * path against the schedule repository. Each LiveData value is wrapped in Event, and loader is set
 * true before each request and false when its result arrives.
 */
package com.seltafen.fitness.explore.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.seltafen.fitness.R
import com.seltafen.fitness.explore.cell.DetailDescriptionCell
import com.seltafen.fitness.explore.cell.DetailImageBannerCell
import com.seltafen.fitness.explore.cell.DetailTitleCell
import com.seltafen.fitness.explore.cell.MealHeaderCell
import com.seltafen.fitness.nutrition.DocumentCell
import com.seltafen.fitness.nutrition.FoodItemCell
import com.seltafen.fitness.nutrition.NutritionInfoCell
import com.seltafen.fitness.nutrition.OrSeparatorCell
import com.seltafen.fitness.nutrition.makeFoodTypeTagCell
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.api.repository.HomeExploreRepository
import com.seltafen.repository.api.repository.ScheduleRepository
import com.seltafen.repository.components.TAGS
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.MealTypes
import com.seltafen.repository.data.UserStateType
import com.seltafen.repository.model.explorehome.ExploreMealFoodItem
import com.seltafen.repository.model.explorehome.ExploreMealGroup
import com.seltafen.repository.model.explorehome.ExploreMealPlanResponse
import com.seltafen.repository.model.explorehome.ExploreScheduleProgramRequest
import com.seltafen.repository.model.explorehome.ExploreScheduleProgramResponse
import com.seltafen.repository.model.explorehome.toExploreFood
import com.seltafen.repository.prefs.AppPreference
import com.google.firebase.auth.FirebaseAuth

import kotlin.math.roundToInt

import kotlinx.coroutines.launch

class MealPlanDetailViewModel(
    val app: Application,
    val appPreference: AppPreference,
    val exploreRepository: HomeExploreRepository,
    val scheduleRepository: ScheduleRepository,
) : BaseScopeViewModel(app) {

    val loader: MutableLiveData<Event<Boolean>> = MutableLiveData()

    /**
     * Set by setExploreCell. It is the default plan id for enqueueScheduleMealPlan, which uses ""
     * when it is still null.
     */
    var mExploreScheduleId: String? = null
    var mIsPurchaseAllowed: Boolean = false

    private val mealPlanDetailResponse by lazy { MutableLiveData<Event<DataState<ExploreMealPlanResponse>>>() }
    val mMealPlanDetailResponseLive by lazy { mealPlanDetailResponse }

    private val scheduleMealPlanResponse by lazy { MutableLiveData<Event<DataState<ExploreScheduleProgramResponse>>>() }
    val mScheduleMealPlanResponseLive by lazy { scheduleMealPlanResponse }

    /**
     * Also serves as a cache: while it holds cells, a new setExploreCell call reposts them instead
     * of fetching again.
     */
    var mCellList = mutableListOf<Cell>()
    val mCellListLive = MutableLiveData<Event<List<Cell>>>()

    val mDialogDatePickerLive = MutableLiveData<Event<Boolean>>()
    var mPickedDate = ""

    fun setExploreCell(scheduleId: String, isPurchaseAllowed: Boolean) {
        this.mExploreScheduleId = scheduleId
        this.mIsPurchaseAllowed = isPurchaseAllowed

        enqueueMealPlanDetails(scheduleId)
    }

    /**
     * Fetches only when no cells are built yet. If there is no signed-in user, or the token result
     * has a null token, nothing is requested and no loader event is posted.
     */
    private fun enqueueMealPlanDetails(oid: String) {
        if (mCellList.isEmpty()) {
            FirebaseAuth.getInstance().currentUser?.getIdToken(false)?.addOnSuccessListener {
                it.token?.let { token ->
                    getMealPlanDetails(oid, token)
                }
            }
        } else mCellListLive.postValue(Event(mCellList))
    }

    private fun getMealPlanDetails(oid: String, token: String) {
        launch {
            loader.postValue(Event(true))

            // Users with no current record, or with no user type, are sent as LEAD.
            val userState = UserRepository.getCurrentUser()?.userType() ?: UserStateType.LEAD

            val mealPlanDetails = exploreRepository.getMealPlanDetails(
                token,
                appPreference.trainerId,
                oid,
                userState.value,
                UserRepository.getCurrentUser()?.getActivePackId(),
                UserRepository.getCurrentUser()?.isCustomPurchase()
            )

            // When a Success has a null body, only the loader is cleared, so neither the cell list
            // nor the detail response is posted.
            when (val result = mealPlanDetails.safeApiCall()) {
                is com.seltafen.fitness.support.model.Result.Success -> {
                    loader.postValue(Event(false))

                    result.body?.let {
                        // These two calls run before createCells, so the cells are built from the
                        // mealplan as these calls leave it.
                        it.mealplan.updateThumbnail()
                        it.mealplan.updateMealPlan()

                        createCells(it)

                        // Posted after createCells has already posted the cell list, so observers
                        // of this response can read a filled mCellList.
                        mealPlanDetailResponse.postValue(Event(DataState.Success(it)))
                    }
                }

                is com.seltafen.fitness.support.model.Result.Failure -> {
                    loader.postValue(Event(false))
                    mealPlanDetailResponse.postValue(Event(result.toFailureDataState()))
                }
            }
        }
    }

    /**
     * Rebuilds the list from scratch in a fixed order: banner, title, tags, description,
     * documents, nutrition, then meal groups. Each optional section is skipped when its field is
     * null or empty.
     */
    private fun createCells(data: ExploreMealPlanResponse) {
        mCellList.clear()

        if (data.mealplan.thumbnail.isNullOrEmpty().not()) mCellList.add(DetailImageBannerCell(data.mealplan.thumbnail ?: ""))

        if (data.mealplan.title.isNullOrEmpty().not()) mCellList.add(DetailTitleCell(data.mealplan.title ?: ""))

        if (data.mealplan.tags.isNullOrEmpty().not()) mCellList.add(makeFoodTypeTagCell(data.mealplan.tags ?: listOf()))

        if (data.mealplan.description.isNullOrEmpty().not()) mCellList.add(DetailDescriptionCell(data.mealplan.description ?: "", false))

        data.mealplan.document?.forEach { doc ->
            val url = doc.url.ifEmpty { doc.s3Path }
            if (url.isNotEmpty()) mCellList.add(DocumentCell(doc.name, url, doc.type, doc.url.isNotEmpty()))
        }

        // A null calories value passes this check, because null != 0.0. Only an explicit 0.0 hides
        // the nutrition cell when macros exist.
        if (data.mealplan.macros != null && data.mealplan.macros?.calories != 0.0) {
            mCellList.add(
                NutritionInfoCell(
                    macros = data.mealplan.macros!!
                )
            )
        }

        // Each group is handled by the plan-level type. MACROS groups get only a header, FOOD
        // groups get a header plus their food cells, and any other type adds nothing for that
        // group.
        data.mealplan.groups?.forEach { groups ->

            when (data.mealplan.type) {

                MealTypes.MACROS.value -> {

                    createGroupHeader(groups, true)
                }

                MealTypes.FOOD.value -> {
                    createGroupHeader(groups, false)
                    createFoodCell(groups, groups.food_items)
                }
            }
        }

        mCellListLive.postValue(Event(mCellList))
    }

    /**
     * The header time is reformatted between the "HH:mm" and "hh:mm a" patterns. The title is the
     * MEAL_CATEGORIES tag label for the group type. A null type gives an empty id.
     */
    private fun createGroupHeader(meals: ExploreMealGroup, isMacroHeader: Boolean) {
        mCellList.add(
            MealHeaderCell(
                id = meals.type ?: "",
                title = TagsRepository.getTagWrap(TAGS.MEAL_CATEGORIES.value)?.valueOf(meals.type),
                time = DateHelper.formatDate("HH:mm", "hh:mm a", meals.iftime),
                calories = meals.calories,
                notes = meals.notes,
                // Among macro headers, only the first one shows the divider
                hasTopSeparator = if (isMacroHeader) mCellList.none { it is MealHeaderCell } else true
            )
        )
    }

    /**
     * An item with alternatives adds no cell of its own. Instead its alternatives are expanded
     * recursively, flagged as an alternative call, so alternatives nested inside alternatives are
     * flattened as well.
     */
    private fun createFoodCell(
        meals: ExploreMealGroup,
        foodItems: List<ExploreMealFoodItem>?,
        isAlternativeCall: Boolean = false
    ) {
        foodItems?.forEachIndexed { index, item ->
            if (item.alternatives.isNullOrEmpty().not()) {
                createFoodCell(meals, item.alternatives, true)
            } else {
                mCellList.add(getFoodCell(meals, item))
                // The separator is enabled only between alternatives and never after the last one.
                // With three alternatives the flags are true, true, false. Top-level items always
                // get false.
                mCellList.add(OrSeparatorCell(isAlternativeCall && (index != foodItems.size - 1)))
            }
        }
    }

    private fun getFoodCell(meals: ExploreMealGroup, food: ExploreMealFoodItem): Cell {
        // The food's quantity is passed into the conversion along with its data. When data is
        // null, the cell gets a null food and an empty path.
        val data = food.data?.toExploreFood(fQuantity = food.quantity)

        return FoodItemCell(
            path = data?.id() ?: "",
            category = meals.type ?: "",
            food = data,
            loggedItem = null,
            quantityToAdd = food.quantity?.toDouble() ?: 1.0,
            showDivider = food.alternatives.isNullOrEmpty().not()
        )
    }

    /**
     * Builds a label such as "2 cup · 150 <cals> " for quantity 2.0, serving "cup" with no tag
     * mapping, and 150.4 calories. When serving is null, it uses serving size and unit instead,
     * and only if the size is non-null and non-zero.
     */
    private fun getFoodSubTitle(food: ExploreMealFoodItem): String {
        var subTitle = ""

        food.data?.serving?.let {
            // The serving tag label is used when one exists. Otherwise the raw serving string is
            // shown.
            val serving = TagsRepository.getTagWrap(TAGS.SERVING.value)?.valueOf(it) ?: it
            subTitle = "${food.quantity?.roundToInt()} $serving "
        } ?: run {
            if (food.data?.serving_size != null && food.data?.serving_size != 0.0 && food.data?.serving_unit != null) {
                subTitle = "· ${food.data?.serving_size?.roundToInt()} ${food.data?.serving_unit} "
            }
        }

        if (food.data?.macros?.calories != null && food.data?.macros?.calories != 0.0) {
            subTitle = "$subTitle· ${food.data?.macros?.calories?.roundToInt()} ${
                app.getString(
                    R.string.cals
                )
            } "
        }

        return subTitle
    }

    /**
     * Scheduling is skipped without a signed-in user or a token. On success, the response body is
     * posted to mScheduleMealPlanResponseLive.
     */
    fun enqueueScheduleMealPlan(oid: String = mExploreScheduleId ?: "", startDate: String) {
        FirebaseAuth.getInstance().currentUser?.getIdToken(false)?.addOnSuccessListener {
            it.token?.let { token ->
                scheduleProgram(token, oid, startDate)
            }
        }
    }

    private fun scheduleProgram(token: String, oid: String, startDate: String) {
        viewModelScope.launch {
            loader.postValue(Event(true))

            // The request carries the stored trainer id, the plan id and the start date string
            // exactly as given.
            val mealPlanSchedule = scheduleRepository.scheduleMealPlan(
                token,
                ExploreScheduleProgramRequest(appPreference.trainerId, oid, startDate)
            )

            when (val result = mealPlanSchedule.safeApiCall()) {
                is com.seltafen.fitness.support.model.Result.Success -> {
                    loader.postValue(Event(false))

                    result.body?.let {
                        scheduleMealPlanResponse.postValue(Event(DataState.Success(it)))
                    }
                }

                is com.seltafen.fitness.support.model.Result.Failure -> {
                    loader.postValue(Event(false))
                    scheduleMealPlanResponse.postValue(Event(result.toFailureDataState()))
                }
            }
        }
    }

    /**
     * Only signals the view to show a picker. The picked date must come back through
     * enqueueScheduleMealPlan's startDate.
     */
    fun openDatePicker() {
        mDialogDatePickerLive.postValue(Event(true))
    }
}

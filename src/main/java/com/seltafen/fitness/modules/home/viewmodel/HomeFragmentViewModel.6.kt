package com.seltafen.fitness.modules.home.viewmodel

import android.app.Application
import com.seltafen.fitness.modules.home.dashboard.DashRailCell
import com.seltafen.fitness.modules.home.dashboard.DashboardCell
import com.seltafen.fitness.modules.home.dashboard.DesignType
import com.seltafen.fitness.modules.home.dashboard.ExploreDashCell
import com.seltafen.fitness.modules.home.dashboard.MealDashCell
import com.seltafen.fitness.modules.home.dashboard.SectionTitleDashCell
import com.seltafen.fitness.modules.profile.utils.keyToString
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.components.TAGS
import com.seltafen.repository.components.TagWrap
import com.seltafen.repository.core.FoodRecipeRepository
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.Day
import com.seltafen.repository.data.ExploreDataItemItems
import com.seltafen.repository.data.ExploreEntryType
import com.seltafen.repository.data.FoodItem
import com.seltafen.repository.data.PlanState
import com.seltafen.repository.platform.data.common.Repo
import com.seltafen.repository.platform.data.domain.aggregate.FDAggregateNutritionWrap
import com.seltafen.repository.platform.data.domain.config.dashboard.DashboardConfig
import com.seltafen.repository.platform.data.domain.config.dashboard.DashboardSection
import com.seltafen.repository.platform.data.domain.config.dashboard.SectionKey
import com.seltafen.repository.platform.data.domain.config.dashboard.SectionType
import com.seltafen.repository.platform.data.domain.trainer.IFDDashStuffRepo
import com.seltafen.repository.prefs.AppPreference
import kotlin.math.roundToInt

class HomeFragmentViewModel(
    private val app: Application,
    private val appPreference: AppPreference
) : BaseScopeViewModel() {
    private var day: Day? = null

    internal var nutritionAggregateWrap: FDAggregateNutritionWrap? = null
    /**
     * Day key used for the explore date window, the countdown and the nutrition aggregate lookup;
     * while it is empty, any non-blank from bound hides the entry.
     */
    private var dayId: String = ""

    /**
     * Builds one explore card, or returns null when the entry is outside its date window or is a
     * URL entry and the current user's plan is not activated.
     */
    private fun getExploreDashCell(
        section: SectionType,
        sectionOrder: Int,
        intraSectionOrder: Int,
        type: DesignType,
        bodyPartsWrap: TagWrap?,
        it: ExploreDataItemItems
    ): Cell? {
        val from = it.from
        if (!from.isNullOrBlank()) {
            // from and till are compared as strings against dayId, which works as a date
            // comparison only when both use the same fixed-width layout such as yyyyMMdd; an entry
            // is hidden before from and after till, and both bounds are inclusive.
            if (dayId < from)
                return null
        }

        val till = it.till
        if (!till.isNullOrBlank()) {
            if (dayId > till)
                return null
        }

        var shownValues: String? = null

        if (it.type == ExploreEntryType.URL.value) {
            val planState = UserRepository.getCurrentUser()?.planState()

            if (planState != PlanState.Activated) {
                // URL entries are shown only while the member's plan is activated
                return null
            }
            // For URL entries the title is replaced by a countdown when shows_cd is set, otherwise
            // by the localized title; an empty string here still wins over the "--" fallback
            // below.
            shownValues = when {
                it.shows_cd == true -> {
                    when {
                        // A countdown entry with no launch date shows an empty title, not the
                        // localized one.
                        it.launchDate.isNullOrBlank().not() -> {
                            getDaysToGoString(
                                DateHelper.getDaysDifference(it.launchDate, dayId, "yyyyMMdd")
                            )
                        }
                        else -> {
                            ""
                        }
                    }
                }
                it.titleLocalized.isNullOrEmpty().not() -> {
                    it.titleLocalized
                }
                else -> {
                    ""
                }
            }

        }
        return ExploreDashCell(
            id = section.type,
            sectionOrder = sectionOrder,
            intraSectionOrder = intraSectionOrder,
            designType = type,
            itemId = it.id ?: "",
            itemType = it.type ?: "",
            tag = it.tagLocalized,
            title = shownValues ?: it.titleLocalized ?: "--",
            subTitle = it.subTitleLocalized,
            imageUrl = it.thumbnail,
            duration = it.duration ?: 0,
            distance = it.distance?.toFloat() ?: 0f,
            targetAreas = it.target_area?.map {
                // Without a body-parts tag wrap no target area can be resolved, so the list ends
                // up empty instead of null; only the first resolved area is kept.
                when (bodyPartsWrap) {
                    null -> {
                        null
                    }
                    else -> {
                        bodyPartsWrap.valueOf(it)
                    }
                }
            }?.filterNotNull()?.take(1),
            calories = it.macros?.calories?.roundToInt() ?: 0,
            subLabel = DateHelper.formatDate("yyyyMMdd","EEE, dd MMM", it.launchDate),
            url = it.url,
            nonav = it.nonav,
            enrolled = it.enrolled
        )
    }

    /**
     * Builds a title cell plus a rail with one card per meal group of the day's first meal plan,
     * or returns null when there is no plan or no group yields a card.
     */
    private fun addMealsCell(
        index: Int,
        section: DashboardSection,
        config: DashboardConfig
    ): List<DashboardCell>? {
        val mealTypes = TagsRepository.getTagWrap(TAGS.MEAL_CATEGORIES.value)
        val meals = day?.meals?.firstOrNull() ?: return null
        val wrap = meals.groups?.mapNotNull {
            val title = mealTypes?.valueOf(it.type)
            // Groups with no food list are dropped, while count is the size of the list before any
            // food is filtered out.
            val count = it.foodItems?.size ?: return@mapNotNull null
            // Foods without a usable ref fall back to their first alternative
            val foodItems = it.foodItems?.mapNotNull { item ->
                when {
                    // A food is kept as is only when its ref path is non-blank, so every item left
                    // in the list has a ref path for the lookups below.
                    item.ref?.path?.takeIf { path -> path.isNotBlank() } != null -> item
                    item.alternatives.isNullOrEmpty().not() -> item.alternatives?.firstOrNull()?.let { alternative ->
                        FoodItem(
                            quantity = alternative.quantity,
                            ref = alternative.ref,
                            serving_unit = alternative.serving_unit,
                            serving_unit_quantity = alternative.serving_unit_quantity
                        )
                    }
                    else -> null
                }
            }?.sortedByDescending { item -> item.quantity }
            // Prefer the first food whose recipe has a thumbnail
            val food = foodItems?.firstOrNull { item ->
                FoodRecipeRepository.getCachedData(item.ref?.path!!)?.recipe?.thumbnail.isNullOrEmpty().not()
            } ?: foodItems?.firstOrNull() ?: return@mapNotNull null
            // A group is skipped when its chosen food has no cached recipe.
            val recipe = FoodRecipeRepository.getCachedData(food.ref?.path!!) ?: return@mapNotNull null
            MealDashCell(
                id = meals.id ?: "",
                name = recipe.name,
                imageUrl = recipe.picUrl,
                mealType = it.type,
                title = title,
                count = count,
                calorieCount = it.calories?.roundToInt() ?: 0,
                consumedCalorieCount = nutritionAggregateWrap?.state?.map?.get(dayId)?.groups?.get(it.type)
                    ?.roundToInt() ?: 0
            )
        }
        if (wrap.isNullOrEmpty()) {
            return null
        }

        val result = mutableListOf<DashboardCell>()
        result.add(
            SectionTitleDashCell(
                sectionKey = SectionType.IndividualMeals.type,
                position = index,
                title = section.title?.takeIf { it.isNotBlank() } ?: keyToString(
                    app,
                    "meals",
                    R.string.dashMeals
                )
            )
        )
        result.add(
            DashRailCell(
                id = SectionType.IndividualMeals.type,
                position = index,
                columns = config.textBelowImageColumns.toFloat(),
                aspectRatio = config.textBelowImageAspect.toFloat(),
                cells = wrap
            )
        )
        return result
    }

    /**
     * Builds a single banner rail from either the ForYou or the Banners feed, chosen by the
     * section key; a blank or unknown key falls back to Banners.
     */
    private fun addBanners(
        index: Int,
        section: DashboardSection,
        config: DashboardConfig
    ): DashboardCell? {
        val bodyPartsWrap = TagsRepository.getTagWrap(TAGS.BODYPARTS.value)
        val dashStuffRepo = Repo.get() as IFDDashStuffRepo
        val dashFeedWrap = dashStuffRepo.getDashStuff(appPreference.getTrainerId())
        val type = when {
            section.key.isNullOrBlank() -> SectionKey.Banners
            section.key == SectionKey.Banners.key -> SectionKey.Banners
            section.key == SectionKey.ForYou.key -> SectionKey.ForYou
            else -> SectionKey.Banners
        }
        val forU = dashFeedWrap?.getState()?.forU
        val banners = dashFeedWrap?.getState()?.banners
        val designType = DesignType.FullCard
        // Returns early when the chosen feed is empty, so a ForYou section never falls back to
        // showing banners.
        if (!(type == SectionKey.ForYou && forU.isNullOrEmpty().not())
            && !(type == SectionKey.Banners && banners.isNullOrEmpty().not())
        ) {
            return null
        }
        var cells: List<Cell> = emptyList()
        if (type == SectionKey.ForYou) {
            cells = forU?.mapNotNull {
                getExploreDashCell(
                    section = SectionType.Banners,
                    sectionOrder = 0,
                    intraSectionOrder = 0,
                    type = designType,
                    bodyPartsWrap = bodyPartsWrap,
                    it = it
                )
            } ?: emptyList()
        } else {
            cells = banners?.mapNotNull {
                getExploreDashCell(
                    section = SectionType.Banners,
                    sectionOrder = 0,
                    intraSectionOrder = 0,
                    type = designType,
                    bodyPartsWrap = bodyPartsWrap,
                    it = it
                )
            } ?: emptyList()
        }
        // Every entry can be filtered out by date or plan state, so a non-empty feed can still
        // produce no cells.
        if (cells.isEmpty()) {
            return null
        }
        return DashRailCell(
            id = SectionType.Banners.type,
            position = index,
            columns = config.bannerColumns.toFloat(),
            aspectRatio = config.bannerAspect.toFloat(),
            cells = cells
        )
    }

}

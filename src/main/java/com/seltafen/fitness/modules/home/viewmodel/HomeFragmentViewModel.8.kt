package com.seltafen.fitness.modules.home.viewmodel

import android.app.Application
import com.seltafen.fitness.modules.home.cell.homeActivity.NutritionCell
import com.seltafen.fitness.modules.home.dashboard.ActionDashCardCell
import com.seltafen.fitness.modules.home.dashboard.DashboardSubSection
import com.seltafen.fitness.modules.home.dashboard.DesignType
import com.seltafen.fitness.modules.home.dashboard.NutritionCardCell
import com.seltafen.fitness.modules.home.dashboard.SectionTitleDashCell
import com.seltafen.fitness.modules.home.model.NutritionModel
import com.seltafen.fitness.modules.profile.utils.keyToString
import com.seltafen.fitness.support.utils.ViewUtils
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.Day
import com.seltafen.repository.data.Macros
import com.seltafen.repository.data.PlanState
import com.seltafen.repository.data.proteinPercentage
import com.seltafen.repository.data.fatPercentage
import com.seltafen.repository.data.carbsPercentage
import com.seltafen.repository.platform.data.domain.aggregate.FDAggregateNutritionWrap
import com.seltafen.repository.platform.data.domain.config.dashboard.DashboardActionType
import com.seltafen.repository.platform.data.domain.config.dashboard.DashboardConfig
import com.seltafen.repository.platform.data.domain.config.dashboard.DashboardSection
import com.seltafen.repository.platform.data.domain.config.dashboard.SectionType
import kotlin.math.roundToInt

class HomeFragmentViewModel(private val app: Application) : BaseScopeViewModel() {

    private var day: Day? = null
    private var macros: Macros? = null
    private lateinit var dayId:String
    var nutritionAggregateWrap: FDAggregateNutritionWrap? = null

    private fun addNutritionCell(sectionIndex: Int, dashboardSection: DashboardSection, config: DashboardConfig): List<Cell> {
        val nutritionW = ArrayList<Cell>()
        // Auto meal plans apply only when the trainer enables macroAuto and the user skipped
        // onboarding or has not completed it.
        val shouldAutoGenerateMealPlan = TrainerRepository.trainer?.trainer?.appConfig?.macroAuto == true && (UserRepository.currentUser?.user?.onboarding_skipped == true
                || UserRepository.currentUser?.user?.isOnboardingComplete != true)
        val hasExplorePackage = UserRepository.currentUser?.isMacroExploreEnabled  ?:false

        // Manual meal adding needs a trainer BMR, loaded macros, and all three explore flags
        // enabled on the user.
        val canManuallyAddMeal = TrainerRepository.trainer?.trainer?.bmr != null && macros != null &&
                hasExplorePackage && (UserRepository.currentUser?.isExploreEnabled ?: false) &&
                (UserRepository.currentUser?.isExploreNutritionEnabled ?: false)


        // Logged macros for this day come from the aggregate keyed by dayId, which must be
        // initialised before this runs or the lateinit read throws; a missing day yields null and
        // every figure below falls back to zero.
        val macro = nutritionAggregateWrap?.state?.map?.get(dayId )?.macros?.toMacros()

        val meals = day?.meals?.firstOrNull()
        // A blank or missing section title falls back to the localised nutrition string.
        val resolvedTitle = dashboardSection.title?.takeUnless { it.isBlank() }
            ?: app.keyToString("nutrition", R.string.nutrition)
        nutritionW.add(
            SectionTitleDashCell(
                SectionType.Nutrition.type,
                sectionIndex,resolvedTitle
            )
        )

        // The water cell follows the title, so its position in the list depends on
        // config.waterInMl.
        if (config.waterInMl) addWaterCell(sectionIndex,DashboardSubSection.Nutrition.Water.ordinal, config)?.let { nutritionW.addAll(it) }


        val calPos=macro?.calories ?: 0.0
        val proPos=macro?.protein ?: 0.0
        val fatPos=macro?.fat ?: 0.0
        val carbsPos=macro?.carbs?: 0.0
        // Percentage of the meal's planned calories already logged for this day, e.g. 450 logged
        // of a 1800 planned gives 25.0; with no planned calories, or a zero or negative figure, it
        // stays 0 rather than dividing by zero.
        val progress= (meals?.macros?.calories ?: 0.0).let { if (it > 0.0) calPos / it * 100.0 else 0.0 }

        var designType =
            if (config.largeNutrition) DesignType.FullCard else DesignType.TextSideImage
        // A meal without a thumbnail cannot fill the full card, so the side-image design is used
        // whatever largeNutrition says.
        if (meals?.thumbnail.isNullOrEmpty()) designType = DesignType.TextSideImage
        // The action card only appears when no meal is assigned and the plan is activated;
        // auto-generation takes priority over browsing meal plans, and with neither, no action
        // card is added.
        val showActionCard = meals == null
                && UserRepository.currentUser?.planState() == PlanState.Activated
        if (showActionCard) {
            if(shouldAutoGenerateMealPlan){
                nutritionW.add(
                    ActionDashCardCell(
                        SectionType.Nutrition.type,
                        sectionIndex,
                        DashboardSubSection.Nutrition.ActionCard.ordinal,
                        DashboardActionType.AutoMeal,
                        app.keyToString("getRecommendedPlanTitle", R.string.getRecommendedPlanTitle),
                        app.keyToString("getRecommendedPlanDescription", R.string.getRecommendedPlanDescription),
                        true
                    )
                )
            } else if (hasExplorePackage) {
                nutritionW.add(
                    ActionDashCardCell(
                        SectionType.Nutrition.type,
                        sectionIndex,
                        DashboardSubSection.Nutrition.ActionCard.ordinal,
                        DashboardActionType.MealPlans,
                        app.keyToString("noMealPlanTitle", R.string.noMealPlanTitle),
                        app.keyToString("noMealPlanDescription",R.string.noMealPlanDescription),
                        false
                    )
                )
            }


        }
        // The summary card is always added, even with no meal, using empty id, name and image; the
        // progress bar shows only when the meal has macros and the config allows it.
        nutritionW.add(NutritionCardCell(
            designType,
            sectionIndex,
            true,
            (if (designType == DesignType.FullCard) config.mlAspect else config.smallAspect).toFloat(),
            config.smallMinHeight.toInt(),
            meals?.macros != null && config.showsProgressBar,
            meals?.id ?: "",
            meals?.display_name ?: "",
            TrainerRepository.trainer?.shouldShowMealTag() == true,
            ViewUtils.optimizedImageUrl(meals?.thumbnail ?: ""),
            macro?.calories?.roundToInt() ?: 0,
            meals?.macros?.calories?.roundToInt(),
            false,
            progress.toFloat(),
            proPos.toFloat(),
            fatPos.toFloat(),
            carbsPos.toFloat(),
            macro?.proteinPercentage()?.coerceAtMost(100.0)?.toFloat() ?: 0f,
            macro?.fatPercentage()?.coerceAtMost(100.0)?.toFloat() ?: 0f,
            macro?.carbsPercentage()?.coerceAtMost(100.0)?.toFloat() ?: 0f
        ))

        // One NutritionCell per meal, each carrying the same day-level logged macros; with no
        // meals a single placeholder cell with a null meal keeps the section from being empty.
        if (day?.meals != null && day?.meals?.isNotEmpty() == true) {
            day?.meals?.let {
                it.map { meal ->
                    nutritionW.add(
                        NutritionCell(
                            NutritionModel(
                                app.getString(R.string.nutrition),
                                meal,
                                macro
                            ),
                            TrainerRepository.trainer?.trainer?.appConfig?.showsHomeCardPattern ?:true,
                            shouldAutoGenerateMealPlan,
                            canManuallyAddMeal

                        )
                    )
                }
            }
        } else {
            nutritionW.add(
                NutritionCell(
                    NutritionModel(app.getString(R.string.nutrition),null, macro),
                   TrainerRepository.trainer?.trainer?.appConfig?.showsHomeCardPattern ?:true,
                    shouldAutoGenerateMealPlan,
                    canManuallyAddMeal
                )
            )
        }
        return nutritionW

    }

}

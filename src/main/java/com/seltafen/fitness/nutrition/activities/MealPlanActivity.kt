/*
 * Shows one meal plan screen by reading the week reference, date, day index and supplement and add
 * flags from the launching intent and passing them to a MealPlanFragment placed in main_content.
 * Koin injects the view model, and destroying the activity resets shared repository state.
 */
package com.seltafen.fitness.nutrition.activities

import android.os.Bundle
import android.view.LayoutInflater
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ActivityMealPlanBinding
import com.seltafen.fitness.nutrition.fragments.MealPlanFragment
import com.seltafen.fitness.nutrition.vms.MealPlanViewModel
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseScopeActivity
import com.seltafen.repository.core.DayWiseRepository
import com.seltafen.repository.core.FoodRecipeRepository
import org.koin.android.ext.android.inject

class MealPlanActivity : BaseScopeActivity<MealPlanViewModel, ActivityMealPlanBinding>(),
    FragmentNavigation {

    override val viewModel: MealPlanViewModel by inject()

    override fun getBindingView(inflater: LayoutInflater): ActivityMealPlanBinding {
        return ActivityMealPlanBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing string extras become empty strings and a missing day index becomes 0, so the
        // fragment never receives null arguments.
        val weekDocReference = intent.getStringExtra("weekDocReference") ?: ""
        val selectedDate = intent.getStringExtra("selectedDate") ?: ""
        val dayIndex = intent.getIntExtra("dayIndex", 0)
        val isSupplement = intent.getBooleanExtra("key_is_supplement", false)
        val canAdd = intent.getBooleanExtra("key_can_add", false)
        addFragments(
            this, MealPlanFragment.newInstance(
                weekDocReference,
                selectedDate,
                dayIndex,
                isSupplement,
                canAdd
            ), R.id.main_content, animation = true
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets shared repository state so a later meal plan screen starts without this one's
        // category mapping or local day copy.
        FoodRecipeRepository.clearCategoryMapping()
        DayWiseRepository.dayWiseLocalCopy = null
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish() so the exit uses the slide transition.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right)
    }
}

/*
 * Reads food-detail settings from the launching intent and hosts one FoodDetailFragment built from
 * them in mainContent, but only when a Food parcelable is present. In landscape, a back press
 * first switches the screen to portrait instead of leaving. Finishing plays a slide transition.
 * The companion holds the extra names that callers must use, while mode and source are read under
 * literal keys.
 */
package com.seltafen.fitness.nutrition.activities

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ActivityNutritionFoodDetailBinding
import com.seltafen.fitness.nutrition.fragments.FoodDetailFragment
import com.seltafen.fitness.nutrition.vms.NutritionCategoryViewModel
import com.seltafen.fitness.nutrition.vms.SECTION
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseScopeActivity
import com.seltafen.repository.data.Food
import org.koin.androidx.viewmodel.ext.android.viewModel

class FoodDetailActivity: BaseScopeActivity<NutritionCategoryViewModel, ActivityNutritionFoodDetailBinding>(), FragmentNavigation {

    /**
     * Koin's viewModel() keeps this instance in the activity's ViewModelStore, so it survives
     * configuration changes such as the rotation triggered in onBackPressed.
     */
    override val viewModel : NutritionCategoryViewModel by viewModel()

    override fun getBindingView(inflater: LayoutInflater): ActivityNutritionFoodDetailBinding {
        return ActivityNutritionFoodDetailBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing string extra becomes an empty string. A missing day-wise index becomes -1.
        val selectedDate = intent.getStringExtra(KEY_SELECTED_DATE)?:""
        val selectedCategory = intent.getStringExtra(KEY_SELECTED_CATEGORY)?:""
        val isUpdate = intent.getBooleanExtra(KEY_IS_UPDATE, false)
        val saveDaywise = intent.getBooleanExtra(KEY_SAVE_DAYWISE, false)
        val dayWiseIndex = intent.getIntExtra(KEY_DAY_WISE_INDEX, -1)
        val foodItem: Food? = intent.getParcelableExtra(KEY_FOOD_ITEM)
        val isMealPlan = intent.getBooleanExtra(KEY_IS_MEAL_PLAN,false)
        // Mode defaults to the ordinal of SECTION.MY_FOOD, so callers must pass the enum's ordinal
        // as an Int.
        val mode = intent.getIntExtra("key_mode",SECTION.MY_FOOD.ordinal)
        val source = intent.getStringExtra("source")?:""
        // Without a food item no fragment is added and mainContent stays empty.
        if(foodItem != null) addFragments(this, FoodDetailFragment.instance(foodItem,selectedDate,selectedCategory, isUpdate, saveDaywise, dayWiseIndex,mode,source,isMealPlan), R.id.mainContent, false, false, true)
    }

    override fun onBackPressed() {

        // Example: in landscape, back only requests portrait. A second press, now in portrait,
        // runs the normal back handling.
        if(this.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE){
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }else {
            super.onBackPressed()
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right)
    }

    companion object {
        const val KEY_SELECTED_DATE = "key_selected_date"
        const val KEY_SELECTED_CATEGORY = "key_selected_category"
        const val KEY_IS_UPDATE = "key_is_update"
        const val KEY_SAVE_DAYWISE = "key_save_daywise"
        const val KEY_DAY_WISE_INDEX = "key_day_wise_index"
        const val KEY_FOOD_ITEM = "key_food_item"
        const val KEY_FOOD_REMOVED = "key_food_removed"
        const val KEY_IS_MEAL_PLAN = "key_is_meal_plan"
    }
}

/*
 * Shows a single AddNewMealFragment filling main_content and gives the root view the primary
 * background colour. The fragment is built from two extras on the launching intent: an edit flag
 * and an optional UserFoodItemWrap. Closing the activity plays a left-to-right slide.
 */
package com.seltafen.fitness.nutrition.activities

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ActivityCustomMealBinding
import com.seltafen.fitness.nutrition.fragments.AddNewMealFragment
import com.seltafen.fitness.nutrition.vms.CustomMealViewModel
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseScopeActivity
import com.seltafen.repository.components.UserFoodItemWrap
import org.koin.android.ext.android.inject

class CustomMealActivity : BaseScopeActivity<CustomMealViewModel, ActivityCustomMealBinding>(),
    FragmentNavigation {

    override val viewModel: CustomMealViewModel by inject()

    override fun getBindingView(inflater: LayoutInflater): ActivityCustomMealBinding = ActivityCustomMealBinding.inflate(inflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding?.root?.setBackgroundColor(Colors.bg.primary)
        // The wrap extra is cast with as?, so a missing extra, or one of another Parcelable type,
        // reaches the fragment as null instead of crashing. When is_edit_mode is absent it is
        // false.
        addFragments(
            this,
            AddNewMealFragment.newInstance(intent.getBooleanExtra("is_edit_mode", false), intent.getParcelableExtra<Parcelable>("user_meal_wrap") as? UserFoodItemWrap),
            R.id.main_content,
            false,
            false,
            true
        )
    }

    override fun finish() {
        super.finish()
        // This runs after super.finish(), so the slide animations replace the default exit
        // transition.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right)
    }
}

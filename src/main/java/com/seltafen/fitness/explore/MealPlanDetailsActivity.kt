/*
 * Hosts the meal plan detail screen with its own MealPlanDetailViewModel from Koin. onCreate runs
 * setupView, setupListener and setupViewModelObserver, all empty here, and then shows a
 * MealPlanDetailFragment in R.id.container, built from the launching intent's extras.
 */
package com.seltafen.fitness.explore

import android.os.Bundle
import android.view.LayoutInflater
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ActivityScheduleDetailsBinding
import com.seltafen.fitness.explore.viewmodel.MealPlanDetailViewModel
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseScopeActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class MealPlanDetailsActivity : BaseScopeActivity<MealPlanDetailViewModel,ActivityScheduleDetailsBinding>(),FragmentNavigation {

    override val viewModel: MealPlanDetailViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupView()
        setupListener()
        setupViewModelObserver()
        openListFragment()
    }

    private fun setupView() {
    }

    override fun getBindingView(inflater: LayoutInflater): ActivityScheduleDetailsBinding {
        return ActivityScheduleDetailsBinding.inflate(inflater)
    }

    private fun setupViewModelObserver() {

    }

    private fun setupListener() {
    }

    private fun openListFragment() {
        // With no "explore_item_cell" string extra, no fragment is added. The
        // "bundle_launch_source" extra may be null and is passed on unchanged.
        val item = intent.getStringExtra("explore_item_cell")
        item?.let {
            startWithClearBackStack(
                this,
                R.id.container,
                MealPlanDetailFragment.newInstance(it,intent.getStringExtra("bundle_launch_source"))
            )
        }
    }
}

/*
 * Hosts the meal schedule detail screen. onCreate copies the lock state of the intent's
 * ExploreItemCell extra into the MealScheduleDetailViewModel from Koin, then shows a
 * MealScheduleDetailFragment for that same item in R.id.container.
 */
package com.seltafen.fitness.explore

import android.os.Bundle
import android.view.LayoutInflater
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ActivityScheduleDetailsBinding
import com.seltafen.fitness.explore.viewmodel.MealScheduleDetailViewModel
import com.seltafen.fitness.modules.explore.ExploreItemCell
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseScopeActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class MealScheduleDetailsActivity : BaseScopeActivity<MealScheduleDetailViewModel,ActivityScheduleDetailsBinding>(),FragmentNavigation {

    override val viewModel: MealScheduleDetailViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupView()
        setupListener()
        setupViewModelObserver()
        openListFragment()
    }

    override fun getBindingView(inflater: LayoutInflater): ActivityScheduleDetailsBinding {
        return ActivityScheduleDetailsBinding.inflate(inflater)
    }

    private fun setupView() {
        val data = intent.getSerializableExtra("explore_item_cell")
        val item = data as? ExploreItemCell
        // If the extra is missing or is not an ExploreItemCell, the view model is left unlocked
        // with null packs. setupView runs before openListFragment, so these values are set before
        // the fragment is created.
        viewModel.isScheduleCollectionLocked = item?.isLocked ?: false
        viewModel.scheduleConnectionLockedPacks = item?.packs
    }

    private fun setupViewModelObserver() {

    }

    private fun setupListener() {
    }

    private fun openListFragment() {
        // The extra is read and cast again here. If it is absent or of another type, no fragment
        // is added, though setupView has already stored the unlocked defaults.
        val data = intent.getSerializableExtra("explore_item_cell")
        val item = data as? ExploreItemCell
        item?.let {
            startWithClearBackStack(
                this,
                R.id.container,
                MealScheduleDetailFragment.newInstance(it)
            )
        }
    }
}

/*
 * Shows a program schedule's details by reading an ExploreItemCell from the launching intent,
 * copying its lock state and packs into the view model, then placing ProgramScheduleDetailFragment
 * in the container. onCreate calls setupView before openListFragment, so the view model holds the
 * lock data before the fragment is created.
 */
package com.seltafen.fitness.explore

import android.os.Bundle
import android.view.LayoutInflater
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ActivityScheduleDetailsBinding
import com.seltafen.fitness.explore.viewmodel.ProgramScheduleDetailViewModel
import com.seltafen.fitness.modules.explore.ExploreItemCell
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseScopeActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProgramScheduleDetailsActivity :
  BaseScopeActivity<ProgramScheduleDetailViewModel, ActivityScheduleDetailsBinding>(),
  FragmentNavigation {

  override val viewModel by viewModel<ProgramScheduleDetailViewModel>()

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
    // If the binding is null, the view model keeps its prior lock values.
    _binding?.run {
      root.setBackgroundColor(Colors.bg.primary)
      val exploreItemCell = intent.getSerializableExtra("explore_item_cell") as? ExploreItemCell
      // A missing or non-ExploreItemCell extra yields null, so the schedule counts as unlocked and
      // packs stay null.
      viewModel.isScheduleCollectionLocked = exploreItemCell?.isLocked ?: false
      viewModel.scheduleConnectionLockedPacks = exploreItemCell?.packs
    }
  }

  private fun setupListener() {

  }

  private fun setupViewModelObserver() {

  }

  private fun openListFragment() {
    val exploreItemCell = intent.getSerializableExtra("explore_item_cell") as? ExploreItemCell
    // Without the extra, no fragment is started.
    exploreItemCell?.let {
      startWithClearBackStack(this, R.id.container, ProgramScheduleDetailFragment.newInstance(it))
    }
  }

}

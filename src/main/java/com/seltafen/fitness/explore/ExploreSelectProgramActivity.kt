/*
 * Hosts the program selection fragment in one activity and forwards the IS_WELCOME boolean extra
 * to it. onCreate first sets the root background and passes false with the purchase layout's root
 * to Visibility, then places HomeExploreSelectProgramFragment in R.id.container through
 * startWithClearBackStack. The view model is obtained from Koin, but no method of this activity
 * calls it.
 */
package com.seltafen.fitness.explore

import android.os.Bundle
import android.view.LayoutInflater
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ActivityExploreListBinding
import com.seltafen.fitness.explore.viewmodel.HomeExploreSelectProgramViewModel
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseScopeActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class ExploreSelectProgramActivity :
    BaseScopeActivity<HomeExploreSelectProgramViewModel, ActivityExploreListBinding>(),
    FragmentNavigation {

    companion object {
        /**
         * Key of a boolean intent extra; when the extra is absent, getBooleanExtra yields false.
         */
        const val IS_WELCOME = "iswelcome"
    }

    override val viewModel: HomeExploreSelectProgramViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupView()
        setupListener()
        setupViewModelObserver()
        openListFragment()
    }

    override fun getBindingView(inflater: LayoutInflater): ActivityExploreListBinding {
        return ActivityExploreListBinding.inflate(inflater)
    }

    private fun setupView() {
        // Without a binding this returns early, so neither the background nor the purchase layout
        // is touched.
        val binding = _binding ?: return
        binding.root.setBackgroundColor(Colors.bg.primary)
        Visibility(
            false,
            _binding?.layoutPurchase?.root
        )
    }

    private fun setupListener() {
    }

    private fun setupViewModelObserver() {
    }

    private fun openListFragment() {
        // If intent is null, the safe call passes null to newInstance rather than false.
        startWithClearBackStack(
            this,
            R.id.container,
            HomeExploreSelectProgramFragment.newInstance(intent?.getBooleanExtra(IS_WELCOME, false))
        )
    }
}

/*
 * Shows the favorites pager screen, with its view model injected by Koin and its layout binding
 * supplied through getBindingView. onCreate paints the root with the primary background, then runs
 * the listener and observer hooks, then places a new pager fragment in the container with the back
 * stack cleared.
 */
package com.seltafen.fitness.explore

import android.os.Bundle
import android.view.LayoutInflater
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ActivityExploreFavoriteListBinding
import com.seltafen.fitness.explore.viewmodel.ExploreFavoritePagerViewModel
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseScopeActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class ExploreFavoriteActivity : BaseScopeActivity<ExploreFavoritePagerViewModel, ActivityExploreFavoriteListBinding>(), FragmentNavigation {
    override val viewModel: ExploreFavoritePagerViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupView()
        setupListener()
        setupViewModelObserver()
        // Runs on every onCreate, so a new pager fragment instance is placed even after
        // recreation.
        openListFragment()
    }

    override fun getBindingView(inflater: LayoutInflater): ActivityExploreFavoriteListBinding {
        return ActivityExploreFavoriteListBinding.inflate(inflater)
    }

    private fun setupView() {
        // Because of the safe calls, nothing is painted when the binding is null.
        _binding?.root?.setBackgroundColor(Colors.bg.primary)
    }

    private fun openListFragment() {
        startWithClearBackStack(this, R.id.container, ExploreFavoritePagerFragment.newInstance())
    }

    private fun setupListener() {
    }

    private fun setupViewModelObserver() {
    }

    override fun statusBarColor(): Int {
        // Returns a color resource id, not a resolved color value.
        return R.color.white
    }
}

/*
 * Sets up a screen that hosts one explore list fragment. onCreate styles the views, decides
 * whether the purchase bar shows, wires the purchase button and forwards favorites and user
 * LiveData updates to the view model. It then builds the list fragment from intent extras.
 * setupView seeds the view model's user state before the observers are registered, and the
 * fragment is added only after that.
 */
package com.seltafen.fitness.explore

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import androidx.lifecycle.Observer
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ActivityExploreListBinding
import com.seltafen.fitness.explore.viewmodel.HomeExploreListViewModel
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseScopeActivity
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.ui.planpurchase.PlanPurchaseActivity
import com.seltafen.repository.core.AppInfoRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.ExploreConfig
import com.seltafen.repository.data.ExploreDataItem
import com.seltafen.repository.util.AnalyticsUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

class ExploreListActivity : BaseScopeActivity<HomeExploreListViewModel, ActivityExploreListBinding>(),
    FragmentNavigation {
    override val viewModel: HomeExploreListViewModel by viewModel()
    override fun navigationBarParsedColor(): Int? {
        return Colors.bg.toolbarElevated
    }

    /**
     * Override Base Method
     */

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

    /**
     * Setup Method
     */

    private fun setupView() {
        // apply returns its receiver, so the elvis return fires only when _binding is null; then
        // the visibility, button title and setInitialUserState steps are all skipped.
        _binding?.apply {
            // Set background colors using the centralized theme color
            root.setBackgroundColor(Colors.bg.primary)
            layoutPurchase.root.setBackgroundColor(Colors.bg.toolbarElevated)
            layoutPurchase.topSeparator.setBackgroundColor(Colors.strokes.regular)
        } ?: return
        // True only when a current user exists and showExplorePurchase() returns true, so a null
        // user hides the purchase bar.
        val showPurchase = UserRepository.getCurrentUser()?.showExplorePurchase() == true
        Visibility(showPurchase, _binding?.layoutPurchase?.root)
        // Set localized text for purchase button
        _binding?.layoutPurchase?.btnPurchase?.setTitle(keyToString(this, "purchaseButton", R.string.purchaseButton))

        // Initialize the ViewModel with the current user state
        viewModel.setInitialUserState()
    }

    private fun setupListener() {
        _binding?.layoutPurchase?.btnPurchase?.setSafeOnClickListener {
            // The analytics event is logged before the purchase screen is started, on every click
            // that setSafeOnClickListener lets through.
            AnalyticsUtils.logEvent(
                "screen_launched_explore_plans",
                hashMapOf("source" to "app")
            )
            val intent = Intent(this, PlanPurchaseActivity::class.java)
            // The boolean extra under the key planFromExplore is set to true for the launched
            // purchase activity.
            intent.putExtra("planFromExplore", true)
            startActivity(intent)
        }
    }

    /**
     * Setup Observer
     */
    private fun setupViewModelObserver() {
        // Observe changes in favorites via the AppInfoRepository
        AppInfoRepository
            .observeFavoritesInfo()
            .observe(this, Observer {
                // Pass each favorites update on to the ViewModel
                viewModel.onFavoritesObserved(it)
            })

        // Observe changes in user data via the UserRepository
        UserRepository.current.observe(this) {
            // When the user is updated, notify the ViewModel
            viewModel.onUserUpdated()
        }
    }

    private fun openListFragment() {
        // Each extra is read with a safe cast or a nullable getter, so a missing or differently
        // typed extra becomes null instead of throwing. All three values, nulls included, go to
        // newInstance.
        val exploreConfig = intent.getSerializableExtra("explore_type") as? ExploreConfig
        val exploreDataItem = intent.getParcelableExtra<Parcelable>("explore_item_cell") as? ExploreDataItem
        val collectionId = intent.getStringExtra("explore_collection_id")
        // Runs last in onCreate, after the view model has its initial user state and both
        // observers are registered.
        startWithClearBackStack(
            this,
            R.id.container,
            HomeExploreListFragment.newInstance(exploreConfig, exploreDataItem, collectionId))
    }

}

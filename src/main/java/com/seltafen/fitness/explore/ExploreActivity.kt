/*
 * Shows the explore screen: a header, a purchase bar, and a HomeExploreFragment placed in the
 * container. onCreate styles the views, wires the purchase button, subscribes to user and
 * purchase-status LiveData, and then opens the fragment. The user's resource tab item, if there is
 * one, supplies the fragment's data and the header title.
 */
package com.seltafen.fitness.explore

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ActivityExploreBinding
import com.seltafen.fitness.explore.viewmodel.ExploreViewModel
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseScopeActivity
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.ui.planpurchase.PlanPurchaseActivity
import com.seltafen.fitness.views.HeaderMediaModel
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.ExploreTabType
import com.seltafen.repository.data.shouldBookmarkExploreType
import com.seltafen.repository.data.shouldSearchExploreType
import com.seltafen.repository.util.AnalyticsUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

class ExploreActivity : BaseScopeActivity<ExploreViewModel, ActivityExploreBinding>(),
    FragmentNavigation {


    /**
     * Resolved lazily through Koin on first access.
     */
    override val viewModel: ExploreViewModel by viewModel()

    override fun getBindingView(inflater: LayoutInflater): ActivityExploreBinding =
        ActivityExploreBinding.inflate(inflater)


    override fun navigationBarParsedColor(): Int? {
        return Colors.bg.toolbarElevated
    }

    companion object {
        /**
         * Intent extra key; openListFragment only checks whether a String is present under it.
         */
        const val EXPLICIT_EXPLORE_TYPE = "explore_type"
    }

    /**
     * Every setup step reads _binding through a safe call, so a null binding makes each step do
     * nothing rather than crash.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupView()
        setupListener()
        setupViewModelObserver()
        openListFragment()
    }

    private fun setupView() {
        _binding?.apply {
            root.setBackgroundColor(Colors.bg.primary)
            layoutPurchase.root.setBackgroundColor(Colors.bg.toolbarElevated)
            layoutPurchase.topSeparator.setBackgroundColor(Colors.strokes.regular)
            setupHeader()
            layoutPurchase.layoutPurchase.setBackgroundColor(ContextCompat.getColor(this@ExploreActivity, R.color.white))
            layoutPurchase.btnPurchase.setTitle(
                keyToString(
                    "purchaseButton",
                    R.string.purchaseButton
                )
            )
        }

    }

    private fun setupHeader() {
        _binding?.apply {
            fdHeader.setHeaderModel(
                HeaderMediaModel.getHeaderModel(
                    getString(R.string.resources)
                ),
                backgroundColor = Colors.bg.default,
                statusBarColor = Colors.bg.default,
                isForChat = false,
                shouldProvideBlurEffect = true

            )
            // The back arrow calls onBackPressed, so the usual back handling applies.
            fdHeader.setLeftButton(R.drawable.ic_fd_back) { onBackPressed() }
        }
    }


    private fun setupListener() {
        _binding?.apply {
            // Logs the explore-plans analytics event, then launches PlanPurchaseActivity with the
            // planFromExplore flag set to true.
            layoutPurchase.btnPurchase.setSafeOnClickListener {
               AnalyticsUtils.logEvent("screen_launched_explore_plans",hashMapOf("source" to "app"))
                startActivity(Intent(this@ExploreActivity, PlanPurchaseActivity::class.java).apply {
                    putExtra("planFromExplore",true)
                })
            }
        }
    }

    private fun setupViewModelObserver() {
        // Each user emission is passed to the view model, and the observation ends with this
        // activity's lifecycle.
        UserRepository.current.observe(this) {
            viewModel.onUserUpdated()
        }
        // Visibility receives the emitted status and the purchase bar root, which is null if the
        // binding is gone.
        viewModel.mPurchaseStatusLive.observe(this) {
            Visibility(it, _binding?.layoutPurchase?.root)
        }
    }

    private fun openListFragment() {
        val shouldExplicitTabSelect = intent.getStringExtra(EXPLICIT_EXPLORE_TYPE) is String
        // apply changes the returned object in place: it forces the key to the resources type and
        // derives the bookmark and search flags from the object; a null user or item leaves the
        // container empty.
        val newTabItem = (UserRepository.currentUser?.isResourceEnabledForProfile())?.apply {
            this.key = ExploreTabType.RESOURCES.value
            this.localBookmarkEnabled = shouldBookmarkExploreType(this)
            this.localSearchEnabled = shouldSearchExploreType(this)
        }
        newTabItem?.let {
            // Uses the item's localized title, or falls back to the resources string when the item
            // has none, then hands the item to a new HomeExploreFragment through
            // startWithClearBackStack.
            _binding?.fdHeader?.updateHeaderTitle(it.onlyTitleLocalized ?: keyToString("resources", R.string.resources))
            startWithClearBackStack(
                activity = this,
                contentId = R.id.container,
                newFragment = HomeExploreFragment.newInstance(it)
            )
        }
    }

}

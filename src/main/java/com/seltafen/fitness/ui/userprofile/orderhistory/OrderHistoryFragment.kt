/*
 * Shows the user's past orders in a vertical list, or a placeholder with a button to explore plans
 * when there are none. The base class calls viewInitialization to build the header, list and
 * adapter, and later delivers results through onOrderHistoryResponse or failures through
 * showErrorDialog. While attached to a HomeActivity the bottom navigation is hidden, and it is
 * shown again on detach. The adapter field links setup to responses: it is created in setupView,
 * and updates sent before it exists are dropped by the safe call.
 */
package com.seltafen.fitness.ui.userprofile.orderhistory

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.seltafen.fitness.databinding.FragmentOrderHistoryBinding
import com.seltafen.fitness.modules.profile.cell.orderhistorycell.OrderItemCell
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.modules.profile.cell.orderhistorycell.OrderPreviousItemCell
import com.seltafen.fitness.modules.profile.view.userprofilefragments.AbstractOrderHistoryFragment
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.ui.home.HomeActivity
import com.seltafen.fitness.ui.planpurchase.PlanPurchaseActivity
import com.seltafen.fitness.ui.userprofile.adapter.OrderHistoryAdapter
import com.seltafen.fitness.views.DialogPopup
import com.seltafen.repository.components.OrderWrap
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.PlanState
import com.seltafen.repository.util.AnalyticsUtils

class OrderHistoryFragment :
    AbstractOrderHistoryFragment<FragmentOrderHistoryBinding>() {
    /**
     * Null until setupView runs, so onOrderHistoryResponse reaches it only through a safe call.
     */
    var mAdapter: OrderHistoryAdapter? = null
    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        setupView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as? HomeActivity)?.hideBottomNavigation()
    }

    override fun onDetach() {
        super.onDetach()
        (activity as? HomeActivity)?.showBottomNavigation()
    }

    private fun setupView() {
        // Setup runs only while the binding exists; without it no header, list or button is wired.
        _binding?.let { binding ->
            binding.header.tvHeaderText.text = getString(R.string.order_history)
            Visibility(false, binding.header.ivSearch)
            binding.header.ivClose.setImageDrawable(resources.getDrawable(com.seltafen.fitness.R.drawable.back))
            binding.header.ivClose.setOnClickListener {
                activity?.onBackPressed()
            }
            binding.header.ivClose.setVisibility(View.VISIBLE)
            binding.rvOrder.layoutManager = LinearLayoutManager(binding.rvOrder.context)
            mAdapter = OrderHistoryAdapter()
            binding.rvOrder.adapter = mAdapter

            // Logs the explore-plans event with an app source before opening the plan purchase
            // screen on top of this one.
            binding.btnExplorePlans.setSafeOnClickListener {
                AnalyticsUtils.logEvent(
                    "screen_launched_explore_plans",
                    hashMapOf("source" to "app")
                )
                val intentHome = Intent(requireActivity(), PlanPurchaseActivity::class.java)
                startActivity(intentHome)
            }
        }
    }

    override fun onOrderHistoryResponse(data: List<OrderWrap>?) {
        _binding?.let { binding ->
            if (!data.isNullOrEmpty()) {
                // With at least one order, the placeholder is hidden and the list is shown.
                Visibility(false, binding.layoutPlaceholder)
                Visibility(true, binding.rvOrder)
                val user =
                    UserRepository.getCurrentUser()?.user

                // With no current user, the list is made visible but never filled.
                if (user != null) {
                    // A plan counts as active only when a membership purchase exists and the
                    // user's plan status is not the expired value.
                    val hasActivePlan =
                        UserRepository.getCurrentUser()?.activeMembershipPurchase() != null && user.current_plan_status != PlanState.Expired.value

                    val items = data.map { OrderItemCell(it) }.toMutableList<Cell>()

                    // The "previous orders" cell follows the active plan's order, if there is one
                    if (data.size > 1) {
                        // Example: three orders with an active plan give order 0, the
                        // previous-orders cell, order 1, order 2; without an active plan the cell
                        // goes first. A single order gets no such cell.
                        items.add(if (hasActivePlan) 1 else 0, OrderPreviousItemCell())
                    }
                    mAdapter?.update(items)
                }
            } else {
                // Null or empty data shows the placeholder instead of the list.
                Visibility(true, binding.layoutPlaceholder)
                Visibility(false, binding.rvOrder)
            }
        }
    }

    /**
     * The dialog cannot be cancelled, and its OK handler does nothing more.
     */
    override fun showErrorDialog() {
        DialogPopup.setTitle(getString(R.string.alert))
            .setMessage(getString(com.seltafen.fitness.R.string.error_message))
            .isCancellable(false)
            .setPositiveButtonText(getString(R.string.okay)) { }
            .show(childFragmentManager)
    }

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentOrderHistoryBinding {
        return FragmentOrderHistoryBinding.inflate(inflater, container, false)
    }

    companion object {
        /**
         * Each read builds a new fragment, not a shared one.
         */
        val instance: OrderHistoryFragment
            get() = OrderHistoryFragment()
    }
}

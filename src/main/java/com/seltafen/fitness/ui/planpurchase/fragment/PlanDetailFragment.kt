/*
 * Shows a plan's details and its pricing options in two recycler lists. On view setup, a JSON plan
 * list from the fragment arguments is parsed into the view model's `packList`, and both adapters
 * are created. When `onPackResponse` arrives, it may reduce each plan to one-time options, builds
 * the header, and feeds the first plan's options to the pricing list. It gives the remaining
 * cells, led by a header offset cell, to the detail list. Selecting an option from either list
 * logs a purchase-start event to two analytics services and then asks the view model for the
 * user's ID token.
 */
package com.seltafen.fitness.ui.planpurchase.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentPackDetailsBinding
import com.seltafen.fitness.explore.cell.HeaderOffsetCell
import com.seltafen.fitness.modules.analytics.FacebookAnalytics
import com.seltafen.fitness.modules.analytics.FacebookEvent
import com.seltafen.fitness.modules.purchase.cell.PlanHeaderImageCell
import com.seltafen.fitness.modules.purchase.cell.PlanHeaderInfoCell
import com.seltafen.fitness.modules.purchase.cell.PlanOptionsCell
import com.seltafen.fitness.modules.purchase.cell.PlanPurchaseCell
import com.seltafen.fitness.modules.purchase.view.AbstractPlanDetailFragment
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.planpurchase.adapter.PlanDetailAdapter
import com.seltafen.fitness.ui.planpurchase.adapter.PlanPricingAdapter
import com.seltafen.fitness.views.DialogPopup
import com.seltafen.fitness.views.HeaderMediaModel
import com.seltafen.fitness.views.HeaderMediaType
import com.seltafen.repository.data.PackPaymentMode
import com.seltafen.repository.util.AnalyticsUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class PlanDetailFragment : AbstractPlanDetailFragment<FragmentPackDetailsBinding>(),
    FragmentNavigation, PlanDetailAdapter.PackDetailInteractionListener,
    PlanPricingAdapter.PricingInteractionListener {

    /**
     * Both adapters stay null until `setupView` runs, or if the binding is gone by then, so every
     * use goes through a safe call.
     */
    var mAdapter: PlanDetailAdapter? = null
    var mPricingAdapter: PlanPricingAdapter? = null

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentPackDetailsBinding {
        return FragmentPackDetailsBinding.inflate(inflater, container, false)
    }

    override fun statusBarParsedColor(): Int? {
        return Colors.bg.default
    }

    override fun navigationBarParsedColor(): Int? {
        return Colors.bg.default
    }

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        // A missing argument becomes an empty string, and Gson parses empty input to null, which
        // the null-or-empty check below absorbs.
        val list = arguments?.getString("pack_list") ?: ""

        val packList =
            Gson().fromJson<List<PlanPurchaseCell>>(
                list,
                object : TypeToken<List<PlanPurchaseCell>>() {}.type
            )

        if (!packList.isNullOrEmpty()) {
            // Parsed plans are appended to whatever `packList` already holds, not swapped in for
            // it.
            planPurchaseViewModel.packList.addAll(packList)
        }

        setupView()
    }

    private fun setupView() {
        // If the view binding has already been released, the whole setup is skipped without error.
        val binding = _binding ?: return
        binding.root.setBackgroundColor(Colors.bg.primary)
        binding.layoutOption.setBackgroundColor(Colors.bg.translucent)
        binding.divider.setBackgroundColor(Colors.bg.separator)

        setupDetailRecyclerView()
        setupPricingRecyclerView()
    }

    private fun setupHeader(title: String, imageUrl: String?, includeBackButton: Boolean) {
        val binding = _binding ?: return
        val fdHeader = binding.fdHeader

        fdHeader.setTopLevelViewRef(binding.rvPack, requireActivity())
        // A null or empty URL selects a text-only header model, for example
        // `getHeaderModel("Yoga")`. Otherwise an image header is built from the title and URL.
        val headerModel = if (imageUrl.isNullOrEmpty()) {
            HeaderMediaModel.getHeaderModel(title)
        } else {
            HeaderMediaModel.getImageHeaderMediaModel(title, imageUrl)
        }

        fdHeader.setHeaderModel(headerModel, Colors.bg.primary, Colors.bg.default)
        // `onPackResponse` always passes `true`, so the back button is always added on that path.
        if (includeBackButton) {
            fdHeader.setLeftButton(R.drawable.ic_fd_back) {
                activity?.onBackPressed()
            }
        }
    }

    private fun setupPricingRecyclerView() {
        val binding = _binding ?: return
        mPricingAdapter = PlanPricingAdapter(this)
        // The layout manager is built from `rvPack`'s context, which is the same fragment context
        // that `rvPlanPricing` uses.
        binding.rvPlanPricing.layoutManager = LinearLayoutManager(binding.rvPack.context)
        binding.rvPlanPricing.adapter = mPricingAdapter
    }

    private fun setupDetailRecyclerView() {
        val binding = _binding ?: return
        mAdapter = PlanDetailAdapter(this)
        binding.rvPack.layoutManager = LinearLayoutManager(binding.rvPack.context)
        binding.rvPack.adapter = mAdapter
    }

    private fun setupPlanOptions(plan: PlanPurchaseCell) {
        // SKUs are handed to the view model before the options are shown. A plan with null
        // `planOptions` shows an empty pricing list.
        planPurchaseViewModel.setSKUs(plan)
        mPricingAdapter?.setData(plan.planOptions ?: emptyList())
    }

    override fun onPackResponse(listData: MutableList<Cell>) {
        val orderGateway = planPurchaseViewModel.paymentGateway
        // With subscriptions disabled only one-time payment options are offered
        if (orderGateway?.disableSubscription == true) {
            // Cells are changed in place, so `planList` below already sees the reduced options. A
            // plan whose `planOptions` is null keeps null.
            listData.forEach { cell ->
                if (cell is PlanPurchaseCell) {
                    val filteredPlanOptions = cell.planOptions?.filter {
                        it.planOption.mode() == PackPaymentMode.ONE_TIME.value
                    }
                    cell.planOptions = filteredPlanOptions
                }
            }
        }

        val planList = listData.filterIsInstance<PlanPurchaseCell>()

        val headerInfo = listData.filterIsInstance<PlanHeaderInfoCell>().firstOrNull()
        // With no header info cell the title is empty, and with no header image cell `imageUrl` is
        // null, which falls back to a text-only header.
        setupHeader(headerInfo?.packName ?: "", listData.filterIsInstance<PlanHeaderImageCell>().firstOrNull()?.imageUrl, true)

        if (planList.isNotEmpty()) {
            // Only the first plan's options reach the pricing list, and any further plans are not
            // shown there.
            setupPlanOptions(planList[0])
        }

        mAdapter?.let {
            // Plan and header image cells are dropped because the pricing list and the header
            // already display them.
            val list = listData.filterNot {
                it is PlanPurchaseCell || it is PlanHeaderImageCell
            }.toMutableList()
            val headerModel = _binding?.fdHeader?.getHeaderModel()
            // A `HeaderOffsetCell` is put at the top only if the list has none. It uses the media
            // type of the header model that `setupHeader` just set, or `NONE` when the binding or
            // model is missing.
            if (list.firstOrNull { it is HeaderOffsetCell } == null) {
                val mediaType = headerModel?.mediaType ?: HeaderMediaType.NONE
                list.add(0, HeaderOffsetCell(mediaType))
            }
            it.setData(list)
        }
    }

    override fun showErrorDialog(message: String) {
        // The dialog can't be cancelled by back or an outside tap, and its OK button runs no
        // action of its own.
        DialogPopup
            .setTitle(getString(com.seltafen.fitness.ui.R.string.alert))
            .setMessage(message)
            .isCancellable(false)
            .setPositiveButtonText(
                getString(com.seltafen.fitness.ui.R.string.okay)
            ) { }
            .show(parentFragmentManager)
    }

    override fun onBackClicked() {
        activity?.onBackPressed()
    }

    /**
     * Called with the plan cell and a chosen option. Cells that aren't `PlanPurchaseCell` are
     * ignored, so nothing is logged or requested for them.
     */
    override fun onPackOptionSelected(cell: Cell, option: PlanOptionsCell) {
        if (cell is PlanPurchaseCell) {
            AnalyticsUtils.logEvent(
                "plan_purchase_started", hashMapOf(
                    "source" to "app",
                    "plan_id" to cell.packWrap.id,
                    "pricing_option_id" to option.planOption.id(),
                    "pricing_option_type" to option.planOption.mode(),
                    "gateway" to (planPurchaseViewModel.paymentGateway?.displayValue
                        ?: ""),
                )
            )
            FacebookAnalytics.log(
                FacebookEvent.InitiateCheckout
            )
            // The token request goes out only after both analytics events have been logged.
            planPurchaseViewModel.getUserIdToken(option, true)
        }
    }

    /**
     * Single-argument variant, where the option cell carries its own `packWrap`. It logs the same
     * event fields as the two-argument version.
     */
    override fun onPackOptionSelected(cell: Cell) {
        if (cell is PlanOptionsCell) {
            AnalyticsUtils.logEvent(
                "plan_purchase_started", hashMapOf(
                    "source" to "app",
                    "plan_id" to cell.packWrap.id,
                    "pricing_option_id" to cell.planOption.id(),
                    "pricing_option_type" to cell.planOption.mode(),
                    "gateway" to (planPurchaseViewModel.paymentGateway?.displayValue
                        ?: ""),
                )
            )
            FacebookAnalytics.log(
                FacebookEvent.InitiateCheckout
            )

            planPurchaseViewModel.getUserIdToken(cell, true)
        }
    }

    companion object {
        /**
         * `packPath` is stored under `pack_remote_url`, which this fragment does not read itself.
         * The default empty `packListStr` leads to no plans being added in `viewInitialization`.
         */
        fun newInstance(packPath: String, packListStr: String = ""): PlanDetailFragment {
            val fragment = PlanDetailFragment()

            val bundle = Bundle()
            bundle.putString("pack_remote_url", packPath)
            bundle.putString("pack_list", packListStr)

            fragment.arguments = bundle
            return fragment
        }
    }
}

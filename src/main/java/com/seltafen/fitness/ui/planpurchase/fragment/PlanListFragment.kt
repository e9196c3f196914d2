/*
 * Shows the plans a user can buy as a scrolling list of cells. The base class delivers the loaded
 * cells to onPackResponse. filterPacksAndSetAdapter first narrows them with filterPacks, using
 * launch extras, fragment arguments and the payment gateway. It then adds the drop-in, divider,
 * consultant and header cells in a fixed order. The result is either an automatic jump to a single
 * plan's detail, adapter data, or an empty state that offers chat. Taps come back through the
 * adapter listener callbacks and lead to plan detail, chat, or view-model token requests.
 * setupView has to create mAdapter before data arrives, or the null-safe setData call silently
 * does nothing.
 */
package com.seltafen.fitness.ui.planpurchase.fragment

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.seltafen.fitness.R
import com.seltafen.fitness.chat.ChatActivity
import com.seltafen.fitness.databinding.FragmentPackListBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.analytics.FacebookAnalytics
import com.seltafen.fitness.modules.analytics.FacebookEvent
import com.seltafen.fitness.modules.purchase.cell.BookConsultantCallCell
import com.seltafen.fitness.modules.purchase.cell.DropInCell
import com.seltafen.fitness.modules.purchase.cell.DropInDividerCell
import com.seltafen.fitness.modules.purchase.cell.GCPlanListMessageCell
import com.seltafen.fitness.modules.purchase.cell.PlanOptionsCell
import com.seltafen.fitness.modules.purchase.cell.PlanPurchaseCell
import com.seltafen.fitness.modules.purchase.cell.PurchaseRestoreCell
import com.seltafen.fitness.modules.purchase.view.AbstractPlanListFragment
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.R as UiR
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.ui.planpurchase.adapter.PlanPurchaseAdapter
import com.seltafen.fitness.views.FBError
import com.seltafen.fitness.views.HeaderMediaModel
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.data.PackPaymentMode
import com.seltafen.repository.util.AnalyticsUtils

/**
 * Registers itself with PlanPurchaseAdapter as the interaction listener, so the adapter's cell and
 * plan-option taps come back to onCellClicked and onPackOptionSelected.
 */
class PlanListFragment : AbstractPlanListFragment<FragmentPackListBinding>(), View.OnClickListener,
    FragmentNavigation, PlanPurchaseAdapter.PackPurchaseInteractionListener {


    /**
     * Stays null until setupView runs, and setData calls made while it is null are skipped.
     */
    var mAdapter: PlanPurchaseAdapter? = null


    companion object {

        const val PLAN_ID_LIST = "plan_list"
        const val EXCEPT_PLAN_ID_LIST = "except_plan_list"


        /**
         * When true, a response made of exactly one cell that passes filtering replaces this list
         * with that plan's detail screen.
         */
        const val OPEN_DETAIL_IF_SINGLE = "open_detail"

        /**
         * Null lists are stored as null, and filterPacks then skips that filter; a non-null empty
         * PLAN_ID_LIST instead removes every plan cell, because contains is false for every id.
         */
        fun newInstance(
            planIdList: ArrayList<String>? = null,
            exceptPlanList: ArrayList<String>? = null,
            showDetailIfSingle: Boolean = false
        ): PlanListFragment {
            val fragment = PlanListFragment()

            val args = Bundle()
            args.putStringArrayList(PLAN_ID_LIST, planIdList)
            args.putStringArrayList(EXCEPT_PLAN_ID_LIST, exceptPlanList)
            args.putBoolean(OPEN_DETAIL_IF_SINGLE, showDetailIfSingle)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Both system bars use the default background, while setupView paints the list root with the
     * secondary background.
     */
    override fun statusBarParsedColor(): Int? {
        return Colors.bg.default
    }

    override fun navigationBarParsedColor(): Int? {
        return Colors.bg.default
    }

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        setupView()
    }

    private fun setupView() {
        _binding?.let { binding ->
            binding.root.setBackgroundColor(Colors.bg.secondary)

            val activity = activity
            val headerTxt =
                activity?.keyToString("explorePlans", R.string.explorePlansTitle).orEmpty()
            setupHeader(headerTxt, true)
            // The group class name comes from the host activity's intent and is empty when absent;
            // a non-empty value is what enables the explainer header in filterPacksAndSetAdapter.
            val gcName = activity?.intent?.getStringExtra("bundleGcName").orEmpty()
            viewModel.groupClassName = gcName

            // The lambda is the restore action: it shows the loading state and asks the view model
            // to query purchases again.
            mAdapter = PlanPurchaseAdapter(this, { onRestoreClick ->

                showLoading(true)
                viewModel.queryPurchases()
            })
            binding.rvPack.layoutManager = LinearLayoutManager(binding.rvPack.context)
            binding.rvPack.adapter = mAdapter

        }
    }

    private fun setupHeader(title: String, showBackCrossButton: Boolean) {
        _binding?.let { binding ->
            val header = binding.fdHeader
            header.setTopLevelViewRef(binding.rvPack, requireActivity())
            header.setHeaderModel(
                HeaderMediaModel.getHeaderModel(title),
                Colors.bg.secondary,
                Colors.bg.default
            )
            // The back button delegates to the activity's back handling, so it leaves whatever the
            // activity's back stack holds.
            if (showBackCrossButton) {
                header.setLeftButton(R.drawable.ic_fd_back) { activity?.onBackPressed() }
            }
        }
    }

    /**
     * Entry point for loaded cells; every response rebuilds the whole adapter list from scratch.
     */
    override fun onPackResponse(data: List<Cell>) {
        filterPacksAndSetAdapter(data)
    }

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentPackListBinding {
        return FragmentPackListBinding.inflate(inflater, container, false)
    }

    /**
     * Insert order matters because later steps use positions. For example, with filtered [P1, P2,
     * Restore], a drop-in cell, a group class name and connect enabled, the list grows to [Drop,
     * Div, P1, P2, Restore]. It becomes [Drop, Div, P1, P2, Connect, Restore], and finally
     * [Header, Drop, Div, P1, P2, Connect, Restore].
     */
    private fun filterPacksAndSetAdapter(data: List<Cell>) {
        val purchaseableCells = filterPacks(data)
        val tempList: MutableList<Cell> = purchaseableCells.toMutableList()
        val adapterList = mutableListOf<Cell>()
        adapterList.addAll(tempList)

        // Add header message for group classes
        var headerMessage = ""
        // The message is only prepared here; it is added later, and only if the list ends up
        // non-empty.
        if (viewModel.groupClassName.isNotEmpty()) {
            headerMessage = context?.keyToString(
                "planListHeaderExplainer",
                UiR.string.planListHeaderExplainer
            )
                ?: ""
        }

        // Add drop-in cell if available
        viewModel.getDropInCell()?.let { dropInCell ->
            if (viewModel.groupClassName.isNotEmpty()) {
                headerMessage = context?.keyToString(
                    "planListHeaderExplainer",
                    UiR.string.planListHeaderExplainer
                )
                    ?: ""
            }
            // The drop-in always goes first, and the divider follows it only when filtered cells
            // remain below it; a lone drop-in gets no divider.
            adapterList.add(0, dropInCell)
            if (purchaseableCells.isNotEmpty()) {
                val dividerText = context?.keyToString(
                    "gcPlanListDividerMessage",
                    UiR.string.gcPlanListDividerMessage
                )
                    ?: ""
                adapterList.add(1, DropInDividerCell(dividerText))
            }
        }

        // A lone drop-in cell counts as a non-empty list, and a missing trainer or app config
        // makes the flag false.
        val showConnect = adapterList.isNotEmpty() &&
                TrainerRepository.trainer?.trainer?.appConfig?.connectOnPlans == true

        // Add connect consultant card
        if (showConnect) {

            val connectText = context?.keyToString(
                "connectCardTitle",
                UiR.string.connectCardTitle
            ).orEmpty()
            // One plan option without in-app purchase enabled switches the card to the all-plans
            // description; plans with null options are treated as having none.
            val hasNonInAppPurchases = adapterList.filterIsInstance<PlanPurchaseCell>().any { cell ->
                cell.planOptions?.any { !it.planOption.isInAppPurchaseEnabled() } == true
            }
            val commonText =
                if (hasNonInAppPurchases) context?.keyToString(
                    "connectCardDescriptionAllPlans", UiR.string.connectCardDescriptionAllPlans
                ).orEmpty()
                else context?.keyToString(
                    "connectCardDescriptionIAP", UiR.string.connectCardDescriptionIAP
                ).orEmpty()
            val planConnectCell = BookConsultantCallCell(
                connectText,
                commonText,
                context?.keyToString(
                    "sendMessage",
                    UiR.string.sendMessage
                )
                    .orEmpty()
            )

            // Keep the restore cell as the last item
            if (adapterList.lastOrNull() is PurchaseRestoreCell) {
                // Inserting at size - 1 pushes the restore cell down one place, so it stays last
                // below the consultant card.
                adapterList.add(adapterList.size - 1, planConnectCell)
            } else {
                adapterList.add(planConnectCell)
            }
        }

        // Add header explainer cell
        if (adapterList.isNotEmpty() && headerMessage.isNotEmpty()) {
            // The header goes in at index 0 after every other insert, so it sits above the drop-in
            // and divider.
            adapterList.add(
                0,
                GCPlanListMessageCell(headerMessage, viewModel.groupClassName)
            )
        }

        // Check for single pack details
        if (purchaseableCells.isNotEmpty() &&
            arguments?.getBoolean(OPEN_DETAIL_IF_SINGLE, false) == true &&
            data.size == 1
        ) {
            openDetailWithClearStack(data[0])
            return
        }

        if (adapterList.isNotEmpty()) {
            mAdapter?.setData(adapterList)
        } else {
            // Reached when filtering left nothing and no drop-in cell was added.
            showNoPackErrorState()
        }
    }

    /**
     * The planEmptyList launch extra removes every plan cell and returns before the gateway and id
     * filters run. Otherwise, the filters run in order: subscription removal, then the include
     * list, then the except list.
     */
    private fun filterPacks(data: List<Cell>): List<Cell> {
        val arePackDisabled =
            activity?.intent?.getBooleanExtra(
                "planEmptyList",
                false
            ) == true
        if (arePackDisabled) {
            return data.filterNot { it is PlanPurchaseCell }
        } else {
            var filteredData = data
            viewModel.paymentGateway?.let {
                if (it.disableSubscription) {
                    // With subscriptions disabled, only one-time options stay. For example,
                    // options [ONE_TIME, subscription] become [ONE_TIME] and the cell stays, while
                    // [subscription] alone becomes empty and the cell is dropped.
                    filteredData = filteredData.filter { cell ->
                        if (cell is PlanPurchaseCell) {
                            val filteredPlanOptions =
                                cell.planOptions?.filter { planOption ->
                                    planOption.planOption.mode() ==
                                            PackPaymentMode.ONE_TIME.value
                                }

                            // The options list is replaced on the cell object itself, so the
                            // narrowed options stay on that same cell object after filtering.
                            cell.planOptions = filteredPlanOptions

                            if (filteredPlanOptions.isNullOrEmpty()) {
                                return@filter false
                            } else {
                                return@filter true
                            }
                        }
                        true // Keep all other types of cells.
                    }
                }
            }

            // applying plan filter if exist.
            val planFilterList = arguments?.getStringArrayList(PLAN_ID_LIST)
            // Only plan cells whose packWrap id is listed survive; cells of other types always
            // pass.
            planFilterList?.let { planList ->
                filteredData = filteredData.filter { cell ->
                    if (cell is PlanPurchaseCell) {
                        planList.contains(cell.packWrap.id)
                    } else
                        true
                }
            }

            val exceptPlanFilterList = arguments?.getStringArrayList(EXCEPT_PLAN_ID_LIST)
            // The opposite of the include filter: listed plan ids are removed, and other cell
            // types pass.
            exceptPlanFilterList?.let { planList ->
                filteredData = filteredData.filter { cell ->
                    if (cell is PlanPurchaseCell) {
                        planList.contains(cell.packWrap.id).not()
                    } else
                        true
                }
            }

            // The count covers every cell type. [P1] hides P1's tag, but [P1, Restore] has size 2
            // and leaves it unchanged.
            if (filteredData.size == 1) {
                filteredData.filterIsInstance<PlanPurchaseCell>().forEach {
                    it.showTag = false
                }
            }
            return filteredData
        }
    }

    /**
     * Shows the empty-plans state: the image is set to 40% of the constraint width and given the
     * placeholder tint. The retry button is relabelled to send a message and opens the chat
     * screen.
     */
    private fun showNoPackErrorState() {
        _binding?.let { binding ->
            binding.layoutError.ivError.layoutParams.let {
                (it as? ConstraintLayout.LayoutParams)?.matchConstraintPercentWidth = 0.4f
                binding.layoutError.ivError.setImageResource(FBError.image(FBError.PlaceHolderImage.NO_PURCHASABLE_PLANS))
                binding.layoutError.ivError.setImageTintList(
                    FBError.tintColor(FBError.PlaceHolderImage.NO_PURCHASABLE_PLANS)?.let {
                        ColorStateList.valueOf(
                            it
                        )
                    }
                )
            }
            binding.layoutError.tvTitle.setContent(
                TextContent(
                    binding.layoutError.root.context
                        .keyToString(
                            "connectCardTitle",
                            UiR.string.connectCardTitle
                        ),
                    Font.title.h17,
                    Colors.fg.primary
                )
            )
            binding.layoutError.tvSubtitle.setContent(
                TextContent(
                    binding.layoutError.root.context
                        .keyToString(
                            "connectCardDescription",
                            UiR.string.connectCardDescription
                        ),
                    Font.body.regular,
                    Colors.fg.gray
                )
            )
            Visibility(true, binding.layoutError.root, binding.layoutError.btnRetry)
            binding.layoutError.btnRetry.setTitle(
                binding.layoutError.root.context
                    .keyToString(
                        "sendMessage",
                        UiR.string.sendMessage
                    )
            )
            // Same chat navigation and slide animation as a tap on the consultant card in
            // onCellClicked.
            binding.layoutError.btnRetry.setSafeOnClickListener {
                startActivity(Intent(requireActivity(), ChatActivity::class.java))
                requireActivity().overridePendingTransition(
                    R.anim.slide_in_from_right,
                    R.anim.slide_out_to_left
                )
            }
        }
    }

    /**
     * Fills the no-internet layout with plan-not-available text; the reload button calls
     * getPackLiveData so the view model can request the plans again.
     */
    override fun showErrorDialog(errorMessage: String) {
        _binding?.let { binding ->
            binding.layoutNoInternet.ivNoInternet.setImageResource(FBError.image(FBError.PlaceHolderImage.DEFAULT_ERROR))
            binding.layoutNoInternet.ivNoInternet.setImageTintList(
                FBError.tintColor(
                    FBError.PlaceHolderImage.DEFAULT_ERROR
                )?.let {
                    ColorStateList.valueOf(
                        it
                    )
                }
            )
            binding.layoutNoInternet.tvNoInternetTitle.text = binding.layoutNoInternet.root.context.keyToString(
                "planNotAvailableTitle",
                R.string.planNotAvailableTitle
            )
            binding.layoutNoInternet.tvNoInternetInfo.text = binding.layoutNoInternet.root.context.keyToString(
                "planNotAvailableSubtitle",
                UiR.string.planNotAvailableSubtitle
            )
            binding.layoutNoInternet.btnReload.setTitle(
                binding.layoutNoInternet.root.context.keyToString(
                    "retry",
                    UiR.string.retry
                )
            )
            Visibility(true, binding.layoutNoInternet.root)
            binding.layoutNoInternet.btnReload.setSafeOnClickListener {
                viewModel.getPackLiveData()
            }
        }
    }


    /**
     * The host activity must be a BaseActivity, or the cast throws. Plan taps are logged and push
     * the detail fragment into UiR.id.container; cell types not listed are ignored.
     */
    override fun onCellClicked(cell: Cell) {
        when (cell) {
            is PlanPurchaseCell -> {
                AnalyticsUtils.logEvent(
                    "plan_selected",
                    hashMapOf("source" to "app", "plan_id" to cell.packWrap.id),
                )
                startFragment(
                    requireActivity() as BaseActivity<*, *>,
                    UiR.id.container,
                    PlanDetailFragment.newInstance(cell.packWrap.id),
                )
            }

            is DropInCell -> {
                // A drop-in tap requests a group-class user token from the view model instead of
                // opening a detail screen.
                viewModel.getGcInstanceUserIdToken()
            }

            is BookConsultantCallCell -> {
                startActivity(Intent(requireActivity(), ChatActivity::class.java))
                requireActivity().overridePendingTransition(
                    R.anim.slide_in_from_right,
                    R.anim.slide_out_to_left
                )
            }
        }
    }


    /**
     * Like the plan branch of onCellClicked, but it clears the back stack first, so going back
     * does not return to this list; non-plan cells are ignored.
     */
    fun openDetailWithClearStack(cell: Cell) {
        when (cell) {
            is PlanPurchaseCell -> {
                AnalyticsUtils.logEvent(
                    "plan_selected",
                    hashMapOf("source" to "app", "plan_id" to cell.packWrap.id),
                )
                startWithClearBackStack(
                    requireActivity() as BaseActivity<*, *>,
                    UiR.id.container,
                    PlanDetailFragment.newInstance(cell.packWrap.id)
                )
            }
        }
    }

    override fun onClick(v: View) {

    }

    /**
     * Only plan cells start checkout. The analytics event records the option id, its mode and the
     * gateway's display value, or an empty string when there is no gateway. Then the Facebook
     * checkout event is sent, and the view model requests a user token for the chosen option.
     */
    override fun onPackOptionSelected(cell: Cell, option: PlanOptionsCell) {
        if (cell is PlanPurchaseCell) {
            AnalyticsUtils.logEvent(
                "plan_purchase_started",
                hashMapOf(
                    "source" to "app",
                    "plan_id" to cell.packWrap.id,
                    "pricing_option_id" to option.planOption.id(),
                    "pricing_option_type" to option.planOption.mode(),
                    "gateway" to (viewModel.paymentGateway?.displayValue ?: ""),
                ),
            )
            FacebookAnalytics.log(FacebookEvent.InitiateCheckout)
            viewModel.getUserIdToken(option, true)
        }
    }
}

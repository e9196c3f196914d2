/*
 * Shows explore programs in a grid fed by a view model shared with the host activity, and sends
 * taps on cells to schedule details, meal plan details, a plan purchase screen or a
 * pending-activation dialog. viewInitialization builds the header, error panel and an empty
 * adapter first, then registers observers, then asks the view model to load. Results come back as
 * a cell list, a title and a success or failure state, which switch the loader, content and error
 * views. When the list holds header cells, a span lookup is set from their count. Schedule details
 * open for a result, and RESULT_OK finishes the host activity.
 */
package com.seltafen.fitness.explore

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentExploreProgramListBinding
import com.seltafen.fitness.explore.adapter.ExploreAdapter
import com.seltafen.fitness.explore.adapter.ExploreGridMultiAdapter
import com.seltafen.fitness.explore.cell.DetailDescriptionCell
import com.seltafen.fitness.explore.cell.DetailTitleCell
import com.seltafen.fitness.explore.viewmodel.HomeExploreSelectProgramViewModel
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.explore.ExploreCell
import com.seltafen.fitness.modules.explore.ExploreItemCell
import com.seltafen.fitness.support.common.EventObserver
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.ui.planpurchase.PlanPurchaseActivity
import com.seltafen.fitness.views.DialogPopup
import com.seltafen.fitness.views.FBError
import com.seltafen.fitness.views.HeaderMediaModel
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.util.AnalyticsUtils
import com.seltafen.repository.data.ExploreEntryType
import com.seltafen.fitness.support.model.DataState
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import java.util.concurrent.atomic.AtomicReference

/**
 * Also serves as the adapter's click listener, so every cell tap in the grid comes back into
 * onItemClick here.
 */
class HomeExploreSelectProgramFragment :
    BaseFragment<HomeExploreSelectProgramViewModel, FragmentExploreProgramListBinding>(),
    FragmentNavigation,
    ExploreAdapter.ExploreCellClickListener {

    /**
     * Stays null until setupRecyclerView runs; the cell-list observer calls updateItems through a
     * safe call, so a list arriving earlier would be dropped.
     */
    var mListAdapter: ExploreGridMultiAdapter? = null

    /**
     * Koin's sharedViewModel scopes this instance to the host activity, so its state, including
     * mIsWelcomeMode, outlives this fragment's view.
     */
    override val viewModel: HomeExploreSelectProgramViewModel by sharedViewModel()

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentExploreProgramListBinding {
        return FragmentExploreProgramListBinding.inflate(inflater, container, false)
    }

    /**
     * Order matters: setupView creates the adapter before observers can deliver a list, and the
     * load is requested last so its results land on observers that are already registered.
     */
    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        setupView()
        setupListener()
        setupViewModelObserver()
        // The retry button on the error panel calls this same method to reload.
        viewModel.enqueueProgramData()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the schedule-detail request code is handled; results for any other code are
        // ignored.
        when (requestCode) {
            // The request code onItemClick opens schedule details with.
            HomeExploreListFragment.CODE_FOR_SCHEDULE_DETAIL -> {
                handleScheduleRequest(resultCode)
            }
        }
    }

    private fun handleScheduleRequest(resultCode: Int) {
        // Finishes the whole host activity, not only this fragment, once a schedule is confirmed.
        if (resultCode == Activity.RESULT_OK) {
            activity?.finish()
        }
    }

    private fun setupViewModelObserver() {
        // Returns without observing if the view binding is already gone.
        val binding = _binding ?: return
        viewModel.loader.observe(viewLifecycleOwner, EventObserver {
            Visibility(it, binding.loader)
        })
        viewModel.mCellListLive.observe(viewLifecycleOwner, EventObserver {
            // Count header cells so the span lookup can size them
            val headerCount = AtomicReference<Int?>(0)
            val titleCell = it.firstOrNull { cell -> cell is DetailTitleCell }
            if (titleCell != null) {
                headerCount.set((headerCount.get() ?: 0) + 1)
            }
            val descriptionCell =
                it.firstOrNull { cell -> cell is DetailDescriptionCell }
            if (descriptionCell != null) {
                headerCount.set((headerCount.get() ?: 0) + 1)
            }
            if ((headerCount.get() ?: 0) > 0) {
                // setupRecyclerView builds the grid with 1 span, so this normally reads 1; the
                // fallback 2 only applies when the manager is not a GridLayoutManager, and then
                // the lookup below is skipped anyway.
                val spanCount = (binding.rv.layoutManager as? GridLayoutManager)?.spanCount ?: 2
                (binding.rv.layoutManager as? GridLayoutManager)?.spanSizeLookup =
                    HomeExploreSelectProgramFragmentSetupViewModelObserverClosure2x3(headerCount, spanCount)
            }
            // Items are handed over after the span lookup is set, so the new sizes apply when the
            // list is laid out.
            mListAdapter?.updateItems(it)
        })
        viewModel.mTitleLive.observe(viewLifecycleOwner) {
            // A null title is shown as an empty string.
            _binding?.fdHeader?.updateHeaderTitle(it.orEmpty())
        }
        viewModel.mExploreResponseLive.observe(viewLifecycleOwner, EventObserver {
            // Success shows content and hides the error panel; failure also hides the loader. Any
            // other state leaves the views as they are.
            when (it) {
                is DataState.Success -> {
                    Visibility(true, binding.innerContainer)
                    Visibility(false, binding.layoutError)
                }
                is DataState.Failure -> {
                    Visibility(false, binding.loader)
                    Visibility(false, binding.innerContainer)
                    Visibility(true, binding.layoutError)
                }
                else -> {}
            }
        })
    }

    private fun setupView() {
        val binding = _binding ?: return
        binding.root.setBackgroundColor(Colors.bg.primary)
        arguments?.let {
            // A missing key reads as false. Without any arguments the header is never configured,
            // so it gets neither a header model nor a back button.
            val isWelcomeMode = it.getBoolean("iswelcome")
            viewModel.mIsWelcomeMode = isWelcomeMode
            setupHeader(!isWelcomeMode)
        }
        // One column; header span sizes are adjusted later by the observer.
        setupRecyclerView(1)
        (binding.ivError.layoutParams as? ConstraintLayout.LayoutParams)?.matchConstraintPercentWidth =
            0.450f
        (binding.ivError).setImageResource(FBError.image(FBError.PlaceHolderImage.DEFAULT_ERROR))
        // When FBError gives no tint colour, the tint list is set to null and the image keeps its
        // own colours.
        binding.ivError.imageTintList =
            FBError.tintColor(FBError.PlaceHolderImage.DEFAULT_ERROR)?.let {
                ColorStateList.valueOf(
                    it
                )
            }
        (binding.tvTitle).setContent(
            TextContent(
                binding.root.context.keyToString("errorTitle", R.string.errorTitle),
                Font.title.h17,
                Colors.fg.primary
            )
        )
        (binding.tvSubtitle).setContent(
            TextContent(
                binding.root.context.keyToString("errorMessage", R.string.errorMessage),
                Font.body.regular,
                Colors.fg.gray
            )
        )
        // Makes the root and the retry button visible; whether the error layout shows is decided
        // by the response observer.
        Visibility(true, binding.root, binding.btnRetry)
        (binding.btnRetry).setTitle(
            binding.root.context.keyToString(
                "retry",
                R.string.retry
            )
        )
        (binding.btnRetry).setSafeOnClickListener {
            viewModel.enqueueProgramData()
        }
    }

    private fun setupHeader(showBack: Boolean) {
        val binding = _binding ?: return
        binding.fdHeader.setTopLevelViewRef(binding.rv, (requireActivity()))
        val mediaModel = HeaderMediaModel.getHeaderModel("")
        binding.fdHeader.setHeaderModel(
            mediaModel,
            0,
            0,
            Colors.strokes.regular,
            true,
            0,
            false,
            {}
        )
        // Normal mode shows a back button; welcome mode removes it, since showBack is the inverse
        // of the welcome flag.
        if (showBack) {
            binding.fdHeader.setLeftButton(R.drawable.ic_fd_back) {
                activity?.onBackPressed()
            }
        } else {
            binding.fdHeader.removeLeftButton()
        }
    }

    private fun setupListener() {
    }

    private fun setupRecyclerView(spanCount: Int) {
        val binding = _binding ?: return
        binding.rv.layoutManager = GridLayoutManager(
            context,
            spanCount
        )
        mListAdapter = ExploreGridMultiAdapter(
            listOf(),
            this, true
        )
        binding.rv.adapter = mListAdapter
    }

    /**
     * Only schedule and meal plan cells react; taps on any other type do nothing.
     */
    override fun onItemClick(cell: ExploreItemCell) {
        if (cell.type == ExploreEntryType.SCHEDULES.value) {
            val intent = Intent(requireContext(), ProgramScheduleDetailsActivity::class.java).apply {
                putExtra("explore_item_cell", cell)
            }
            // The result comes back through onActivityResult under the same code.
            startActivityForResult(intent, HomeExploreListFragment.CODE_FOR_SCHEDULE_DETAIL)
        } else if (cell.type == ExploreEntryType.MEAL_PLANS.value) {
            // A locked meal plan opens purchase unless explore is locked for the user and
            // showExplorePurchase is not true; then a dismissable pending-activation dialog
            // appears. With no current user, isExploreLocked is not true, so purchase opens.
            if (cell.isLocked) {
                if (UserRepository.currentUser?.isExploreLocked() != true) {
                    openPlanPurchase(cell.packs)
                } else {
                    val isSuccessUser =
                        UserRepository.currentUser?.showExplorePurchase() == true
                    if (!isSuccessUser) {
                        DialogPopup.setTitle(getString(R.string.pendingActivation))
                            .setMessage(getString(R.string.exploreContentSelectMessage))
                            .isCancellable(true)
                            .setNegativeButtonText(getString(R.string.okay)) {
                            }.show(childFragmentManager)
                    } else {
                        openPlanPurchase(cell.packs)
                    }
                }
            } else {
                val intent =
                    Intent(requireContext(), MealPlanDetailsActivity::class.java).apply {
                        // Unlike the schedule path, this extra key carries only the explore id,
                        // not the whole cell.
                        putExtra(
                            "explore_item_cell",
                            cell.exploreId
                        )
                    }
                startActivity(intent)
            }
        }
    }

    /**
     * Null or empty packs set only planEmptyList. Otherwise both filter flags are set, and the id
     * list is added only without "all": ["a","b"] sends both ids, ["a","all"] sends the flags
     * alone.
     */
    private fun openPlanPurchase(packList: List<String>?) {
        AnalyticsUtils.logEvent(
            "screen_launched_explore_plans",
            hashMapOf("source" to "app")
        )
        val intent = Intent(requireActivity(), PlanPurchaseActivity::class.java)
        if (packList.isNullOrEmpty()) {
            intent.putExtra("planEmptyList", true)
        } else {
            intent.putExtra("planFilterAddons", true)
            intent.putExtra("planFromExplore", true)
            if (!packList.contains("all"))
                intent.putStringArrayListExtra(
                    "planIdList",
                    ArrayList(packList)
                )
        }
        startActivity(intent)
    }

    /**
     * Skipping closes the host activity rather than moving to another fragment.
     */
    override fun onSkipClicked() {
        activity?.finish()
    }

    override fun statusBarColor(): Int {
        return R.color.title_view_background
    }

    override fun onSeeMoreClicked(exploreItemCell: ExploreCell) {
    }

    override fun onItemBookmarkClicked(exploreCell: ExploreItemCell) {
    }

    override fun openOnBoardingClick() {
    }

    override fun calorieInfoClick() {
    }

    companion object {
        /**
         * A null flag is stored as false, which leaves the header in normal mode with a back
         * button.
         */
        fun newInstance(isWelcome: Boolean?): HomeExploreSelectProgramFragment {
            return HomeExploreSelectProgramFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("iswelcome", isWelcome ?: false)
                }
            }
        }
    }
}

/*
 * Drives one explore page. setupView stores the ExploreConfig from the arguments in
 * HomeExploreViewModel and attaches ExploreAdapter. setupViewModelObserver then wires the view
 * model's loader, section list, response, parsed video URL and offline downloads to the view, and
 * feeds favorites and user updates back into the view model. Taps arrive through
 * ExploreAdapter.ExploreCellClickListener: onItemClick branches on the cell's type string and, for
 * meal plans, workouts, recipes and resources, checks the lock state to choose between plan
 * purchase, a pending-activation notice and the content itself. Vimeo resources take a round trip:
 * getVimeoVideo runs in the view model, and the parsed URL comes back through mVimeoUrlParsedLive
 * to openVideoPlayer.
 */
package com.seltafen.fitness.explore

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentHomeExploreBinding
import com.seltafen.fitness.explore.adapter.ExploreAdapter
import com.seltafen.fitness.explore.viewmodel.HomeExploreViewModel
import com.seltafen.fitness.modules.explore.ExploreCell
import com.seltafen.fitness.modules.explore.ExploreItemCell
import com.seltafen.fitness.modules.explore.ExploreTextBelowImageCell
import com.seltafen.fitness.modules.explore.ExploreTextOverImageCell
import com.seltafen.fitness.modules.home.HomeDataUtils
import com.seltafen.fitness.modules.home.viewmodel.HomeActivityViewModel
import com.seltafen.fitness.nutrition.activities.FoodDetailActivity
import com.seltafen.fitness.support.common.EventObserver
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.utils.FileUtils
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.chat.VideoPlayerActivity
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.enums.MediaEnums
import com.seltafen.fitness.ui.home.WorkoutListActivity
import com.seltafen.fitness.ui.planpurchase.PlanPurchaseActivity
import com.seltafen.fitness.ui.workout.WorkoutDetailActivity
import com.seltafen.fitness.utils.deeplink.DeepLinkNavigator
import com.seltafen.fitness.utils.openDocumentChooser
import com.seltafen.fitness.utils.startBrowserWithUrl
import com.seltafen.fitness.views.DialogPopup
import com.seltafen.repository.core.AppInfoRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.ExploreConfig
import com.seltafen.repository.data.ExploreEntrySubType
import com.seltafen.repository.data.ExploreEntryType
import com.seltafen.repository.platform.data.domain.WorkoutSource
import com.seltafen.repository.util.AnalyticsUtils
import com.seltafen.repository.util.LaunchSource
import java.util.ArrayList
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * One page of the Explore tab (workouts, nutrition, resources...): the sections the server sends for
 * the page's explore config, drawn as grids and carousels. Taps open the item's screen, or the plan
 * purchase / pending-activation notice when the item is locked for the user.
 */
class HomeExploreFragment : BaseFragment<HomeExploreViewModel, FragmentHomeExploreBinding>(),
    FragmentNavigation, ExploreAdapter.ExploreCellClickListener {

    override val viewModel: HomeExploreViewModel by viewModel()
    /**
     * Scoped to the host activity, so this is the instance the activity itself holds.
     */
    val activityViewModel: HomeActivityViewModel by sharedViewModel()

    var mExploreAdapter: ExploreAdapter? = null

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentHomeExploreBinding = FragmentHomeExploreBinding.inflate(inflater, container, false)

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        setupView()
        setupViewModelObserver()
    }

    private fun setupView() {
        // Returns early without a binding, leaving both the adapter and the view model's explore
        // type unset.
        val binding = _binding ?: return
        binding.root.setBackgroundColor(Colors.bg.primary)
        (arguments?.getSerializable(EXPLORE_TYPE) as? ExploreConfig)?.let {
            viewModel.setExploreType(it)
        }
        mExploreAdapter = ExploreAdapter(this)
        binding.rv.layoutManager = LinearLayoutManager(context)
        binding.rv.adapter = mExploreAdapter
        // The no-internet view starts hidden.
        Visibility(false, binding.includeNoInternet.root)
    }

    private fun setupViewModelObserver() {
        val binding = _binding ?: return
        viewModel.loader.observe(viewLifecycleOwner, EventObserver {
            // Each loader event goes to a new closure built with the binding.
            HomeExploreFragmentSetupViewModelObserverClosure(binding).invoke(it)
        })
        // The BMR source only runs while someone observes it; its result reloads the page.
        viewModel.bmrLiveData.observe(viewLifecycleOwner, HomeExploreFragmentSetupViewModelObserverClosure2)
        viewModel.mExploreCellListLive.observe(viewLifecycleOwner, EventObserver {
            // The section list is copied into a mutable list before the closure gets it, so
            // changes to that copy leave the view model's list untouched.
            HomeExploreFragmentSetupViewModelObserverClosure3(binding, this).invoke(it.toMutableList())
        })
        viewModel.mExploreResponseLive.observe(viewLifecycleOwner, EventObserver {
            HomeExploreFragmentSetupViewModelObserverClosure4(binding, this).invoke(it)
        })
        // Receives the URL that getVimeoVideo resolved, which completes the Vimeo path begun in
        // handleResourceVideoClicked.
        viewModel.mVimeoUrlParsedLive.observe(viewLifecycleOwner, EventObserver { url ->
            openVideoPlayer(url)
        })
        // Downloaded workouts can still be browsed offline from the no-internet view.
        viewModel.validWorkoutDownloads.observe(viewLifecycleOwner) { downloads ->
            Visibility(!downloads.isNullOrEmpty(), binding.includeNoInternet.tvBrowseWorkout)
            // The listener is set again on every emission and replaces the previous one, so only
            // one is attached at a time.
            binding.includeNoInternet.tvBrowseWorkout.setOnClickListener {
                HomeExploreFragmentSetupViewModelObserverClosure5x1(this).invoke(it)
            }
        }
        // The first favorites emission starts the page load (through the BMR fetch).
        AppInfoRepository.observeFavoritesInfo().observe(viewLifecycleOwner) {
            viewModel.onFavoritesObserved(it)
        }
        activityViewModel.onUserUpdateLiveData().observe(viewLifecycleOwner) {
            // Each user update from the shared activity view model is passed on to this page's
            // view model.
            viewModel.onUserUpdated()
        }
    }

    override fun onItemClick(cell: ExploreItemCell) {
        // cell.type is compared with each entry type's string value; a type that matches no branch
        // does nothing on tap.
        when (cell.type) {
            ExploreEntryType.SCHEDULES.value -> {
                val intent = Intent(requireContext(), ProgramScheduleDetailsActivity::class.java)
                // Schedules and meal schedules put the whole cell under EXPLORE_ITEM_CELL, while
                // meal plans put only exploreId under the same key, so each detail screen reads a
                // different value type.
                intent.putExtra(EXPLORE_ITEM_CELL, cell)
                startActivity(intent)
            }
            ExploreEntryType.MEAL_PLANS.value -> {
                // Lock rule shared by meal plans, workouts, recipes and resources. A locked cell
                // opens plan purchase unless the current user reports isExploreLocked() true and
                // showExplorePurchase() not true; in that case the pending-activation notice shows
                // instead. Example: a locked cell with no current user makes isExploreLocked() !=
                // true true, so purchase opens. An explore-locked user with showExplorePurchase()
                // false gets the notice.
                if (cell.isLocked && (UserRepository.getCurrentUser()?.isExploreLocked() != true || UserRepository.getCurrentUser()
                        ?.showExplorePurchase() == true)
                ) {
                    openPlanPurchase(cell.packs)
                } else if (cell.isLocked) {
                    showPendingActivation(HomeExploreFragmentOnItemClickClosure2)
                } else {
                    val intent = Intent(requireContext(), MealPlanDetailsActivity::class.java)
                    intent.putExtra(EXPLORE_ITEM_CELL, cell.exploreId)
                    startActivity(intent)
                }
            }
            ExploreEntryType.WORKOUTS.value -> {
                if (cell.isLocked && (UserRepository.getCurrentUser()?.isExploreLocked() != true || UserRepository.getCurrentUser()
                        ?.showExplorePurchase() == true)
                ) {
                    openPlanPurchase(cell.packs)
                } else if (cell.isLocked) {
                    showPendingActivation(HomeExploreFragmentOnItemClickClosure4)
                } else if (viewModel.hasAlternates(cell.exploreId)) {
                    // A workout with alternatives opens the list of the workout and its options.
                    val today = DateHelper.getCurrentDate("yyyyMMdd")
                    val intent = Intent(requireActivity(), WorkoutListActivity::class.java)
                    intent.putExtra("key_workout_cells", viewModel.getWorkoutCells(cell.exploreId))
                    // selectedDate and dayId both carry today's date in yyyyMMdd form.
                    intent.putExtra("selectedDate", today)
                    intent.putExtra("workoutSource", WorkoutSource.EXPLORE.value)
                    intent.putExtra("dayId", today)
                    // The title comes from whichever of the two cell classes the cell is; any
                    // other cell class sends null.
                    intent.putExtra("bundleTitle", (cell as? ExploreTextOverImageCell)?.textTitle ?: (cell as? ExploreTextBelowImageCell)?.textTitle)
                    startActivity(intent)
                } else {
                    val intent = Intent(requireContext(), WorkoutDetailActivity::class.java)
                    intent.putExtra("workoutId", cell.exploreId)
                    intent.putExtra("selectedDate", DateHelper.getCurrentDate("yyyyMMdd"))
                    // The subtype "workouts" maps to WORKOUT's value and "cardios" to CARDIO's;
                    // any other subtype, null included, is sent unchanged.
                    intent.putExtra(
                        "workout_type",
                        if (cell.subType == "workouts") HomeDataUtils.WorkoutTypes.WORKOUT.value else if (cell.subType == "cardios") HomeDataUtils.WorkoutTypes.CARDIO.value else cell.subType
                    )
                    intent.putExtra("workoutSource", WorkoutSource.EXPLORE.value)
                    startActivity(intent)
                }
            }
            // Only this branch lowercases its entry value, using the default locale, so it matches
            // a lowercase cell.type.
            ExploreEntryType.MEAL_SCHEDULE.value.lowercase(Locale.getDefault()) -> {
                val intent = Intent(requireContext(), MealScheduleDetailsActivity::class.java)
                intent.putExtra(EXPLORE_ITEM_CELL, cell)
                startActivity(intent)
            }
            ExploreEntryType.FOOD_RECIPES.value -> {
                if (cell.isLocked && (UserRepository.getCurrentUser()?.isExploreLocked() != true || UserRepository.getCurrentUser()
                        ?.showExplorePurchase() == true)
                ) {
                    openPlanPurchase(cell.packs)
                } else if (cell.isLocked) {
                    showPendingActivation(HomeExploreFragmentOnItemClickClosure11)
                } else {
                    // If getSelectedFood finds no food, nothing opens.
                    viewModel.getSelectedFood(cell.exploreId)?.let { food ->
                        val intent = Intent(activity, FoodDetailActivity::class.java)
                        val args = Bundle()
                        args.putParcelable("key_food_item", food)
                        args.putString("key_selected_date", DateHelper.getCurrentDate("yyyyMMdd"))
                        args.putString("source", LaunchSource.EXPLORE.value)
                        intent.putExtras(args)
                        startActivityForResult(intent, 57007)
                    }
                }
            }
            ExploreEntryType.RESOURCES.value -> {
                if (cell.isLocked && (UserRepository.getCurrentUser()?.isExploreLocked() != true || UserRepository.getCurrentUser()
                        ?.showExplorePurchase() == true)
                ) {
                    openPlanPurchase(cell.packs)
                } else if (cell.isLocked) {
                    // Locked resources show the notice with an empty callback, so okay runs
                    // nothing extra.
                    showPendingActivation {}
                } else {
                    // A subtype other than video, document or link does nothing.
                    when (cell.subType) {
                        ExploreEntrySubType.RESOURCE_VIDEO.value -> handleResourceVideoClicked(cell)
                        ExploreEntrySubType.RESOURCE_DOCUMENT.value -> handleResourceDocumentClicked(cell)
                        ExploreEntrySubType.RESOURCE_LINK.value -> {
                            // exploreId is used as the deep link; the host activity must be a
                            // BaseActivity for this cast.
                            DeepLinkNavigator.navigateToDeepLinkDestination(
                                cell.exploreId,
                                activity as BaseActivity<*, *>
                            )
                        }
                    }
                }
            }
        }
    }

    private fun showPendingActivation(onOkay: () -> Unit) {
        // The notice can be dismissed, and its one okay button is the negative button, which runs
        // onOkay.
        DialogPopup.setTitle(getString(R.string.pendingActivation))
            .setMessage(getString(R.string.exploreContentSelectMessage))
            .isCancellable(true)
            .setNegativeButtonText(getString(R.string.okay), false, onOkay)
            .show(childFragmentManager)
    }

    override fun onItemBookmarkClicked(exploreCell: ExploreItemCell) {
        // The cell's id and type go to the view model; the screen itself changes nothing here.
        viewModel.toggleBookmark(exploreCell.exploreId, exploreCell.type)
    }

    override fun onSkipClicked() {
    }

    /** A section's title opens the whole section as a list. */
    override fun onSeeMoreClicked(exploreItemCell: ExploreCell) {
        // A section with no related data item opens nothing. Both keys come from
        // HomeExploreListFragment rather than this companion, so the list screen reads them under
        // its own names.
        val dataItem = viewModel.getRelatedDataItem(exploreItemCell) ?: return
        val intent = Intent(requireContext(), ExploreListActivity::class.java)
        intent.putExtra(HomeExploreListFragment.EXPLORE_TYPE, viewModel.mExploreType)
        intent.putExtra(HomeExploreListFragment.EXPLORE_ITEM_CELL, dataItem)
        startActivity(intent)
    }

    override fun calorieInfoClick() {
        // Opens the target-calories info sheet on the child fragment manager under a fixed tag.
        TargetCaloriesViewMoreFragment().show(childFragmentManager, "target_calories_info")
    }

    override fun openOnBoardingClick() {
    }

    private fun handleResourceDocumentClicked(exploreCell: ExploreItemCell) {
        // A null or empty media URL makes the tap do nothing.
        if (!exploreCell.media?.url.isNullOrEmpty()) {
            with(exploreCell) {
                if (media?.type == MediaEnums.FILE.value) {
                    // FILE media use their own mimeType and guess one from the URL only when it is
                    // missing, while LINK media always guess; both fall back to text/html. Any
                    // other media type opens the URL in the browser.
                    val mimeType = media?.mimeType ?: FileUtils.getMimeType(Uri.parse(media?.url))
                    activity?.openDocumentChooser(media?.url ?: "", mimeType ?: "text/html")
                } else if (media?.type == MediaEnums.LINK.value) {
                    val mimeType = FileUtils.getMimeType(Uri.parse(media?.url))
                    activity?.openDocumentChooser(media?.url ?: "", mimeType ?: "text/html")
                } else activity?.startBrowserWithUrl(media?.url ?: "")
            }
        }
    }

    private fun handleResourceVideoClicked(exploreCell: ExploreItemCell) {
        // Null media or a null URL does nothing. Vimeo URLs are resolved by the view model first,
        // plain video URLs play directly, and every type other than these two and YouTube opens in
        // the browser.
        exploreCell.media?.let { media ->
            if (media.type == MediaEnums.VIMEO.value) {
                media.url?.let { viewModel.getVimeoVideo(it) }
            } else if (media.type == MediaEnums.VIDEO.value) {
                media.url?.let { openVideoPlayer(it) }
            } else if (media.type != MediaEnums.YOUTUBE.value) {
                media.url?.let { activity?.startBrowserWithUrl(it) }
            }
        }
    }

    private fun openVideoPlayer(url: String) {
        val intent = Intent(activity, VideoPlayerActivity::class.java)
        intent.putExtra("video_url", url)
        startActivity(intent)
    }

    private fun openPlanPurchase(packList: List<String>?) {
        // The analytics event is logged on every call, before the screen opens.
        AnalyticsUtils.logEvent("screen_launched_explore_plans", hashMapOf("source" to "app"))
        val intent = Intent(requireActivity(), PlanPurchaseActivity::class.java)
        // Null or empty packs open the screen with planEmptyList. Otherwise the filter flags are
        // set, and planIdList is added only when no pack is "all": ["gold"] sends a one-item
        // planIdList, while ["gold", "all"] sends none.
        if (packList.isNullOrEmpty()) {
            intent.putExtra("planEmptyList", true)
        } else {
            intent.putExtra("planFilterAddons", true)
            intent.putExtra("planFromExplore", true)
            if (!packList.contains("all")) intent.putStringArrayListExtra("planIdList", ArrayList(packList))
        }
        startActivity(intent)
    }

    companion object {
        const val EXPLORE_TYPE = "explore_type"
        const val EXPLORE_ITEM_CELL = "explore_item_cell"

        fun newInstance(type: ExploreConfig) = HomeExploreFragment().apply {
            // The config is stored as a Serializable under EXPLORE_TYPE, the key setupView reads
            // back.
            arguments = Bundle().apply { putSerializable(EXPLORE_TYPE, type) }
        }
    }
}

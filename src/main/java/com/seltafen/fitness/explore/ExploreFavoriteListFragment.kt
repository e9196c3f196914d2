/*
 * Shows the user's favorited explore items of a single type in a list and sends each tap to a
 * workout, meal-schedule or food detail screen, a plan purchase screen, or a pending-activation
 * dialog. newInstance stores the type in the arguments, and setupView passes it to the view model.
 * Favorites from AppInfoRepository are forwarded to the view model, which emits cell lists. A
 * non-empty list goes to the adapter and an empty one shows a placeholder chosen by type. Taps and
 * bookmark toggles come back from the adapter through the ExploreCellClickListener callbacks.
 */
package com.seltafen.fitness.explore

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentExploreFavoriteListBinding
import com.seltafen.fitness.explore.adapter.ExploreFavoriteAdapter
import com.seltafen.fitness.explore.cell.ExploreFavoriteCell
import com.seltafen.fitness.explore.viewmodel.ExploreFavoriteViewModel
import com.seltafen.fitness.modules.home.HomeDataUtils
import com.seltafen.fitness.nutrition.activities.FoodDetailActivity
import com.seltafen.fitness.support.common.EventObserver
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.planpurchase.PlanPurchaseActivity
import com.seltafen.fitness.ui.workout.WorkoutDetailActivity
import com.seltafen.fitness.views.DialogPopup
import com.seltafen.fitness.views.FBError
import com.seltafen.repository.core.AppInfoRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.ExploreEntryType
import com.seltafen.repository.platform.data.domain.WorkoutSource
import com.seltafen.repository.util.AnalyticsUtils
import com.seltafen.repository.util.LaunchSource
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel

class ExploreFavoriteListFragment :
    BaseFragment<ExploreFavoriteViewModel, FragmentExploreFavoriteListBinding>() ,
    FragmentNavigation,
    ExploreFavoriteAdapter.ExploreCellClickListener {

    /**
     * Created in setupRecyclerView and only reached through safe calls, so a cell list emitted
     * while it is still null is dropped.
     */
    var mAdapter: ExploreFavoriteAdapter? = null

    /**
     * Resolved through Koin's fragment viewModel delegate.
     */
    override val viewModel: ExploreFavoriteViewModel by viewModel()

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentExploreFavoriteListBinding {
        // attachToParent is false because the fragment machinery adds the returned root to the
        // container itself.
        return FragmentExploreFavoriteListBinding.inflate(inflater, container, false)
    }

    /**
     * setupView runs before setupViewModelObserver, so the explore type is passed to the view
     * model and the adapter exists before any list can arrive.
     */
    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        setupView()
        setupListener()
        setupViewModelObserver()
    }


    companion object {
        /**
         * The type string is the only argument and is read back once in setupView.
         */
        fun newInstance(type: String): ExploreFavoriteListFragment {
            return ExploreFavoriteListFragment().apply {
                arguments = Bundle().apply {
                    putString(EXPLORE_TYPE, type)
                }
            }
        }

        const val EXPLORE_TYPE = "explore_type"
    }


    private fun setupViewModelObserver() {
        // Every setup method stops silently if the binding is already gone.
        val mBinding = _binding ?: return

        // Observed with the fragment itself as lifecycle owner, unlike the two view-model streams
        // below, which use viewLifecycleOwner; each favorites emission is forwarded unchanged to
        // the view model.
        AppInfoRepository.observeFavoritesInfo().observe(this) { list ->
            viewModel.onFavoritesObserved(list)
        }

        // Each loader event sets whether the progress view is shown.
        viewModel.loader.observe(viewLifecycleOwner, EventObserver {
            Visibility(it, mBinding.loader)
        })

        // List and placeholder are kept mutually exclusive: exactly one of rv and includeNoFav is
        // visible after each event.
        viewModel.mCellListLive.observe(viewLifecycleOwner, EventObserver {
            if (it.isNotEmpty()) {
                Visibility(true, mBinding.rv)
                Visibility(false, mBinding.includeNoFav.root)
                mAdapter?.updateItems(it)
            } else {
                Visibility(false, mBinding.rv)
                Visibility(true, mBinding.includeNoFav.root)

                // Only the WORKOUTS type gets the no-exercises image; every other type, meal
                // schedules included, falls to the no-food-items image.
                mBinding.includeNoFav.ivError.setImageResource(
                    FBError.image(
                        if (viewModel.mExploreType == ExploreEntryType.WORKOUTS.value) FBError.PlaceHolderImage.NO_EXERCISES else FBError.PlaceHolderImage.NO_FOOD_ITEMS
                    )
                )
                // When tintColor yields null the let is skipped and the tint list is cleared to
                // null.
                mBinding.includeNoFav.ivError.imageTintList = FBError.tintColor(
                    if (viewModel.mExploreType == ExploreEntryType.WORKOUTS.value) FBError.PlaceHolderImage.NO_EXERCISES else FBError.PlaceHolderImage.NO_FOOD_ITEMS
                )?.let { ColorStateList.valueOf(it) }

                // Title and subtitle follow the same two-way split, so non-workout types show the
                // recipe wording.
                mBinding.includeNoFav.tvTitle.setContent(
                    TextContent(
                        text = if (viewModel.mExploreType == ExploreEntryType.WORKOUTS.value) getString(
                            R.string.noFavWorkoutTitle
                        ) else getString(R.string.noFavRecipeTitle),
                        color = Colors.fg.primary,
                        spec = Font.title.h17
                    )
                )
                mBinding.includeNoFav.tvSubtitle.setContent(
                    TextContent(
                        text = if (viewModel.mExploreType == ExploreEntryType.WORKOUTS.value) getString(
                            R.string.noFavWorkoutSubTitle
                        ) else getString(R.string.noFavRecipeSubtitle),
                        color = Colors.fg.gray,
                        spec = Font.body.regular
                    )
                )
            }
        })
    }

    private fun setupView() {
        val mBinding = _binding ?: return

        mBinding.root.setBackgroundColor(Colors.bg.primary)

        // With no stored type, setExploreData is never called and the view model keeps its own
        // default.
        arguments?.getString(EXPLORE_TYPE)?.let {
            viewModel.setExploreData(it)
        }

        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        val mBinding = _binding ?: return

        mBinding.rv.layoutManager = LinearLayoutManager(mBinding.rv.context)
        // The explore lock flag is read once, when the adapter is built, and a missing user counts
        // as unlocked.
        mAdapter = ExploreFavoriteAdapter(
            this,
            UserRepository.getCurrentUser()?.isExploreLocked() == true
        );
        mBinding.rv.adapter = mAdapter

    }

    /**
     * Dispatches on cell.type; a type matching none of the three branches does nothing.
     */
    override fun onItemClick(cell: ExploreFavoriteCell) {
        if (cell.type == ExploreEntryType.WORKOUTS.value) {
            // Workouts check cell.isLocked, while recipes below check cell.isLockable; both also
            // require the user to be explore-locked.
            if (UserRepository.getCurrentUser()?.isExploreLocked() == true && cell.isLocked) {
                // Users allowed to see the explore purchase are sent to plans; others get a
                // dismissible dialog whose only button does nothing.
                if (UserRepository.getCurrentUser()?.showExplorePurchase() == true) {
                    openPlanPurchase()
                } else {
                    DialogPopup.setTitle(getString(R.string.pendingActivation))
                        .setMessage(getString(R.string.exploreContentSelectMessage))
                        .isCancellable(true).setNegativeButtonText(
                            getString(R.string.okay)
                        ) {}
                        .show(childFragmentManager)
                }
            } else {
                val intent = Intent(requireContext(), WorkoutDetailActivity::class.java)
                // Pattern yyyyMMdd gives an eight-digit year, month, day string for today.
                val currentTime = DateHelper.getCurrentDate("yyyyMMdd")

                intent.putExtra(
                    "workoutId",
                    cell.exploreId
                )
                intent.putExtra("selectedDate", currentTime)
                // The subtypes "workouts" and "cardios" are mapped to HomeDataUtils workout-type
                // values; any other subtype is passed through as is.
                intent.putExtra(
                    "workout_type",
                    when (cell.subType) {
                        "workouts" -> HomeDataUtils.WorkoutTypes.WORKOUT.value
                        "cardios" -> HomeDataUtils.WorkoutTypes.CARDIO.value
                        else -> cell.subType
                    }
                )
                intent.putExtra(
                    "workoutSource",
                    WorkoutSource.EXPLORE.value
                )
                startActivity(intent)
            }
        } else if (cell.type == ExploreEntryType.MEAL_SCHEDULE.value.toLowerCase(Locale.getDefault())) {
            val intent = Intent(requireContext(), MealScheduleDetailsActivity::class.java)
            // The whole cell is put in the intent as the detail screen's input.
            intent.putExtra("explore_item_cell",cell)
            // 57007 below is the request code for the food detail screen.
            startActivityForResult(intent, HomeExploreListFragment.CODE_FOR_SCHEDULE_DETAIL)
        } else if (cell.type == ExploreEntryType.FOOD_RECIPES.value) {
            if (UserRepository.getCurrentUser()?.isExploreLocked() == true && cell.isLockable) {
                if (UserRepository.getCurrentUser()?.showExplorePurchase() == true) {
                    openPlanPurchase()
                } else {
                    DialogPopup.setTitle(getString(R.string.pendingActivation))
                        .setMessage(getString(R.string.exploreContentSelectMessage))
                        .isCancellable(true).setNegativeButtonText(
                            getString(R.string.okay)
                        ) {}
                        .show(childFragmentManager)
                }
            } else {
                // If the view model finds no food for this id, the tap does nothing.
                val selectedFood = viewModel.getSelectedFood(cell.exploreId)

                if (selectedFood != null) {
                    val intent = Intent(activity, FoodDetailActivity::class.java)


                    // The extras are written into this fragment's own arguments bundle and then
                    // copied to the intent; if arguments is null, the activity is started with no
                    // extras.
                    arguments?.apply {
                        putParcelable("key_food_item", selectedFood)
                        putString(
                            "key_selected_date",
                            DateHelper.getCurrentDate("yyyyMMdd")
                        )
                        putString("source", LaunchSource.EXPLORE.value)
                        intent.putExtras(this)
                    }

                    startActivityForResult(intent, 57007)
                }
            }
        }
    }

    /**
     * Only the id and type are handed to the view model, which performs the toggle.
     */
    override fun onItemBookmarkClicked(exploreCell: ExploreFavoriteCell) {
        exploreCell?.apply {
            viewModel.toggleBookmark(this.exploreId, this.type)
        }
    }

    /**
     * Called from viewInitialization but currently has no body.
     */
    private fun setupListener() {
    }


    private fun openPlanPurchase() {
        // The analytics event is logged before the purchase screen starts, with source fixed to
        // "app".
        AnalyticsUtils.logEvent("screen_launched_explore_plans", hashMapOf("source" to "app"))
        val intent =
            Intent(requireActivity(), PlanPurchaseActivity::class.java)
        // Marks that the plans screen was opened from explore.
        intent.putExtra("planFromExplore", true)
        startActivity(intent)
    }

    override fun statusBarColor(): Int {
        // Returns a color resource id, not a resolved color value.
        return R.color.title_view_background
    }

}

/*
 * Shows one plan day as a vertical list of dashboard cells. The fragment is created with a
 * yyyyMMdd date argument, passes it to HomeFragmentViewModel.init, and renders each list that
 * getHomeCardsLiveData emits through HomeAdapter. Several view model sources (week documents,
 * bookings, staff list) are observed with empty observers, so the observation itself is what
 * counts. Dashboard toggles, calendar-week changes and tracker refreshes from the activity-wide
 * HomeActivityViewModel are turned into refresh calls on this page's view model. Taps are routed
 * by cell type to detail activities or to HomeActivity tab navigation, and quick actions are
 * passed up to the parent fragment.
 */
package com.seltafen.fitness.ui.home.cardView

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentHomeBinding
import com.seltafen.fitness.explore.adapter.ExploreAdapter
import com.seltafen.fitness.groupClasses.activities.GroupClassActivity
import com.seltafen.fitness.home.dashboard.HomeAdapter
import com.seltafen.fitness.modules.home.HomeDataUtils
import com.seltafen.fitness.modules.home.cell.QuickActionCell
import com.seltafen.fitness.modules.home.dashboard.ActionDashCardCell
import com.seltafen.fitness.modules.home.dashboard.AppointmentSessionDashCell
import com.seltafen.fitness.modules.home.dashboard.ExploreDashCell
import com.seltafen.fitness.modules.home.dashboard.FloatingCalendarDashCell
import com.seltafen.fitness.modules.home.dashboard.MealDashCell
import com.seltafen.fitness.modules.home.dashboard.NutritionCardCell
import com.seltafen.fitness.modules.home.dashboard.ProgressCTACardCell
import com.seltafen.fitness.modules.home.dashboard.WaterCardCell
import com.seltafen.fitness.modules.home.dashboard.WorkoutCardCell
import com.seltafen.fitness.modules.home.viewmodel.HomeActivityViewModel
import com.seltafen.fitness.modules.home.viewmodel.HomeFragmentViewModel
import com.seltafen.fitness.nutrition.activities.MealPlanActivity
import com.seltafen.fitness.nutrition.activities.NutritionDayActivity
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellSelectListener
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.home.HomeActivity
import com.seltafen.fitness.ui.home.LogWorkoutFragment
import com.seltafen.fitness.ui.home.QuickActionsFragment
import com.seltafen.fitness.ui.home.adapter.QuickActionsAdapter
import com.seltafen.fitness.ui.livesession.LiveSessionActivity
import com.seltafen.fitness.ui.waterdetail.WaterDetailActivity
import com.seltafen.fitness.ui.workout.WorkoutDetailActivity
import com.seltafen.repository.data.Workout
import com.seltafen.repository.data.config.LogWorkoutConfig
import com.seltafen.repository.platform.data.domain.WorkoutSource
import com.seltafen.repository.platform.data.domain.config.dashboard.DashboardActionType
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import com.seltafen.repository.util.GCLaunchSource
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.seltafen.fitness.modules.explore.ExploreCell
import com.seltafen.fitness.modules.explore.ExploreItemCell

const val PLAN_DETAILS_SHOW = "show_plan_details"
const val ASPECT_WORKOUT_CARD = 0.85f
const val ASPECT_NUTRITION_CARD = 1.33f
const val ASPECT_NUTRITION_CARD_FOR_CACL_CALS = 1f
const val ASPECT_NUTRITION_CARD_FOR_EXLORE_MEALS = 1.1f
const val ASPECT_WATER_CARD = 3f
const val ASPECT_REST_CARD = 3f
const val ASPECT_REST_CARD_REDIRECTION = 1.7f
const val ASPECT_PROGRESSION_CARD = 3f
const val ASPECT_LIVE_SESSION_CARD = 2f
const val ASPECT_HITT_CARD = 1.25f
const val ASPECT_LISS_CARD = 1.25f
const val ASPECT_BANNER = 1.33f

/**
 * One day of the home pager: the day's dashboard cards (workouts, nutrition, water, activity,
 * bookings, banners and quick actions) built by HomeFragmentViewModel for the date it is given.
 */
class HomeFragment : BaseFragment<HomeFragmentViewModel, FragmentHomeBinding>(),
    OnCellSelectListener, QuickActionsAdapter.QuickActionsAdapterListener,
    ExploreAdapter.ExploreCellClickListener, LogWorkoutFragment.LogWorkoutClick {

    companion object {
        /**
         * Argument key under which newInstance stores the page date and the date getter reads it
         * back.
         */
        private const val KEY_DATE = "date"

        /**
         * The page of the plan day [date], as "yyyyMMdd".
         */
        fun newInstance(date: String): HomeFragment {
            val fragment = HomeFragment()
            fragment.arguments = Bundle().apply { putString(KEY_DATE, date) }
            return fragment
        }
    }

    /**
     * Each day page gets its own instance, so every page builds cards for its own date.
     */
    override val viewModel: HomeFragmentViewModel by viewModel()
    /**
     * Resolved by Koin from the hosting activity, so every day page and the activity share the
     * same dashboard switch and calendar week state.
     */
    private val homeViewModel: HomeActivityViewModel by sharedViewModel()
    private var homeAdapter: HomeAdapter? = null

    /**
     * Read from the arguments on every access. It is an empty string when the fragment was created
     * without newInstance.
     */
    private val date: String
        get() = arguments?.getString(KEY_DATE) ?: ""

    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?): FragmentHomeBinding =
        FragmentHomeBinding.inflate(inflater, container, false)

    /**
     * Wires the list, then the data sources, then the activity-level triggers. The dashboard flag
     * is given to this page's view model before init(date), so init starts from the activity's
     * current dashboard state.
     */
    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        // If the binding is already gone, nothing below is set up.
        val binding = _binding ?: return
        binding.root.setBackgroundColor(Colors.bg.primary)
        // The spinner stays visible until the first card list arrives in the observer below.
        binding.progressBar.visibility = View.VISIBLE
        // The plan-not-available layout is hidden here, and nothing in this fragment shows it
        // again.
        binding.includePlanNotAvailable.root.visibility = View.GONE

        // This fragment implements the adapter's listener interfaces and is passed for all three
        // parameters.
        val adapter = HomeAdapter(this, this, this)
        homeAdapter = adapter
        binding.rvHome.layoutManager = LinearLayoutManager(requireContext())
        binding.rvHome.adapter = adapter

        viewModel.setDashboardEnabled(homeViewModel.isDashboardEnabled())
        viewModel.init(date)

        // Each emission replaces the whole list. The spinner is hidden on the first emission and
        // stays hidden after that.
        viewModel.getHomeCardsLiveData().observe(viewLifecycleOwner) { cells ->
            _binding?.progressBar?.visibility = View.GONE
            adapter.update(cells)
        }
        // The week document drives publishing; the adjacent one is needed when the member's week
        // starts on another weekday.
        viewModel.observeWeek()?.observe(viewLifecycleOwner) {}
        // The adjacent week is observed only when the view model reports an adjacent week id. A
        // null id means only the main week document is watched.
        viewModel.getWeekIdAdjacent()?.let { adjacent ->
            viewModel.observeAdjacentWeek(adjacent)?.observe(viewLifecycleOwner) {}
        }
        viewModel.observeBookings()?.observe(viewLifecycleOwner) {}
        // The bookings are published once their trainers' staff data is in, which the staff list
        // fetches only while observed.
        viewModel.staffList.observe(viewLifecycleOwner) {}

        // A dashboard switch flip coming from any page or from the activity reaches every live
        // page, and each one rebuilds its cards with the new flag.
        homeViewModel.dashboardSwitchLD.observe(viewLifecycleOwner) { enabled ->
            viewModel.setDashboardEnabled(enabled == true)
            viewModel.refresh()
        }
        // The week LiveData is picked by this page's calendar week index. A null result leaves the
        // page without a calendar-week observer.
        homeViewModel.getCalendarWeekLiveData(viewModel.getCalendarWeekIndex())?.observe(viewLifecycleOwner) { week ->
            viewModel.setCurrentCalendarWeek(week)
            viewModel.refresh()
        }
        // Only a true tick redraws. notifyDataSetChanged rebinds every cell rather than diffing,
        // so all visible cards refresh once per tick.
        viewModel.timerLiveData.observe(viewLifecycleOwner) { ticking ->
            if (ticking == true) adapter.notifyDataSetChanged()
        }
        // Every emission triggers a rebuild, whatever its value.
        viewModel.getMTrackerRefreshedLive().observe(viewLifecycleOwner) {
            viewModel.refresh()
        }
    }

    override fun onResume() {
        super.onResume()
        // The timer runs only while the page is resumed. onPause cancels it, so pages that are
        // offscreen or in the background stop redrawing.
        viewModel.startTimer()
    }

    override fun onPause() {
        super.onPause()
        viewModel.cancelTimer()
    }

    /**
     * Routes a tapped card by its type. The when has no else branch, so taps on other cell types
     * do nothing.
     */
    override fun onCellSelected(cell: Cell) {
        when (cell) {
            is WorkoutCardCell -> openWorkout(cell)
            is WaterCardCell -> {
                // The water screen receives this page's date and week id, or an empty string when
                // the view model has no week id.
                startActivity(Intent(requireContext(), WaterDetailActivity::class.java).apply {
                    putExtra("selectedDate", date)
                    putExtra("weekId", viewModel.getWeekId() ?: "")
                })
            }
            is NutritionCardCell, is MealDashCell -> openNutritionDay()
            is FloatingCalendarDashCell -> homeViewModel.toggleDashboard()
            is ProgressCTACardCell -> (activity as? HomeActivity)?.navigateToTab(HomeTabType.Progress)
            is AppointmentSessionDashCell -> openAppointment(cell)
            is ActionDashCardCell -> onAction(cell)
            is ExploreDashCell -> {
                // A non-blank URL is opened outside the app with ACTION_VIEW. Otherwise
                // HomeActivity navigates to the explore section for the cell's type.
                val url = cell.url
                if (!url.isNullOrBlank()) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } else {
                    (activity as? HomeActivity)?.navigateToExploreType(cell.type)
                }
            }
        }
    }

    /**
     * Opens the workout detail screen. The cell's alternatives are sent as an ArrayList of
     * workouts, or null when there are none. The source falls back to EXPLORE when the workout has
     * none, and the launch source is always SCHEDULE from here.
     */
    private fun openWorkout(cell: WorkoutCardCell) {
        val intent = Intent(requireActivity(), WorkoutDetailActivity::class.java).apply {
            putExtra("workout_alt_workouts", cell.alts?.map { it.workout }?.let { ArrayList(it) })
            putExtra("KeyThumbnail", cell.bgUrl)
            // The cast selects the Parcelable overload of putExtra.
            putExtra("workoutData", cell.workout as Parcelable)
            putExtra("selectedDate", date)
            putExtra("dayId", viewModel.getDayId())
            putExtra("workoutId", cell.id)
            putExtra("workout_type", cell.workout.type)
            putExtra("workoutSource", cell.workout.source ?: WorkoutSource.EXPLORE.value)
            putExtra("workoutLaunchSource", WorkoutSource.SCHEDULE.value)
        }
        startActivity(intent)
    }

    /**
     * The nutrition day screen gets the week document path (empty when there is no reference),
     * this page's date and the day index.
     */
    private fun openNutritionDay() {
        val intent = Intent(requireActivity(), NutritionDayActivity::class.java).apply {
            putExtra("weekDocReference", viewModel.getWeekDocReference()?.path ?: "")
            putExtra("selectedDate", date)
            putExtra("dayIndex", viewModel.getDayIndex())
        }
        startActivity(intent)
    }

    private fun openAppointment(cell: AppointmentSessionDashCell) {
        // Bookings whose provider is "group-classes" open the group class screen by class and
        // instance id. Any other provider opens the live session screen for the booking id. The
        // slide transition runs after either one.
        if (cell.provider == "group-classes") {
            startActivity(Intent(activity, GroupClassActivity::class.java).apply {
                putExtra("source", GCLaunchSource.GC_DETAILS.value)
                putExtra("bundleClassId", cell.classId)
                putExtra("bundleInstanceId", cell.instanceId)
            })
        } else {
            startActivity(Intent(requireActivity(), LiveSessionActivity::class.java).apply {
                putExtra("booking_available", true)
                putExtra("booking_id", cell.bookingId)
            })
        }
        activity?.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left)
    }

    private fun onAction(cell: ActionDashCardCell) {
        // Actions are handled only under HomeActivity. Otherwise the tap is dropped.
        val homeActivity = activity as? HomeActivity ?: return
        // All browse, program and auto-workout actions go to the Explore tab. Meal plan actions
        // open MealPlanActivity, and Notification is handled as a no-op.
        when (cell.actionType) {
            DashboardActionType.BrowseWo,
            DashboardActionType.BrowseWoFuture,
            DashboardActionType.Programs,
            DashboardActionType.ProgramFuture,
            DashboardActionType.AutoWorkout -> homeActivity.navigateToTab(HomeTabType.Explore)
            DashboardActionType.MealPlans,
            DashboardActionType.AutoMeal -> startActivity(Intent(homeActivity, MealPlanActivity::class.java))
            DashboardActionType.ConnectHealth -> homeActivity.navigateToTab(HomeTabType.Progress)
            DashboardActionType.Notification -> {}
        }
    }

    /**
     * Quick actions are handled by the home pager, which hosts the quick actions sheet as well.
     */
    override fun onActionClicked(cell: Cell) {
        // Cells that are not QuickActionCell, and parents that do not implement the quick action
        // listener, are skipped without any effect.
        val type = (cell as? QuickActionCell)?.type ?: return
        (parentFragment as? QuickActionsFragment.QuickActionInteractionListener)?.onQuickActionClicked(type)
    }

    /**
     * A manual workout picked in the log sheet opens the workout screen to log it for this day.
     */
    override fun onItemClick(id: String, workoutConfig: LogWorkoutConfig) {
        // For id "o-other" the name is left empty. Every other id takes its name from the config.
        // The id is used as the subType and, below, as the workoutId.
        val workout = Workout(
            name = if (id == "o-other") "" else workoutConfig.name,
            type = HomeDataUtils.WorkoutTypes.MANUAL.value,
            subType = id,
            source = WorkoutSource.EXPLORE.value
        )
        // Unlike openWorkout, no day id, thumbnail or alternatives are sent, and no launch source
        // is set.
        val intent = Intent(requireActivity(), WorkoutDetailActivity::class.java).apply {
            putExtra("workoutData", workout as Parcelable)
            putExtra("selectedDate", date)
            putExtra("workoutId", id)
            putExtra("workout_type", HomeDataUtils.WorkoutTypes.MANUAL.value)
            putExtra("workoutSource", WorkoutSource.EXPLORE.value)
        }
        startActivity(intent)
    }

    // The dashboard's cards do not hand explore items to this listener.
    override fun onItemClick(cell: ExploreItemCell) {}

    /**
     * These explore and log-sheet callbacks are empty as well.
     */
    override fun onItemBookmarkClicked(exploreCell: ExploreItemCell) {}

    override fun onSkipClicked() {}

    override fun onSeeMoreClicked(exploreItemCell: ExploreCell) {}
}

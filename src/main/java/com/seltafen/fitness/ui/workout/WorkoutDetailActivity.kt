/*
 * Hosts a workout's detail screen, built from the main workout and any alternatives passed in the
 * intent. Each one becomes a tab, and the chosen tab's workout is handed to the view model through
 * onTabSelected. The tab bar appears only when alternatives exist and the theme is not Silbe;
 * otherwise the requested tab, or the main workout, is selected directly. Back presses are routed
 * by the type of the topmost fragment, and activity results go to the first detail fragment found.
 * On destroy, the shared ExerciseRepository selection map and observers are cleared.
 */
package com.seltafen.fitness.ui.workout

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import com.seltafen.fitness.databinding.ActivityWorkoutDetailBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.home.HomeDataUtils
import com.seltafen.fitness.modules.home.cell.homeActivity.ProgramMeta
import com.seltafen.fitness.modules.workout.view.AbstractWorkoutDetailActivity
import com.seltafen.fitness.support.common.FitnessEventBus
import com.seltafen.fitness.support.extension.showLongToast
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.data.FitnessEvent
import com.seltafen.fitness.ui.googlefit.GoogleFitApi
import com.seltafen.fitness.ui.workout.workoutmarkcomplete.WorkoutMarkCompleteFragment
import com.seltafen.fitness.ui.workout.workoutmarkcomplete.WorkoutMarkCompleteNFragment
import com.seltafen.fitness.ui.workout.workoutprogress.WorkoutPausedFragment
import com.seltafen.fitness.ui.workout.workoutsettings.WorkoutSettingFragment
import com.seltafen.fitness.ui.workout.workoutsummary.WorkoutSummaryFragment
import com.seltafen.fitness.ui.workout.workoutsummary.WorkoutSummaryNFragment
import com.seltafen.fitness.ui.workout.workoutdetailhome.CardioDetailHomeFragment
import com.seltafen.fitness.ui.workout.workoutdetailhome.WorkoutDetailHomeFragment
import com.seltafen.fitness.views.FDTab
import com.seltafen.fitness.views.FDTabBar
import com.seltafen.fitness.views.tabbedConfig
import com.seltafen.repository.core.ExerciseRepository
import com.seltafen.repository.data.Workout
import com.seltafen.repository.platform.data.domain.config.theme.ThemeConfig
import com.seltafen.repository.util.FitnessTracker
import com.bumptech.glide.manager.SupportRequestManagerFragment

class WorkoutDetailActivity : AbstractWorkoutDetailActivity<ActivityWorkoutDetailBinding>(),
    FragmentNavigation {

    override fun statusBarParsedColor() = Colors.bg.default
    override fun navigationBarParsedColor() = Colors.bg.default

    /**
     * Index 0 always holds the main workout, and alternatives follow in intent order, so
     * alternative i sits at tab index i + 1.
     */
    val tabs: MutableList<FDTab> = mutableListOf()
    /**
     * -1 means no tab has been selected yet, which lets the first onTabSelected call always pass
     * its duplicate check.
     */
    private var selectedTabIndex: Int = -1

    companion object {
        const val KeyThumbnail = "KeyThumbnail"
        const val KeySelectedAlt = "KeySelectedAlt"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FLAG_SECURE blocks screenshots and screen recording of this window whenever the view
        // model disallows recording.
        if (!viewModel.shouldRecord) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }

        var altWorkouts =
            intent.getParcelableArrayListExtra<Workout>("workout_alt_workouts") ?: ArrayList()
        // Clearing first ensures the list holds only the tabs built below.
        tabs.clear()

        val defaultAltName = this.keyToString(
            "alternateName",
            R.string.alternateName
        )

        val defaultGuidedVideo =
            this.keyToString(
                "guidedVideo",
                R.string.guidedVideo
            )

        val workoutType = intent.getStringExtra("workout_type")
        val workoutId = intent.getStringExtra("workoutId").orEmpty()

        // This local shadows the field and holds the intent's alternative index, not a tab index,
        // which is why later uses add 1 to skip the main tab.
        val selectedTabIndex = intent.getIntExtra(KeySelectedAlt, -1)

        // Without a parcelled workout, a minimal one is built from the separate id and type
        // extras.
        val workoutData = intent.getParcelableExtra<Workout?>("workoutData")
            ?: Workout(id = workoutId, type = workoutType)

        addFragments(
            this,
            FDWorkoutDetailFragment.instance(),
            com.seltafen.fitness.R.id.workout_details,
            false,
            true,
            false
        )

        val title = workoutData.id.orEmpty()
        val name = workoutData.getAltNameFinal()
        // Subtitle order: the workout's own alternative name if not blank, else the guided video
        // label for single-video workouts, else the generic alternate name.
        val subTitle =
            if (name.isNullOrBlank().not()) name ?: "" else if (workoutData.isSingleVideo == true) defaultGuidedVideo else defaultAltName

        // The title was read from the parcel's id before this overwrite, while the workout handed
        // on carries the intent's id and type.
        workoutData.apply {
            id = workoutId
            type = workoutType
        }

        val defaultData =
            FDTab(title, subTitle, workoutData)

        val alternatives = altWorkouts.mapIndexed { index, workout ->
            val alternativeWorkoutTitle = workout.id.orEmpty()
            val altNameFinal = workout.getAltNameFinal()
            // An unnamed alternative is numbered from 1, so the second alternative becomes
            // defaultAltName followed by " 2".
            val alternativeSubTitle =
                if (altNameFinal.isNullOrBlank()
                        .not()
                ) altNameFinal ?: "" else defaultAltName + " " + (index + 1)
            FDTab(
                alternativeWorkoutTitle,
                alternativeSubTitle,
                workout
            )
        }

        tabs.add(defaultData)
        tabs.addAll(alternatives)

        _binding?.let { binding ->
            binding.root.setBackgroundColor(Colors.bg.primary)
            binding.tabsWorkoutDetail.setBackgroundColor(Colors.bg.default)

            // The tab bar is used only outside the Silbe template and only when there is at least
            // one alternative.
            val needToShowTabs = (!showTabsInList() && altWorkouts.isNotEmpty())

            // Keeps the tab bar visible only while no fragment is on the back stack, and restores
            // the bar colours once the stack empties again.
            supportFragmentManager.addOnBackStackChangedListener {
                Visibility(
                    supportFragmentManager.backStackEntryCount == 0 &&
                            needToShowTabs,
                    binding.tabsWorkoutDetail
                )
                if (supportFragmentManager.backStackEntryCount == 0) {
                    initStatusAndNavigationBar()
                }
            }

            Visibility(needToShowTabs, binding.tabsWorkoutDetail)

            if (needToShowTabs) {
                // The initial tab maps the intent index to the tab list: KeySelectedAlt 0 selects
                // tab 1, the first alternative, and -1 or absent selects tab 0.
                binding.tabsWorkoutDetail.setItems(
                    tabs,
                    tabbedConfig(
                        textSize = FDTabBar.TextSize.Regular,
                        layoutType = FDTabBar.LayoutType.Auto
                    ),
                    if (selectedTabIndex > -1) selectedTabIndex + 1 else 0,
                    ::onTabSelected
                )
            } else if (showTabsInList()) {
                // getOrNull falls back to the main tab when the requested alternative does not
                // exist, e.g. KeySelectedAlt 5 with two alternatives gives index 6 and thus
                // defaultData.
                onTabSelected(
                    tabs.getOrNull(
                        if (selectedTabIndex > -1) selectedTabIndex + 1 else 0
                    ) ?: defaultData
                )
            } else {
                onTabSelected(defaultData)
            }
        }
    }

    /**
     * Returns the recorded selection once a tab has been chosen; before that it derives the index
     * from the intent the same way onCreate does. For example, extra 2 gives 3 and a missing extra
     * gives -1, clamped to 0.
     */
    fun selectedTabIndex(): Int {
        val index =
            if (selectedTabIndex == -1) {
                val i = intent?.getIntExtra(KeySelectedAlt, -1) ?: -1
                // increase one for default item
                if (i > -1) i + 1 else i
            } else selectedTabIndex
        return Math.max(0, index)
    }

    fun fallbackThumbnail(): String? = intent.getStringExtra(KeyThumbnail)

    fun getProgramMeta(): ProgramMeta? = intent.getParcelableExtra("program_meta")

    /**
     * Decides in onCreate between the tab bar and selecting a tab directly.
     */
    fun showTabsInList(): Boolean {
        return Theme.template == ThemeConfig.Template.Silbe
    }

    fun onTabSelected(tab: FDTab) {
        // A tab not in the list gives -1 from indexOf and is treated as the main tab.
        val index = tabs.indexOf(tab).coerceAtLeast(0)

        // Skips repeated setUp calls when the already selected tab is chosen again.
        if (index == selectedTabIndex) {
            return
        }

        selectedTabIndex = index
        val programMeta = intent.getParcelableExtra<ProgramMeta>("program_meta")

        val selectedDate = intent.getStringExtra("selectedDate").orEmpty()
        // Only tabs tagged with a Workout can be set up.
        val workoutData = tab.tag as? Workout ?: return

        viewModel.workoutId = workoutData.id
        // Cardio and manual workouts are set up as started right away; all other types are not.
        val needToStartWorkout = workoutData.let { workout ->
            workout.type == HomeDataUtils.WorkoutTypes.CARDIO.value ||
                    workout.type == HomeDataUtils.WorkoutTypes.MANUAL.value
        }

        viewModel.setUp(workoutData, needToStartWorkout, selectedDate, programMeta)
    }

    /* Adds the detail home fragment matching the workout type */
    private fun initializeFragment(
        type: String?,
        thumbnail: String?,
        workout: Workout,
        programMeta: ProgramMeta?,
        selectedDate: String,
        isFromLastWeek: Boolean
    ) {
        // Detail-style types get the workout detail home fragment, cardio and manual get the
        // cardio one, and any other type adds nothing.
        when {
            type == HomeDataUtils.WorkoutTypes.WORKOUT.value ||
                    type == HomeDataUtils.WorkoutTypes.BREATH.value ||
                    type == HomeDataUtils.WorkoutTypes.FLEXIBILITY.value ||
                    type == HomeDataUtils.WorkoutTypes.YOGA.value ||
                    type == HomeDataUtils.WorkoutTypes.MOBILITY.value -> {
                addFragments(
                    this,
                    WorkoutDetailHomeFragment.newInstance(
                        thumbnail,
                        workout,
                        selectedDate,
                        programMeta,
                         isFromLastWeek
                    ),
                    com.seltafen.fitness.R.id.workout_details,
                    false,
                    true,
                    false
                )
            }
            type == HomeDataUtils.WorkoutTypes.CARDIO.value || type == HomeDataUtils.WorkoutTypes.MANUAL.value -> {
                addFragments(
                    this,
                    CardioDetailHomeFragment.newInstance(
                        thumbnail,
                        workout,
                        selectedDate,
                        programMeta
                    ),
                    com.seltafen.fitness.R.id.workout_details,
                    false,
                    true,
                    false
                )
            }
        }
    }
    /**
     * Forwarding goes only to the first matching fragment in fragment manager order, so a second
     * detail fragment does not receive the result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // forward the result to the first detail fragment found
        val fragment =
            supportFragmentManager.fragments.firstOrNull {
                it is FDWorkoutDetailFragment ||
                        it is WorkoutDetailHomeFragment ||
                        it is CardioDetailHomeFragment
            }

        fragment?.onActivityResult(requestCode, resultCode, data)

        // After a Google Fit request, a confirmation toast is shown only if the connection
        // succeeded, but the event is posted either way.
        if (requestCode == GoogleFitApi.REQUEST_CODE) {
            if (GoogleFitApi.checkGoogleFitStatus(application)) {
                this.showLongToast(getString(R.string.connectedConfirmation))
            }

            // notify listeners about the google fit state
            FitnessEventBus.postEvent(FitnessEvent(FitnessTracker.GOOGLE_FIT))
        }
    }

    override fun onBackPressed() {
        val currentOrientation = resources.configuration.orientation
        // In landscape, back first rotates to portrait and consumes the press, unless the live
        // workout is on top, where landscape is kept.
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE
            && supportFragmentManager.fragments.last() !is LiveWorkoutFragment
        ) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            return
        }

        val fragments = supportFragmentManager.fragments
        if (fragments.isNotEmpty()) {
            fragments.last()
                .let {
                    // Glide can add a SupportRequestManagerFragment as the last fragment, so the
                    // fragment before it is treated as the top one instead.
                    if (supportFragmentManager.fragments.size > 1 && it is SupportRequestManagerFragment) {
                        supportFragmentManager.fragments[supportFragmentManager.fragments.indexOf(it) - 1]
                    } else it
                }.let {
                    // The started flag is cleared before dispatch for every fragment type,
                    // including the paused screen where back is otherwise ignored.
                    viewModel.setWorkoutStarted(false)
                    when (it) {
                        is LiveWorkoutFragment -> it.onBackPressed()
                        is LiveCardioFragment -> it.onBackPressed()
                        is SingleVideoFragment -> it.onBackPressed()
                        is RepWeightEditFragment -> {
                            it.onBackPressed()
                        }
                        is WorkoutSettingFragment -> {
                            // Closing settings pops it and then resumes the live workout, found by
                            // its class-name tag.
                            supportFragmentManager.popBackStack()
                            (supportFragmentManager.findFragmentByTag(
                                LiveWorkoutFragment::class.java.name
                            ) as? LiveWorkoutFragment)?.onResumeExercise()
                        }
                        is WorkoutPausedFragment -> {
                            // back is ignored while paused
                        }
                        is WorkoutMarkCompleteFragment -> {
                            // The mark-complete screens are popped rather than finishing the
                            // activity.
                            supportFragmentManager.popBackStack()
                        }
                        is WorkoutMarkCompleteNFragment -> {
                            supportFragmentManager.popBackStack()
                        }
                        is WorkoutSummaryFragment -> {
                            // From a summary, back leaves the whole activity, which also runs the
                            // slide transition in finish.
                            finish()
                        }
                        is WorkoutSummaryNFragment -> {
                            finish()
                        }
                        else -> {
                            super.onBackPressed()
                        }
                    }
                }
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The alternative selection map and observers live on the shared repository object, so
        // they are reset when this screen is destroyed.
        ExerciseRepository.altSelectMap.clear()
        ExerciseRepository.removeAllObservers()
    }

    override fun getBindingView(inflater: LayoutInflater) =
        ActivityWorkoutDetailBinding.inflate(inflater)

    /**
     * The slide transition is applied on every finish, whether it comes from back handling or
     * elsewhere.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(
            com.seltafen.fitness.R.anim.slide_in_from_left,
            com.seltafen.fitness.R.anim.slide_out_to_right
        )
    }
}

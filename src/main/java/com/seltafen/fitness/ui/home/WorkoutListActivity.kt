/*
 * Reads workout cells and their context (date, day id, source, title, program metadata, last-week
 * flag) from the launching intent. It then shows a WorkoutListFragment built from them in the main
 * content container, clearing the back stack first. Koin supplies the view model lazily, and the
 * binding comes from the inflated activity layout.
 */
package com.seltafen.fitness.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ActivityWorkoutListBinding
import com.seltafen.fitness.modules.home.cell.homeActivity.ProgramMeta
import com.seltafen.fitness.modules.home.viewmodel.HomeFragmentViewModel
import com.seltafen.fitness.modules.home.dashboard.WorkoutCardCell
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseScopeActivity
import com.seltafen.fitness.ui.home.cardView.WorkoutListFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class WorkoutListActivity :
    BaseScopeActivity<HomeFragmentViewModel, ActivityWorkoutListBinding>(),
    FragmentNavigation {

    override val viewModel by viewModel<HomeFragmentViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing string extra becomes an empty string, so the fragment factory gets non-null
        // strings; only the program metadata stays nullable.
        val selectedDate = intent.getStringExtra("selectedDate") ?: ""
        val dayId = intent.getStringExtra("dayId") ?: ""
        val workoutSource = intent.getStringExtra("workoutSource") ?: ""
        val bundleTitle = intent.getStringExtra("bundleTitle") ?: ""
        val programMeta: ProgramMeta? =
            intent.getParcelableExtra("program_meta")

        val lastWeek = intent.getBooleanExtra("last_week", false)
        val workoutCells =
            intent.getParcelableArrayListExtra<WorkoutCardCell>("key_workout_cells")

        // If the cell list extra is absent, no fragment is attached and the container stays empty.
        workoutCells?.let {
            startWithClearBackStack(
                this,
                R.id.mainContent,
                WorkoutListFragment.instance(
                    it,
                    selectedDate,
                    dayId,
                    workoutSource,
                    bundleTitle,
                    programMeta,
                    lastWeek
                )
            )
        }

    }

    override fun getBindingView(inflater: LayoutInflater): ActivityWorkoutListBinding {
        return ActivityWorkoutListBinding.inflate(inflater)
    }

    /**
     * The transition is set right after super.finish so that closing this activity plays a slide
     * to the right instead of the default exit animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right)
    }
}

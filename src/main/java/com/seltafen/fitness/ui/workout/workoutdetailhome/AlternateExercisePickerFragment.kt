/*
 * Shows the alternate-exercise bottom sheet during a live workout. It reuses the parent sheet's
 * list and detail wiring, but sends the chosen exercise to a LiveWorkoutViewModel scoped to the
 * parent fragment rather than to the shared workout-detail model. onStart opens the sheet fully
 * expanded, and onViewCreated fetches the live model and sets the title. A pick calls
 * switchToAlternate before dismissing, so the resume request from onDismiss follows the switch.
 */
package com.seltafen.fitness.ui.workout.workoutdetailhome

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import com.seltafen.fitness.modules.workout.WorkoutDetailCardExerciseCell
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.workout.LiveWorkoutViewModel
import com.seltafen.repository.prefs.AppPreference
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.koin.android.ext.android.inject

class AlternateExercisePickerFragment : AlternateExercisesFragment() {

    val appPreference: AppPreference by inject()
    /**
     * Assigned in onViewCreated; onExerciseSelected and onDismiss both read it, so they rely on
     * the view having been created first.
     */
    lateinit var liveViewModel: LiveWorkoutViewModel


    override fun onStart() {
        super.onStart()

        // The fragment's root view sits inside the sheet container, and BottomSheetBehavior.from
        // throws unless that parent carries a BottomSheetBehavior in its CoordinatorLayout params.
        val dialog = requireView().parent as View

        val bottomSheetBehavior = BottomSheetBehavior.from(dialog)

        bottomSheetBehavior.maxWidth = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoping to the parent fragment shares the model instance with that parent, and
        // requireParentFragment throws if this sheet was not shown from a fragment's child
        // manager.
        liveViewModel = ViewModelProviders.of(
            requireParentFragment(),
            LiveWorkoutViewModel.PrefViewModelFactory(
                requireActivity().application,
                appPreference
            )
        ).get(LiveWorkoutViewModel::class.java)
        setTitle(getString(R.string.alternateExercise))
    }

    override fun onExerciseSelected(cell: WorkoutDetailCardExerciseCell) {
        liveViewModel.switchToAlternate(cell.exerciseRef)
        dismiss()
    }

    /**
     * Resumes on every dismissal, whether or not an exercise was picked.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        liveViewModel.requestResume()
    }

    companion object {
        const val ALT_EXERCISE_CELLS = "key_alt_ex_cells"
        fun instance(cells: java.util.ArrayList<WorkoutDetailCardExerciseCell>): AlternateExercisePickerFragment {
            val fragment = AlternateExercisePickerFragment()
            val bundle = Bundle()
            // The picker's key has the same string value as the base class key that onViewCreated
            // reads, so both constants must stay equal.
            bundle.putParcelableArrayList(ALT_EXERCISE_CELLS, cells)
            fragment.arguments = bundle
            return fragment
        }
    }
}

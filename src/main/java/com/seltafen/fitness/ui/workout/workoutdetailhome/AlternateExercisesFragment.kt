/*
 * Shows a list of alternate exercise cells in a bottom sheet, where the user can either pick one
 * or open its detail sheet. The cells arrive through the arguments bundle built by instance.
 * onViewCreated reads them once and hands them to the adapter, whose two callbacks route to
 * onExerciseSelected and startExerciseDetail. Subclasses change what a pick does by overriding
 * onExerciseSelected, and can relabel the sheet through setTitle.
 */
package com.seltafen.fitness.ui.workout.workoutdetailhome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltafen.fitness.common.framents.BaseBottomSheetFragment
import com.seltafen.fitness.databinding.DialogAlternateExerciseBinding
import com.seltafen.fitness.modules.workout.WorkoutDetailCardExerciseCell
import com.seltafen.fitness.modules.workout.viewmodel.WorkoutDetailViewModel
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.workout.exercisedetail.ExerciseDetailSheetFragment
import com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.AlternateExercisesAdapter
import java.util.ArrayList
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

open class AlternateExercisesFragment :
    BaseBottomSheetFragment<DialogAlternateExerciseBinding>(), FragmentNavigation {

    /**
     * Koin's sharedViewModel ties this model to the host activity, so a pick reaches the same
     * instance the workout detail screen uses.
     */
    val viewModel: WorkoutDetailViewModel by sharedViewModel()

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogAlternateExerciseBinding {
        return DialogAlternateExerciseBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding?.run {
            root.setBackgroundColor(Colors.bg.card)
            // The selection lambda dispatches virtually, so a subclass override of
            // onExerciseSelected takes effect here.
            val adapter = AlternateExercisesAdapter(
                { onExerciseSelected(it) },
                { startExerciseDetail(it.exerciseRef) }
            )
            recyclerView.adapter = adapter
            // requireArguments throws when the fragment was built without a bundle; a bundle
            // lacking the key yields null and leaves the list empty.
            val cells =
                requireArguments().getParcelableArrayList<WorkoutDetailCardExerciseCell>(
                    ALT_EXERCISE_CELLS
                )
            cells?.run { adapter.submit(this) }
        }
    }

    protected open fun setTitle(s: String) {
        _binding?.title?.text = s
    }

    /**
     * Dismisses before notifying the model, and passes the whole cell rather than only its
     * exerciseRef.
     */
    open fun onExerciseSelected(cell: WorkoutDetailCardExerciseCell) {
        dismiss()
        viewModel.switchToAlternate(cell)
    }

    private fun startExerciseDetail(exerciseRef: String) {
        val fragment = ExerciseDetailSheetFragment.instance(exerciseRef)
        // Shown on the parent's fragment manager rather than this sheet's child manager, so the
        // detail sheet is not tied to this sheet's lifetime.
        fragment.show(parentFragmentManager, "javaClass")
    }

    companion object {
        const val ALT_EXERCISE_CELLS = "key_alt_ex_cells"
        fun instance(cells: ArrayList<WorkoutDetailCardExerciseCell>): AlternateExercisesFragment {
            val fragment = AlternateExercisesFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList(ALT_EXERCISE_CELLS, cells)
            fragment.arguments = bundle
            return fragment
        }
    }
}

/*
 * A bottom sheet that stores an exercise reference in its arguments, asks the view model for that
 * exercise's details and observes the result. The first success that carries ExerciseDetailData
 * places ExerciseDetailFragment in ex_container; a failure shows a toast and closes the sheet.
 * When the sheet closes, it looks for a LiveWorkoutFragment host and calls requestResume on that
 * host's LiveWorkoutViewModel.
 */
package com.seltafen.fitness.ui.workout.exercisedetail

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import com.seltafen.fitness.R
import com.seltafen.fitness.common.framents.BaseBottomSheetFragment
import com.seltafen.fitness.databinding.DialogExerciseDetailSheetBinding
import com.seltafen.fitness.modules.workout.ExerciseDetailData
import com.seltafen.fitness.modules.workout.viewmodel.ExerciseDetailViewModel
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.ui.workout.LiveWorkoutFragment
import com.seltafen.fitness.ui.workout.LiveWorkoutViewModel
import com.seltafen.repository.prefs.AppPreference
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Exercise info in a bottom sheet: loads the exercise at the given document path and shows its
 * detail screen inside the sheet. A guided workout paused for the sheet resumes when it closes.
 */
class ExerciseDetailSheetFragment : BaseBottomSheetFragment<DialogExerciseDetailSheetBinding>() {

    companion object {
        private const val KEY_EXERCISE_REF = "key_exercise_ref"

        fun instance(exerciseRef: String): ExerciseDetailSheetFragment {
            val fragment = ExerciseDetailSheetFragment()
            fragment.arguments = Bundle().apply { putString(KEY_EXERCISE_REF, exerciseRef) }
            return fragment
        }
    }

    private val viewModel: ExerciseDetailViewModel by viewModel()
    private val appPreference: AppPreference by inject()

    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?): DialogExerciseDetailSheetBinding {
        return DialogExerciseDetailSheetBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is built, so the custom bottom-sheet
        // theme applies to it.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onStart() {
        super.onStart()
        // The sheet's behaviour is attached to the parent of this fragment's view, so it is looked
        // up there. The sheet opens fully expanded and may use the whole width.
        val bottomSheetBehaviour = BottomSheetBehavior.from(requireView().parent as View)
        bottomSheetBehaviour.maxWidth = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheetBehaviour.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a reference there is nothing to load, so the sheet closes at once.
        val exerciseRef = arguments?.getString(KEY_EXERCISE_REF) ?: run {
            dismiss()
            return
        }
        viewModel.exerciseLiveData.observe(viewLifecycleOwner) { state ->
            when (state) {
                is DataState.Success -> {
                    // Only the first ExerciseDetailData in the result is used.
                    val detailData = state.data.filterIsInstance<ExerciseDetailData>().firstOrNull()
                    // Once the container holds a fragment, later successes, or a restored child
                    // after recreation, leave it in place rather than replacing it.
                    if (detailData != null && childFragmentManager.findFragmentById(R.id.ex_container) == null) {
                        childFragmentManager.beginTransaction()
                            .replace(R.id.ex_container, ExerciseDetailFragment.newInstance(detailData))
                            .commit()
                    }
                }
                is DataState.Failure -> {
                    Toast.makeText(
                        requireContext(),
                        com.seltafen.fitness.ui.R.string.errorMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                    // The sheet closes after the error toast, so no empty sheet is left open.
                    dismiss()
                }
                else -> {}
            }
        }
        // The request is sent only after the observer is registered.
        viewModel.getExerciseDetails(exerciseRef)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The host is the parent fragment when the sheet was opened from a fragment; otherwise it
        // is whatever the activity shows in workout_details.
        val host = parentFragment ?: activity?.supportFragmentManager?.findFragmentById(R.id.workout_details)
        if (host is LiveWorkoutFragment) {
            // ViewModelProviders returns the model already stored for the host; the factory is
            // used only if none exists. This way requestResume reaches the model the running
            // workout uses.
            ViewModelProviders.of(
                host,
                LiveWorkoutViewModel.PrefViewModelFactory(host.requireActivity().application, appPreference)
            ).get(LiveWorkoutViewModel::class.java).requestResume()
        }
    }
}

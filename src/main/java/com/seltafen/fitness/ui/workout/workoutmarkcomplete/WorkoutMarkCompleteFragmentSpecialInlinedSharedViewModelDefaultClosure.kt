/*
 * Supplies the MarkCompleteViewModel on demand through Koin's getSharedViewModel, so fragments
 * under the same activity share one instance.
 */
package com.seltafen.fitness.ui.workout.workoutmarkcomplete

import androidx.fragment.app.Fragment
import com.seltafen.fitness.ui.workout.MarkCompleteViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class WorkoutMarkCompleteFragmentSpecialInlinedSharedViewModelDefaultClosure(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> MarkCompleteViewModel {
    /**
     * Nothing is looked up at construction; each call resolves anew with the stored qualifier and
     * parameters.
     */
    override fun invoke(): MarkCompleteViewModel =
        fragment.getSharedViewModel(MarkCompleteViewModel::class, qualifier, parameters)
}

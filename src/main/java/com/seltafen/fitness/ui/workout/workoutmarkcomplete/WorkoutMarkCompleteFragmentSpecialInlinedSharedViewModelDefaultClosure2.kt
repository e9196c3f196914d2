/*
 * Supplies the WorkoutDetailViewModel on demand through Koin's getSharedViewModel, so fragments
 * under the same activity share one instance.
 */
package com.seltafen.fitness.ui.workout.workoutmarkcomplete

import androidx.fragment.app.Fragment
import com.seltafen.fitness.modules.workout.viewmodel.WorkoutDetailViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class WorkoutMarkCompleteFragmentSpecialInlinedSharedViewModelDefaultClosure2(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> WorkoutDetailViewModel {
    /**
     * Nothing is looked up at construction; each call resolves anew with the stored qualifier and
     * parameters.
     */
    override fun invoke(): WorkoutDetailViewModel =
        fragment.getSharedViewModel(WorkoutDetailViewModel::class, qualifier, parameters)
}

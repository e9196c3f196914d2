/*
 * Wraps a Koin shared view model lookup as a Function0: each invoke asks the held fragment for a
 * LiveWorkoutViewModel, passing on the optional qualifier and parameter factory.
 */
package com.seltafen.fitness.ui.workout.workoutsettings

import androidx.fragment.app.Fragment
import com.seltafen.fitness.ui.workout.LiveWorkoutViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class WorkoutSettingFragmentSpecialInlinedSharedViewModelDefaultClosure(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val function: Function0<ParametersHolder>?,
) : Function0<LiveWorkoutViewModel> {
    override fun invoke(): LiveWorkoutViewModel {
        // This runs only when invoked, so the fragment must already be attached to its activity by
        // then.
        return fragment.getSharedViewModel(
            clazz = LiveWorkoutViewModel::class,
            qualifier = qualifier,
            parameters = function
        )
    }
}

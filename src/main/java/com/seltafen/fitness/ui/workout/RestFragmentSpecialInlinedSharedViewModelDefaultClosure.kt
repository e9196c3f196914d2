/*
 * Supplies the LiveWorkoutViewModel through Koin's getSharedViewModel, which scopes it to the
 * fragment's activity rather than to the fragment. The qualifier and parameter definition are
 * passed through unchanged, and either may be null.
 */
package com.seltafen.fitness.ui.workout

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class RestFragmentSpecialInlinedSharedViewModelDefaultClosure(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parameter: ParametersDefinition?
) : () -> LiveWorkoutViewModel {
    override fun invoke(): LiveWorkoutViewModel {
        return fragment.getSharedViewModel<LiveWorkoutViewModel>(
            LiveWorkoutViewModel::class,
            qualifier,
            parameter
        )
    }
}

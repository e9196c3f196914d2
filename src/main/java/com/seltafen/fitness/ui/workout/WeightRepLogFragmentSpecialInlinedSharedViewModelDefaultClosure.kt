/*
 * Supplies the LiveWorkoutViewModel through Koin's getSharedViewModel, which by default scopes the
 * model to the fragment's host activity, so other fragments there get the same instance.
 */
package com.seltafen.fitness.ui.workout

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class WeightRepLogFragmentSpecialInlinedSharedViewModelDefaultClosure(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?,
) : Function0<LiveWorkoutViewModel> {

    override fun invoke(): LiveWorkoutViewModel {
        return fragment.getSharedViewModel(LiveWorkoutViewModel::class, qualifier, function)
    }
}

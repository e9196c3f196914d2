/*
 * Gets the LiveWorkoutViewModel from Koin on demand as a shared view model, scoped to the
 * fragment's host activity. Fragments of that activity therefore receive the same instance.
 */
package com.seltafen.fitness.ui.workout

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class LiveWorkoutFragmentSpecialInlinedSharedViewModelDefaultClosure(private val fragment: Fragment,
                                                                     private val qualifier: Qualifier?,
                                                                     private val parameters: ParametersDefinition?)
    : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The declared return type is ViewModel, so callers must cast to LiveWorkoutViewModel. The
        // qualifier and parameters may both be null.
        return fragment.getSharedViewModel(LiveWorkoutViewModel::class, qualifier, parameters)
    }
}

/*
 * Resolves a LiveWorkoutViewModel through Koin's getSharedViewModel, so it is shared with the
 * fragment's host activity, and passes on the optional qualifier and parameter supplier. The
 * closure is declared to return the base ViewModel type.
 */
package com.seltafen.fitness.ui.workout

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class BaseASPlayerFragmentSpecialInlinedSharedViewModelDefaultClosure(private val fragment: Fragment, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?): () -> ViewModel {
  override fun invoke(): ViewModel { return fragment.getSharedViewModel<LiveWorkoutViewModel>(qualifier, parameters = parameters) }
}

/*
 * Supplies a WorkoutDetailViewModel through Koin's getSharedViewModel, so the fragment receives
 * the instance shared with its activity rather than one of its own.
 */
package com.seltafen.fitness.ui.workout

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.seltafen.fitness.modules.workout.viewmodel.WorkoutDetailViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class FDWorkoutDetailFragmentSpecialInlinedSharedViewModelDefaultClosure(private val fragment: Fragment, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Function0<WorkoutDetailViewModel>  {
  override fun invoke(): WorkoutDetailViewModel {
    // Each invocation does a fresh lookup. The qualifier and parameters are passed through
    // unchanged, and null means none.
    return fragment.getSharedViewModel(WorkoutDetailViewModel::class, qualifier, parameters)
  }
}

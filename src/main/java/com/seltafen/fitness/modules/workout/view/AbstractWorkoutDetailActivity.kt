package com.seltafen.fitness.modules.workout.view

import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.workout.viewmodel.WorkoutDetailViewModel
import com.seltafen.fitness.ui.core.BaseScopeActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Base of the workout detail screen. The WorkoutDetailViewModel lives in the activity, so the
 * detail, player and summary fragments that ask for the shared view model all get this one.
 */
abstract class AbstractWorkoutDetailActivity<T : ViewBinding> :
    BaseScopeActivity<WorkoutDetailViewModel, T>() {

    override val viewModel: WorkoutDetailViewModel by viewModel()
}

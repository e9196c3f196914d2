/*
 * Base for the exercise progression list screen that builds on BaseScopeFragment and takes its
 * ExerciseProgressionListViewModel from Koin's sharedViewModel, so fragments in the same activity
 * share one instance.
 */
package com.seltafen.fitness.modules.progress.view

import android.view.View
import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.progress.viewmodel.ExerciseProgressionListViewModel
import com.seltafen.fitness.ui.core.BaseScopeFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

abstract class AbstractExerciseProgressionListFragment<T : ViewBinding> :
    BaseScopeFragment<ExerciseProgressionListViewModel, T>() {

    override val viewModel: ExerciseProgressionListViewModel by sharedViewModel()

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
    }
}

/*
 * Base for add-exercise screens that gets its AddExerciseViewModel from Koin's viewModel delegate,
 * scoped to this fragment, and leaves the binding type to subclasses.
 */
package com.seltafen.fitness.modules.progress.view

import android.view.View
import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.progress.viewmodel.AddExerciseViewModel
import com.seltafen.fitness.ui.core.BaseScopeFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class AbstractAddExerciseFragment<T : ViewBinding> :
    BaseScopeFragment<AddExerciseViewModel, T>() {

    override val viewModel: AddExerciseViewModel by viewModel()

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
    }
}

/*
 * Wraps a Koin shared HomeActivityViewModel lookup as a no-argument function that is evaluated
 * only when invoke runs.
 */
package com.seltafen.fitness.ui.chat

import androidx.fragment.app.Fragment
import com.seltafen.fitness.modules.home.viewmodel.HomeActivityViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ChatPagedFragmentSpecialInlinedSharedViewModelDefaultClosure(private val fragment: Fragment, private val qualifier: Qualifier?, private val parameters: Function0<ParametersHolder>?):
    Function0<HomeActivityViewModel>{

    override fun invoke(): HomeActivityViewModel {
            // Scoped to the host activity rather than the fragment, so fragments of one activity
            // share the instance.
            return fragment.getSharedViewModel<HomeActivityViewModel>(qualifier = qualifier, parameters = parameters)
    }
}

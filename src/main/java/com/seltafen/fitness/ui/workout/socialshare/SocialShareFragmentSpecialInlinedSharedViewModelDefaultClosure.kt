/*
 * Acts as a lazy factory for the fragment: each invoke fetches the SocialShareViewModel that Koin
 * shares with the fragment's host activity, using the stored qualifier and parameter supplier.
 */
package com.seltafen.fitness.ui.workout.socialshare

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SocialShareFragmentSpecialInlinedSharedViewModelDefaultClosure(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<ViewModel> {
    override fun invoke(): ViewModel {
        return fragment.getSharedViewModel<SocialShareViewModel>(
            qualifier = qualifier,
            parameters = parameters
        )
    }
}

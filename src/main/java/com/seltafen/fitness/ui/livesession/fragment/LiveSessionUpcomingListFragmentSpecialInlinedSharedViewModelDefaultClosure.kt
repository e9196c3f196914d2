/*
 * Wraps the activity-scoped Koin lookup of LiveSessionUpcomingViewModel in a zero-argument
 * function, so a caller holding only a factory gets the shared instance; qualifier and parameters
 * are fixed at construction.
 */
package com.seltafen.fitness.ui.livesession.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.seltafen.fitness.modules.home.viewmodel.LiveSessionUpcomingViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the LiveSessionUpcomingViewModel shared with the hosting activity.
 */
class LiveSessionUpcomingListFragmentSpecialInlinedSharedViewModelDefaultClosure(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<ViewModel> {
    override fun invoke(): ViewModel {
        // Each call asks Koin again, but the lookup is scoped to the activity, so fragments of
        // that activity receive one instance.
        return fragment.getSharedViewModel<LiveSessionUpcomingViewModel>(
            qualifier = qualifier,
            parameters = parameters
        )
    }
}

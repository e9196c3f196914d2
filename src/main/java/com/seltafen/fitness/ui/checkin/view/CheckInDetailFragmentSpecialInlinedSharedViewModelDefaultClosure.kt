/*
 * Supplies a function object that returns the HomeActivityViewModel shared through the fragment's
 * activity, passing the optional qualifier and parameters to Koin's shared view model lookup.
 */
package com.seltafen.fitness.ui.checkin.view

import androidx.fragment.app.Fragment
import com.seltafen.fitness.modules.home.viewmodel.HomeActivityViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the activity-shared [HomeActivityViewModel] for a fragment.
 */
class CheckInDetailFragmentSpecialInlinedSharedViewModelDefaultClosure(
    private val thisSharedViewModel: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> HomeActivityViewModel {

    /**
     * Each call repeats the lookup; this class keeps no reference to the result.
     */
    override fun invoke(): HomeActivityViewModel =
        thisSharedViewModel.getSharedViewModel(HomeActivityViewModel::class, qualifier, parameters)
}

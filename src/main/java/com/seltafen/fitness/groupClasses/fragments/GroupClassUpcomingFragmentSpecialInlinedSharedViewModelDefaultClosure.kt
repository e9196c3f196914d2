/*
 * Lazily supplies a GroupClassViewModel by asking Koin for a view model shared with the given
 * fragment's activity, passing the stored qualifier and parameters. Nothing is cached here, so
 * repeated calls rely on Koin's own scoping.
 */
package com.seltafen.fitness.groupClasses.fragments

import androidx.fragment.app.Fragment

import com.seltafen.fitness.modules.groupClasses.GroupClassViewModel

import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class GroupClassUpcomingFragmentSpecialInlinedSharedViewModelDefaultClosure(val thisSharedViewModel: Fragment, val qualifier: Qualifier?, val parameters: ParametersDefinition? ) : () -> GroupClassViewModel {
    override fun invoke(): GroupClassViewModel {
        return thisSharedViewModel.getSharedViewModel(
            clazz = GroupClassViewModel::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}

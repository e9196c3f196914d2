/*
 * Supplies a HomeExploreSelectProgramViewModel on demand: it holds a Fragment, an optional Koin
 * qualifier and an optional parameter definition, and each invoke asks Koin's getSharedViewModel
 * for that view model, shared with the fragment's host activity.
 */
package com.seltafen.fitness.explore

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.seltafen.fitness.explore.viewmodel.HomeExploreSelectProgramViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class HomeExploreSelectProgramFragmentSpecialInlinedSharedViewModelDefaultClosure(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        return fragment.getSharedViewModel(HomeExploreSelectProgramViewModel::class, qualifier, parameters)
    }
}

/*
 * Builds the fragment's GroupClassViewModel on demand through Koin's getSharedViewModel, which
 * scopes it to the hosting activity, so other fragments there can share one instance. The
 * qualifier and parameters are passed through unchanged.
 */
package com.seltafen.fitness.groupClasses.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.seltafen.fitness.modules.groupClasses.GroupClassViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class GroupClassSlotsBottomSheetFragmentSpecialInlinedSharedViewModelDefaultClosure(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : (() -> ViewModel) {
    override fun invoke(): ViewModel {
        return fragment.getSharedViewModel(GroupClassViewModel::class, qualifier, parameters)
    }
}

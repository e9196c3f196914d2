/*
 * Builds a GroupClassViewModel with Koin's getSharedViewModel, which shares it with the host
 * activity. Each call passes along the optional qualifier and parameters supplier it was given.
 */
package com.seltafen.fitness.groupClasses.fragments

import androidx.fragment.app.Fragment
import com.seltafen.fitness.modules.groupClasses.GroupClassViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class GroupClassDetailFragmentSpecialInlinedSharedViewModelDefaultClosure(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> GroupClassViewModel {
    override fun invoke(): GroupClassViewModel {
        return fragment.getSharedViewModel(GroupClassViewModel::class, qualifier, parameters)
    }
}

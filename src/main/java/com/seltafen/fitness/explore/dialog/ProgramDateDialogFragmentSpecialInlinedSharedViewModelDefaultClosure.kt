/*
 * Supplies ProgramScheduleDetailViewModel through a no-argument function object. Each invoke asks
 * Koin's getSharedViewModel on the given fragment, passing the stored qualifier and parameters.
 */
package com.seltafen.fitness.explore.dialog

import androidx.fragment.app.Fragment

import com.seltafen.fitness.explore.viewmodel.ProgramScheduleDetailViewModel

import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ProgramDateDialogFragmentSpecialInlinedSharedViewModelDefaultClosure(
    private val thisSharedViewModel: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ProgramScheduleDetailViewModel {
    /**
     * The fragment, qualifier and parameters are captured at construction and only used when this
     * is called.
     */
    override fun invoke(): ProgramScheduleDetailViewModel {
        return thisSharedViewModel.getSharedViewModel(
            ProgramScheduleDetailViewModel::class,
            qualifier,
            parameters
        )
    }
}

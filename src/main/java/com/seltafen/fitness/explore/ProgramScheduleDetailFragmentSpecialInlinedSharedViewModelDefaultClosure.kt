/*
 * Supplies a ProgramScheduleDetailViewModel on demand: it captures a Fragment, an optional Koin
 * qualifier and optional parameters, and each invoke returns the view model from Koin's
 * getSharedViewModel, shared with the fragment's host activity and typed concretely.
 */
package com.seltafen.fitness.explore

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.seltafen.fitness.explore.viewmodel.ProgramScheduleDetailViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ProgramScheduleDetailFragmentSpecialInlinedSharedViewModelDefaultClosure(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ProgramScheduleDetailViewModel {
    override fun invoke(): ProgramScheduleDetailViewModel {
        return fragment.getSharedViewModel(ProgramScheduleDetailViewModel::class, qualifier, parameters)
    }
}

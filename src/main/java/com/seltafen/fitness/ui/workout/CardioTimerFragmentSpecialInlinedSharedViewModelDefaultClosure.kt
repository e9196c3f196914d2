/*
 * Defers resolving a shared LiveCardioViewModel through Koin until invoked, so callers can hold a
 * plain function value instead of the view model itself.
 */
package com.seltafen.fitness.ui.workout

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class CardioTimerFragmentSpecialInlinedSharedViewModelDefaultClosure(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> LiveCardioViewModel {
    /**
     * Each call queries Koin again, passing the qualifier and parameters through even when null.
     */
    override fun invoke(): LiveCardioViewModel =
        fragment.getSharedViewModel(LiveCardioViewModel::class, qualifier, parameters)
}

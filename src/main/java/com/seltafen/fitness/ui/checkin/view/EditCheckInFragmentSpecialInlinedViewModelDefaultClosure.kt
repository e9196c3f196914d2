/*
 * A function object that asks Koin for the EditCheckInViewModel of the given ViewModelStoreOwner,
 * passing the optional qualifier and parameters through unchanged, each time it is invoked.
 */
package com.seltafen.fitness.ui.checkin.view

import androidx.lifecycle.ViewModelStoreOwner
import com.seltafen.fitness.vms.EditCheckInViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class EditCheckInFragmentSpecialInlinedViewModelDefaultClosure(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> EditCheckInViewModel {
    override fun invoke(): EditCheckInViewModel {
        return owner.getViewModel(EditCheckInViewModel::class, qualifier, parameters)
    }
}

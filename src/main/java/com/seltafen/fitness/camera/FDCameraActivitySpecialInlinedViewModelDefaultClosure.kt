/*
 * Factory passed to lazy that fetches FDCameraViewModel from Koin for the given owner. The
 * instance lives in that owner's ViewModelStore, and the qualifier and parameters are passed
 * through unchanged.
 */
package com.seltafen.fitness.camera

import androidx.lifecycle.ViewModelStoreOwner

import com.seltafen.fitness.common.vms.FDCameraViewModel

import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class FDCameraActivitySpecialInlinedViewModelDefaultClosure(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> FDCameraViewModel {
    override fun invoke(): FDCameraViewModel {
        return owner.getViewModel(FDCameraViewModel::class, qualifier, parameters)

    }

}

/*
 * A Koin-backed factory function that, when invoked, resolves BarcodeViewModel for the given owner
 * using the stored qualifier and parameters.
 */
package com.seltafen.fitness.mlkit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class BarcodeViewModelProvider(private val owner: ViewModelStoreOwner,
                                        private val qualifier: Qualifier?,
                                        private val parameters: ParametersDefinition?
) : () -> ViewModel {
    override operator fun invoke(): ViewModel = owner.getViewModel(BarcodeViewModel::class, qualifier, parameters)
}

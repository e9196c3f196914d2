/*
 * Wraps Koin view-model lookup in a zero-argument function object. Each call to invoke resolves a
 * ProgressDialogViewModel from the stored owner, using the stored qualifier and parameters.
 */
package com.seltafen.fitness.views

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.seltafen.fitness.vms.ProgressDialogViewModel
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Lambda(0) declares the arity as zero, matching Function0.
 */
class ProgressDialogViewModelLambda(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Lambda<ViewModel>(0), Function0<ViewModel> {
    /**
     * The lookup runs on every call and goes through the owner's ViewModelStore.
     */
    override fun invoke(): ViewModel =
        owner.getViewModel(ProgressDialogViewModel::class, qualifier, parameters)
}

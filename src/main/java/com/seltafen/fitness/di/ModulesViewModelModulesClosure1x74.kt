/*
 * Koin definition function that constructs a ProgressDialogViewModel from three scope lookups: the
 * Application, the AppPreference store and the PaymentRepository.
 */
package com.seltafen.fitness.di

import android.app.Application

import com.seltafen.fitness.vms.ProgressDialogViewModel
import com.seltafen.repository.api.repository.PaymentRepository
import com.seltafen.repository.prefs.AppPreference


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x74 :
    Function2<Scope, DefinitionParameters, ProgressDialogViewModel> {
    /**
     * Each lookup is by type and in constructor order, and every call builds a new instance.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProgressDialogViewModel =
        ProgressDialogViewModel(scope.get<Application>(), scope.get<AppPreference>(), scope.get<PaymentRepository>())
}

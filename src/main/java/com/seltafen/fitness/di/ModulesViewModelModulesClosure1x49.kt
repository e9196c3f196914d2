/*
 * Builds a new ChangePasswordViewModel on each invoke, resolving all three constructor arguments
 * from the Koin Scope, each looked up by parameter type.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.ui.userprofile.changePassword.ChangePasswordViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x49 : Function2<Scope, DefinitionParameters, ChangePasswordViewModel>{
    override fun invoke(p1: Scope, p2: DefinitionParameters) = ChangePasswordViewModel(p1.get(), p1.get(), p1.get())
}

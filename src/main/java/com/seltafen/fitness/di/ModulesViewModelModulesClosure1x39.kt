/*
 * Builds a new GettingStartedViewModel on each invoke, filling all three constructor arguments by
 * resolving them from the Koin Scope by type.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.modules.profile.onboarding.viewmodel.GettingStartedViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x39 : Function2<Scope, DefinitionParameters, GettingStartedViewModel>{
    override fun invoke(p1: Scope, p2: DefinitionParameters) = GettingStartedViewModel(p1.get(), p1.get(), p1.get())
}

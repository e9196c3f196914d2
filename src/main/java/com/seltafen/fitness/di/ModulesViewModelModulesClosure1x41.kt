/*
 * Builds a new WalkThroughViewModel on each invoke, resolving both constructor arguments from the
 * Koin Scope, each looked up by parameter type.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.modules.profile.onboarding.viewmodel.WalkThroughViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x41 : Function2<Scope, DefinitionParameters, WalkThroughViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = WalkThroughViewModel(p1.get(),p1.get())
}

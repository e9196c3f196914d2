/*
 * Builds a new BodyFatCalculatorViewModel on each invoke, resolving both constructor arguments
 * from the Koin Scope, each looked up by its parameter type.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.modules.profile.onboarding.viewmodel.BodyFatCalculatorViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x40 : Function2<Scope, DefinitionParameters, BodyFatCalculatorViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = BodyFatCalculatorViewModel(p1.get(),p1.get())
}

/*
 * Builds a new RepWeightEditViewModel on each invoke, resolving its one constructor argument from
 * the Koin Scope by its parameter type.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.ui.workout.RepWeightEditViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x46 : Function2<Scope, DefinitionParameters, RepWeightEditViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = RepWeightEditViewModel(p1.get())
}

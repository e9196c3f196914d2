/*
 * Builds a new MarkCompleteViewModel on each invoke, resolving both constructor arguments from the
 * Koin Scope by their parameter types.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.ui.workout.MarkCompleteViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x45 : Function2<Scope, DefinitionParameters, MarkCompleteViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = MarkCompleteViewModel(p1.get(),p1.get())
}

/*
 * Builds a new LiveCardioViewModel on each invoke, resolving both constructor arguments from the
 * Koin Scope by their parameter types.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.ui.workout.LiveCardioViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x44 : Function2<Scope, DefinitionParameters, LiveCardioViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = LiveCardioViewModel(p1.get(),p1.get())
}

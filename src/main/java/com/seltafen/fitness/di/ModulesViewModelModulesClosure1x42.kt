/*
 * Builds a new LiveWorkoutViewModel on each invoke, resolving both constructor arguments from the
 * Koin Scope by their parameter types.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.ui.workout.LiveWorkoutViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x42 : Function2<Scope, DefinitionParameters, LiveWorkoutViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = LiveWorkoutViewModel(p1.get(),p1.get())
}

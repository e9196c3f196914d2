/*
 * Builds a new WorkoutListViewModel on each invoke, resolving its single constructor argument from
 * the Koin Scope by its expected type.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.modules.home.viewmodel.WorkoutListViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x4 :
    Function2<Scope, DefinitionParameters, WorkoutListViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = WorkoutListViewModel(p1.get())
}

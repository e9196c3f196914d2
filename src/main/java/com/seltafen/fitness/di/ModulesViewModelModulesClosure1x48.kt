/*
 * Builds a new PlanDetailViewModel on each invoke, resolving both constructor arguments from the
 * Koin Scope, each looked up by parameter type.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.modules.purchase.viewmodel.PlanDetailViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x48 : Function2<Scope, DefinitionParameters, PlanDetailViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = PlanDetailViewModel(p1.get(), p1.get())
}

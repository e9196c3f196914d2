/*
 * Builds a new PlanPurchaseViewModel on each invoke, resolving all three constructor arguments
 * from the Koin Scope, each by its parameter type.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.modules.purchase.viewmodel.PlanPurchaseViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x47 : Function2<Scope, DefinitionParameters, PlanPurchaseViewModel>{
    override fun invoke(p1: Scope, p2: DefinitionParameters) = PlanPurchaseViewModel(p1.get(), p1.get(), p1.get())
}

/*
 * Builds a new FitBitViewModel on each invoke, resolving both constructor arguments from the Koin
 * Scope by their parameter types.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.fitbit.vms.FitBitViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x51 : Function2<Scope, DefinitionParameters, FitBitViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = FitBitViewModel(p1.get(), p1.get())
}

/*
 * Builds a new LiveSessionActivityViewModel on each invoke, resolving its single constructor
 * argument from the Koin Scope by its parameter type.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.modules.home.viewmodel.LiveSessionActivityViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x50 :
    Function2<Scope, DefinitionParameters, LiveSessionActivityViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = LiveSessionActivityViewModel(p1.get())
}

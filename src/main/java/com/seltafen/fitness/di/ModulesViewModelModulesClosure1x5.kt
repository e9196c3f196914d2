/*
 * Builds a new IntroViewModel on each invoke, resolving all four constructor arguments from the
 * Koin Scope by their parameter types.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.intro.IntroViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x5: Function2<Scope, DefinitionParameters, IntroViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = IntroViewModel(p1.get(), p1.get(),p1.get(),p1.get())
}

/*
 * Builds a new SocialShareViewModel on each invoke, resolving both constructor arguments from the
 * Koin Scope, each looked up by parameter type.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.ui.workout.socialshare.SocialShareViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x43 : Function2<Scope, DefinitionParameters, SocialShareViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = SocialShareViewModel(p1.get(),p1.get())
}

/*
 * Builds a new SubmitReviewViewModel on each invoke, resolving both constructor arguments from the
 * Koin Scope, each looked up by parameter type.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.modules.profile.viewmodel.SubmitReviewViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x52 : Function2<Scope, DefinitionParameters, SubmitReviewViewModel>{
    override fun invoke(p1: Scope, p2: DefinitionParameters) = SubmitReviewViewModel(p1.get(), p1.get())
}

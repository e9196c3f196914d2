/*
 * Builds an UpdatePlanDateUseCase through its no-argument constructor and returns a new object on
 * every invocation.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.modules.profile.onboarding.useCases.UpdatePlanDateUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesUtilModuleClosure1x23 :
    ((Scope, DefinitionParameters) -> UpdatePlanDateUseCase) {
    override operator fun invoke(scope: Scope, params: DefinitionParameters): UpdatePlanDateUseCase {
        return UpdatePlanDateUseCase()
    }
}

/*
 * Builds an UpdateOnBoardingBmrUseCase with its no-argument constructor, so it can be resolved
 * without any other Koin definition in place.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.modules.profile.onboarding.useCases.UpdateOnBoardingBmrUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesUtilModuleClosure1x17 :
    ((Scope, DefinitionParameters) -> UpdateOnBoardingBmrUseCase) {
    override operator fun invoke(scope: Scope, params: DefinitionParameters): UpdateOnBoardingBmrUseCase {
        return UpdateOnBoardingBmrUseCase()
    }
}

/*
 * Builds an UpdateOnBoardingUseCase with its no-argument constructor and needs nothing from the
 * scope or the definition parameters.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.modules.profile.onboarding.useCases.UpdateOnBoardingUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesUtilModuleClosure1x16 :
    ((Scope, DefinitionParameters) -> UpdateOnBoardingUseCase) {
    override operator fun invoke(scope: Scope, params: DefinitionParameters): UpdateOnBoardingUseCase {
        return UpdateOnBoardingUseCase()
    }
}

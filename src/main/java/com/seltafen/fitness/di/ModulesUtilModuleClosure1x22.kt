/*
 * Builds an UpdateProfileUseCase with its no-argument constructor, so it can be resolved without
 * any other Koin definition.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.modules.profile.onboarding.useCases.UpdateProfileUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesUtilModuleClosure1x22 : ((Scope, DefinitionParameters) -> UpdateProfileUseCase) {
    override operator fun invoke(scope: Scope, params: DefinitionParameters): UpdateProfileUseCase {
        return UpdateProfileUseCase()
    }
}

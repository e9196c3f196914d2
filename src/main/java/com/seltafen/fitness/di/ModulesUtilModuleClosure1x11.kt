/*
 * Builds a new UploadProfileUseCase each time it is invoked, with no constructor arguments and
 * nothing taken from the scope.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.modules.profile.useCases.UploadProfileUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesUtilModuleClosure1x11 : ((Scope, DefinitionParameters) -> UploadProfileUseCase) {
    override operator fun invoke(scope: Scope, params: DefinitionParameters): UploadProfileUseCase {
        return UploadProfileUseCase()
    }
}

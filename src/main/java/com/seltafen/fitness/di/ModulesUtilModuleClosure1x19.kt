/*
 * Builds an UploadCheckInUseCase with its no-argument constructor and does not depend on other
 * Koin definitions.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.modules.checkin.useCase.UploadCheckInUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesUtilModuleClosure1x19 : ((Scope, DefinitionParameters) -> UploadCheckInUseCase) {
    override operator fun invoke(scope: Scope, params: DefinitionParameters): UploadCheckInUseCase {
        return UploadCheckInUseCase()
    }
}

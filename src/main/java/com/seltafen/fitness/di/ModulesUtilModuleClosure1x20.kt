/*
 * Builds an UploadCheckInImagesUseCase with its no-argument constructor and returns a new object
 * each time it is invoked.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.ui.checkin.useCases.UploadCheckInImagesUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesUtilModuleClosure1x20 :
    ((Scope, DefinitionParameters) -> UploadCheckInImagesUseCase) {
    override operator fun invoke(scope: Scope, params: DefinitionParameters): UploadCheckInImagesUseCase {
        return UploadCheckInImagesUseCase()
    }
}

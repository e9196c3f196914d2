/*
 * Builds an UploadMeasurementListUseCase through its no-argument constructor, so it does not
 * depend on any other Koin definition.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.modules.profile.useCases.UploadMeasurementListUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesUtilModuleClosure1x13 :
    ((Scope, DefinitionParameters) -> UploadMeasurementListUseCase) {
    override operator fun invoke(scope: Scope, params: DefinitionParameters): UploadMeasurementListUseCase {
        return UploadMeasurementListUseCase()
    }
}

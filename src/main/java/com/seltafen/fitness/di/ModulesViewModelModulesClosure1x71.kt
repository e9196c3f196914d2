/*
 * Builds an AddMeasurementViewModel for Koin by resolving the Application and the delete and
 * upload measurement use cases from the given scope.
 */
package com.seltafen.fitness.di

import android.app.Application

import com.seltafen.fitness.modules.checkin.useCase.DeleteMeasurementsUseCase
import com.seltafen.fitness.modules.checkin.useCase.UploadMeasurementsUseCase
import com.seltafen.fitness.modules.checkin.viewmodel.AddMeasurementViewModel


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x71 :
    Function2<Scope, DefinitionParameters, AddMeasurementViewModel> {
    /**
     * The three lookups run in argument order, and a missing definition makes Koin throw before
     * the view model is constructed.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AddMeasurementViewModel =
        AddMeasurementViewModel(
            scope.get<Application>(),
            scope.get<DeleteMeasurementsUseCase>(),
            scope.get<UploadMeasurementsUseCase>()
        )
}

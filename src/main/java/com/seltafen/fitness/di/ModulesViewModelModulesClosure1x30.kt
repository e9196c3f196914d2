/*
 * Builds an AddCheckInViewModel for Koin from the Application and two upload use cases, all
 * resolved from the given scope.
 */
package com.seltafen.fitness.di

import android.app.Application

import com.seltafen.fitness.modules.checkin.useCase.UploadCheckInUseCase
import com.seltafen.fitness.modules.checkin.useCase.UploadMeasurementsUseCase
import com.seltafen.fitness.modules.checkin.viewmodel.AddCheckInViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x30 : Function2<Scope, DefinitionParameters, AddCheckInViewModel> {
    /**
     * The check-in use case is passed before the measurements use case because arguments are
     * positional and must match the constructor's parameter order; a missing definition makes get
     * throw.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        AddCheckInViewModel(
            (scope.get<Application>()),
            scope.get<UploadCheckInUseCase>(),
            scope.get<UploadMeasurementsUseCase>()
        )
}

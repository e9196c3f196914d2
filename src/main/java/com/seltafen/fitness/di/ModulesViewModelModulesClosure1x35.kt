/*
 * Acts as a Koin factory function for MeasurementViewModel, supplying the Application resolved
 * from the scope.
 */
package com.seltafen.fitness.di

import android.app.Application

import com.seltafen.fitness.modules.profile.viewmodel.MeasurementViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x35 : Function2<Scope, DefinitionParameters, MeasurementViewModel> {
    /**
     * Each call builds a new instance, and get throws if the scope has no Application.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = MeasurementViewModel(
        scope.get<Application>()
    )
}

/*
 * Koin definition function that creates a MeasurementProgressionDetailViewModel, handing it the
 * Application taken from the calling scope.
 */
package com.seltafen.fitness.di

import android.app.Application

import com.seltafen.fitness.modules.progress.viewmodel.MeasurementProgressionDetailViewModel


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x72 :
    Function2<Scope, DefinitionParameters, MeasurementProgressionDetailViewModel> {
    /**
     * Each invocation constructs a new view model, and the Application is the only lookup.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): MeasurementProgressionDetailViewModel =
        MeasurementProgressionDetailViewModel(scope.get<Application>())
}

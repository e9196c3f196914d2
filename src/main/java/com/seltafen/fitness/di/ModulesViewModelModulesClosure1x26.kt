/*
 * Acts as a Koin factory function for CheckInDetailsViewModel, resolving the Application from the
 * scope and passing it to the constructor.
 */
package com.seltafen.fitness.di

import android.app.Application

import com.seltafen.fitness.modules.checkin.viewmodel.CheckInDetailsViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x26 : Function2<Scope, DefinitionParameters, CheckInDetailsViewModel> {
    /**
     * Each call constructs a new instance, and get throws if the scope has no Application.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        CheckInDetailsViewModel(
            (scope.get<Application>())
        )
}

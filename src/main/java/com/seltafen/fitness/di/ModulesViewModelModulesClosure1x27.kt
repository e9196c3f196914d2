/*
 * Acts as a Koin factory function for CheckInComparisonViewModel, passing it the Application
 * resolved from the scope.
 */
package com.seltafen.fitness.di

import android.app.Application

import com.seltafen.fitness.modules.checkin.viewmodel.CheckInComparisonViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x27 : Function2<Scope, DefinitionParameters, CheckInComparisonViewModel> {
    /**
     * A new instance comes from every call, and get throws when the scope cannot supply an
     * Application.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        CheckInComparisonViewModel(
            (scope.get<Application>())
        )
}

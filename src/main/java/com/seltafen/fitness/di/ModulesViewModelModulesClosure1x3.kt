/*
 * Acts as a Koin factory function for DashboardViewModel, resolving the Application and
 * AppPreference from the scope.
 */
package com.seltafen.fitness.di

import android.app.Application

import com.seltafen.fitness.modules.home.dashboard.DashboardViewModel
import com.seltafen.repository.prefs.AppPreference

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x3 : Function2<Scope, DefinitionParameters, DashboardViewModel> {
    /**
     * The extra parentheses change nothing, so the result is simply the newly constructed
     * DashboardViewModel, built afresh on each call.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        (DashboardViewModel(
            (scope.get<Application>()),
            scope.get<AppPreference>()
        ))
}

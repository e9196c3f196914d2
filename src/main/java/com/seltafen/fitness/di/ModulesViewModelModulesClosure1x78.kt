/*
 * Koin definition function constructing an ExploreViewModel with the Application and the
 * AppPreference store taken from the scope it receives.
 */
package com.seltafen.fitness.di

import android.app.Application

import com.seltafen.fitness.explore.viewmodel.ExploreViewModel
import com.seltafen.repository.prefs.AppPreference


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x78 :
    Function2<Scope, DefinitionParameters, ExploreViewModel> {
    /**
     * Each call produces a new instance.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ExploreViewModel =
        ExploreViewModel(scope.get<Application>(), scope.get<AppPreference>())
}

/*
 * Koin definition function producing a HomeExploreListViewModel from the Application,
 * AppPreference and HomeExploreRepository resolved in the calling scope.
 */
package com.seltafen.fitness.di

import android.app.Application

import com.seltafen.fitness.explore.viewmodel.HomeExploreListViewModel
import com.seltafen.repository.api.repository.HomeExploreRepository
import com.seltafen.repository.prefs.AppPreference


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x77 :
    Function2<Scope, DefinitionParameters, HomeExploreListViewModel> {
    /**
     * Lookups run left to right, and any missing binding makes Koin throw before the constructor
     * runs.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HomeExploreListViewModel =
        HomeExploreListViewModel(scope.get<Application>(), scope.get<AppPreference>(), scope.get<HomeExploreRepository>())
}

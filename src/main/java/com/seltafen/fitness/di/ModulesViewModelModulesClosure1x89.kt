/*
 * Constructs HomeExploreSelectProgramViewModel for Koin, fetching the application, preferences and
 * the explore repository from the scope that requests it.
 */
package com.seltafen.fitness.di

import android.app.Application
import com.seltafen.fitness.explore.viewmodel.HomeExploreSelectProgramViewModel
import com.seltafen.repository.api.repository.HomeExploreRepository
import com.seltafen.repository.prefs.AppPreference
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x89 :
    Function2<Scope, DefinitionParameters, HomeExploreSelectProgramViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): HomeExploreSelectProgramViewModel {
        // The three dependencies are positional and resolved by type, so the scope needs one
        // definition of each before this view model can be built.
        return HomeExploreSelectProgramViewModel(
            scope.get<Application>(),
            scope.get<AppPreference>(),
            scope.get<HomeExploreRepository>()
        )
    }
}

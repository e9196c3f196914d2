/*
 * Builds a WorkoutSearchViewModel for Koin, pulling the application, preferences and search API
 * out of whichever scope invokes this definition.
 */
package com.seltafen.fitness.di

import android.app.Application
import com.seltafen.fitness.explore.viewmodel.WorkoutSearchViewModel
import com.seltafen.repository.api.SearchApi
import com.seltafen.repository.prefs.AppPreference
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x84 :
    Function2<Scope, DefinitionParameters, WorkoutSearchViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): WorkoutSearchViewModel {
        // The three argument types differ, so putting them in the wrong order fails to compile
        // instead of silently swapping values.
        return WorkoutSearchViewModel(
            scope.get<Application>(),
            scope.get<AppPreference>(),
            scope.get<SearchApi>()
        )
    }
}

/*
 * Creates ExerciseSearchViewModel instances for Koin from the scope it is called with, supplying
 * the application, stored preferences and the search API.
 */
package com.seltafen.fitness.di

import android.app.Application
import com.seltafen.fitness.explore.viewmodel.ExerciseSearchViewModel
import com.seltafen.repository.api.SearchApi
import com.seltafen.repository.prefs.AppPreference
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x86 :
    Function2<Scope, DefinitionParameters, ExerciseSearchViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ExerciseSearchViewModel {
        // Arguments are passed in constructor order and each is looked up by its declared type,
        // with no qualifier distinguishing between definitions.
        return ExerciseSearchViewModel(
            scope.get<Application>(),
            scope.get<AppPreference>(),
            scope.get<SearchApi>(),
        )
    }
}

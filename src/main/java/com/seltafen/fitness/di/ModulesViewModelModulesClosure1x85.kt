/*
 * Acts as the Koin definition for RecipeSearchViewModel, resolving its application, preference and
 * search API dependencies from the requesting scope at creation time.
 */
package com.seltafen.fitness.di

import android.app.Application
import com.seltafen.fitness.explore.viewmodel.RecipeSearchViewModel
import com.seltafen.repository.api.SearchApi
import com.seltafen.repository.prefs.AppPreference
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x85 :
    Function2<Scope, DefinitionParameters, RecipeSearchViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RecipeSearchViewModel {
        // Resolution is by type; if the scope lacks any of these three definitions, construction
        // fails and no view model is returned.
        return RecipeSearchViewModel(
            scope.get<Application>(),
            scope.get<AppPreference>(),
            scope.get<SearchApi>(),
        )
    }
}

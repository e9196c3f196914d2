/*
 * Serves as the Koin factory for ResourceSearchViewModel: it takes the application, preferences
 * and search API from the invoking scope and constructs the view model directly.
 */
package com.seltafen.fitness.di

import android.app.Application
import com.seltafen.fitness.explore.viewmodel.ResourceSearchViewModel
import com.seltafen.repository.api.SearchApi
import com.seltafen.repository.prefs.AppPreference
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x87 :
    Function2<Scope, DefinitionParameters, ResourceSearchViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ResourceSearchViewModel {
        // Each get is unqualified, so the scope must provide a single definition for each of these
        // types.
        return ResourceSearchViewModel(
            scope.get<Application>(),
            scope.get<AppPreference>(),
            scope.get<SearchApi>(),
        )
    }
}

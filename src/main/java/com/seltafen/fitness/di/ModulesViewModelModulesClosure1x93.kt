/*
 * Serves as the Koin factory for GroceryRangeDialogViewModel, giving it the application and
 * preferences resolved from the calling scope.
 */
package com.seltafen.fitness.di

import android.app.Application
import com.seltafen.fitness.modules.grocery.viewmodel.GroceryRangeDialogViewModel
import com.seltafen.repository.prefs.AppPreference
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x93 :
    Function2<Scope, DefinitionParameters, GroceryRangeDialogViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GroceryRangeDialogViewModel {
        // Both lookups are by type with no qualifier, so whatever single definition the scope
        // holds for each type is what gets injected.
        return GroceryRangeDialogViewModel(
            scope.get<Application>(),
            scope.get<AppPreference>()
        )
    }
}

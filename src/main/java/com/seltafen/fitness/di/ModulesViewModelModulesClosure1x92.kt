/*
 * Creates GroceryViewModel for Koin by taking the application and the preferences object from the
 * scope that asks for it.
 */
package com.seltafen.fitness.di

import android.app.Application
import com.seltafen.fitness.modules.grocery.viewmodel.GroceryViewModel
import com.seltafen.repository.prefs.AppPreference
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x92 :
    Function2<Scope, DefinitionParameters, GroceryViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GroceryViewModel {
        // The arguments follow the constructor's order: application first, preferences second.
        return GroceryViewModel(
            scope.get<Application>(),
            scope.get<AppPreference>()
        )
    }
}

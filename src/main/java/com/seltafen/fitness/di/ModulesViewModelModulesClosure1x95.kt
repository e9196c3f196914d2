package com.seltafen.fitness.di

import android.app.Application
import com.seltafen.fitness.modules.grocery.viewmodel.GroceryAlternatesFragmentViewModel
import com.seltafen.repository.prefs.AppPreference
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Gives Koin an expression-bodied builder for GroceryAlternatesFragmentViewModel that resolves the
 * application and preferences from the requesting scope. Both are looked up by type each time Koin
 * invokes it, so every view model is built with whatever those definitions supply.
 */
internal object ModulesViewModelModulesClosure1x95 : Function2<Scope, DefinitionParameters, com.seltafen.fitness.modules.grocery.viewmodel.GroceryAlternatesFragmentViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GroceryAlternatesFragmentViewModel =
            GroceryAlternatesFragmentViewModel(scope.get<Application>(), scope.get<AppPreference>())
}

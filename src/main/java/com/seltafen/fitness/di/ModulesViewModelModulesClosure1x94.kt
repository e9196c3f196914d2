package com.seltafen.fitness.di

import android.app.Application
import com.seltafen.fitness.modules.grocery.viewmodel.GroceryFragmentViewModel
import com.seltafen.repository.prefs.AppPreference
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds GroceryFragmentViewModel for Koin in a single expression, resolving the application and
 * preferences from the invoking scope and passing them to the constructor in that order.
 */
internal object ModulesViewModelModulesClosure1x94 : Function2<Scope, DefinitionParameters, com.seltafen.fitness.modules.grocery.viewmodel.GroceryFragmentViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GroceryFragmentViewModel =
            GroceryFragmentViewModel(scope.get<Application>(), scope.get<AppPreference>())
}

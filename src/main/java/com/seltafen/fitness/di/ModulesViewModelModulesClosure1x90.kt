/*
 * Supplies Koin with FitbitResultViewModel instances built from the scope's application and
 * preferences, the only two dependencies the constructor receives.
 */
package com.seltafen.fitness.di

import android.app.Application
import com.seltafen.fitness.modules.home.viewmodel.FitbitResultViewModel
import com.seltafen.repository.prefs.AppPreference
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x90 :
    Function2<Scope, DefinitionParameters, FitbitResultViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FitbitResultViewModel {
        // Both values are resolved by type at the moment Koin invokes this definition, not when
        // the definition is registered.
        return FitbitResultViewModel(
            scope.get<Application>(),
            scope.get<AppPreference>()
        )
    }
}

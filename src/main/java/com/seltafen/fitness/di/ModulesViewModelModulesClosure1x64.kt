/*
 * Gives Koin a factory function for StatsViewModel. Each invoke builds a new view model from the
 * Application taken from the scope.
 */
package com.seltafen.fitness.di

import android.app.Application
import com.seltafen.fitness.modules.progress.viewmodel.StatsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x64 : (Scope, DefinitionParameters) -> StatsViewModel {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): StatsViewModel {
        // Without an Application definition, this lookup throws.
        return StatsViewModel(scope.get<Application>())
    }
}

/*
 * Gives Koin a factory function for StatsDetailViewModel. Each invoke returns a new instance
 * constructed from the scope's Application.
 */
package com.seltafen.fitness.di

import android.app.Application
import com.seltafen.fitness.modules.progress.viewmodel.StatsDetailViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x65 : (Scope, DefinitionParameters) -> StatsDetailViewModel {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): StatsDetailViewModel {
        // The get call throws if no Application is declared in reach of this scope.
        return StatsDetailViewModel(scope.get<Application>())
    }
}

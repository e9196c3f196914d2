/*
 * Gives Koin a factory function for MeasurementProgressionListViewModel. Each invoke constructs a
 * new view model whose only dependency is the scope's Application.
 */
package com.seltafen.fitness.di

import android.app.Application
import com.seltafen.fitness.modules.progress.viewmodel.MeasurementProgressionListViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x67 : (Scope, DefinitionParameters) -> MeasurementProgressionListViewModel {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): MeasurementProgressionListViewModel {
        // Koin's get throws if no Application is registered for this scope.
        return MeasurementProgressionListViewModel(scope.get<Application>())
    }
}

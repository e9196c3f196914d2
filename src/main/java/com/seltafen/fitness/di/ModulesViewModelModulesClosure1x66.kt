/*
 * Gives Koin a factory function for HomeProgressionViewModel. Each invoke builds a new view model
 * from the Application resolved in the scope.
 */
package com.seltafen.fitness.di

import android.app.Application
import com.seltafen.fitness.modules.progress.viewmodel.HomeProgressionViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x66 : (Scope, DefinitionParameters) -> HomeProgressionViewModel {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): HomeProgressionViewModel {
        // Throws when the scope has no Application definition.
        return HomeProgressionViewModel(scope.get<Application>())
    }
}

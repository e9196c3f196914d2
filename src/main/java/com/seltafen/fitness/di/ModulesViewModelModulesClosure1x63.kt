/*
 * Gives Koin a factory function for StatsPagerViewModel. Each invoke creates a new instance from
 * the Application that the scope resolves.
 */
package com.seltafen.fitness.di

import android.app.Application
import com.seltafen.fitness.modules.progress.viewmodel.StatsPagerViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x63 : (Scope, DefinitionParameters) -> StatsPagerViewModel {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): StatsPagerViewModel {
        // The get call throws when no Application is registered.
        return StatsPagerViewModel(scope.get<Application>())
    }
}

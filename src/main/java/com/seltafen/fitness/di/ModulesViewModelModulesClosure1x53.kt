/*
 * Gives Koin a factory function for LiveSessionHistoryViewModel. Each invoke builds a new view
 * model from the Application that the given scope resolves.
 */
package com.seltafen.fitness.di

import android.app.Application
import com.seltafen.fitness.modules.home.viewmodel.LiveSessionHistoryViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x53 : (Scope, DefinitionParameters) -> LiveSessionHistoryViewModel {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): LiveSessionHistoryViewModel {
        // Koin's get throws if no Application definition is reachable from this scope.
        return LiveSessionHistoryViewModel(scope.get<Application>())
    }
}

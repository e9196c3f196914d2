/*
 * Gives Koin a factory function for OrderHistoryViewModel. Each invoke constructs a new view model
 * from the scope's Application.
 */
package com.seltafen.fitness.di

import android.app.Application
import com.seltafen.fitness.modules.profile.viewmodel.OrderHistoryViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x62 : (Scope, DefinitionParameters) -> OrderHistoryViewModel {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): OrderHistoryViewModel {
        // Throws if the scope has no Application definition to return.
        return OrderHistoryViewModel(scope.get<Application>())
    }
}

/*
 * Gives Koin a factory function for LiveSessionUpcomingViewModel. Each call builds a fresh view
 * model from the Application and AppPreference found in the scope.
 */
package com.seltafen.fitness.di

import android.app.Application
import com.seltafen.fitness.modules.home.viewmodel.LiveSessionUpcomingViewModel
import com.seltafen.repository.prefs.AppPreference
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x57 : (Scope, DefinitionParameters) -> LiveSessionUpcomingViewModel {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): LiveSessionUpcomingViewModel {
        // Either lookup throws when its type has no definition in the scope.
        return LiveSessionUpcomingViewModel(scope.get<Application>(), scope.get<AppPreference>())
    }
}

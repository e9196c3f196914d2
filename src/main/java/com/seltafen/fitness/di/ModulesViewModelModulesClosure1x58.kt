/*
 * Gives Koin a factory function for ConnectedAppViewModel. Each invoke resolves the Application
 * and AppPreference from the given scope and constructs a new instance.
 */
package com.seltafen.fitness.di

import android.app.Application
import com.seltafen.fitness.modules.profile.viewmodel.ConnectedAppViewModel
import com.seltafen.repository.prefs.AppPreference
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x58 : (Scope, DefinitionParameters) -> ConnectedAppViewModel {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): ConnectedAppViewModel {
        // The Application argument comes before AppPreference, matching the constructor.
        return ConnectedAppViewModel(scope.get<Application>(), scope.get<AppPreference>())
    }
}

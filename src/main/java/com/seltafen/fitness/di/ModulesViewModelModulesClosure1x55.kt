/*
 * Gives Koin a factory function for SessionAvailabilityViewModel. Each invoke pulls three
 * dependencies out of the supplied scope and wraps them in a new view model.
 */
package com.seltafen.fitness.di

import android.app.Application
import com.seltafen.fitness.modules.home.viewmodel.SessionAvailabilityViewModel
import com.seltafen.repository.api.repository.VideoCallRepository
import com.seltafen.repository.prefs.AppPreference
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x55 : (Scope, DefinitionParameters) -> SessionAvailabilityViewModel {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): SessionAvailabilityViewModel {
        // The constructor expects Application, AppPreference and VideoCallRepository in this
        // order, and each one must already be declared in a Koin module.
        return SessionAvailabilityViewModel(scope.get<Application>(), scope.get<AppPreference>(), scope.get<VideoCallRepository>())
    }
}

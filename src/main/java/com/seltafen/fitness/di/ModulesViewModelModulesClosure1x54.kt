/*
 * Gives Koin a factory function for BookSessionViewModel. Each invoke takes the Application,
 * AppPreference and VideoCallRepository from the passed scope and returns a new instance.
 */
package com.seltafen.fitness.di

import android.app.Application
import com.seltafen.fitness.modules.home.viewmodel.BookSessionViewModel
import com.seltafen.repository.api.repository.VideoCallRepository
import com.seltafen.repository.prefs.AppPreference
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x54 : (Scope, DefinitionParameters) -> BookSessionViewModel {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): BookSessionViewModel {
        // The arguments resolve left to right in constructor order, so resolution stops with an
        // exception at the first type that has no definition.
        return BookSessionViewModel(scope.get<Application>(), scope.get<AppPreference>(), scope.get<VideoCallRepository>())
    }
}

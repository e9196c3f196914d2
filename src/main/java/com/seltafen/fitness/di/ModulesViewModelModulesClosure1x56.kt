/*
 * Gives Koin a factory function for VideoCallViewModel. Each invoke resolves the Application, the
 * VideoCallApi and AppPreference from the scope.
 */
package com.seltafen.fitness.di

import android.app.Application
import com.seltafen.fitness.ui.livesession.viewmodel.VideoCallViewModel
import com.seltafen.repository.api.VideoCallApi
import com.seltafen.repository.prefs.AppPreference
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x56 : (Scope, DefinitionParameters) -> VideoCallViewModel {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): VideoCallViewModel {
        // The constructor takes the API interface directly rather than a repository, and it takes
        // it before AppPreference, so the argument order matters here.
        return VideoCallViewModel(scope.get<Application>(), scope.get<VideoCallApi>(), scope.get<AppPreference>())
    }
}

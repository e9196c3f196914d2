/*
 * Gives Koin a factory function for TrainerProfileViewModel. Each invoke resolves the Application
 * and AppPreference from the scope and returns a new view model.
 */
package com.seltafen.fitness.di

import android.app.Application
import com.seltafen.fitness.profile.TrainerProfileViewModel
import com.seltafen.repository.prefs.AppPreference
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x6 : (Scope, DefinitionParameters) -> TrainerProfileViewModel {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): TrainerProfileViewModel {
        // Both dependencies must be registered, otherwise the get call throws.
        return TrainerProfileViewModel(scope.get<Application>(), scope.get<AppPreference>())
    }
}

/*
 * Builds an AboutTrainerViewModel for Koin from the Application and an AppPreference resolved from
 * the scope.
 */
package com.seltafen.fitness.di

import android.app.Application

import com.seltafen.fitness.profile.AboutTrainerViewModel
import com.seltafen.repository.prefs.AppPreference

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x37 : Function2<Scope, DefinitionParameters, AboutTrainerViewModel> {
    /**
     * The wrapping parentheses change nothing, and each invocation constructs a new view model; a
     * missing binding makes get throw.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        (AboutTrainerViewModel(
            scope.get<Application>(),
            scope.get<AppPreference>()
        ))
}

/*
 * Builds a ProfileSettingsViewModel for Koin from the Application and a UnitSettingUseCase, both
 * resolved from the given scope.
 */
package com.seltafen.fitness.di

import android.app.Application

import com.seltafen.fitness.modules.profile.useCases.UnitSettingUseCase
import com.seltafen.fitness.modules.profile.viewmodel.ProfileSettingsViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x36 : Function2<Scope, DefinitionParameters, ProfileSettingsViewModel> {
    /**
     * The outer parentheses are redundant, and arguments stay positional in constructor order; a
     * new instance results from each call.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        (ProfileSettingsViewModel(
            scope.get<Application>(),
            scope.get<UnitSettingUseCase>()
        ))
}

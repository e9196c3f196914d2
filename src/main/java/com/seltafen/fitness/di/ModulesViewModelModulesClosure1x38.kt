/*
 * Acts as a Koin factory function for SplashActivityViewModel, resolving the Application and
 * AppPreference from the given scope.
 */
package com.seltafen.fitness.di

import android.app.Application

import com.seltafen.fitness.modules.profile.onboarding.viewmodel.SplashActivityViewModel
import com.seltafen.repository.prefs.AppPreference

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x38 : Function2<Scope, DefinitionParameters, SplashActivityViewModel> {
    /**
     * Arguments are positional and follow the constructor's order, and each call returns a freshly
     * constructed instance.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = SplashActivityViewModel(
        scope.get<Application>(),
        scope.get<AppPreference>()
    )
}

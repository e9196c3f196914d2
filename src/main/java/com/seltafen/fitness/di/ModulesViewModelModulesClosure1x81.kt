/*
 * Koin definition function that creates a HomeExplorePagerViewModel using the Application and
 * AppPreference resolved from the scope passed to invoke.
 */
package com.seltafen.fitness.di

import android.app.Application

import com.seltafen.fitness.explore.viewmodel.HomeExplorePagerViewModel
import com.seltafen.repository.prefs.AppPreference


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x81 :
    Function2<Scope, DefinitionParameters, HomeExplorePagerViewModel> {
    /**
     * The Application is looked up first, then AppPreference, and each call yields a new instance.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HomeExplorePagerViewModel =
        HomeExplorePagerViewModel(scope.get<Application>(), scope.get<AppPreference>())
}

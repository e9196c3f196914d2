/*
 * Koin definition function that builds an ExploreFavoritePagerViewModel from the Application and
 * AppPreference looked up by type in the supplied scope.
 */
package com.seltafen.fitness.di

import android.app.Application

import com.seltafen.fitness.explore.viewmodel.ExploreFavoritePagerViewModel
import com.seltafen.repository.prefs.AppPreference


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x79 :
    Function2<Scope, DefinitionParameters, ExploreFavoritePagerViewModel> {
    /**
     * Each invocation constructs a separate view model instance.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ExploreFavoritePagerViewModel =
        ExploreFavoritePagerViewModel(scope.get<Application>(), scope.get<AppPreference>())
}

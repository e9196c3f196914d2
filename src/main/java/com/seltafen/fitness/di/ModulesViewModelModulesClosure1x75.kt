/*
 * Koin definition function creating a HomeProgressPagerViewModel with the Application and
 * AppPreference resolved from the scope handed to invoke.
 */
package com.seltafen.fitness.di

import android.app.Application

import com.seltafen.fitness.ui.progress.stats.viewmodel.HomeProgressPagerViewModel
import com.seltafen.repository.prefs.AppPreference


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x75 :
    Function2<Scope, DefinitionParameters, HomeProgressPagerViewModel> {
    /**
     * The Application is resolved before AppPreference, matching the constructor's parameter
     * order.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HomeProgressPagerViewModel =
        HomeProgressPagerViewModel(scope.get<Application>(), scope.get<AppPreference>())
}

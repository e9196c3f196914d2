/*
 * Provides a Koin definition that builds HomeActivityViewModel, resolving all four constructor
 * arguments by type from the scope and ignoring DefinitionParameters.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.modules.home.viewmodel.HomeActivityViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val ModulesViewModelModulesClosure1x1: Scope.(DefinitionParameters) -> HomeActivityViewModel =
    {
        HomeActivityViewModel(
            application = get(),
            appPreference = get(),
            unreadNotificationDao = get(),
            scheduleRepo = get()
        )
    }

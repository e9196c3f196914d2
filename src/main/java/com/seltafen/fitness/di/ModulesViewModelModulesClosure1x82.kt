/*
 * Koin definition function that builds a ProgramScheduleDetailViewModel, resolving its four
 * dependencies (Application, AppPreference, HomeExploreRepository and ScheduleRepository) from the
 * supplied scope.
 */
package com.seltafen.fitness.di

import android.app.Application

import com.seltafen.fitness.explore.viewmodel.ProgramScheduleDetailViewModel
import com.seltafen.repository.api.repository.HomeExploreRepository
import com.seltafen.repository.api.repository.ScheduleRepository
import com.seltafen.repository.prefs.AppPreference


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x82 :
    Function2<Scope, DefinitionParameters, ProgramScheduleDetailViewModel> {
    /**
     * Resolution is by type in constructor order, and a missing binding makes Koin throw;
     * otherwise a new instance is returned.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProgramScheduleDetailViewModel =
        ProgramScheduleDetailViewModel(scope.get<Application>(), scope.get<AppPreference>(), scope.get<HomeExploreRepository>(), scope.get<ScheduleRepository>())
}

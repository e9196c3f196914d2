/*
 * Koin definition function building an ExploreFavoriteViewModel from the Application,
 * AppPreference, HomeExploreRepository and ScheduleRepository resolved in the calling scope.
 */
package com.seltafen.fitness.di

import android.app.Application

import com.seltafen.fitness.explore.viewmodel.ExploreFavoriteViewModel
import com.seltafen.repository.api.repository.HomeExploreRepository
import com.seltafen.repository.api.repository.ScheduleRepository
import com.seltafen.repository.prefs.AppPreference


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x80 :
  Function2<Scope, DefinitionParameters, ExploreFavoriteViewModel> {
  /**
   * Lookups run in constructor order, and Koin throws on the first type it cannot resolve, so
   * nothing is constructed.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): ExploreFavoriteViewModel =
      ExploreFavoriteViewModel(scope.get<Application>(), scope.get<AppPreference>(), scope.get<HomeExploreRepository>(), scope.get<ScheduleRepository>())
}

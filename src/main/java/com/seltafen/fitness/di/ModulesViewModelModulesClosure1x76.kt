/*
 * Koin definition function that builds a HomeExploreViewModel from four scope lookups: the
 * Application, AppPreference, the HomeExploreRepository and the DwWorkoutDao.
 */
package com.seltafen.fitness.di

import android.app.Application

import com.seltafen.fitness.explore.viewmodel.HomeExploreViewModel
import com.seltafen.repository.api.repository.HomeExploreRepository
import com.seltafen.repository.db.dao.DwWorkoutDao
import com.seltafen.repository.prefs.AppPreference


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x76 :
    Function2<Scope, DefinitionParameters, HomeExploreViewModel> {
    /**
     * Koin throws on the first type it cannot resolve, so no view model is built unless all four
     * resolve.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HomeExploreViewModel =
        HomeExploreViewModel(scope.get<Application>(), scope.get<AppPreference>(), scope.get<HomeExploreRepository>(), scope.get<DwWorkoutDao>())
}

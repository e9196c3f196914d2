/*
 * Gives Koin a builder for MealScheduleDetailViewModel that resolves the application, preferences
 * and both the explore and schedule repositories from the calling scope, then passes them to the
 * constructor.
 */
package com.seltafen.fitness.di

import android.app.Application
import com.seltafen.fitness.explore.viewmodel.MealScheduleDetailViewModel
import com.seltafen.repository.api.repository.HomeExploreRepository
import com.seltafen.repository.api.repository.ScheduleRepository
import com.seltafen.repository.prefs.AppPreference
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x88 :
    Function2<Scope, DefinitionParameters, MealScheduleDetailViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MealScheduleDetailViewModel {
        // The order of the four lookups matches the constructor; the two repository types differ,
        // so swapping them will not compile.
        return MealScheduleDetailViewModel(
            scope.get<Application>(),
            scope.get<AppPreference>(),
            scope.get<HomeExploreRepository>(),
            scope.get<ScheduleRepository>()
        )
    }
}

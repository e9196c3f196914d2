/*
 * Supplies Koin with a way to build MealPlanDetailViewModel: when invoked for a scope, it resolves
 * the application, preferences and two repositories from that scope and hands them straight to the
 * constructor.
 */
package com.seltafen.fitness.di

import android.app.Application
import com.seltafen.fitness.explore.viewmodel.MealPlanDetailViewModel
import com.seltafen.repository.api.repository.HomeExploreRepository
import com.seltafen.repository.api.repository.ScheduleRepository
import com.seltafen.repository.prefs.AppPreference
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x83 :
    Function2<Scope, DefinitionParameters, MealPlanDetailViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MealPlanDetailViewModel {
        // The four lookups are positional and follow the constructor's parameter order; each
        // resolves by type alone, so the scope must hold exactly one definition per type.
        return MealPlanDetailViewModel(
            scope.get<Application>(),
            scope.get<AppPreference>(),
            scope.get<HomeExploreRepository>(),
            scope.get<ScheduleRepository>()
        )
    }
}

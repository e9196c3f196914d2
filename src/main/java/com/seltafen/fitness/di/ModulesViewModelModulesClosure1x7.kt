/*
 * Koin definition function that constructs a NutritionOverviewViewModel from the Application
 * resolved in the given scope, creating a fresh instance per call.
 */
package com.seltafen.fitness.di

import android.app.Application

import com.seltafen.fitness.nutrition.vms.NutritionOverviewViewModel


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x7 :
    Function2<Scope, DefinitionParameters, NutritionOverviewViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NutritionOverviewViewModel =
        NutritionOverviewViewModel(scope.get<Application>())
}

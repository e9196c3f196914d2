/*
 * Koin definition function that constructs a NutritionDayViewModel, passing it the Application
 * resolved from the scope given to invoke, once per call.
 */
package com.seltafen.fitness.di

import android.app.Application

import com.seltafen.fitness.nutrition.vms.NutritionDayViewModel


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x8 :
    Function2<Scope, DefinitionParameters, NutritionDayViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NutritionDayViewModel =
        NutritionDayViewModel(scope.get<Application>())
}

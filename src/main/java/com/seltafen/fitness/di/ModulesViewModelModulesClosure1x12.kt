/*
 * Creates a MealPlanViewModel for Koin from one scope-resolved dependency.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.nutrition.vms.MealPlanViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x12 : Function2<Scope, DefinitionParameters, MealPlanViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MealPlanViewModel {
        // The dependency type comes from the constructor signature, and the definition parameters
        // are ignored.
        return MealPlanViewModel(scope.get())
    }
}

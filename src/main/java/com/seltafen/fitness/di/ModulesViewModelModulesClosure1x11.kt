/*
 * Creates a FoodDetailViewModel for Koin, filling all three constructor arguments from the scope.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.nutrition.vms.FoodDetailViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x11 : Function2<Scope, DefinitionParameters, FoodDetailViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FoodDetailViewModel {
        // Each get() resolves by its inferred parameter type, and the definition parameters stay
        // unused.
        return FoodDetailViewModel(scope.get(), scope.get(), scope.get())
    }
}

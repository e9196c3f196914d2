/*
 * Builds a CustomMealViewModel with one dependency pulled from the Koin scope.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.nutrition.vms.CustomMealViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x14 : Function2<Scope, DefinitionParameters, CustomMealViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CustomMealViewModel {
        // Nothing from the caller's parameters is passed through.
        return CustomMealViewModel(scope.get())
    }
}

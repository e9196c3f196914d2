/*
 * Supplies SupplementDetailsViewModel instances to Koin, resolving the single constructor argument
 * from the given scope.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.nutrition.vms.SupplementDetailsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x13 : Function2<Scope, DefinitionParameters, SupplementDetailsViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SupplementDetailsViewModel {
        // Resolution throws if no definition matches the argument's type.
        return SupplementDetailsViewModel(scope.get())
    }
}

/*
 * Produces a HomeFragmentViewModel for Koin from two scope-resolved constructor arguments.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.modules.home.viewmodel.HomeFragmentViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x2 : Function2<Scope, DefinitionParameters, HomeFragmentViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HomeFragmentViewModel {
        // Each get() looks up the definition matching the type expected at its position.
        return HomeFragmentViewModel(scope.get(), scope.get())
    }
}

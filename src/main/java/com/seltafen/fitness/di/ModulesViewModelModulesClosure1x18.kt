/*
 * Creates an OnBoardingViewModel for Koin, with all nine constructor arguments resolved from the
 * scope, the most of any factory here.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.modules.profile.onboarding.viewmodel.OnBoardingViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x18 : Function2<Scope, DefinitionParameters, OnBoardingViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OnBoardingViewModel {
        // Each argument's type is inferred from the constructor, and none comes from the
        // definition parameters.
        return OnBoardingViewModel(
            scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(),
            scope.get(), scope.get()
        )
    }
}

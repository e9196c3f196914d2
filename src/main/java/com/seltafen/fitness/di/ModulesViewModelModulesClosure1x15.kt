/*
 * Builds a WorkoutDetailViewModel for Koin, looking up all five constructor arguments in the scope
 * passed to invoke.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.modules.workout.viewmodel.WorkoutDetailViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x15 : Function2<Scope, DefinitionParameters, WorkoutDetailViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): WorkoutDetailViewModel {
        // Arguments resolve left to right, each by the type its position expects.
        return WorkoutDetailViewModel(scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
    }
}

/*
 * Creates a WorkoutSummaryViewModel for Koin from two dependencies resolved in the given scope.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.ui.workout.workoutsummary.WorkoutSummaryViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x16 : Function2<Scope, DefinitionParameters, WorkoutSummaryViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): WorkoutSummaryViewModel {
        // The definition parameters argument is not read here.
        return WorkoutSummaryViewModel(scope.get(), scope.get())
    }
}

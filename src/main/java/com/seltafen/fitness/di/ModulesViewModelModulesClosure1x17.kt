/*
 * Resolves the three constructor dependencies of WorkoutDownloadViewModel from the scope that Koin
 * passes in.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.modules.workout.viewmodel.WorkoutDownloadViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x17 : Function2<Scope, DefinitionParameters, WorkoutDownloadViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): WorkoutDownloadViewModel {
        // Any missing definition makes construction fail with an exception.
        return WorkoutDownloadViewModel(scope.get(), scope.get(), scope.get())
    }
}

/*
 * Gives Koin a factory function for ExerciseProgressionListViewModel. Each invoke creates a fresh
 * instance from the Application that the passed scope resolves.
 */
package com.seltafen.fitness.di

import android.app.Application
import com.seltafen.fitness.modules.progress.viewmodel.ExerciseProgressionListViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x68 : (Scope, DefinitionParameters) -> ExerciseProgressionListViewModel {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): ExerciseProgressionListViewModel {
        // The lookup fails with an exception when no Application definition exists.
        return ExerciseProgressionListViewModel(scope.get<Application>())
    }
}

/*
 * Acts as a Koin factory function that builds an ExerciseDetailViewModel from the Application it
 * resolves in the scope.
 */
package com.seltafen.fitness.di

import android.app.Application

import com.seltafen.fitness.modules.workout.viewmodel.ExerciseDetailViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x25 : Function2<Scope, DefinitionParameters, ExerciseDetailViewModel> {
    /**
     * The Application lookup is the only dependency, and each call constructs a new instance.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        ExerciseDetailViewModel(
            (scope.get<Application>())
        )
}

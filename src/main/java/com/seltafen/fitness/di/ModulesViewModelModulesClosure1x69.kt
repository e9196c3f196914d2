/*
 * Koin definition function that builds an ExerciseProgressionPagerViewModel, taking its single
 * dependency, the Application, from the scope it is invoked with.
 */
package com.seltafen.fitness.di

import android.app.Application

import com.seltafen.fitness.modules.progress.viewmodel.ExerciseProgressionPagerViewModel


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x69 :
    Function2<Scope, DefinitionParameters, ExerciseProgressionPagerViewModel> {
    /**
     * A new view model is constructed on every call.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ExerciseProgressionPagerViewModel =
        ExerciseProgressionPagerViewModel(scope.get<Application>())
}

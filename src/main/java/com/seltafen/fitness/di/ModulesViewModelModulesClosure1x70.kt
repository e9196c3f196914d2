/*
 * Each invocation resolves the Application from the supplied Koin scope and passes it to a newly
 * constructed AddExerciseViewModel.
 */
package com.seltafen.fitness.di

import android.app.Application

import com.seltafen.fitness.modules.progress.viewmodel.AddExerciseViewModel


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x70 :
  Function2<Scope, DefinitionParameters, AddExerciseViewModel> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): AddExerciseViewModel =
      AddExerciseViewModel(scope.get<Application>())
}

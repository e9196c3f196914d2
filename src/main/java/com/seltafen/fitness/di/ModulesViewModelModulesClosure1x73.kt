/*
 * Koin definition function producing an ExerciseProgressionDetailViewModel whose only constructor
 * argument is the Application resolved from the scope passed to invoke.
 */
package com.seltafen.fitness.di

import android.app.Application

import com.seltafen.fitness.modules.progress.viewmodel.ExerciseProgressionDetailViewModel


import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x73 :
  Function2<Scope, DefinitionParameters, ExerciseProgressionDetailViewModel> {
  /**
   * Koin throws here if no Application can be resolved.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): ExerciseProgressionDetailViewModel =
      ExerciseProgressionDetailViewModel(scope.get<Application>())
}

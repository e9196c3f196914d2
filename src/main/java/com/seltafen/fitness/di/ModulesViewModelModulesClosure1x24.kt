/*
 * Builds a WaterViewModel for Koin from the Application and five use cases, each resolved from the
 * supplied scope. Every invocation calls the constructor again, so any reuse of the instance is
 * decided by the Koin definition holding this function.
 */
package com.seltafen.fitness.di

import android.app.Application

import com.seltafen.fitness.modules.home.userCases.AddWaterUseCase
import com.seltafen.fitness.modules.home.userCases.InitialWaterUpdateUseCase
import com.seltafen.fitness.modules.home.userCases.RemoveWaterUseCase
import com.seltafen.fitness.modules.home.userCases.UpdateDefaultVolumeUseCase
import com.seltafen.fitness.modules.home.userCases.UpdateWaterTotalUseCase
import com.seltafen.fitness.modules.home.viewmodel.WaterViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x24 : Function2<Scope, DefinitionParameters, WaterViewModel> {
    /**
     * Arguments are positional, so the five use-case lookups must follow the constructor's
     * parameter order; a type with no definition in the scope makes get throw before anything is
     * built.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        WaterViewModel(
            scope.get<Application>(),
            scope.get<AddWaterUseCase>(),
            scope.get<InitialWaterUpdateUseCase>(),
            scope.get<RemoveWaterUseCase>(),
            scope.get<UpdateWaterTotalUseCase>(),
            scope.get<UpdateDefaultVolumeUseCase>()
        )
}

/*
 * Builds a UnitSettingUseCase through its no-argument constructor and needs nothing from the
 * scope.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.modules.profile.useCases.UnitSettingUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesUtilModuleClosure1x21 : ((Scope, DefinitionParameters) -> UnitSettingUseCase) {
    override operator fun invoke(scope: Scope, params: DefinitionParameters): UnitSettingUseCase {
        return UnitSettingUseCase()
    }
}

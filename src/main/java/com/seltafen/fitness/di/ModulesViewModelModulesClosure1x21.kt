/*
 * Builds an FDCameraViewModel for Koin, taking its one constructor argument from the scope.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.common.vms.FDCameraViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x21 : Function2<Scope, DefinitionParameters, FDCameraViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FDCameraViewModel {
        // The scope resolves that argument by its declared type.
        return FDCameraViewModel(scope.get())
    }
}

/*
 * Creates a CameraViewModel for Koin from a single dependency resolved in the scope.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.modules.progress.viewmodel.CameraViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x20 : Function2<Scope, DefinitionParameters, CameraViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CameraViewModel {
        // Definition parameters are not forwarded to the constructor.
        return CameraViewModel(scope.get())
    }
}

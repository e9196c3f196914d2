/*
 * Creates a ComparisonPhotoViewModel for Koin from one dependency resolved in the given scope.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.modules.progress.viewmodel.ComparisonPhotoViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x22 : Function2<Scope, DefinitionParameters, ComparisonPhotoViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ComparisonPhotoViewModel {
        // Resolution fails with an exception if nothing matching that type is registered.
        return ComparisonPhotoViewModel(scope.get())
    }
}

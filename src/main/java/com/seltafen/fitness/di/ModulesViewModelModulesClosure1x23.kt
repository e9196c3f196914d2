/*
 * Builds a ComparisonDetailViewModel for Koin, resolving its single constructor argument from the
 * scope.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.modules.progress.viewmodel.ComparisonDetailViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x23 : Function2<Scope, DefinitionParameters, ComparisonDetailViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ComparisonDetailViewModel {
        // The parameters argument is ignored, so callers cannot supply values through it.
        return ComparisonDetailViewModel(scope.get())
    }
}

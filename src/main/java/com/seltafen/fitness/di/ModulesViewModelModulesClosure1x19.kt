/*
 * Builds a ChatPagedFragmentViewModel for Koin by resolving its three constructor dependencies
 * from the scope.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.modules.chat.legacy.viewmodel.ChatPagedFragmentViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x19 : Function2<Scope, DefinitionParameters, ChatPagedFragmentViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ChatPagedFragmentViewModel {
        // Argument types come from the constructor, and the parameters go unused.
        return ChatPagedFragmentViewModel(scope.get(), scope.get(), scope.get())
    }
}

/*
 * Koin factory that builds a TestViewModel from the scope's Application and the first String
 * parameter.
 */
package com.seltafen.fitness.di

import android.app.Application
import com.seltafen.fitness.common.TestViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x97 : Function2<Scope, DefinitionParameters, TestViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): TestViewModel {
        // Throws NoSuchElementException if no parameter is a String.
        return TestViewModel(
            scope.get<Application>(),
            params.values.first { it is String } as String
        )
    }
}

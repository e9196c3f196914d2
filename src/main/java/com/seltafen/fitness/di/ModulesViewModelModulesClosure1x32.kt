/*
 * Acts as a Koin factory function for SelectCheckInViewModel, passing the Application resolved
 * from the scope.
 */
package com.seltafen.fitness.di

import android.app.Application

import com.seltafen.fitness.modules.checkin.viewmodel.SelectCheckInViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x32 : Function2<Scope, DefinitionParameters, SelectCheckInViewModel> {
    /**
     * Every invocation calls the constructor anew, and get throws if no Application is registered.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = SelectCheckInViewModel(
        scope.get<Application>()
    )
}

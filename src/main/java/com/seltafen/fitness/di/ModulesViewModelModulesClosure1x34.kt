/*
 * Builds a ProfileQuestionnaireViewModel for Koin from the Application, an AppPreference and an
 * AccountApi, all resolved from the scope.
 */
package com.seltafen.fitness.di

import android.app.Application

import com.seltafen.fitness.modules.profile.viewmodel.ProfileQuestionnaireViewModel
import com.seltafen.repository.api.AccountApi
import com.seltafen.repository.prefs.AppPreference

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x34 : Function2<Scope, DefinitionParameters, ProfileQuestionnaireViewModel> {
    /**
     * The three lookups run in argument order and must match the constructor's parameters; a type
     * missing from the scope makes get throw.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = ProfileQuestionnaireViewModel(
        scope.get<Application>(),
        scope.get<AppPreference>(),
        scope.get<AccountApi>()
    )
}

/*
 * Builds an EditProfileViewModel for Koin from an UploadProfileUseCase and the Application, both
 * resolved from the given scope.
 */
package com.seltafen.fitness.di

import android.app.Application

import com.seltafen.fitness.modules.profile.useCases.UploadProfileUseCase
import com.seltafen.fitness.modules.profile.viewmodel.EditProfileViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x33 : Function2<Scope, DefinitionParameters, EditProfileViewModel> {
    /**
     * Here the use case comes before the Application, unlike in the other factories, because
     * arguments are positional and must follow this constructor's order.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = EditProfileViewModel(
        scope.get<UploadProfileUseCase>(),
        scope.get<Application>(),
    )
}

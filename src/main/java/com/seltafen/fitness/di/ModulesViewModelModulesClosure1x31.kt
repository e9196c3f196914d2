/*
 * Builds an EditCheckInViewModel for Koin from the Application, an upload use case and a
 * SharedPreferences, each resolved from the scope.
 */
package com.seltafen.fitness.di

import android.app.Application
import android.content.SharedPreferences

import com.seltafen.fitness.ui.checkin.useCases.UploadCheckInImagesUseCase
import com.seltafen.fitness.vms.EditCheckInViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x31 : Function2<Scope, DefinitionParameters, EditCheckInViewModel> {
    /**
     * SharedPreferences is looked up by its platform type, so the scope must hold a definition
     * bound to exactly that type or get throws.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        EditCheckInViewModel(
            scope.get<Application>(),
            scope.get<UploadCheckInImagesUseCase>(),
            scope.get<SharedPreferences>()
        )
}

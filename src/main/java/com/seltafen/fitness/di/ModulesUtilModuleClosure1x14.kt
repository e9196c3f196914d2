/*
 * Builds an UpdateDefaultVolumeUseCase for Koin around the FirebaseFirestore resolved from the
 * scope.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.modules.home.userCases.UpdateDefaultVolumeUseCase
import com.google.firebase.firestore.FirebaseFirestore

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesUtilModuleClosure1x14 :
    ((Scope, DefinitionParameters) -> UpdateDefaultVolumeUseCase) {
    override operator fun invoke(scope: Scope, params: DefinitionParameters): UpdateDefaultVolumeUseCase {
        // Every use case built this way gets its FirebaseFirestore from the same Koin definition
        // instead of looking it up itself.
        val firestore: FirebaseFirestore = scope.get()
        return UpdateDefaultVolumeUseCase(firestore)
    }
}

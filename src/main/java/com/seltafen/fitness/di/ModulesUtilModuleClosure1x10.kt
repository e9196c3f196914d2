/*
 * Builds a RemoveWaterUseCase for Koin by resolving the FirebaseFirestore from the calling scope
 * and passing it to the constructor.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.modules.home.userCases.RemoveWaterUseCase
import com.google.firebase.firestore.FirebaseFirestore

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesUtilModuleClosure1x10 : ((Scope, DefinitionParameters) -> RemoveWaterUseCase) {
    override operator fun invoke(scope: Scope, params: DefinitionParameters): RemoveWaterUseCase {
        // The lookup is by type, so a FirebaseFirestore definition must be reachable from this
        // scope or Koin throws.
        val firestore: FirebaseFirestore = scope.get()
        return RemoveWaterUseCase(firestore)
    }
}

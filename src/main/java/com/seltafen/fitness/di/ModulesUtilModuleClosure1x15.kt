/*
 * Builds an InitialWaterUpdateUseCase for Koin, injecting the FirebaseFirestore resolved from the
 * calling scope.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.modules.home.userCases.InitialWaterUpdateUseCase
import com.google.firebase.firestore.FirebaseFirestore

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesUtilModuleClosure1x15 :
    ((Scope, DefinitionParameters) -> InitialWaterUpdateUseCase) {
    override operator fun invoke(scope: Scope, params: DefinitionParameters): InitialWaterUpdateUseCase {
        // The lookup is by type, so it throws if no FirebaseFirestore definition is reachable from
        // this scope.
        val firestore: FirebaseFirestore = scope.get()
        return InitialWaterUpdateUseCase(firestore)
    }
}

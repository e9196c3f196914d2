/*
 * Builds an UpdateWaterTotalUseCase for Koin, handing it the FirebaseFirestore that the calling
 * scope resolves.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.modules.home.userCases.UpdateWaterTotalUseCase
import com.google.firebase.firestore.FirebaseFirestore

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesUtilModuleClosure1x12 : ((Scope, DefinitionParameters) -> UpdateWaterTotalUseCase) {
    override operator fun invoke(scope: Scope, params: DefinitionParameters): UpdateWaterTotalUseCase {
        // Comes from whichever FirebaseFirestore definition is registered, such as
        // ModulesUtilModuleClosure1x2; if none is found, the lookup throws.
        val firestore: FirebaseFirestore = scope.get()
        return UpdateWaterTotalUseCase(firestore)
    }
}

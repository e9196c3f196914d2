/*
 * Builds an UploadMeasurementsUseCase for Koin and injects the FirebaseFirestore resolved from the
 * calling scope.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.modules.checkin.useCase.UploadMeasurementsUseCase
import com.google.firebase.firestore.FirebaseFirestore

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesUtilModuleClosure1x7 : ((Scope, DefinitionParameters) -> UploadMeasurementsUseCase) {
    override operator fun invoke(scope: Scope, params: DefinitionParameters): UploadMeasurementsUseCase {
        // The lookup is by type, and Koin throws if no FirebaseFirestore definition is reachable
        // from this scope.
        val firestore: FirebaseFirestore = scope.get()
        return UploadMeasurementsUseCase(firestore)
    }
}

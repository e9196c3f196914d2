/*
 * Supplies FirebaseFirestore to Koin as Firebase.firestore, the instance for the default
 * FirebaseApp, so the Firestore-backed use cases can resolve it by type.
 */
package com.seltafen.fitness.di

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesUtilModuleClosure1x2 : ((Scope, DefinitionParameters) -> FirebaseFirestore) {
    override operator fun invoke(scope: Scope, params: DefinitionParameters): FirebaseFirestore {
        // The default FirebaseApp must be initialized before this runs, or Firebase.firestore
        // throws.
        return Firebase.firestore
    }
}

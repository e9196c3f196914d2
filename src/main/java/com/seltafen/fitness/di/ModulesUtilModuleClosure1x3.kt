/*
 * Supplies FirebaseAuth to Koin through FirebaseAuth.getInstance(), which returns the instance
 * bound to the default FirebaseApp.
 */
package com.seltafen.fitness.di

import com.google.firebase.auth.FirebaseAuth

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesUtilModuleClosure1x3 : ((Scope, DefinitionParameters) -> FirebaseAuth) {
    override operator fun invoke(scope: Scope, params: DefinitionParameters): FirebaseAuth {
        return FirebaseAuth.getInstance()
    }
}

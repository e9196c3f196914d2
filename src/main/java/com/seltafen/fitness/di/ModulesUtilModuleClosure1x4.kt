/*
 * Provides FitnessDB to Koin by taking the Application from the scope and passing it to
 * FitnessDB.getInstance.
 */
package com.seltafen.fitness.di

import android.app.Application

import com.seltafen.repository.db.FitnessDB

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesUtilModuleClosure1x4 : ((Scope, DefinitionParameters) -> FitnessDB) {
    override operator fun invoke(scope: Scope, params: DefinitionParameters): FitnessDB {
        // An Application definition must be registered with Koin before this runs, or the lookup
        // throws.
        val application:Application=scope.get()
        return FitnessDB.getInstance(application)
    }
}

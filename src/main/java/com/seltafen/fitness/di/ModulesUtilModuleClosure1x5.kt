/*
 * Wraps the SharedPreferences resolved from the Koin scope in an AppPreference, so a
 * SharedPreferences definition must exist for this to succeed.
 */
package com.seltafen.fitness.di

import android.content.SharedPreferences

import com.seltafen.repository.prefs.AppPreference

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesUtilModuleClosure1x5 : ((Scope, DefinitionParameters) -> AppPreference) {
    override operator fun invoke(scope: Scope, params: DefinitionParameters): AppPreference {
        // The lookup is by type, so the app needs exactly one SharedPreferences binding reachable
        // from this scope.
        val sharePrefs: SharedPreferences = scope.get()
        return AppPreference(sharePrefs)
    }
}

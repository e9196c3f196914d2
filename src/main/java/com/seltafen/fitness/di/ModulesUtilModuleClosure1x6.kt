/*
 * Answers Koin requests for the OkHttp Interceptor type with a BffHeaderInterceptor built around
 * the AppPreference resolved from the scope.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.network.BffHeaderInterceptor
import com.seltafen.repository.prefs.AppPreference

import okhttp3.Interceptor

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesUtilModuleClosure1x6 : ((Scope, DefinitionParameters) -> Interceptor) {
    override operator fun invoke(scope: Scope, params: DefinitionParameters): Interceptor {
        // If the registered AppPreference comes from ModulesUtilModuleClosure1x5, resolving it
        // also needs a SharedPreferences definition.
        val pref: AppPreference = scope.get()
        return BffHeaderInterceptor(pref)
    }
}

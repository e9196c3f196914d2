/*
 * Builds the app's private SharedPreferences from the Application held in the Koin scope.
 */
package com.seltafen.fitness.di

import android.app.Application
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesUtilModuleClosure1x1 : Function2<Scope, DefinitionParameters, SharedPreferences> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SharedPreferences {
        // Resolution throws unless an Application is registered.
        val application: Application = scope.get()
        // The package name serves as the preferences file name; MODE_PRIVATE limits access to this
        // app.
        return application.getSharedPreferences(application.packageName, MODE_PRIVATE)
    }
}

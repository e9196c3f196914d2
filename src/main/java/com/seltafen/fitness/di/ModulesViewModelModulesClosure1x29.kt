/*
 * Builds a UserProfileViewModel for Koin from three scope lookups: the Application, a DwWorkoutDao
 * and an AppPreference.
 */
package com.seltafen.fitness.di

import android.app.Application

import com.seltafen.fitness.modules.profile.viewmodel.UserProfileViewModel
import com.seltafen.repository.db.dao.DwWorkoutDao
import com.seltafen.repository.prefs.AppPreference

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x29 : Function2<Scope, DefinitionParameters, UserProfileViewModel> {
    /**
     * Lookups run left to right in argument order, so a missing DwWorkoutDao throws before the
     * AppPreference is ever fetched.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        UserProfileViewModel(
            (scope.get<Application>()),
            scope.get<DwWorkoutDao>(),
            scope.get<AppPreference>()
        )
}

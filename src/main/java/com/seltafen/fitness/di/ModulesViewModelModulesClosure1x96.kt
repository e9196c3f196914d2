package com.seltafen.fitness.di

import android.app.Application
import com.seltafen.fitness.modules.home.viewmodel.QuickActionViewModel
import com.seltafen.repository.db.dao.DwWorkoutDao
import com.seltafen.repository.prefs.AppPreference
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Constructs QuickActionViewModel for Koin, resolving the workout DAO, application and preferences
 * from the scope that invokes this definition.
 */
internal object ModulesViewModelModulesClosure1x96 :
    Function2<Scope, DefinitionParameters, QuickActionViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QuickActionViewModel {
        // The DAO comes first here because the arguments must follow this constructor's parameter
        // order, which differs from the sibling factories that start with the application.
        return QuickActionViewModel(
            scope.get<DwWorkoutDao>(),
            scope.get<Application>(),
            scope.get<AppPreference>()
        )
    }
}

/*
 * Koin definition that builds a GroupClassViewModel from three dependencies resolved from the
 * scope and ignores its definition parameters.
 */
package com.seltafen.fitness.di

import android.app.Application
import com.seltafen.fitness.modules.groupClasses.GroupClassViewModel
import com.seltafen.repository.api.repository.MindBodyRepository
import com.seltafen.repository.prefs.AppPreference
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x98 :
    Function2<Scope, DefinitionParameters, GroupClassViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): GroupClassViewModel {
        // scope.get fails if Application, AppPreference or MindBodyRepository has no definition in
        // the Koin graph.
        return GroupClassViewModel(
            scope.get<Application>(),
            scope.get<AppPreference>(),
            scope.get<MindBodyRepository>()
        )
    }
}

/*
 * Gives Koin a factory function for ProfilQuestionnaireViewModel. Each invoke returns a new view
 * model constructed from the Application held in the scope.
 */
package com.seltafen.fitness.di

import android.app.Application
import com.seltafen.fitness.questionaire.ProfilQuestionnaireViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x61 : (Scope, DefinitionParameters) -> ProfilQuestionnaireViewModel {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProfilQuestionnaireViewModel {
        // The lookup throws when no Application is declared.
        return ProfilQuestionnaireViewModel(scope.get<Application>())
    }
}

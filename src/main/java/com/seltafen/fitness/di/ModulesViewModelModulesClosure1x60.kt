/*
 * Gives Koin a factory function for CheckInQuestionnaireViewModel. Each invoke builds a fresh
 * instance from the Application that the scope resolves.
 */
package com.seltafen.fitness.di

import android.app.Application
import com.seltafen.fitness.questionaire.CheckInQuestionnaireViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x60 : (Scope, DefinitionParameters) -> CheckInQuestionnaireViewModel {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): CheckInQuestionnaireViewModel {
        // An Application definition must be registered, otherwise this throws.
        return CheckInQuestionnaireViewModel(scope.get<Application>())
    }
}

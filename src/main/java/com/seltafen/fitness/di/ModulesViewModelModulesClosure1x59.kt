/*
 * Gives Koin a factory function for OnBoardingQuestionnaireViewModel. Each invoke creates a new
 * view model that is backed only by the scope's Application.
 */
package com.seltafen.fitness.di

import android.app.Application
import com.seltafen.fitness.questionaire.OnBoardingQuestionnaireViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x59 : (Scope, DefinitionParameters) -> OnBoardingQuestionnaireViewModel {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): OnBoardingQuestionnaireViewModel {
        // Throws if the scope cannot supply an Application.
        return OnBoardingQuestionnaireViewModel(scope.get<Application>())
    }
}

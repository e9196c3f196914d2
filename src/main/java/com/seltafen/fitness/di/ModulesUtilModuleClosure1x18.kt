/*
 * Builds an UpdateOnboardingComplete instance through its no-argument constructor and returns a
 * new object on every invocation.
 */
package com.seltafen.fitness.di

import com.seltafen.fitness.modules.profile.onboarding.useCases.UpdateOnboardingComplete

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesUtilModuleClosure1x18 :
    ((Scope, DefinitionParameters) -> UpdateOnboardingComplete) {
    override operator fun invoke(scope: Scope, params: DefinitionParameters): UpdateOnboardingComplete {
        return UpdateOnboardingComplete()
    }
}

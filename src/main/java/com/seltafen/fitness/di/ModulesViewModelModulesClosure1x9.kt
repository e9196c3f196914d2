/*
 * Builds NutritionCategoryViewModel for Koin from the invoking scope, resolving the application,
 * the search API and preferences.
 */
package com.seltafen.fitness.di

import android.app.Application
import com.seltafen.fitness.nutrition.vms.NutritionCategoryViewModel
import com.seltafen.repository.api.SearchApi
import com.seltafen.repository.prefs.AppPreference
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x9 :
    Function2<Scope, DefinitionParameters, NutritionCategoryViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NutritionCategoryViewModel {
        // Here the search API comes before preferences, unlike the search view model factories,
        // because the arguments must follow this constructor's own parameter order.
        return NutritionCategoryViewModel(
            scope.get<Application>(),
            scope.get<SearchApi>(),
            scope.get<AppPreference>()
        )
    }
}

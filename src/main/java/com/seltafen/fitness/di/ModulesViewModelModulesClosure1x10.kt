package com.seltafen.fitness.di

import com.seltafen.fitness.mlkit.BarcodeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * DefinitionParameters are unused; application and searchApi are resolved by type and must already
 * be defined.
 */
val ModulesViewModelModulesClosure1x10: Scope.(DefinitionParameters) -> BarcodeViewModel =
    {
        BarcodeViewModel(
            app = get(),
            searchApi = get()
        )
    }

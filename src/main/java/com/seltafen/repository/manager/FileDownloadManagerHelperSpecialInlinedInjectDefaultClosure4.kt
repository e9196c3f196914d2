/*
 * A no-argument function that fetches the DwWorkoutExerciseCrossRefDao from Koin's root scope with
 * the stored qualifier and parameters, so the lookup runs only when invoke is called, not at
 * construction.
 */
package com.seltafen.repository.manager

import com.seltafen.repository.db.dao.DwWorkoutExerciseCrossRefDao

import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core._scopeRegistry

class FileDownloadManagerHelperSpecialInlinedInjectDefaultClosure4(
        private val component: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?
) : Function0<Any?> {
    override fun invoke(): Any? {
        // The result is typed Any?, so callers cast it to the type they expect.
        return component.getKoin()._scopeRegistry.rootScope.get<DwWorkoutExerciseCrossRefDao>(qualifier = qualifier, parameters = parameters)
    }
}

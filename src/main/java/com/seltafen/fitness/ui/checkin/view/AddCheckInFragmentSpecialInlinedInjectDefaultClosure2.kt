/*
 * Supplies a function object that, on each call, asks the Koin instance reachable from the given
 * component for an UploadCheckInImagesUseCase in its root scope, passing the optional qualifier
 * and parameters through unchanged.
 */
package com.seltafen.fitness.ui.checkin.view

import android.content.ComponentCallbacks
import com.seltafen.fitness.ui.checkin.useCases.UploadCheckInImagesUseCase
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core._scopeRegistry

/**
 * Resolves [UploadCheckInImagesUseCase] from the Koin root scope.
 */
class AddCheckInFragmentSpecialInlinedInjectDefaultClosure2(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> UploadCheckInImagesUseCase {

    /**
     * Each call performs a fresh lookup; this class caches nothing.
     */
    override fun invoke(): UploadCheckInImagesUseCase =
        thisInject.getKoin()._scopeRegistry.rootScope.get(UploadCheckInImagesUseCase::class, qualifier, parameters)
}

/*
 * A deferred provider that, when invoked, resolves an UploadCheckInImagesUseCase from the Koin
 * container reachable through the given component, using the stored qualifier and parameters.
 */
package com.seltafen.fitness.ui.onboarding

import android.content.ComponentCallbacks
import com.seltafen.fitness.ui.checkin.useCases.UploadCheckInImagesUseCase
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class OnBoardingActivitySpecialInlinedInjectDefaultClosure (private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> UploadCheckInImagesUseCase {

    override fun invoke(): UploadCheckInImagesUseCase = callbacks.getKoin().get(qualifier, parameters)
}

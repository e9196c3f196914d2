/*
 * Supplies the Application from the Koin root scope on each call, so it can serve as a lazy
 * provider.
 */
package com.seltafen.repository.manager

import android.app.Application
import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core._scopeRegistry

class WoDownloadStatusServiceApplicationInject(private val thisInject: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : Function0<Application> {
   override fun invoke(): Application {
      // The caller's qualifier and parameters are passed through; no result is kept, so each
      // invoke asks Koin again.
      return thisInject.getKoin()._scopeRegistry.rootScope.get<Application>(Application::class, qualifier, parameters)
   }

}

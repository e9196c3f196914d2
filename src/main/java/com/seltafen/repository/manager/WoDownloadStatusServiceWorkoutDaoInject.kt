/*
 * Resolves the workout DAO from the Koin root scope each time it is invoked, for use as a lazy
 * provider.
 */
package com.seltafen.repository.manager

import android.content.ComponentCallbacks
import com.seltafen.repository.db.dao.DwWorkoutDao
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core._scopeRegistry

class WoDownloadStatusServiceWorkoutDaoInject(private val thisInject: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : Function0<DwWorkoutDao> {
   override fun invoke(): DwWorkoutDao {
      // The qualifier and optional parameters go straight to the lookup, and nothing is stored
      // between calls.
      return thisInject.getKoin()._scopeRegistry.rootScope.get<DwWorkoutDao>(DwWorkoutDao::class, qualifier, parameters)
   }

}

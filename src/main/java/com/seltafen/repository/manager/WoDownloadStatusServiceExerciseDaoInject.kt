/*
 * Resolves the exercise DAO from the Koin root scope each time it is invoked, for use as a lazy
 * provider.
 */
package com.seltafen.repository.manager

import android.content.ComponentCallbacks
import com.seltafen.repository.db.dao.DwExerciseDao
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core._scopeRegistry

class WoDownloadStatusServiceExerciseDaoInject(private val thisInject: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : Function0<DwExerciseDao> {
   override fun invoke(): DwExerciseDao {
      // The qualifier and optional parameters go straight to the lookup, and nothing is stored
      // between calls.
      return thisInject.getKoin()._scopeRegistry.rootScope.get<DwExerciseDao>(DwExerciseDao::class, qualifier, parameters)
   }

}

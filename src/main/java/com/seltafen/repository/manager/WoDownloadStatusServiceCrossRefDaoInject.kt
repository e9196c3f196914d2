/*
 * Looks up the workout–exercise cross-reference DAO in the Koin root scope whenever invoked,
 * acting as a deferred provider for it.
 */
package com.seltafen.repository.manager

import android.content.ComponentCallbacks
import com.seltafen.repository.db.dao.DwWorkoutExerciseCrossRefDao
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core._scopeRegistry

class WoDownloadStatusServiceCrossRefDaoInject(private val thisInject: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : Function0<DwWorkoutExerciseCrossRefDao> {
   override fun invoke(): DwWorkoutExerciseCrossRefDao {
      // No instance is held here; every call repeats the root-scope lookup with the given
      // qualifier and parameters.
      return thisInject.getKoin()._scopeRegistry.rootScope.get<DwWorkoutExerciseCrossRefDao>(DwWorkoutExerciseCrossRefDao::class, qualifier, parameters)
   }

}

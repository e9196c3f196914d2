/*
 * Callback that handles the result of loading a workout's day-wise data. It fills the shared
 * WorkoutDayWiseRepository.localCopy and publishes it through the view model.
 */
package com.seltafen.fitness.ui.workout

import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.components.WorkoutDayWiseWrap
import com.seltafen.repository.core.WorkoutDayWiseRepository
import com.seltafen.repository.data.Workout
import com.seltafen.fitness.modules.home.HomeDataUtils

internal class BaseWorkoutViewModelInitDayWiseClosure(private val workout: Workout, private val model: BaseWorkoutViewModel, private val workoutDayWiseId: String): (Resource<WorkoutDayWiseWrap>) -> Unit {
  override fun invoke(res: Resource<WorkoutDayWiseWrap>) {
    // The copy is rebuilt only for manual workouts or when no local copy exists yet. Otherwise the
    // existing copy is kept and nothing is posted.
    if (workout.type == HomeDataUtils.WorkoutTypes.MANUAL.value || WorkoutDayWiseRepository.localCopy == null) {
      if (res.isSuccessful()) {
        val wrap = res.data()
        if (wrap != null)
          WorkoutDayWiseRepository.localCopy = WorkoutDayWiseWrap(wrap.id, wrap.remotePath, wrap.dayWise.copy())
        else
          model.createDayWiseLocalCopy(workoutDayWiseId)
      } else {
        model.createDayWiseLocalCopy(workoutDayWiseId)
      }
      model.onDayWiseCopy()
      // postValue allows this callback to run off the main thread.
      model.dayWiseLiveData.postValue(WorkoutDayWiseRepository.localCopy)
    }
  }
}

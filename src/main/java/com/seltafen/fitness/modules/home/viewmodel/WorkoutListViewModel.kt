package com.seltafen.fitness.modules.home.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.modules.home.dashboard.WorkoutCardCell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.platform.data.common.Repo
import com.seltafen.repository.platform.data.domain.aggregate.FDAggregateWorkoutWrap
import com.seltafen.repository.platform.data.domain.aggregate.IFDAggregateWorkoutRepo
import com.seltafen.repository.prefs.AppPreference
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Keeps the workout cards of one day's list in step with the member's workout progress.
 */
class WorkoutListViewModel(app: Application) : BaseScopeViewModel(app), KoinComponent {

    private val appPreference: AppPreference by inject()
    private val workoutAggregate = MutableLiveData<FDAggregateWorkoutWrap?>()

    init {
        appPreference.userId?.takeIf { it.isNotBlank() }?.let { userId ->
            launch {
                (Repo.get() as IFDAggregateWorkoutRepo).connectAggregateWorkoutWrap(userId).collect {
                    workoutAggregate.postValue(it)
                }
            }
        }
    }

    /**
     * The member's workout progress, posted on every change.
     */
    fun getWorkoutAggregate(): LiveData<FDAggregateWorkoutWrap?> = workoutAggregate

    /**
     * Sets each card's (and alternative's) completion from the progress logged on the date.
     */
    fun updateList(date: String, cells: List<WorkoutCardCell>) {
        val aggregate = workoutAggregate.value ?: return
        cells.forEach { cell ->
            cell.completePercentage =
                cell.workout.getProgress(aggregate.getWorkoutProgress(date, cell.id)).toFloat()
            cell.alts?.let { updateList(date, it) }
        }
    }
}

/*
 * Turns the download table into list cells. observeWorkoutDownloads attaches the DAO's live query
 * to mDownloadMediator, and each emission runs makeCells, which keeps finished rows that carry
 * JSON, parses each into a Workout and builds a DownloadWorkoutCell. The resulting list is posted
 * both to the mediator and, wrapped in an Event, to mWorkoutDownloadListLive. A MediatorLiveData
 * only listens to its sources while it has an active observer, so nothing is built until something
 * observes mDownloadMediator.
 */
package com.seltafen.fitness.modules.workout.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.modules.progress.ProgressUtils
import com.seltafen.fitness.modules.workout.DownloadWorkoutCell
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.data.Workout
import com.seltafen.repository.db.dao.DwWorkoutDao
import com.seltafen.repository.db.entities.DWState
import com.seltafen.repository.db.entities.DwWorkout
import com.seltafen.repository.prefs.AppPreference
import com.google.gson.Gson

/**
 * The workouts downloaded for offline use: every finished download whose workout was stored with
 * it, newest list on each change of the download table.
 */
class WorkoutDownloadViewModel(
    val app: Application,
    private val appPreference: AppPreference,
    private val dwWorkoutDao: DwWorkoutDao
) : BaseScopeViewModel(app) {

    /**
     * Receives the same cell list as the mediator on each change, wrapped in an Event.
     */
    val mWorkoutDownloadListLive = MutableLiveData<Event<List<Cell>>>()

    val mDownloadMediator = MediatorLiveData<List<Cell>>()

    /**
     * The query currently attached to the mediator, kept so that it can be detached later.
     */
    private var downloadsSource: LiveData<List<DwWorkout>>? = null

    fun observeWorkoutDownloads() {
        // Detaches the earlier query first, so calling this again does not leave two sources
        // posting into the mediator.
        downloadsSource?.let { mDownloadMediator.removeSource(it) }
        val source = dwWorkoutDao.getAllWorkoutsLive()
        downloadsSource = source
        // Example: rows [COMPLETE with JSON, a row in another state, COMPLETE with empty JSON]
        // give a list with a single cell.
        mDownloadMediator.addSource(source) { workouts ->
            val cells = makeCells(workouts.orEmpty())
            mDownloadMediator.value = cells
            mWorkoutDownloadListLive.value = Event(cells)
        }
    }

    private fun makeCells(workouts: List<DwWorkout>): List<Cell> {
        // A null list from the query is treated as empty, which gives an empty cell list. Only
        // COMPLETE rows whose json is not null or empty get through.
        return workouts.filter { it.dwStatusInfo.dwStatus == DWState.COMPLETE && !it.json.isNullOrEmpty() }
            .mapNotNull { dwWorkout ->
                val workout = Gson().fromJson(dwWorkout.json, Workout::class.java) ?: return@mapNotNull null
                // A null parse result drops the row. A parsed workout without an id takes the
                // download row's woId, so the workout in the cell always carries an id.
                if (workout.id.isNullOrEmpty()) workout.id = dwWorkout.woId
                // Falls back to the stored row name when there is no localized name. A missing
                // duration becomes 0, and a missing thumbnail becomes an empty string.
                DownloadWorkoutCell(
                    dwWorkout.woId,
                    workout.getNameLocalized() ?: dwWorkout.name,
                    ProgressUtils.getTimeString(workout.duration ?: 0, true),
                    workout.getThumbnailUrl() ?: "",
                    workout
                )
            }
    }
}

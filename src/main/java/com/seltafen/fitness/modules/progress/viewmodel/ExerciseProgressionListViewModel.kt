/*
 * Turns the exercise aggregate stream into progression cells. Each emission rebuilds the list
 * through buildCells and ExploreUtil.sortList and stores it in exercises. The list then goes to
 * mExerciseProgressionLive, or to bookmarkLiveData while the bookmark filter is on. toggleBookmark
 * only flips the flag and republishes the stored list, so it needs no new emission.
 */
package com.seltafen.fitness.modules.progress.viewmodel

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.modules.explore.ExploreUtil
import com.seltafen.fitness.modules.progress.cell.ProgressionExerciseCell
import com.seltafen.fitness.modules.progress.model.ProgressionExerciseModel
import com.seltafen.fitness.modules.progress.model.ProgressionExerciseValueModel
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.extension.ifZero
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.components.ExerciseAggregateWrap
import com.seltafen.repository.core.AggregateRepository
import com.seltafen.repository.data.ExerciseMax
import com.seltafen.repository.platform.data.domain.ExerciseTypeKeys

/**
 * All tracked exercises of the exercise aggregate, one cell an exercise and metric, sorted as the
 * trainer chose; the bookmark toggle narrows the list to bookmarked ones.
 */
class ExerciseProgressionListViewModel(val app: Application) : BaseScopeViewModel(app) {

    /**
     * Receives the full list only while the bookmark filter is off; filtered updates never go
     * here.
     */
    val mExerciseProgressionLive = MediatorLiveData<Event<List<Cell>>>()
    val searchLiveData = MutableLiveData<List<Cell>>()
    val bookmarkLiveData = MutableLiveData<List<Cell>>()

    var isBookmarkEnabled = false

    /**
     * The latest built list; it is empty until the first emission, so toggling before then posts
     * an empty list.
     */
    private var exercises: List<ProgressionExerciseCell> = emptyList()

    fun observePlanLiveData() {
        // addSource throws when the same source is added again with a different observer, and each
        // call makes a new lambda, so removing first lets this method run more than once.
        AggregateRepository.observeExercise().let { source ->
            mExerciseProgressionLive.removeSource(source)
            mExerciseProgressionLive.addSource(source) {
                // A failed result or data of another type gives a null wrap, which builds an empty
                // list.
                val wrap = if (it.isSuccessful()) it.data() as? ExerciseAggregateWrap else null
                exercises = ExploreUtil.sortList(buildCells(wrap))
                if (isBookmarkEnabled) postBookmarks()
                else mExerciseProgressionLive.postValue(Event(exercises))
            }
        }
    }

    fun toggleBookmark() {
        // Turning the filter off posts the full list to bookmarkLiveData as well, not to
        // mExerciseProgressionLive.
        isBookmarkEnabled = !isBookmarkEnabled
        postBookmarks()
    }

    private fun postBookmarks() {
        bookmarkLiveData.postValue(
            if (isBookmarkEnabled) exercises.filter { it.exercise.isBookmarked } else exercises
        )
    }

    /**
     * One cell per exercise and metric with at least one non-zero reading (value1 or value2, else a
     * log added by hand's max_reps, max_weight or max_duration), holding the first and
     * (with two or more readings) the last reading by date.
     */
    private fun buildCells(wrap: ExerciseAggregateWrap?): List<ProgressionExerciseCell> {
        val cells = mutableListOf<ProgressionExerciseCell>()
        wrap?.map?.forEach { (key, exerciseMax) ->
            val metrics = listOf(
                ExerciseTypeKeys.REPS.value to exerciseMax.reps?.filterValues { log -> log.value1.ifZero { log.maxReps?.toDouble() ?: 0.0 } != 0.0 },
                ExerciseTypeKeys.WEIGHT.value to exerciseMax.repsAndWeight?.filterValues { log -> log.value2.ifZero { log.maxWeight ?: 0.0 } != 0.0 },
                ExerciseTypeKeys.DURATION.value to exerciseMax.duration?.filterValues { log -> log.value1.ifZero { log.maxDuration?.toDouble() ?: 0.0 } != 0.0 },
                ExerciseTypeKeys.DISTANCE.value to exerciseMax.distance?.filterValues { (it.value1 ?: 0.0) != 0.0 },
                ExerciseTypeKeys.METERS.value to exerciseMax.meters?.filterValues { (it.value1 ?: 0.0) != 0.0 },
                ExerciseTypeKeys.CALS.value to exerciseMax.cals?.filterValues { (it.value1 ?: 0.0) != 0.0 },
            )
            // A metric with no non-zero reading adds nothing, so one exercise yields between zero
            // and six cells.
            metrics.forEach { (type, readings) ->
                if (readings.isNullOrEmpty()) return@forEach
                // Keys sort as plain strings, so first and last follow the text order of the date
                // keys.
                val dates = readings.keys.sorted()
                val first: Pair<String, ExerciseMax> = Pair(dates.first(), readings.getValue(dates.first()))
                // With a single reading, last stays null and the cell carries the first reading
                // only.
                val last: Pair<String, ExerciseMax>? =
                    if (dates.size > 1) Pair(dates.last(), readings.getValue(dates.last())) else null
                // Bookmarks are per metric: the flag is read under the type's bookmark key and is
                // false when absent.
                cells.add(
                    ProgressionExerciseCell(
                        ProgressionExerciseModel(
                            key,
                            exerciseMax.name ?: "",
                            type,
                            hashMapOf(type to ProgressionExerciseValueModel(first, last)),
                            exerciseMax.bookmark?.get(ExerciseTypeKeys.getBookmarkKeyFor(type)) ?: false
                        )
                    )
                )
            }
        }
        return cells
    }
}

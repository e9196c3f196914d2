/*
 * Shows the workout detail screen from a list of Cell rows. Each row goes to the delegate whose
 * isForViewType accepts it, and the adapter itself keeps only the current list and the delegate
 * registry. The click lambdas built here send the header, exercise, logged reps and button taps to
 * the one ButtonClickListener. Tab selections and header download actions go to their own
 * listeners. Callers replace the whole list with updateList, or redraw one header row with
 * updateHeader when only that row has changed.
 */
package com.seltafen.fitness.ui.workout.workoutdetailhome.adapter

import com.seltafen.fitness.explore.delegate.headerOffsetDelegate
import com.seltafen.fitness.modules.workout.WorkoutDetailCardExerciseCell
import com.seltafen.fitness.modules.workout.WorkoutDetailHeaderCell
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.workout.WorkoutAltTabsDelegate
import com.seltafen.fitness.ui.workout.workoutdetailhome.WorkoutBannerDelegate
import com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate.CardioCardHeaderDelegate
import com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate.CardioDetailDelegate
import com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate.CardioDurationDelegate
import com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate.CardioFooterDelegate
import com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate.CardioHeaderDelegate
import com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate.CardioHeartRateDelegate
import com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate.ManualWorkoutHeaderDelegate
import com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate.OnTabSelectListener
import com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate.WorkoutDetailButtonDelegate
import com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate.WorkoutDetailCardExerciseDelegate
import com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate.WorkoutDetailCardFooterDelegate
import com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate.WorkoutDetailCardHeaderDelegate
import com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate.WorkoutDetailCardSeperatorDelegate
import com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate.WorkoutDetailExerciseSeparatorDelegate
import com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate.WorkoutDetailHeaderDelegate
import com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate.WorkoutDetailSegmentHeaderDelegate
import com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate.WorkoutDetailsUserRepsDelegate
import com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate.WorkoutStatsDelegate
import com.seltafen.fitness.views.FDTab
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * The workout detail list: header, stats, alternate tabs, group cards with their exercises, the
 * logged reps, the cardio cards and the start button. Taps on the header's back, on an exercise,
 * on a logged exercise and on the start button reach the ButtonClickListener with their cell.
 */
class WorkoutDetailAdapter(
    list: List<Cell>,
    private val buttonClickListener: ButtonClickListener,
    tabSelectListener: OnTabSelectListener,
    headerInteraction: OnHeaderInteraction? = null,
    onAltTabSelected: ((FDTab) -> Unit)? = null,
    onAltClicked: ((WorkoutDetailCardExerciseCell) -> Unit)? = null,
) : ListDelegationAdapter<List<Cell>>() {

    /**
     * This is the single sink for the taps from the four delegates that get a buttonClickListener
     * lambda. It receives the tapped cell itself, so the receiver can tell rows apart by the cell
     * passed.
     */
    interface ButtonClickListener {
        fun onCellClick(cell: Cell)
    }

    /**
     * Download actions of the header row. This listener is optional, and
     * WorkoutDetailHeaderDelegate receives null when the screen passes none.
     */
    interface OnHeaderInteraction {
        fun onDownloadClicked(cell: WorkoutDetailHeaderCell)
        fun onDownloadStopClicked(cell: WorkoutDetailHeaderCell)
        fun onDownloadDeleteClicked(cell: WorkoutDetailHeaderCell)
    }

    /**
     * The delegates manager gives each delegate added here its own view type, in the order they
     * are added. Every cell class placed in the list must be matched by one of these delegates.
     */
    init {
        delegatesManager.addDelegate(headerOffsetDelegate())
            .addDelegate(WorkoutDetailHeaderDelegate({ buttonClickListener.onCellClick(it) }, headerInteraction))
            .addDelegate(WorkoutAltTabsDelegate(onAltTabSelected))
            .addDelegate(WorkoutBannerDelegate())
            .addDelegate(WorkoutStatsDelegate(tabSelectListener))
            .addDelegate(ManualWorkoutHeaderDelegate(tabSelectListener))
            .addDelegate(WorkoutDetailSegmentHeaderDelegate())
            .addDelegate(WorkoutDetailCardHeaderDelegate())
            .addDelegate(WorkoutDetailCardExerciseDelegate({ buttonClickListener.onCellClick(it) }, onAltClicked))
            .addDelegate(WorkoutDetailCardFooterDelegate())
            .addDelegate(WorkoutDetailCardSeperatorDelegate())
            .addDelegate(WorkoutDetailExerciseSeparatorDelegate())
            .addDelegate(WorkoutDetailsUserRepsDelegate { buttonClickListener.onCellClick(it) })
            .addDelegate(CardioHeaderDelegate())
            .addDelegate(CardioCardHeaderDelegate())
            .addDelegate(CardioDetailDelegate())
            .addDelegate(CardioDurationDelegate())
            .addDelegate(CardioHeartRateDelegate())
            .addDelegate(CardioFooterDelegate())
            .addDelegate(WorkoutDetailButtonDelegate { buttonClickListener.onCellClick(it) })
        items = list
    }

    /**
     * notifyDataSetChanged rebinds every visible row and runs no per-item animations. When only
     * the header changed, updateHeader is the narrower call.
     */
    fun updateList(list: List<Cell>) {
        items = list
        notifyDataSetChanged()
    }

    /**
     * Redraws the row of the given header cell, if the list holds it.
     */
    fun updateHeader(cell: WorkoutDetailHeaderCell) {
        // indexOf compares with equals, so the passed cell must equal the one in the list: the
        // same instance, or equal by value if the cell class defines equals. A null items list
        // gives -1.
        val index = items?.indexOf(cell) ?: -1
        // Only the matching row is rebound. For example, index 3 rebinds row 3 alone, and -1 skips
        // the call.
        if (index >= 0) notifyItemChanged(index)
    }
}

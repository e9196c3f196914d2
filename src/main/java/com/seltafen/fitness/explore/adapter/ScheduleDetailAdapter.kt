/*
 * Renders the detail screen of a program or meal schedule as one list of Cell rows, each drawn by
 * the delegate that accepts its cell type. A single interaction listener serves the made-by row,
 * the workout days and the meal days, so the host screen receives all three kinds of tap through
 * one object. The list is set only through updateItems, which replaces it wholesale and redraws
 * every row.
 */
package com.seltafen.fitness.explore.adapter

import com.seltafen.fitness.explore.cell.ScheduleDetailMadeByCell
import com.seltafen.fitness.explore.cell.ScheduleMealInfoCell
import com.seltafen.fitness.explore.cell.ScheduleWorkoutInfoCell
import com.seltafen.fitness.explore.delegate.detailDescriptionDelegate
import com.seltafen.fitness.explore.delegate.detailImageBannerDelegate
import com.seltafen.fitness.explore.delegate.detailImageCircularMetaDelegate
import com.seltafen.fitness.explore.delegate.detailImageMetaDelegate
import com.seltafen.fitness.explore.delegate.headerOffsetDelegate
import com.seltafen.fitness.explore.delegate.scheduleMadeByDelegate
import com.seltafen.fitness.explore.delegate.scheduleMealInfoDelegate
import com.seltafen.fitness.explore.delegate.scheduleWorkoutHeaderDelegate
import com.seltafen.fitness.explore.delegate.scheduleWorkoutInfoDelegate
import com.seltafen.fitness.explore.delegate.detailTitleDelegate
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * The detail list of a program or meal schedule: banner, title, made-by, meta lines or circles,
 * description, then week headers with their workout or meal days.
 */
class ScheduleDetailAdapter(listener: ScheduleDetailInteractionListener) :
    ListDelegationAdapter<List<Cell>>() {

    /**
     * scheduleMadeByDelegate, scheduleWorkoutInfoDelegate and scheduleMealInfoDelegate each call
     * one of these from their row's click listener. The rows do not check isLock themselves, so
     * what a locked day does is left to the implementer.
     */
    interface ScheduleDetailInteractionListener {
        fun onWorkoutClicked(cell: ScheduleWorkoutInfoCell)
        fun onMadeByClicked(cell: ScheduleDetailMadeByCell)
        fun onMealClicked(cell: ScheduleMealInfoCell)
    }

    init {
        // Meta lines and circular meta are separate delegates for separate cell types, so a screen
        // picks a style by which cell it puts in the list.
        delegatesManager.addDelegate(headerOffsetDelegate())
            .addDelegate(detailImageBannerDelegate())
            .addDelegate(detailTitleDelegate())
            .addDelegate(scheduleMadeByDelegate(listener))
            .addDelegate(detailImageMetaDelegate())
            .addDelegate(detailImageCircularMetaDelegate())
            .addDelegate(detailDescriptionDelegate())
            .addDelegate(scheduleWorkoutHeaderDelegate())
            .addDelegate(scheduleWorkoutInfoDelegate(listener))
            .addDelegate(scheduleMealInfoDelegate(listener))
        // Empty until the host screen calls updateItems.
        setItems(listOf())
    }

    fun updateItems(list: List<Cell>) {
        // Each call redraws the full list, because notifyDataSetChanged gives RecyclerView no
        // per-row changes.
        setItems(list)
        notifyDataSetChanged()
    }
}

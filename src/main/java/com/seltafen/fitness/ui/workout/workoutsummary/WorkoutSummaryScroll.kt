package com.seltafen.fitness.ui.workout.workoutsummary

import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.theme.Colors

/**
 * Follows the summary list's scroll: at the top of the list the header stays see-through over the
 * summary background; once rows pass under it, it takes the page's default background so its title
 * stays readable.
 */
internal fun onScrolledUpdate(recyclerView: RecyclerView, fragment: WorkoutSummaryNFragment) {
    val atTop = recyclerView.computeVerticalScrollOffset() < 20
    fragment._binding?.layoutHeader?.setBackgroundColor(if (atTop) Color.TRANSPARENT else Colors.bg.default)
}

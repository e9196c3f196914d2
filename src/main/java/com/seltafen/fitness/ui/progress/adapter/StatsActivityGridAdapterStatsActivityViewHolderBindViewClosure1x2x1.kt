/*
 * Click handler that reports the adapter's cell, read at click time rather than at construction,
 * to the adapter's onCellClick along with the activity type fixed when the handler was built.
 */
package com.seltafen.fitness.ui.progress.adapter

import android.view.View
import com.seltafen.repository.util.ActivityViewType

class StatsActivityGridAdapterStatsActivityViewHolderBindViewClosure1x2x1(
    private val adapter: StatsActivityGridAdapter,
    private val type: ActivityViewType
) : (View) -> Unit {

    override fun invoke(it: View) {
        adapter.onCellClick(adapter.cell, type)
    }
}

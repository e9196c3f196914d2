/*
 * Walks from the fragment's check-in list to the row at rvPosition, then to that row's inner image
 * list, and signals a change for one inner item.
 */
package com.seltafen.fitness.ui.checkin.view

import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.ui.checkin.adapter.delegates.CheckInLoadingData
import kotlinx.coroutines.CoroutineScope

/**
 * Notifies the nested image list of a check-in row that its loading state changed.
 */
internal class CheckInDetailFragmentHandleLoadingClosure1x1(
    private val fragment: CheckInDetailFragment,
    private val rvPosition: Int,
    private val position: Int,
    private val isLoading: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The chain ends silently if the binding is gone, the row is not laid out or the inner
        // list has no adapter; the CheckInLoadingData payload lets the inner adapter apply just
        // the loading flag.
        fragment._binding?.rvCheckIn?.findViewHolderForLayoutPosition(rvPosition)?.itemView?.findViewById<RecyclerView>(
            R.id.rv_images
        )
            ?.adapter?.notifyItemChanged(position, CheckInLoadingData(isLoading))
    }
}

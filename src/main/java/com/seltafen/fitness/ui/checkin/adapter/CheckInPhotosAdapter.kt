/*
 * Displays check-in photos as a list whose only delegate, CheckInImageDelegate, draws every cell.
 * The image source, listener, width and corner radius are fixed at construction and handed to that
 * delegate once. setData copies the photo cells into the async differ, which compares them by
 * equality.
 */
package com.seltafen.fitness.ui.checkin.adapter

import androidx.recyclerview.widget.DiffUtil
import com.seltafen.fitness.modules.checkin.delegate.CheckInPhotoCell
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.checkin.adapter.delegates.CheckInImageDelegate
import com.seltafen.fitness.ui.checkin.adapter.delegates.CheckInImageSource
import com.seltafen.fitness.ui.progress.adapter.DetailCellListener
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

/**
 * width and cornerRadius reach the delegate only in init, so changing them needs a new adapter.
 */
class CheckInPhotosAdapter(private val imageSource: CheckInImageSource,
                           private val listener: DetailCellListener,
                           private val width: Int,
                           private val cornerRadius: Int,
                           diffCallback: DiffUtil.ItemCallback<Cell> = CheckInPhotosDiffCallback()) :
    AsyncListDifferDelegationAdapter<Cell>(diffCallback) {
    init {
        delegatesManager.addDelegate(
            CheckInImageDelegate(imageSource, listener, width, cornerRadius)
        )
    }

    /**
     * CheckInPhotoCell lists are accepted as Cell lists, and the copy makes each call a new
     * instance the differ will diff.
     */
    fun setData(progressImagesList: List<CheckInPhotoCell>) {
        setItems(progressImagesList.toList())
    }

    class CheckInPhotosDiffCallback : DiffUtil.ItemCallback<Cell>() {
        override fun areItemsTheSame(oldItem: Cell, newItem: Cell): Boolean {
            // Equality serves as identity, so a changed photo cell is replaced rather than
            // rebound.
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Cell, newItem: Cell): Boolean {
            return oldItem == newItem
        }
    }


}

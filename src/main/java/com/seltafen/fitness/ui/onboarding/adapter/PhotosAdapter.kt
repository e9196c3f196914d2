/*
 * Displays photo cells through one PhotoDelegate, and forwards its tap and delete callbacks to the
 * ItemButtonClick given at construction. No items are set in init, and setData replaces the whole
 * list and redraws every row.
 */
package com.seltafen.fitness.ui.onboarding.adapter

import com.seltafen.fitness.modules.profile.onboarding.cell.PhotoCell
import com.seltafen.fitness.onboarding.PhotoDelegate
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

class PhotosAdapter(private val itemClick: ItemButtonClick) :
    ListDelegationAdapter<List<Cell>>() {

    interface ItemButtonClick {
        fun onItemClick(photoCell: PhotoCell)

        fun onPhotoDelete(photoCell: PhotoCell)
    }

    init {
        delegatesManager.addDelegate(
            PhotoDelegate(
                itemClick::onItemClick,
                itemClick::onPhotoDelete
            )
        )
    }

    fun setData(onBoardingPhotoList: List<Cell>) {
        this.setItems(onBoardingPhotoList)
        notifyDataSetChanged()
    }
}

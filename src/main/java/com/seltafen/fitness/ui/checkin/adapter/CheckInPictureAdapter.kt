package com.seltafen.fitness.ui.checkin.adapter

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.checkin.adapter.delegates.CheckInPictureDelegate
import com.seltafen.fitness.ui.genericDelegates.FormCellListener
import com.seltafen.fitness.vms.PhotoDataWrapCell
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * The pose photos of a check-in being viewed or edited; tiles are sized when the data comes.
 */
class CheckInPictureAdapter(
    private val listener: CheckInPictureCellListener,
    private val isEditable: Boolean
) : ListDelegationAdapter<List<Cell>>() {

    private var pictureDelegate: CheckInPictureDelegate? = null

    init {
        items = arrayListOf()
    }

    fun setData(photos: List<PhotoDataWrapCell>, photoWidth: Int) {
        if (pictureDelegate?.photoWidth != photoWidth) {
            pictureDelegate?.let { delegatesManager.removeDelegate(it) }
            pictureDelegate = CheckInPictureDelegate(photoWidth, listener, isEditable).also {
                delegatesManager.addDelegate(it)
            }
        }
        setItems(photos)
        notifyDataSetChanged()
    }

    interface CheckInPictureCellListener : FormCellListener {
        /**
         * fileName is empty for a pose without a photo (add one), else poseType_identifier.
         */
        override fun onItemClick(fileName: String, cell: Cell, position: Int)

        fun onImageDeleteClicked(cell: Cell, position: Int)
    }
}

/*
 * Callback contract for check-in detail cells. Implementers supply the hosting fragment and handle
 * photo taps and the last-item and image-load signals, while the check-in and edit callbacks
 * default to doing nothing.
 */
package com.seltafen.fitness.ui.progress.adapter

import com.seltafen.fitness.modules.checkin.delegate.CheckInPhotoCell
import com.seltafen.fitness.modules.checkin.models.CheckInDetailModel
import com.seltafen.fitness.modules.checkin.models.CheckInHeaderModel
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseFragment

interface DetailCellListener {

    val fragment: BaseFragment<*, *>

    fun onCellClicked(cell: CheckInPhotoCell)

    fun onLastItemLoaded(cell: Cell)

    fun onImageLoadCompleted()

    /**
     * Default no-op, so implementers override it only when they need it.
     */
    fun onCheckIn(checkInModel: CheckInHeaderModel) = Unit

    fun onCellEditClicked(checkInModel: CheckInDetailModel) = Unit
}

/*
 * Wraps one check-in detail model as a list cell, so it can sit in a cell-based list.
 */
package com.seltafen.fitness.modules.checkin.delegate

import com.seltafen.fitness.modules.checkin.models.CheckInDetailModel
import com.seltafen.fitness.ui.cell.Cell

data class CheckInDetailCell(val checkInDetail: CheckInDetailModel) : Cell {
    /**
     * Equal only when both are this exact class with equal detail models; hashCode uses that model
     * alone, so equal cells hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CheckInDetailCell

        if (checkInDetail != other.checkInDetail) return false

        return true
    }

    override fun hashCode(): Int {
        return checkInDetail.hashCode()
    }
}

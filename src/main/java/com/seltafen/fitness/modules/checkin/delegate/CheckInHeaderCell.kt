/*
 * Wraps one check-in header model as a list cell, so it can sit in a cell-based list.
 */
package com.seltafen.fitness.modules.checkin.delegate

import com.seltafen.fitness.modules.checkin.models.CheckInHeaderModel
import com.seltafen.fitness.ui.cell.Cell

data class CheckInHeaderCell(val checkInHeaderModel: CheckInHeaderModel) : Cell {
    /**
     * Equal only when both are this exact class with equal header models; hashCode uses only that
     * model, so equal cells always hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CheckInHeaderCell

        if (checkInHeaderModel != other.checkInHeaderModel) return false

        return true
    }

    override fun hashCode(): Int {
        return checkInHeaderModel.hashCode()
    }
}

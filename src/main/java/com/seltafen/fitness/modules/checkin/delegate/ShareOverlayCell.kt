/*
 * Wraps one share overlay model as a cell for check-in lists.
 */
package com.seltafen.fitness.modules.checkin.delegate

import com.seltafen.fitness.modules.checkin.models.ShareOverlayModel
import com.seltafen.fitness.ui.cell.Cell

data class ShareOverlayCell(val shareOverlayModel: ShareOverlayModel) : Cell

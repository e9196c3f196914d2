/*
 * Wraps a PhotoDataWrap as a Cell; data-class equality follows the wrap.
 */
package com.seltafen.fitness.vms

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.components.PhotoDataWrap

data class PhotoDataWrapCell(val wrap: PhotoDataWrap) : Cell {
}

/*
 * Base explore cell with a mutable isAllMode flag that starts false.
 */
package com.seltafen.fitness.modules.explore

import com.seltafen.fitness.ui.cell.Cell

open class ExploreCell(
    var isAllMode: Boolean = false
) : Cell

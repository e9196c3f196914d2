package com.seltafen.fitness.modules.profile.viewmodel

import com.seltafen.fitness.ui.cell.Cell

/**
 * Lazy initializer of the profile screen's cell list: an empty mutable list.
 */
internal object UserProfileViewModelCellListClosure2 : () -> MutableList<Cell> {
    override fun invoke(): MutableList<Cell> {
        return mutableListOf()
    }
}

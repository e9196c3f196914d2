/*
 * Cell state: a key, option strings and a selected index defaulting to 0.
 */
package com.seltafen.fitness.modules.profile.cell.unitsystem

import com.seltafen.fitness.ui.cell.Cell

data class UnitSystemSpinnerCell(var key: String, var spinnerList: List<String>, var selectedItemPoistion:Int = 0):Cell

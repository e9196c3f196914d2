/*
 * Spinner cell whose options are string pairs, with a selected index (default 0) and a separate
 * firebaseUnitKey.
 */
package com.seltafen.fitness.modules.profile.cell.unitsystem

import com.seltafen.fitness.ui.cell.Cell
import kotlin.Pair

data class UnitValueSpinnerCell(var key: String, var spinnerList: List<Pair<String, String>>, var selectedItemPosition: Int = 0, val firebaseUnitKey : String):Cell

/*
 * Holds the state of one text input row as a Cell: its label, value, hint, units, input type,
 * border and error flags, and digit limits.
 */
package com.seltafen.fitness.ui.genericCells

import android.text.InputType
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.util.UnitUtils

/**
 * As a data class, equals and hashCode cover all constructor properties, so changing a var such as
 * value or showError changes both.
 */
data class UserInputCell(

    var key: String? = "",

    var value: String? = "",

    var valueHint:String? = "",

    var units: String = "",

    var unitType: UnitUtils.UnitMap?=null,

    val firestoreKey: String = "",

    val textInputType: Int = InputType.TYPE_CLASS_TEXT,

    val etEnabled: Boolean = true,

    val enableFullBottomBorder: Boolean? = null,

    var showError: Boolean = false,

    val priority: Long? = 0,

    var bottomBorder: Boolean = true,

    val hideSeparator: Boolean = false,

    val isLastElement: Boolean = false,

    var isCellVisible: Boolean = true,

    var isOptional: Boolean? = true,

    val isCalculateValueButtonVisible: Boolean = false,

    val numberOfDecimals: Int = 2,

    val numberBeforeDecimals: Int = 8,

    var keyTitle:String? = null
) : Cell

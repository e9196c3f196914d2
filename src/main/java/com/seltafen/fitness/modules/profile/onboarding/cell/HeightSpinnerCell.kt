/*
 * Holds the state of a two-spinner height picker row, which by default offers a feet list and an
 * inch list.
 */
package com.seltafen.fitness.modules.profile.onboarding.cell

import com.seltafen.fitness.ui.cell.Cell

/**
 * Each default list starts with a blank entry, followed by feet 1 to 8 or inches 0 to 11.
 */
data class HeightSpinnerCell(
    var key: String,
    var selectedValue1: Int = 0,
    var selectedValue2: Int = 0,
    val fireStoreKey: String = "",
    var spinnerList1: List<Any> = getList(FEET),
    var spinnerList2: List<Any> = getList(INCH),
    var lastCell: Boolean = false,
    var showError: Boolean = false,
    var keyTitle: String? = null
) : Cell

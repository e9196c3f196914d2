/*
 * Holds a two-spinner height entry split into feet and inches. The default option lists come from
 * getList, which puts a "-" placeholder first.
 */
package com.seltafen.fitness.modules.profile.cell

import com.seltafen.fitness.ui.cell.Cell

data class HeightSpinnerCell(
    var key: String,
    var selectedValue1: Int = 0,
    var selectedValue2: Int = 0,
    val fireStoreKey: String = "",
    var spinnerList1: List<Any> = getList(FEET),
    var spinnerList2: List<Any> = getList(INCH),
    var lastCell: Boolean = false,
    var showError: Boolean = false,
) : Cell

const val FEET: String = "feet"
const val INCH: String = "inch"

/**
 * Puts "-" at index 0. FEET then adds 1..8 (nine entries), INCH adds 0..11 (thirteen entries), and
 * any other type leaves just "-".
 */
private fun getList(type: String): MutableList<Any> {
    val list = mutableListOf<Any>()
    list.add(0, "-")
    if (type == FEET) {
        for (index in 0..7) list.add(index + 1, index + 1)
    } else if (type == INCH) {
        for (index in 0..11) list.add(index + 1, index)
    }
    return list
}

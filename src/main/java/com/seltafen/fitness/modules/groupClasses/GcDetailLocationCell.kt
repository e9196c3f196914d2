/*
 * A Cell data class holding five nullable strings that all default to null, with address alone
 * read-only.
 */
package com.seltafen.fitness.modules.groupClasses

import com.seltafen.fitness.ui.cell.Cell

data class GcDetailLocationCell(
    var mode: String? = null,
    var title: String? = null,
    var studioName: String? = null,
    var gmap: String? = null,
    val address: String? =  null
) : Cell

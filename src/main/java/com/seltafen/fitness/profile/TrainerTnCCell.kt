/*
 * Holds the titles and urls for one terms and privacy row.
 */
package com.seltafen.fitness.profile

import com.seltafen.fitness.ui.cell.Cell

class TrainerTnCCell(
    var tncTitle: String,
    var tncUrl: String,
    var privacyTitle: String,
    var privacyUrl: String
) : Cell

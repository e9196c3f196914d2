/*
 * Immutable Cell holding a title and a link, with border defaulting to true.
 */
package com.seltafen.fitness.modules.profile.cell.aboutTrainerCell

import com.seltafen.fitness.ui.cell.Cell

class SocialItemCell(
    val title: String,
    val socialLink: String,
    val border: Boolean = true

) : Cell

/*
 * Cell carrying an optional, reassignable image URL, null when not given.
 */
package com.seltafen.fitness.modules.groupClasses

import com.seltafen.fitness.ui.cell.Cell

data class GcDetailImageBannerCell(var imageUrl: String? = null) : Cell

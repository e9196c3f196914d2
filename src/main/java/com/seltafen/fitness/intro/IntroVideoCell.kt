/*
 * Ordered video card with a template layout, an optional thumbnail and a url that may be set after
 * construction.
 */
package com.seltafen.fitness.intro

import com.seltafen.fitness.ui.cell.OrderedCell
import com.seltafen.repository.data.TemplateLayout

class IntroVideoCell(
    order: Int,
    val templateLayout: TemplateLayout,
    var url: String? = null,
    val thumbnail: String? = null
) : OrderedCell(order)

/*
 * As a data class, two testimonials with equal field values are equal, including the mutable
 * fillWidth flag.
 */
package com.seltafen.fitness.intro

import com.seltafen.fitness.ui.cell.Cell

data class TestimonialItemCell(
    val testimonial: String?,
    val url: String?,
    val name: String?,
    val handle: String?,
    val userTitle: String?,
    var fillWidth: Boolean = false
) : Cell

package com.seltafen.fitness.intro

import com.seltafen.fitness.ui.cell.OrderedCell
import com.seltafen.repository.data.TemplateMedia

/**
 * Banner at the top of the intro page: heading and subheading, optional slider images, and an
 * optional button whose title and link come from the template's banner CTA.
 */
class IntroHeaderCell(
    order: Int,
    heading: String?,
    subHeading: String?,
    val images: List<TemplateMedia>? = null,
    title: String? = null,
    link: String? = null
) : OrderedCell(order) {
    val title: String? = heading
    val subtitle: String? = subHeading
    val buttonText: String? = title
    val buttonLink: String? = link
}

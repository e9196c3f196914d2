/*
 * An ExploreItemCell that passes id and type upward and adds optional title, subtitle and image
 * URL.
 */
package com.seltafen.fitness.explore.cell

import com.seltafen.fitness.modules.explore.ExploreItemCell

class ExploreFavoriteCell(
    id: String,
    type: String,
    var title: String? = null,
    var subTitle: String? = null,
    var imageUrl: String? = null
) : ExploreItemCell(id, type)

/*
 * An ExploreItemCell for one image item, adding its image URL, aspect, shape type and stroke, a
 * target url, two tags, and a grid direction and column count. Every added field is nullable and
 * defaults to null.
 */
package com.seltafen.fitness.explore.cell

import com.seltafen.fitness.modules.explore.ExploreItemCell
import com.seltafen.repository.data.ExploreGridDirection
import com.seltafen.repository.data.ExploreImageShapeType

class ExploreImageCell(
    id: String,
    type: String,
    var imageUrl: String? = null,
    var imageAspect: Float? = null,
    var imageType: ExploreImageShapeType? = null,
    var stroke: Boolean? = null,
    var url: String? = null,
    var tag: String? = null,
    var schTag: String? = null,
    var gridDirection: ExploreGridDirection? = null,
    var gridColumns: Float? = null
) : ExploreItemCell(id, type)

/*
 * Explore item placing title and subtitle text over an image, with an optional overlay flag and
 * link, tag and grid settings. Only id and type reach ExploreItemCell, so its lock, bookmark,
 * packs and media keep their defaults until set later.
 */
package com.seltafen.fitness.modules.explore

import com.seltafen.repository.data.ExploreGridDirection
import com.seltafen.repository.data.ExploreImageShapeType

class ExploreTextOverImageCell(
    id: String,
    type: String,
    var imageUrl: String? = null,
    var imageAspect: Float? = null,
    var imageType: ExploreImageShapeType? = null,
    var showOverlay: Boolean? = null,
    var textTitle: String? = null,
    var textSubTitle: String? = null,
    var textAlignment: String? = null,
    var textTitleColor: String? = null,
    var textSubTitleColor: String? = null,
    var stroke: Boolean? = null,
    var url: String? = null,
    var tag: String? = null,
    var schTag: String? = null,
    var gridDirection: ExploreGridDirection? = null,
    var gridColumns: Float? = null
) : ExploreItemCell(id, type)

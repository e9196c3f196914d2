/*
 * Explore item showing an image with title and subtitle text beneath it, plus color, alignment,
 * link, tag and grid settings. Only id and type go to ExploreItemCell as exploreId and type, so
 * lock, bookmark, packs and media start at their defaults. localTemplate defaults to
 * ExploreLocalTemplate.DEFAULT.
 */
package com.seltafen.fitness.modules.explore

import com.seltafen.repository.data.ExploreGridDirection
import com.seltafen.repository.data.ExploreImageShapeType
import com.seltafen.repository.data.ExploreLocalTemplate

class ExploreTextBelowImageCell(
    id: String,
    type: String,
    var imageUrl: String? = null,
    var altColor: String? = null,
    var imageAspect: Float? = null,
    var imageType: ExploreImageShapeType? = null,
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
    var gridColumns: Float? = null,
    var localTemplate: ExploreLocalTemplate = ExploreLocalTemplate.DEFAULT
) : ExploreItemCell(id, type)

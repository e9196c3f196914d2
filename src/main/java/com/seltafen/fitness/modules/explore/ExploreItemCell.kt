/*
 * Base explore entry holding its id, type and optional lock, bookmark, pack and media state. Being
 * Serializable, it can be serialized only while a non-null media value is serializable too.
 */
package com.seltafen.fitness.modules.explore

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.data.MediaModel

open class ExploreItemCell(
    var exploreId: String,
    var type: String,
    var subType: String? = null,
    var isLockable: Boolean = false,
    var isLocked: Boolean = false,
    var isBookmarkAllowed: Boolean = false,
    var isBookmarked: Boolean = false,
    var packs: List<String>? = null,
    var media: MediaModel? = null
) : Cell, java.io.Serializable

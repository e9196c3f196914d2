package com.seltafen.fitness.modules.home.model

import com.seltafen.repository.util.ActivityViewType

/**
 * Model to hold view type, title, and subTitle for activity items displayed in the home layout
 */

data class ActivityModel(
    val type: ActivityViewType?,
    var title: String? = "",
    var subtitle: String? = "",
    val goal: String? = "",
    var rawValue : Double? = null
) {
    /**
     * Only type, title and subtitle appear; goal and rawValue are left out of the string.
     */
    override fun toString(): String {
        // Null fields print as the text "null" because of string concatenation.
        return "\n " + type + " " + title + " " + subtitle + "  "
    }
}

/*
 * Lists the three check-in photo sides, each with a lookup key and a fallback label.
 */
package com.seltafen.repository.components

import com.seltafen.repository.core.TagsRepository

enum class CheckInImageType(val key: String, val displayText: String) {
    FRONT("front", "Front"),
    SIDE("side", "Side"),
    BACK("back", "Back");

    /**
     * Looks up key in the photos tag wrap; a missing wrap, a missing value or a blank value falls
     * back to displayText.
     */
    fun localeName(): String {
        return TagsRepository.getTagWrap(TAGS.PHOTOS.value)?.valueOf(key)?.ifBlank { null }
            ?: displayText
    }
}

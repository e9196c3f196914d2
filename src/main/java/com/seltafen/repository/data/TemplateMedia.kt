package com.seltafen.repository.data

import com.google.firebase.firestore.PropertyName

/**
 * An image or video of a trainer page template, with the thumbnail shown before a video plays.
 */
data class TemplateMedia(
    @get:PropertyName("type") @set:PropertyName("type")
    var type: String? = null,
    @get:PropertyName("url") @set:PropertyName("url")
    var url: String? = null,
    @get:PropertyName("thumbnail") @set:PropertyName("thumbnail")
    var thumbnailUrl: String? = null
)

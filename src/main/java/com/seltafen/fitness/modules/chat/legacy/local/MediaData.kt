/*
 * Every field has a default, and only aspect, completed and identifier can be reassigned.
 */
package com.seltafen.fitness.modules.chat.legacy.local

data class MediaData(
    var aspect: Float = 0f,
    var completed: Boolean = false,
    var identifier: String = "",
    val imageData: String = "",
    val base_path: String? = null
)

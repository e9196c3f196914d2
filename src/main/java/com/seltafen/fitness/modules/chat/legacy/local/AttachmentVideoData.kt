/*
 * Upload state and display metadata for a video attachment; size stays -1 until it is assigned.
 */
package com.seltafen.fitness.modules.chat.legacy.local

data class AttachmentVideoData(
    var completed: Boolean = false,
    var identifier: String = "",
    var size: Long = -1,
    val imageData: String = "",
    val aspect: Float = 1f,
    val width: Float = 0f,
    val height: Float = 0f,
    val duration: Int = 0,
    val base_path: String? = null
)

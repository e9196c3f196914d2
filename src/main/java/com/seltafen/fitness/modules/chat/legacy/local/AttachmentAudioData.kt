/*
 * Audio attachment state, mutable except base_path; size defaults to -1.
 */
package com.seltafen.fitness.modules.chat.legacy.local

data class AttachmentAudioData(
    var completed: Boolean = false,
    var identifier: String = "",
    var size: Long = -1,
    var duration: Int = 0,
    val base_path: String? = null
)

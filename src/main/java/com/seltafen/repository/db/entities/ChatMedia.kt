/*
 * Plain data holder, not a Room entity; completed is its only mutable field.
 */
package com.seltafen.repository.db.entities

data class ChatMedia(
    val aspect: String,
    var completed: Boolean,
    val baseUrl: String?,
    val identifier: String,
    val imageData: String,
    val size: Long,
    val duration: Int
)

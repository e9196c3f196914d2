/*
 * Holds an image preview's thumbnail, message type, compressed file name and aspect ratio.
 */
package com.seltafen.fitness.modules.chat.legacy.local

data class ImagePreview(
    val thumbnail: String,
    val messageType: MessageType,
    val compressedFileName: String,
    val aspectRatio: Float
)

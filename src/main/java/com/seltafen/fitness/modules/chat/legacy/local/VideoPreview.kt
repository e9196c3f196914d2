/*
 * Holds the metadata for one video message: file name, identifier and size, a thumbnail string,
 * height, width, aspect ratio and duration.
 */
package com.seltafen.fitness.modules.chat.legacy.local

data class VideoPreview(val messageType: MessageType = MessageType.VIDEO,
                        val fileName: String,
                        val fileIdentifier: String,
                        val fileSize: Long,
                        val thumbnail: String,
                        val aspectRatio: Float,
                        val height: Float,
                        val width: Float,
                        val duration: Int)

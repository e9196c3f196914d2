/*
 * Immutable recording settings: an output path plus integer MediaRecorder source, format and
 * encoder codes.
 */
package com.seltafen.fitness.modules.chat.legacy.utils

data class AudioConfig(
    val audioFilePath: String,
    val audioSrc: Int,
    val audioOutputFormat: Int,
    val audioEncoder: Int
)

/*
 * Kinds of downloadable file, each paired with a short string value.
 */
package com.seltafen.fitness.ui.enums

enum class DownloadFileType(val value: String) {
    VIDEO_FILE("video"),
    WO_VIDEO_FILE("wo_video"),
    WO_IMAGE_FILE("wo_image")
}

/*
 * Maps a media type string to its MediaEnums constant, and defines those constants.
 */
package com.seltafen.fitness.ui.enums

/**
 * Matching is exact and case-sensitive, and the receiver is not trimmed, so a value such as "
 * image" matches nothing and the fallback, null by default, is returned.
 */
fun String.toMediaEnum(enums: MediaEnums? = null): MediaEnums? {
    return when (this) {
        MediaEnums.IMAGE.value.trim() -> MediaEnums.IMAGE
        MediaEnums.VIDEO.value.trim() -> MediaEnums.VIDEO
        MediaEnums.VIMEO.value.trim() -> MediaEnums.VIMEO
        MediaEnums.YOUTUBE.value.trim() -> MediaEnums.YOUTUBE
        MediaEnums.LINK.value.trim() -> MediaEnums.LINK
        MediaEnums.FILE.value.trim() -> MediaEnums.FILE
        else -> enums
    }
}

/**
 * Media kinds as named by the "type" field of media data.
 */
enum class MediaEnums(val value: String) {
    IMAGE("image"),
    VIDEO("video"),
    VIMEO("vimeo"),
    YOUTUBE("youtube"),
    LINK("link"),
    FILE("file")
}

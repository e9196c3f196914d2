package com.seltafen.fitness.support.common

/**
 * Kind of content of a queued upload.
 */
enum class ContentType {
    IMAGE,
    VIDEO,
    AUDIO,
    FILE
}

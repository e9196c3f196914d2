package com.seltafen.fitness.support.common

/**
 * Workout download notification state: its text and whether downloads are still running.
 */
data class DownloadFileEvent(
    val title: String,
    val subTitle: String,
    val inProgress: Boolean
) : BaseEventClass()

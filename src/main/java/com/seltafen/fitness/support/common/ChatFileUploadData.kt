package com.seltafen.fitness.support.common

/**
 * Progress of one chat media upload or download: percent done (-1 on failure), a
 * DownloadingStatus value and the media identifier.
 */
data class ChatFileUploadData(
    val uploadPercentage: Int,
    val status: Int,
    val identifier: String
) : BaseEventClass()

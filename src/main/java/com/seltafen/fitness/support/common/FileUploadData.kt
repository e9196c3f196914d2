/*
 * Event object that carries a file name, its upload state and an optional progress value.
 */
package com.seltafen.fitness.support.common

data class FileUploadData (
        val fileName: String?,
        val uploadState: UploadState,
        var progress: Int? = null
): BaseEventClass()

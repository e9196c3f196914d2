/*
 * The four states an upload can be in, from INITIALIZED to FAILED.
 */
package com.seltafen.fitness.support.common

enum class UploadState {
    INITIALIZED,
    UPLOADING,
    UPLOADED,
    FAILED
}

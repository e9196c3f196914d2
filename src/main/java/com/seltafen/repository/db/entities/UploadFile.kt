/*
 * Describes one file queued for upload as a Room row keyed by its Firebase storage reference,
 * starting in INITIALIZED state.
 */
package com.seltafen.repository.db.entities

import android.net.Uri
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.seltafen.fitness.support.common.ContentType
import com.seltafen.fitness.support.common.FileSource
import com.seltafen.fitness.support.common.ProgressImageType
import com.seltafen.fitness.support.common.UploadState
import com.google.firebase.storage.StorageReference
import java.io.Serializable

/**
 * Every field is var, so a row's uploadState can change in place; Room can store the
 * StorageReference key and the Uri only through type converters.
 */
@Entity
data class UploadFile(
    @PrimaryKey
    var fileStorageReference: StorageReference,
    var fileUri: Uri,
    var uploadState: UploadState = UploadState.INITIALIZED,
    var fileSource: FileSource,
    var contentType: ContentType,
    var progressImageType: ProgressImageType? = null,
    var poseType: String? = null,
    var date: String,
    var userDocId: String? = null
) : Serializable

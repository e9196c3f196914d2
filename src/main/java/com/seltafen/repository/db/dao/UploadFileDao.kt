/*
 * Room lookups for upload records: one by source, pose type and earliest date, one by storage
 * reference, and a list filtered by excluded upload states.
 */
package com.seltafen.repository.db.dao

import androidx.room.Dao
import androidx.room.Query
import com.seltafen.fitness.support.common.FileSource
import com.seltafen.fitness.support.common.UploadState
import com.seltafen.repository.db.entities.UploadFile
import com.google.firebase.storage.StorageReference

@Dao
abstract class UploadFileDao : BaseDao<UploadFile>() {

    /**
     * A null poseType matches only NULL rows, since = never matches NULL; date compares as text,
     * and without ORDER BY any qualifying row may return.
     */
    @Query("SELECT * FROM UploadFile WHERE fileSource = :source COLLATE NOCASE AND (poseType = :poseType COLLATE NOCASE OR (poseType IS NULL AND :poseType IS NULL)) AND (date > :date COLLATE NOCASE OR date = :date) LIMIT 1")
    abstract suspend fun getImage(source: FileSource, date: String, poseType: String?): UploadFile?

    @Query("SELECT * FROM UploadFile WHERE fileStorageReference == :storageReference")
    abstract suspend fun getImageByRef(storageReference: StorageReference): UploadFile?

    @Query("SELECT * FROM UploadFile WHERE uploadState NOT IN (:uploadStates)")
    abstract suspend fun getFiles(uploadStates: List<UploadState>): List<UploadFile>

}

/*
 * Saves an upload's new state by setting it on the entity and writing it through the upload DAO.
 */
package com.seltafen.fitness.upload

import com.seltafen.fitness.support.common.UploadState
import com.seltafen.repository.db.entities.UploadFile
import kotlinx.coroutines.CoroutineScope

internal class ImageUploadUtilsUpdateStateInDbClosure(
  private val uploadFile: UploadFile,
  private val progressState: UploadState
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // The entity is changed in place before it is saved, so the caller's UploadFile object also
    // carries the new state.
    uploadFile.uploadState = progressState
    ImageUploadUtils.uploadDao.insertOrReplaceItem(uploadFile)
  }
}

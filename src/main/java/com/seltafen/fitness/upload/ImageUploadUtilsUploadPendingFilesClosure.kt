/*
 * Reloads every stored file whose state is INITIALIZED or UPLOADING into the shared filesToUpload
 * list. It then starts an upload for each one, so unfinished uploads are sent again.
 */
package com.seltafen.fitness.upload

import com.seltafen.fitness.support.common.UploadState
import kotlinx.coroutines.CoroutineScope

internal class ImageUploadUtilsUploadPendingFilesClosure : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // The assignment replaces any earlier filesToUpload list rather than adding to it.
    ImageUploadUtils.filesToUpload = ImageUploadUtils.uploadDao.getFiles(
      listOf(
        UploadState.INITIALIZED,
        UploadState.UPLOADING
      )
    ).toMutableList()
    if (ImageUploadUtils.filesToUpload.isNotEmpty()) {
      for (file in ImageUploadUtils.filesToUpload) {
        ImageUploadUtils.uploadImage(file)
      }
    }
  }
}

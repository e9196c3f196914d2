/*
 * Starts a Firebase Storage upload for a file already recorded in the upload DAO, found by its
 * storage reference string. It marks the file INITIALIZED and keeps the returned task in
 * uploadTaskMap. Listeners on the task then update the stored state, chat status events and
 * download state events as the upload progresses, succeeds or fails.
 */
package com.seltafen.fitness.upload

import com.seltafen.fitness.support.common.UploadState
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

internal class ImageUploadUtilsUploadFileToFirebaseClosure(
  private val storageRefString: String
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // When no stored file matches the reference, it returns silently and nothing is uploaded.
    val file = ImageUploadUtils.uploadDao.getImageByRef(
      ImageUploadUtils.firebaseStorage.getReference(storageRefString)
    ) ?: return
    // The last path segment of the file URI is used as the identifier passed to every uploadState
    // call.
    val currentUUID = file.fileUri.lastPathSegment

    ImageUploadUtils.uploadState(currentUUID, file, UploadState.INITIALIZED, null)
    ImageUploadUtils.sendDownloadStateEvent(UploadState.INITIALIZED)
    val task = file.fileStorageReference.putFile(file.fileUri)

    ImageUploadUtils.uploadTaskMap[file.fileStorageReference] = task
    // Progress is transferred bytes over total bytes as a whole percentage. A zero total is
    // treated as 1 to avoid dividing by zero, so 512 of 2048 bytes gives 25.
    task.addOnProgressListener { taskSnapshot ->
      // Upload in progress
      val progress = (100 * taskSnapshot.bytesTransferred /
        (if (taskSnapshot.totalByteCount == 0L) 1L else taskSnapshot.totalByteCount)).toInt()
      ImageUploadUtils.uploadState(currentUUID, file, UploadState.UPLOADING, progress)
      ImageUploadUtils.updateFileUploadStatusForChat(file, progress)
      Timber.d("Upload is $progress percent done")
    }.addOnSuccessListener {
      // Success
      ImageUploadUtils.uploadState(currentUUID, file, UploadState.UPLOADED, 100)
      // The group flag is true only when the reference string contains groupChats.
      ImageUploadUtils.updateAttachmentCompleteStatus(file, storageRefString.contains("groupChats"))
      ImageUploadUtils.sendDownloadStateEvent(UploadState.UPLOADED)
      ImageUploadUtils.removeImageFromDb(file)
      ImageUploadUtils.removeImageFromStorage(file)

      // The task is removed from the map on success here and on failure below, so only running
      // uploads stay in it.
      ImageUploadUtils.uploadTaskMap.remove(file.fileStorageReference)
    }.addOnFailureListener {
      ImageUploadUtils.sendDownloadStateEvent(UploadState.FAILED)
      ImageUploadUtils.uploadState(currentUUID, file, UploadState.FAILED, null)
      ImageUploadUtils.updateFileUploadStatusForChat(file, -1)
      ImageUploadUtils.uploadTaskMap.remove(file.fileStorageReference)
      Timber.d("uploadFromUri : onFailure")
    }
  }
}

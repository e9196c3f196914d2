/*
 * Posts upload progress to the event bus for chat attachments of file, video or audio type,
 * turning the upload percentage into a status. The event carries the percentage, the status value
 * and the storage reference name.
 */
package com.seltafen.fitness.upload

import com.seltafen.fitness.modules.chat.legacy.local.DownloadingStatus
import com.seltafen.fitness.support.common.ChatFileUploadData
import com.seltafen.fitness.support.common.ContentType
import com.seltafen.fitness.support.common.FitnessEventBus
import com.seltafen.repository.db.entities.UploadFile
import kotlinx.coroutines.CoroutineScope

internal class ImageUploadUtilsUpdateFileUploadStatusForChatClosure(
  private val fileInfo: UploadFile,
  private val uploadPercentage: Int
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // Any other content type returns without posting an event.
    if (fileInfo.contentType == ContentType.FILE || fileInfo.contentType == ContentType.VIDEO ||
      fileInfo.contentType == ContentType.AUDIO
    ) {
      var downloadStatus = DownloadingStatus.UPLOADING
      // The percentage selects the status. For example, 42 stays UPLOADING, while 100 and -1 are
      // special markers.
      when (uploadPercentage) {
        //In case of success
        100 -> downloadStatus = DownloadingStatus.UPLOADING_COMPLETED

        //in case of failure
        -1 -> downloadStatus = DownloadingStatus.UPLOADING_FAILED
      }
      FitnessEventBus.postEvent(
        ChatFileUploadData(
          uploadPercentage, downloadStatus.value, fileInfo.fileStorageReference.name
        )
      )
    }
  }
}

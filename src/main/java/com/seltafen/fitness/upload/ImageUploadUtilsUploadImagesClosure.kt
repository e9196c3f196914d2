/*
 * Goes through the given files in order and uploads each one that passes checkValidProgressImage
 * and that addFileToDb accepts. A file failing either check is skipped without an error.
 */
package com.seltafen.fitness.upload

import com.seltafen.repository.db.entities.UploadFile
import kotlinx.coroutines.CoroutineScope

internal class ImageUploadUtilsUploadImagesClosure(
  private val uploadFileList: List<UploadFile>
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // Upload Files
    for (imageFile in uploadFileList) {
      if (ImageUploadUtils.checkValidProgressImage(imageFile)) {
        if (ImageUploadUtils.addFileToDb(
            imageFile
          )
        ) {
          ImageUploadUtils.uploadImage(imageFile)
        }
      }
    }
  }
}

/*
 * Starts UploadService as a foreground service for one file, passing the file's storage reference
 * path as the fileToUpload extra.
 */
package com.seltafen.fitness.upload

import android.content.Intent

import androidx.core.content.ContextCompat

import com.seltafen.repository.db.entities.UploadFile
import kotlinx.coroutines.CoroutineScope

internal class ImageUploadUtilsUploadImageClosure(
  private val uploadUri: UploadFile
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    val application = ImageUploadUtils.applicationContext
    val file = uploadUri
    // The new Intent is stored in the shared ImageUploadUtils.intent field, replacing any earlier
    // one.
    ImageUploadUtils.intent = Intent(
      application, UploadService::class.java
    )
    ImageUploadUtils.intent.putExtra("fileToUpload", file.fileStorageReference.path)
    ContextCompat.startForegroundService(application.applicationContext, ImageUploadUtils.intent)
  }
}

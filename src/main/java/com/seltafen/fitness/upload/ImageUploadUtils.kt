/*
 * Coordinates file uploads to Firebase Storage from a singleton that holds the shared list of
 * files to upload and a map from storage references to running upload tasks. It records each
 * file's upload state in the local database and publishes progress on the app event bus. Most
 * entry points only launch a coroutine on a scope built from a SupervisorJob and the main
 * dispatcher, so they return before the work finishes, and a failing child does not cancel its
 * siblings. State changes go through uploadState, which posts an event and then writes the
 * database. Batch counters turn individual results into notification events.
 */
package com.seltafen.fitness.upload

import android.app.Application
import android.content.Intent

import com.seltafen.fitness.R
import com.seltafen.fitness.support.common.ContentType
import com.seltafen.fitness.support.common.FileSource
import com.seltafen.fitness.support.common.FileUploadData
import com.seltafen.fitness.support.common.FitnessEventBus
import com.seltafen.fitness.support.common.NotificationUploadData
import com.seltafen.fitness.support.common.UploadState
import com.seltafen.fitness.support.utils.ImageReferenceUtils
import com.seltafen.fitness.support.utils.UploadFileSource
import com.seltafen.repository.db.FitnessDB
import com.seltafen.repository.db.entities.UploadFile
import com.google.firebase.FirebaseApp
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask

import java.io.File
import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import org.koin.core.KoinComponent
import org.koin.core.inject

import timber.log.Timber

import kotlin.coroutines.CoroutineContext

object ImageUploadUtils : KoinComponent, CoroutineScope {

  internal val applicationContext: Application by inject()
  private val fitnessDB: FitnessDB by inject()
  /**
   * fitnessDB is injected lazily but read here during object initialization, so Koin must already
   * be started when this object is first touched.
   */
  internal val uploadDao = fitnessDB.uploadFileDao()
  private val userChatDao = fitnessDB.userChatDao()

  lateinit var intent: Intent

  /**
   * These counters describe the current batch only; sendDownloadStateEvent zeroes them once every
   * counted file has completed or failed.
   */
  private var completedImageCount = 0
  private var failedImageCount = 0
  private var totalImageCount = 0

  /**
   * FirebaseApp.getInstance throws if the default Firebase app is not initialized, which would
   * fail initialization of the whole object.
   */
  private val opts = FirebaseApp.getInstance().options
  private val bucketName = "gs://" + opts.storageBucket
  internal val firebaseStorage = FirebaseStorage.getInstance(bucketName)

  internal var filesToUpload = mutableListOf<UploadFile>()
  /**
   * addFileToDb looks tasks up here by storage reference, so it can cancel an upload that is still
   * pending for the same check-in image.
   */
  internal var uploadTaskMap = hashMapOf<StorageReference, UploadTask>()

  private val job = SupervisorJob()

  override val coroutineContext: CoroutineContext
    get() = job + Dispatchers.Main

  fun uploadPendingFiles() {
    launch(block = ImageUploadUtilsUploadPendingFilesClosure())
  }

  fun uploadImages(uploadFileList: List<UploadFile>) {
    launch(block = ImageUploadUtilsUploadImagesClosure(uploadFileList))
  }

  fun deleteImage(fileName: String, source: UploadFileSource = UploadFileSource.CHECK_IN) {
    launch { ImageReferenceUtils.getUploadStorageRef(source, fileName).delete() }
  }


  /*
  Check-in images need either a pose type or a progress image type.
   */
  internal fun checkValidProgressImage(uploadFile: UploadFile): Boolean {
    // An invalid file throws instead of returning false, so callers only ever see true. A check-in
    // file with a blank pose type and a null progress image type is rejected.
    if (uploadFile.fileSource == FileSource.CHECK_IN && uploadFile.poseType.isNullOrBlank() && uploadFile.progressImageType == null) {
      throw Exception(applicationContext.getString(R.string.exception_file_upload))
    }

    return true
  }

  internal fun uploadImage(uploadUri: UploadFile) {
    launch(block = ImageUploadUtilsUploadImageClosure(uploadUri))
  }

  fun uploadFileToFirebase(storageRefString: String) {
    launch(block = ImageUploadUtilsUploadFileToFirebaseClosure(storageRefString))
  }

  internal fun updateFileUploadStatusForChat(fileInfo: UploadFile, uploadPercentage: Int) {
    launch(block = ImageUploadUtilsUpdateFileUploadStatusForChatClosure(fileInfo, uploadPercentage))
  }

  internal fun updateAttachmentCompleteStatus(fileInfo: UploadFile, isGroupMessage: Boolean = false) {
    // Nothing happens when userDocId is null or the content type is not file, video or audio.
    fileInfo.userDocId?.let { chatId ->
      if (fileInfo.contentType == ContentType.FILE || fileInfo.contentType == ContentType.VIDEO || fileInfo.contentType == ContentType.AUDIO) {
        // For group messages the chat id is the second path segment. For example,
        // "/groupChats/abc/x.jpg" gives "abc". With fewer segments, reference is null and no query
        // runs.
        val reference =
          if (isGroupMessage) fileInfo.fileStorageReference.path.removePrefix("/").split("/").getOrNull(1)?.let { groupChatId ->
            FirebaseFirestore.getInstance().collection("groupChats").document(groupChatId).collection("messages")
          } else {
            FirebaseFirestore.getInstance().collection("user_profiles").document(chatId).collection("messages")
          }
        reference?.whereEqualTo("attachment.identifier", fileInfo.fileStorageReference.name)
          ?.get()
          ?.addOnSuccessListener {
            // Only the first matching message is updated, through two separate writes.
            if (!it.isEmpty) {
              it.documents[0].reference.update("attachment.completed", true)

              it.documents[0].reference.update("_uat", Timestamp(Date()))
            }
          }
      }
    }
  }

  internal fun removeImageFromStorage(imageFile: UploadFile) {
    // Only check-in files have their local copy deleted.
    if (imageFile.fileSource == FileSource.CHECK_IN) {
      val fromFile = File(imageFile.fileUri.path)
      if (fromFile.exists()) {
        fromFile.delete()
      }
    }
  }


  internal fun uploadState(fileName: String?, imageFile: UploadFile, uploadState: UploadState, progress: Int?) {
    // The event is posted before the state is written to the database.
    sendUploadStatusEvent(fileName, uploadState, progress, imageFile.fileSource == FileSource.CHECK_IN)
    updateStateInDb(imageFile, uploadState)
  }

  private fun updateStateInDb(uploadFile: UploadFile, progressState: UploadState) {
    launch(block = ImageUploadUtilsUpdateStateInDbClosure(uploadFile, progressState))
  }


  internal fun removeImageFromDb(uploadFile: UploadFile) {
    launch { uploadDao.deleteItem(uploadFile) }
  }

  internal suspend fun addFileToDb(uploadFile: UploadFile): Boolean {
    if (uploadFile.fileSource == FileSource.CHECK_IN) {
      // An existing row is found by source, date and pose type. It is cancelled and removed only
      // while INITIALIZED or UPLOADING. Finished or failed rows are left to insertOrReplaceItem.
      uploadDao.getImage(FileSource.CHECK_IN, uploadFile.date, uploadFile.poseType)?.let {
        //If a pending upload of this file is already in db, cancel and remove it first
        if (it.uploadState == UploadState.INITIALIZED || it.uploadState == UploadState.UPLOADING) {
          uploadTaskMap[it.fileStorageReference]?.cancel()
          uploadDao.deleteItem(it)
        }
      }
    }

    uploadDao.insertOrReplaceItem(uploadFile)

    return true
  }

  private fun sendUploadStatusEvent(fileName: String?, uploadStatus: UploadState, uploadProgress: Int?, isCheckinImage: Boolean) {
    //Send event to bus
    FileUploadData(fileName, uploadStatus, uploadProgress).apply {
      Timber.d(toString())

      // Check-in events are also posted as sticky. UPLOADED instead clears every sticky event on
      // the bus, not just this file's.
      if (isCheckinImage) {
        if (uploadStatus == UploadState.UPLOADED) {
          FitnessEventBus.removeAllSticky()
        } else {
          FitnessEventBus.postEventSticky(this)
        }
      }
      FitnessEventBus.postEvent(this)
    }
  }

  internal fun sendDownloadStateEvent(uploadStatus: UploadState) {
    //Update and send event to bus
    when (uploadStatus) {
      UploadState.INITIALIZED -> totalImageCount++
      UploadState.UPLOADED -> completedImageCount++
      UploadState.FAILED -> failedImageCount++
      else -> {
      }
    }
    val status = "$completedImageCount / $totalImageCount files have been uploaded"

    var reset = false

    // With total 3, completed 2 and failed 1, the message is "1 failed" and reset is true. With
    // total 3, completed 1 and failed 0, the message is "2 pending", because failures are not
    // subtracted from the pending count.
    val message = if (totalImageCount == completedImageCount + failedImageCount) {
      reset = true
      val completeMessage = when {
        failedImageCount != 0 -> "$failedImageCount failed"
        else -> "All files have been uploaded successfully"
      }
      // Counts are zeroed before the notification below is built. A finishing batch therefore
      // posts zero counts, while status still holds the text computed earlier, such as "2 / 3".
      resetCounts()
      completeMessage
    } else {
      "${totalImageCount - completedImageCount} pending"
    }


    NotificationUploadData(totalImageCount, completedImageCount, failedImageCount, status, message, reset).apply {
      FitnessEventBus.postEvent(this)
    }
  }

  private fun resetCounts() {
    totalImageCount = 0
    completedImageCount = 0
    failedImageCount = 0
  }
}

/*
 * Gathers helpers for the chat feature. They build on-device paths under the app's external files
 * folders for images, attachments, video and audio, and check whether a message's media already
 * has a complete local copy. They also map each upload kind to a Firebase storage reference
 * through ImageReferenceUtils, sort URIs by MIME type, read video dimensions and format chat
 * dates. Every path builder goes through fileInside, which rejects names that resolve outside the
 * target folder. The local-copy checks rebuild the same path the builders give, so downloads must
 * be saved with the same identifier and file name for the checks to match.
 */
package com.seltafen.fitness.modules.chat.legacy.utils

import android.app.Application
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import android.util.Log
import com.seltafen.fitness.modules.chat.legacy.local.cells.BaseMessage
import com.seltafen.fitness.modules.chat.legacy.local.cells.ReceiverChatCell
import com.seltafen.fitness.modules.chat.legacy.local.cells.ReceiverImageCell
import com.seltafen.fitness.modules.chat.legacy.local.cells.ReceiverUrlCell
import com.seltafen.fitness.modules.chat.legacy.local.cells.SenderChatCell
import com.seltafen.fitness.modules.chat.legacy.local.cells.SenderImageCell
import com.seltafen.fitness.modules.chat.legacy.local.cells.SenderUrlCell
import com.seltafen.fitness.support.extension.getTimeInFormat
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.utils.FileUtils
import com.seltafen.fitness.support.utils.ImageReferenceUtils
import com.seltafen.fitness.support.utils.UploadFileSource
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.db.entities.UserChatMessage
import com.google.firebase.storage.StorageReference
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID
import org.koin.core.KoinComponent
import org.koin.core.inject

object ChatUtils : KoinComponent {

    const val AUDIO = "audio"
    const val VIDEO = "video"
    const val compressedFileMaxSize = 1920f
    const val compressedImageQuality = 80
    /**
     * Limit in kilobytes for isFileSizeWithinLimit: 5120 KB is 5 × 1024, so 5 MB.
     */
    const val maxFileSizeInKiloByte = 5120
    const val targetAspect = 1.5 // 3:2 aspect ratio
    /**
     * Day-level pattern. isSameDateMessage formats both times with it, so two times on the same
     * calendar day but at different hours compare equal.
     */
    const val compressedFileDateFormat = "dd-MMM-yyyy"
    const val imageFactor = 0.7
    const val textFactor = 0.8
    /**
     * 12-hour clock with AM/PM marker, used by getChatBriefDate for messages sent today.
     */
    const val timeFormat = "hh:mm a"


    @Deprecated("Not in use")
    fun findSenderIndexWithDocRefId(id: String, chatList: MutableList<Cell>): Int {
        // Only the three sender cell kinds are matched by referenceId. As with indexOfFirst, the
        // result is -1 when none match.
        return chatList.indexOfFirst {
            (it is SenderChatCell
                    && it.referenceId == id) ||
                    (it is SenderImageCell && it.referenceId == id) ||
                    (it is SenderUrlCell && it.referenceId == id)
        }
    }


    @Deprecated("Not in use")
    inline fun <reified T> findIndexWithDocRefId(id: String, chatList: List<Cell>): Int {
        return chatList.indexOfFirst {
            // T filters first, so a receiver cell is found only when T admits receiver cells. With
            // T = Cell, any of the six kinds can match.
            it is T &&
                    ((it is ReceiverImageCell && it.referenceId == id) ||
                            (it is ReceiverChatCell && it.referenceId == id) ||
                            (it is ReceiverUrlCell && it.referenceId == id) ||
                            (it is SenderChatCell && it.referenceId == id) ||
                            (it is SenderImageCell && it.referenceId == id) ||
                            (it is SenderUrlCell && it.referenceId == id))
        }
    }

    @Deprecated("Not in use")
    fun findIndexWithFileUrl(fileUrl: String, chatList: MutableList<Cell>): Int {
        // Compares media.identifier, and only for SenderImageCell. Gives -1 when no such cell
        // exists.
        return chatList.indexOfFirst { it is SenderImageCell && it.media.identifier == fileUrl }
    }

    /*
       DEPRECATED
    */
    @Deprecated("Replaced", ReplaceWith(""))
    fun getChatImagePath(fileName: String): String {
        // Builds <external Pictures>/chats/fileName and creates the chats folder on the first
        // call. The !! throws if the external files folder is unavailable.
        return fileInside(
            File(
                application.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.absolutePath +
                        File.separator + "chats"
            ).also {
                if (!it.exists()) it.mkdirs()
            }, fileName
        )
            .absolutePath
    }

    // Image to chat folder
    @Throws(IOException::class)
    fun copyImageUriToAppFolder(uri: Uri, fileName: String): String? {
        // The path comes from getChatImagePath, so fileInside checks the name before anything is
        // written. An existing file with that name is truncated and overwritten.
        val path = getChatImagePath(fileName)
        // If the resolver gives a null stream, the elvis returns null and no output file is
        // opened. Read or write errors propagate as IOException.
        application.contentResolver.openInputStream(uri)?.use { input ->
            FileOutputStream(path).use { output ->
                val buffer = ByteArray(4 * 1024) // or other buffer size
                var read: Int
                // read gives -1 at end of stream, which ends the loop. Each pass writes only the
                // bytes actually read.
                while (input.read(buffer).also { read = it } >= 0) {
                    output.write(buffer, 0, read)
                }
                output.flush()
            }
        } ?: return null
        return path
    }

    fun getChatAttachmentLocalPath(identifier: String, fileName: String): String {
        // Only the text before the first dot names the folder, so "abc.def.png" gives folder
        // "abc".
        val identifierWithoutExtention = if (identifier.contains(".")) {
            identifier.substring(0, identifier.indexOf("."))
        } else {
            identifier
        }
        // Result is <external Documents>/chats/<identifier stem>/fileName. The folder is created
        // if missing.
        return fileInside(
            File(
                application
                    .getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)!!
                    .absolutePath + File.separator + "chats" + File.separator +
                        identifierWithoutExtention
            ).also {
                if (!it.exists()) it.mkdirs()
            }, fileName
        )
            .absolutePath
    }


    fun getChatVideoLocalPath(identifier: String, fileName: String): String {
        // Same stem rule as for attachments.
        val identifierWithoutExtention = if (identifier.contains(".")) {
            identifier.substring(0, identifier.indexOf("."))
        } else {
            identifier
        }
        // Result is <external Documents>/chats/video/<identifier stem>/fileName.
        return fileInside(
            File(
                application
                    .getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)!!
                    .absolutePath + File.separator + "chats" + File.separator + "video" +
                        File.separator + identifierWithoutExtention
            ).also {
                if (!it.exists()) it.mkdirs()
            }, fileName
        )
            .absolutePath
    }

    fun getChatAudioLocalPath(identifier: String, fileName: String): String {
        // Same stem rule as for attachments.
        val identifierWithoutExtention = if (identifier.contains(".")) {
            identifier.substring(0, identifier.indexOf("."))
        } else {
            identifier
        }
        // Result is <external Documents>/chats/audio/<identifier stem>/fileName.
        return fileInside(
            File(
                application
                    .getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)!!
                    .absolutePath + File.separator + "chats" + File.separator + "audio" +
                        File.separator + identifierWithoutExtention
            ).also {
                if (!it.exists()) it.mkdirs()
            }, fileName
        )
            .absolutePath
    }

    /**
     * Returns the first index whose message time is at or before itemTime, so the list is taken to
     * be ordered newest first. A BaseMessage with a null timestamp compares as 1 (later) and is
     * skipped. If nothing matches, the result is the list size, so the item goes at the end.
     */
    fun searchPosition(chatList: MutableList<Cell>, itemTime: Date): Int {
        chatList.forEachIndexed { index, cell ->
            if (cell is BaseMessage && (cell.timestamp?.toDate()?.compareTo(itemTime) ?: 1) <= 0) {
                return index
            }
        }
        return chatList.size
    }

    // Check if same date message
    fun isSameDateMessage(message: BaseMessage, time: Long?): Boolean {
        // A missing time counts as the same day, so the result is true.
        if (time == null) return true
        // If the message has no timestamp, date1 is null and the result is false.
        val date1 = message.timestamp?.toDate()?.getTimeInFormat(compressedFileDateFormat)
        val date2 = Date(time)
        return date1 == date2.getTimeInFormat(compressedFileDateFormat)
    }

    /**
     * The four storage helpers differ only in the UploadFileSource they pass. fileName and groupId
     * are handed on unchanged.
     */
    fun getFileStoragePath(fileName: String, groupId: String?): StorageReference {
        return ImageReferenceUtils.getUploadStorageRef(
            UploadFileSource.CHAT,
            fileName,
            groupId
        )
    }

    fun getFileStoragePathForAttachment(fileName: String, groupId: String?): StorageReference {
        return ImageReferenceUtils.getUploadStorageRef(
            UploadFileSource.CHAT_ATTACHMENT,
            fileName,
            groupId
        )
    }

    fun getFileStoragePathForVideo(fileName: String, groupId: String?): StorageReference {
        return ImageReferenceUtils.getUploadStorageRef(
            UploadFileSource.CHAT_VIDEO,
            fileName,
            groupId
        )
    }

    fun getFileStoragePathForAudio(fileName: String, groupId: String?): StorageReference {
        return ImageReferenceUtils.getUploadStorageRef(
            UploadFileSource.CHAT_AUDIO,
            fileName,
            groupId
        )
    }

    /**
     * True only for the three Sender kinds. Every receiver cell and any other Cell gives false.
     */
    fun isSenderCell(cell: Cell): Boolean {
        return cell is SenderChatCell || cell is SenderImageCell || cell is SenderUrlCell
    }

    fun getDownloadStorageRef(
        fileName: String,
        isFullView: Boolean,
        fileType: UploadFileSource,
        basePath: String = "",
        groupId: String? = null
    ): StorageReference {
        // ImageReferenceUtils resolves the reference from the kind, name, full-view flag and
        // basePath. The reference is logged before it is returned.
        val downloadStorageRef = ImageReferenceUtils.getDownloadStorageRef(
            fileType, fileName, isFullView, basePath
        )

        Log.e("StorageRef", "getDownloadStorageRef: $downloadStorageRef")
        return downloadStorageRef
    }

    fun isImageFile(uri: Uri): Boolean {
        // A URI counts as an image when its MIME type equals, ignoring case, the type of any
        // ChatImageType entry.
        val mimeType = FileUtils.getMimeType(uri)
        return ChatImageType.values()
            .filter { it.mimeType.equals(mimeType, ignoreCase = true) }
            .isNotEmpty()

    }

    fun isVideoFile(uri: Uri): Boolean {
        // Same rule as isImageFile, checked against ChatVideoType entries.
        val mimeType = FileUtils.getMimeType(uri)
        return ChatVideoType.values()
            .filter { it.mimeType.equals(mimeType, ignoreCase = true) }
            .isNotEmpty()

    }

    // Returns true if file size is at most 5MB, null if the size is unknown
    fun isFileSizeWithinLimit(uri: Uri): Boolean? {
        // The size comes from the resolved file path. If no path resolves or the file does not
        // exist, the -1 sentinel makes the result null.
        val filePath = FileUtils.getPath(uri)
        val file = filePath?.let { File(it) }
        val fileSizeInKB = if (file?.exists() == true) file.length() / 1024 else -1

        // Integer division rounds down. A 5,243,903-byte file is 5120 KB and passes, while
        // 5,243,904 bytes is 5121 KB and fails.
        return if (fileSizeInKB == -1L) null else fileSizeInKB <= maxFileSizeInKiloByte
    }

    fun isAttachmentLocalCopyAvailable(userChatMessage: UserChatMessage): Boolean {
        // A copy counts only if the file at this message's attachment path exists and its length
        // equals media.size, so a partial download reads as unavailable. The file name is the
        // message body, or the identifier when the body is null.
        val media = userChatMessage.media ?: return false
        val identifier = media.identifier ?: return false
        val file =
            File(getChatAttachmentLocalPath(identifier, userChatMessage.body ?: identifier))
        if (!file.exists()) return false
        val currentMedia = userChatMessage.media
        return currentMedia != null && file.length() == currentMedia.size
    }


    fun isVideoLocalCopyAvailable(userChatMessage: UserChatMessage): Boolean {
        // Same rule as the attachment check, using the video path.
        val media = userChatMessage.media ?: return false
        val identifier = media.identifier ?: return false
        val file =
            File(getChatVideoLocalPath(identifier, userChatMessage.body ?: identifier))
        if (!file.exists()) return false
        val currentMedia = userChatMessage.media
        return currentMedia != null && file.length() == currentMedia.size
    }

    fun isAudioLocalCopyAvailable(userChatMessage: UserChatMessage): Boolean {
        // Same rule as the attachment check, using the audio path.
        val media = userChatMessage.media ?: return false
        val identifier = media.identifier ?: return false
        val file =
            File(getChatAudioLocalPath(identifier, userChatMessage.body ?: identifier))
        if (!file.exists()) return false
        val currentMedia = userChatMessage.media
        return currentMedia != null && file.length() == currentMedia.size
    }


    fun getAspectRatioOfVideo(path: String): Triple<Double, Double, Double> {
        val mediaMetadataRetriever = MediaMetadataRetriever()
        // setDataSource needs a readable local path. It throws before any metadata is read if the
        // path cannot be opened.
        mediaMetadataRetriever.setDataSource(path)

        // Get the original video width and height
        val width =
            mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                ?.toDoubleOrNull()
        val height =
            mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                ?.toDoubleOrNull()

        // Get the video rotation
        val rotation =
            mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)

        mediaMetadataRetriever.release()

        return if (width != null && height != null) {
            val correctedWidth: Double
            val correctedHeight: Double

            // Swap width and height for 90 or 270 degree rotations
            if (rotation == "90" || rotation == "270") {
                correctedWidth = height
                correctedHeight = width
            } else {
                correctedWidth = width
                correctedHeight = height
            }

            // Doubles are divided here, so a zero height gives Infinity or NaN rather than an
            // exception.
            val aspectRatio = correctedWidth / correctedHeight

            Triple(aspectRatio, correctedWidth, correctedHeight)
        } else {
            Triple(1.0, 0.0, 0.0) // 1:1 aspect ratio, zero width and height
        }
    }


    fun getSupportedVideoMimeType(): MutableList<String> {
        val mimeTypes = mutableListOf<String>()
        // Lists each ChatVideoType MIME type in enum order. Each call builds a new list.
        ChatVideoType.values().forEach {
            mimeTypes.add(it.mimeType)
        }
        return mimeTypes
    }

    fun getSupportedImageMimeType(): MutableList<String> {
        val mimeTypes = mutableListOf<String>()
        // Lists each ChatImageType MIME type in enum order. Each call builds a new list.
        ChatImageType.values().forEach {
            mimeTypes.add(it.mimeType)
        }
        return mimeTypes
    }

    fun getImageFilePathForDownload(fileName: String): File? {
        // Only the extension of fileName is kept. At 1234 ms, "a.jpg" becomes IMG_1234.jpg in the
        // public Downloads folder. The file itself is not created, only the folder.
        try {
            val extension = FileUtils.getExtentionName(fileName)
            val root =
                File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS)
            root.mkdirs()
            return File(root, "IMG_${System.currentTimeMillis()}.${extension}")
        } catch (e: Exception) {
            return null
        }
    }

    fun getVideoFilePathForDownload(fileName: String): File? {
        try {
            // Same scheme as the image download path, with a VIDEO_ prefix.
            val extension = FileUtils.getExtentionName(fileName)
            val root =
                File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS)
            root.mkdirs()
            return File(root, "VIDEO_${System.currentTimeMillis()}.${extension}")
        } catch (e: Exception) {
            return null
        }
    }

    fun getAudioFilePathForDownload(fileName: String): File? {
        try {
            // Same scheme as the image download path, with an AUDIO_ prefix.
            val extension = FileUtils.getExtentionName(fileName)
            val root =
                File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS)
            root.mkdirs()
            return File(root, "AUDIO_${System.currentTimeMillis()}.${extension}")
        } catch (e: Exception) {
            return null
        }
    }

    fun getFileFilePathForDownload(fileName: String): File? {
        try {
            // Same scheme as the image download path, with a FILE_ prefix.
            val extension = FileUtils.getExtentionName(fileName)
            val root =
                File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS)
            root.mkdirs()
            return File(root, "FILE_${System.currentTimeMillis()}.${extension}")
        } catch (e: Exception) {
            return null
        }
    }

    fun getChatDate(date: Date, format: String): String {
        val context = application
        // Today and yesterday become localized labels from resources. Any other date is formatted
        // with the caller's pattern in the device locale.
        return when {
            DateHelper.isToday(date.time) -> {
                context.resources.getString(R.string.today)
            }

            DateHelper.isYesterday(date.time) -> {
                context.resources.getString(R.string.yesterday)
            }

            else -> {
                val simpleDateFormat = SimpleDateFormat(format, Locale.getDefault())
                val cal = Calendar.getInstance()
                cal.timeInMillis = date.time
                (simpleDateFormat.format(cal.time))
            }
        }
    }

    fun getChatBriefDate(date: Date): String {
        val context = application
        // Order matters: today would also pass the current-year test, so it is checked first.
        // Examples: today gives "09:05 PM", an earlier day this year gives "03 Mar", and an older
        // date adds the year.
        return when {
            DateHelper.isToday(date.time) -> {
                DateHelper.format(date, timeFormat)
            }

            DateHelper.isYesterday(date.time) -> {
                context.resources.getString(R.string.yesterday)
            }

            DateHelper.isCurrentYear(date.time) -> {
                DateHelper.format(date, "dd MMM")
            }

            else -> {
                DateHelper.format(date, "dd MMM yyyy")
            }
        }
    }

    /**
     * Both paths are made canonical, so ".." segments are resolved. A name like "../x" ends up
     * outside dir and throws SecurityException.
     */
    private fun fileInside(dir: File, fileName: String): File {
        val file = File(dir, fileName)
        // The trailing separator stops a sibling such as "chats2" from passing the prefix test for
        // "chats".
        val dirPath = dir.canonicalPath + File.separator
        if (!file.canonicalPath.startsWith(dirPath)) {
            throw SecurityException("Invalid file name: $fileName")
        }
        return file
    }

     /**
      * Koin injects this lazily, so the first access needs a started Koin context with an
      * Application bound.
      */
     private val application: Application by inject()

     fun getWOVideoLocalPath(fileName: String): String {
        val uuid = UUID.randomUUID().toString()
        // Result is <external Documents>/WORKOUT/video/fileName with no per-identifier subfolder,
        // so equal file names map to one file.
        return fileInside(
            File(
                application
                    .getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)!!
                    .absolutePath + File.separator + "WORKOUT" + File.separator + "video"
            ).also {
                if (!it.exists()) it.mkdirs()
            }, fileName
        )
            .absolutePath
    }

}

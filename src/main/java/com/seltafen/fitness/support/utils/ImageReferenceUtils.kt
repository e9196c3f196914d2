/*
 * Builds Firebase Storage references for chat, check-in and profile files. Paths start either at
 * "user_profiles/<current user doc id>" or at "companies/<groupId>/groupChats". Uploads always
 * write to an "original" folder, or to "attachment" for non-image chat files. Downloads read from
 * a size folder named by ImageType, chosen from the screen size and whether the image is shown
 * full view. The storage instance is created when the object initialises, and AppPreference comes
 * from Koin.
 */
package com.seltafen.fitness.support.utils

import com.seltafen.fitness.support.extension.ScreenSize
import com.seltafen.fitness.support.extension.getScreenSize
import com.seltafen.repository.prefs.AppPreference
import com.seltafen.repository.util.FirestoreUtils
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import org.koin.core.KoinComponent
import org.koin.core.inject

object ImageReferenceUtils: KoinComponent {

    /**
     * Each value is a storage folder name; ORIGINAL matches the literal "original" used by
     * uploads, and downloads choose among SMALL, MEDIUM and LARGE.
     */
    enum class ImageType(val value: String) {
        ORIGINAL("original"), LARGE("1920"), MEDIUM("1280"), SMALL("640"), VERY_SMALL("240");
    }

    private val firebaseStorage: FirebaseStorage = FirebaseStorage.getInstance()

    private val preference by inject<AppPreference>()

    fun getGroupChatStoragePath(groupId: String): String {
        return "companies/$groupId/groupChats"
    }

    /**
     * Re-reads FirestoreUtils.getUserDocReference().id on every call instead of caching it, unlike
     * the lazy references below.
     */
    private fun storageRef(): StorageReference {
        return firebaseStorage.getReference("user_profiles")
            .child(FirestoreUtils.getUserDocReference().id)
    }

    /**
     * Computed once on first access, so it keeps the user id seen at that moment.
     */
    private val userProfileStorageReference: StorageReference by lazy {
        storageRef().child("profile")
    }

    /**
     * Reads preference.trainerId only once, on first access.
     */
    private val trainnerStorageReference: StorageReference by lazy {
        firebaseStorage.getReference("companies")
            .child(preference.trainerId)
            .child("profile")
    }

    private fun groupChatStorageRef(groupId: String): StorageReference {
        val firebaseStorage = firebaseStorage
        return firebaseStorage.getReference(getGroupChatStoragePath(groupId))
    }

    /**
     * The isNullOrEmpty contract smart-casts groupId to non-null in the first branch. For example,
     * "g1" gives companies/g1/groupChats/chats, while null or "" falls back to
     * user_profiles/<uid>/chats.
     */
    fun chatStorageReference(groupId: String? = null): StorageReference {
        return when {
            groupId.isNullOrEmpty().not() -> groupChatStorageRef(groupId).child("chats")
            else -> storageRef().child("chats")
        }
    }

    private fun checkInStorageReference(): StorageReference {
        return storageRef().child("checkins")
    }

    private fun userProfileStorageReference(): StorageReference = storageRef().child("profile")

    fun pathStorageReference(path: String): StorageReference {
        val firebaseStorage = firebaseStorage
        return firebaseStorage.getReference(path)
    }

    fun getDownloadStorageRef(
        uploadFileType: UploadFileSource,
        fileName: String,
        isFullView: Boolean = false,
        basePath: String = ""
    ): StorageReference {
        // Small screens get 640 for thumbnails and 1280 for full view; normal screens get 1280 and
        // 1920. The when has no else, so any new ScreenSize entry needs a branch here.
        val imageType =  when(getScreenSize()) {
            ScreenSize.SMALL -> when {
                isFullView -> ImageType.MEDIUM
                else -> ImageType.SMALL
            }
            ScreenSize.NORMAL -> when {
                isFullView -> ImageType.LARGE
                else -> ImageType.MEDIUM
            }
        }
        // An empty basePath reads from the current user's chats. A basePath from
        // getGroupChatStoragePath("g1") resolves to the same chats folder that getUploadStorageRef
        // uses for groupId "g1".
        val chatRef = if (basePath.isEmpty()) chatStorageReference() else pathStorageReference(basePath).child("chats")
        // CHAT adds the size folder. Attachment, audio and video share "attachment" with no size.
        // CHECK_IN and PROFILE ignore basePath and use the user's own path.
        return when (uploadFileType) {
            UploadFileSource.CHAT -> {
                chatRef.child(imageType.value).child(fileName)
            }
            UploadFileSource.CHAT_ATTACHMENT -> {
                chatRef.child("attachment").child(fileName)
            }
            UploadFileSource.CHAT_AUDIO -> {
                chatRef.child("attachment").child(fileName)
            }
            UploadFileSource.CHAT_VIDEO -> {
                chatRef.child("attachment").child(fileName)
            }
            UploadFileSource.CHECK_IN -> {
                checkInStorageReference().child(imageType.value).child(fileName)
            }
            UploadFileSource.PROFILE -> {
                userProfileStorageReference().child(imageType.value).child(fileName)
            }
        }
    }

    /**
     * Example: CHAT, "a.jpg", groupId "g1" gives companies/g1/groupChats/chats/original/a.jpg; the
     * download side reads the same name from a size folder under the same chats reference.
     */
    fun getUploadStorageRef(
        uploadFileType: UploadFileSource,
        fileName: String,
        groupId: String? = null
    ): StorageReference {
        val chatRef = chatStorageReference(groupId)
        return when (uploadFileType) {
            UploadFileSource.CHAT -> {
                chatRef.child("original").child(fileName)
            }
            UploadFileSource.CHAT_ATTACHMENT -> {
                chatRef.child("attachment").child(fileName)
            }
            UploadFileSource.CHAT_AUDIO -> {
                chatRef.child("attachment").child(fileName)
            }
            UploadFileSource.CHAT_VIDEO -> {
                chatRef.child("attachment").child(fileName)
            }
            UploadFileSource.CHECK_IN ->
                checkInStorageReference().child("original").child(fileName)
            UploadFileSource.PROFILE -> {
                userProfileStorageReference().child("original").child(fileName)
            }
        }
    }
}

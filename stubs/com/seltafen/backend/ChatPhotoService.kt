// Stand-in for the server's Storage trigger on chat photos (not served): once a photo is uploaded, its sized copies are made and its message marks it completed.
package com.seltafen.backend

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.StorageReference
import java.io.File

/**
 * An upload to `user_profiles/{profile}/chats/original/{identifier}` (the member's room with the
 * coach) or `companies/{group}/groupChats/chats/original/{identifier}` (a group) is finished as the
 * server does it: the sized copies the app downloads go beside `original` (as for check-in photos),
 * and each message of that room (`user_profiles/{profile}/messages` or `groupChats/{group}/messages`)
 * whose `media.identifier` is that identifier gets `media.completed` = true.
 */
internal object ChatPhotoService {
    private val memberUpload = Regex("user_profiles/([^/]+)/chats/original/([^/]+)")
    private val groupUpload = Regex("companies/([^/]+)/groupChats/chats/original/([^/]+)")

    val trigger: (StorageReference, File) -> Unit = { ref, file -> onUpload(ref, file) }

    private fun onUpload(ref: StorageReference, file: File) {
        val path = ref.path.trim('/')
        val messages = memberUpload.matchEntire(path)?.destructured?.let { (profile, identifier) -> "user_profiles/$profile/messages" to identifier }
            ?: groupUpload.matchEntire(path)?.destructured?.let { (group, identifier) -> "groupChats/$group/messages" to identifier }
            ?: return
        CheckInPhotoService.sizedCopies(file)
        Store.docs(messages.first)
            .filter { (_, data) -> (data["media"] as? Map<*, *>)?.get("identifier") == messages.second }
            .forEach { (id, _) -> FirebaseFirestore.getInstance().document("${messages.first}/$id").update("media.completed", true) }
    }
}

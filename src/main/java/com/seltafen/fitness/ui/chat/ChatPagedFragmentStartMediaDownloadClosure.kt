/*
 * Starts an attachment download for a chat message from a coroutine: it marks the item DOWNLOADING
 * through the fragment's view model, forces a Firebase ID token refresh, then calls the fragment's
 * startAttachmentDownload.
 */
package com.seltafen.fitness.ui.chat

import com.seltafen.fitness.modules.chat.legacy.local.DownloadingStatus
import com.seltafen.repository.db.entities.UserChatMessage
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.CoroutineScope

internal class ChatPagedFragmentStartMediaDownloadClosure(
    private val item: UserChatMessage,
    private val fragment: ChatPagedFragment,
    private val storageDownload: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // An item already marked downloading is left alone, which prevents duplicate transfers.
        if (item.downloadingStatus == DownloadingStatus.DOWNLOADING.value) {
            return
        }

        fragment.viewModel.setDownloadingStatusFor(
            item,
            DownloadingStatus.DOWNLOADING
        )

        // The download starts whether or not the token refresh succeeds
        val auth = FirebaseAuth.getInstance()
        // With no signed-in user the safe-call chain stops here, and no download starts.
        auth.currentUser?.getIdToken(true)
            ?.addOnSuccessListener { fragment.startAttachmentDownload(item, storageDownload) }
            ?.addOnFailureListener {  fragment.startAttachmentDownload(item, storageDownload) }
    }
}

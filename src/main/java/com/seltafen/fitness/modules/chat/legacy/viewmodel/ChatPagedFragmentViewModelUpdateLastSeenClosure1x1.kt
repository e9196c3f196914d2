package com.seltafen.fitness.modules.chat.legacy.viewmodel

import com.seltafen.repository.core.ChatRepository
import com.seltafen.repository.core.UserRepository
import com.google.firebase.Timestamp
import kotlinx.coroutines.CoroutineScope

/**
 * Writes the user's last-seen time and read count for the chat, and mirrors the
 * read count on the cached current user.
 */
internal class ChatPagedFragmentViewModelUpdateLastSeenClosure1x1(
    private val totalMessage: Long,
    private val viewModel: ChatPagedFragmentViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val time = Timestamp.now()
        val data = mutableMapOf<String, Any>()
        // Keys use dotted paths under the user's id, so the write targets nested last_seen and
        // read_count fields for this user only.
        data[viewModel.userId + "." + "last_seen"] = time
        data[viewModel.userId + "." + "read_count"] = totalMessage
        // The same timestamp is reused so last-seen and both update-time fields match exactly.
        data["_uat"] = time
        data["_muat"] = time
        // Skipped when no current user is cached; the repository write still runs.
        UserRepository.getCurrentUser()?.user?.readCount = totalMessage
        ChatRepository.updateLastSeen(data)
    }
}

// Stand-in for the server's Firestore trigger on chat messages (not served): a message added to a room writes the room's summary.
package com.seltafen.backend

import com.google.firebase.firestore.FirebaseFirestore

/**
 * A message added to `user_profiles/{profile}/messages` (the member's room with the coach, summed up on
 * the profile) or `groupChats/{group}/messages` (a group, summed up on the group's document) is summed up
 * as the server does it: the room's `last_message_authorId`, `last_message_body`, `last_message_id`,
 * `last_message_timestamp` and `last_message_type` take the message's, and `total_messages` counts the
 * room's messages.
 */
internal object ChatSummaryService {
    private val message = Regex("((?:user_profiles|groupChats)/[^/]+)/messages/([^/]+)")

    val trigger: (String, Map<String, Any?>?, Map<String, Any?>?) -> Unit = { path, before, after -> if (before == null && after != null) onAdded(path, after) }

    private fun onAdded(path: String, data: Map<String, Any?>) {
        val (room, id) = message.matchEntire(path)?.destructured ?: return
        FirebaseFirestore.getInstance().document(room).update(mapOf(
            "last_message_authorId" to data["authorId"], "last_message_body" to data["body"], "last_message_id" to id,
            "last_message_timestamp" to data["timestamp"], "last_message_type" to data["type"],
            "total_messages" to Store.docs("$room/messages").size.toLong()
        ))
    }
}

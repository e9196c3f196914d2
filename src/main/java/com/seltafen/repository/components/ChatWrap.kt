/*
 * Wraps a Chat with its id, its remote path and a hasPendingWrites flag that defaults to false;
 * toDataObject returns the Chat itself.
 */
package com.seltafen.repository.components

import com.seltafen.repository.data.Chat
import org.json.JSONObject

class ChatWrap(
    private val _id: String,
    private val _path: String,
    val chat: Chat,
    val hasPendingWrites: Boolean = false
) : Wrap {

    override fun getId(): String = _id

    override fun getRemotePath(): String = _path

    override fun toJSON(): JSONObject {
        TODO("Not yet implemented")
    }

    override fun toHashMap(): HashMap<String, Any> {
        TODO("Not yet implemented")
    }

    override fun toDataObject(): Any = chat

    /**
     * Equality and hashCode use only the id, so two wraps with the same id but different chats or
     * flags are equal and count as one element in a set or as one map key.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && other is ChatWrap && other.getId() == this.getId()
    }

    override fun hashCode(): Int {
        return getId().hashCode()
    }

    companion object {
        val IDENTIFIER = "identifier"
        val IMAGEDATA = "imageData"
        val COMPLETED = "completed"
        val ASPECT = "aspect"
    }
}

/*
 * Wraps a GroupChats value, along with a reassignable GroupPart, as a Wrap that carries the id and
 * remote path it was built with.
 */
package com.seltafen.repository.components

import com.seltafen.repository.data.GroupChats
import com.seltafen.repository.data.GroupPart
import org.json.JSONObject
import java.util.HashMap

class GroupChatsWrap(
    private val _id: String,
    private val _path: String,
    val groupChats: GroupChats,
    var groupPartOf: GroupPart
) : Wrap {

    override fun getId(): String = _id

    override fun getRemotePath(): String = _path

    override fun toJSON(): JSONObject {
        TODO("Not yet implemented")
    }

    override fun toHashMap(): HashMap<String, Any> {
        TODO("Not yet implemented")
    }

    override fun toDataObject(): Any {
        return groupChats
    }

    /**
     * Equality looks only at the id, so two wraps with different chats, paths or group parts but
     * the same id count as equal.
     */
    override fun equals(other: Any?): Boolean {
        return if(other == null || other !is GroupChatsWrap) false
            else other.getId() == this.getId()
    }

    /**
     * Hashes the id alone to match equals, so sets and map keys treat same-id wraps as one entry.
     */
    override fun hashCode(): Int {
        return _id.hashCode()
    }
}

/*
 * Builds and holds a purchase token record for the signed-in user, with its storage path. make
 * reads the current user, gets a fresh document id from the user's PCTOKENS subcollection, and
 * uses that id to name a document in the shared pctokens collection.
 */
package com.seltafen.repository.components

import com.seltafen.repository.core.PCTokenRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.PCToken
import com.seltafen.repository.util.FirestoreUtils
import org.json.JSONObject

class PCTokenWrap(private val _id: String, private val _path: String, private val pcToken: PCToken) : Wrap {
    override fun getId(): String {
        return _id
    }

    override fun getRemotePath(): String {
        return _path
    }

    override fun toJSON(): JSONObject {
        TODO("Not yet implemented")
    }

    override fun toHashMap(): HashMap<String, Any> {
        TODO("Not yet implemented")
    }

    override fun toDataObject(): Any {
        return pcToken
    }

    companion object {
        /**
         * Returns null when UserRepository.currentUser is null, because the apply block is then
         * skipped.
         */
        fun make(token: String, orderId: String, packageName: String, purchaseTime: Long, purchaseState: Int, quantity: Int, autoRenewing: Boolean, acknowledged: Boolean, date: String): PCTokenWrap? {
            val user = UserRepository.currentUser
            // The return inside apply leaves make itself, since apply is inline, so the null
            // return below runs only when there is no user.
            user?.apply {
                val collection = FirestoreUtils.toNewDoc(subCollection(UserWrap.SubCollections.PCTOKENS))
                // The document name joins the user id and the new id with a colon, so user "u1"
                // and generated id "abc" give "u1:abc".
                val path = PCTokenRepository.pctokensCollection().document("${user.getId()}:${collection.id}").path
                // The wrap's id is the fixed string "-1", not the generated document id.
                return PCTokenWrap("-1", path, PCToken(token, orderId, packageName, purchaseTime, purchaseState, quantity, autoRenewing, acknowledged, date))
            }
            return null
        }
    }
}

/*
 * Reads and writes the signed-in user's misc documents in Firestore and turns their snapshots into
 * typed wraps. Document paths come from the current user's MISC subcollection. The base get
 * listens to them, and onDocumentSnapshot replaces the posted value with a GroupPartOfWrap or a
 * MicsBmrWrap, chosen by document id. The latest BMR wrap is also kept in bmrWrap for reading
 * without an observer.
 */
package com.seltafen.repository.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.components.BaseMiscWrap
import com.seltafen.repository.components.GroupPartOfWrap
import com.seltafen.repository.components.MicsBmrWrap
import com.seltafen.repository.components.UserWrap
import com.seltafen.repository.data.GroupPart
import com.seltafen.repository.data.MiscBMR
import com.google.firebase.firestore.DocumentSnapshot
import com.google.gson.Gson

import timber.log.Timber

object MiscRepository : BaseFireStoreRepository<BaseMiscWrap>() {


    lateinit var bmrWrap: MicsBmrWrap

    fun getCurrentBmrWrap(): MicsBmrWrap? {
        return if (::bmrWrap.isInitialized) {
            bmrWrap
        } else {
            Timber.i("BMR Not initialized")
            null
        }
    }

    /**
     * Returns the shared collection LiveData as it is; no listener is attached and remotePath is
     * ignored.
     */
    override fun list(remotePath: String): LiveData<Resource<List<BaseMiscWrap>>> {
        return collectionLiveData
    }

    /**
     * Returns null when no user is signed in, and observeGroupPartOf then returns null too.
     */
    fun activeMiscOf(miscDocId: String): String? {
        return UserRepository.currentUser?.documentOfCollection(
            UserWrap.SubCollections.MISC,
            miscDocId,
        )
    }

    fun observeGroupPartOf(): LiveData<Resource<BaseMiscWrap>>? {
        val docPath = activeMiscOf(MISC_COLLECTION.GROUP_PART_OF.value)
        return getDoc(docPath)
    }

    private fun getDoc(miscDocPath: String?): LiveData<Resource<BaseMiscWrap>>? {
        if (null == miscDocPath) {
            return null
        }
        return get(miscDocPath)
    }

    /**
     * This method has no null path: with no signed-in user, the !! throws a NullPointerException.
     */
    fun observeBMR(): LiveData<Resource<BaseMiscWrap>> {
        val path = activeMiscOf(MISC_COLLECTION.BMR.value)
        return get(path!!)
    }


    /**
     * The base handling runs first, and its value is then overwritten for the two known document
     * ids. Other ids keep the base value, and a path with no LiveData entry is left alone.
     */
    override fun onDocumentSnapshot(remotePath: String, snapshot: DocumentSnapshot?) {
        super.onDocumentSnapshot(remotePath, snapshot)
        val docId: String? = snapshot?.id
        if (MISC_COLLECTION.GROUP_PART_OF.value == docId) {
            (docsLiveData[remotePath] as MutableLiveData<Resource<BaseMiscWrap>>?)?.value =
                makeGroupPartOf(remotePath, snapshot!!)
        } else if (MISC_COLLECTION.BMR.value == docId) {
            (docsLiveData[remotePath] as MutableLiveData<Resource<BaseMiscWrap>>?)?.value =
                makeMiscBMRWrap(remotePath, snapshot!!)
        }
    }

    fun updateGroupPartOf(parts: HashMap<String, GroupPart>) {
        update(GroupPartOfWrap.makeWrap(parts))
    }

    private fun makeGroupPartOf(
        remotePath: String, snapshot: DocumentSnapshot,
    ): Resource<BaseMiscWrap> {
        val parts: HashMap<String, GroupPart> = HashMap<String, GroupPart>()
        val data = snapshot.data
        var baseMiscWrap: BaseMiscWrap
        if (null != data) {
            // Each top-level field becomes one GroupPart under the field's name, through a Gson
            // round trip via a JSON tree.
            for (key in data.keys) {
                val jsonElement = Gson().toJsonTree(data[key])
                val part = Gson().fromJson(jsonElement, GroupPart::class.java) as GroupPart
                parts[key] = part
            }
            baseMiscWrap = GroupPartOfWrap(remotePath, snapshot.id, parts)
        } else {
            // With no data, an empty wrap from makeWrap is returned instead of one tied to this
            // path and id.
            baseMiscWrap = GroupPartOfWrap.makeWrap(parts)
        }
        return Resource(baseMiscWrap)
    }

    private fun makeMiscBMRWrap(
        remotePath: String, snapshot: DocumentSnapshot,
    ): Resource<BaseMiscWrap> {
        // A document without data yields an error Resource and leaves bmrWrap at its previous
        // value.
        return if (null != snapshot.data) {
            val data = snapshot.toObject(MiscBMR::class.java)
            bmrWrap = MicsBmrWrap(remotePath, snapshot.id, data!!)
            Resource(bmrWrap)
        } else {
            Resource(Exception("BMR null"))
        }
    }

}

/*
 * Keeps an in-memory set of the user's group chats, built from a membership map of GroupPart
 * entries, and publishes it through LiveData. listenGroupChats trims the set to current
 * memberships and requests chats not yet held. Their documents arrive in onDocumentSnapshot, which
 * adds or drops each chat by its deleted flag. A deleted group's membership is parked in
 * deletePartOfMap so that a later undeleted snapshot restores it. toggleMute and updateReadCount
 * change the stored GroupPart and write it through MiscRepository.updateGroupPartOf.
 */
package com.seltafen.repository.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.components.GroupChatsWrap
import com.seltafen.repository.data.GroupChats
import com.seltafen.repository.data.GroupPart
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot

object GroupChatsRepository :
    BaseFireStoreRepository<GroupChatsWrap>() {
    private val _groupChatsLiveData = MutableLiveData<List<GroupChatsWrap>?>()
    val groupChatsLiveData: LiveData<List<GroupChatsWrap>?> = _groupChatsLiveData

    private val groupChatList: HashSet<GroupChatsWrap> = HashSet()

    private fun groupChatsDoc(id: String): DocumentReference = fireStore.collection("groupChats").document(id)
    internal val partOfMap = HashMap<String, GroupPart>()

    // group part to be removed
    private val deletePartOfMap = HashMap<String, GroupPart>()

    override fun list(remotePath: String): LiveData<Resource<List<GroupChatsWrap>>> {
        return collectionLiveData
    }

    fun listenGroupChats(map: HashMap<String, GroupPart>) {
        partOfMap.clear()
        // Only entries with read true are kept; false or null are dropped, so {a: true, b: null}
        // leaves just a.
        partOfMap.putAll(map.asSequence().filter { it.value.read == true }.associate { it.key to it.value })

        // Ids held but no longer members, e.g. held {a, c} with members {a, b} gives {c}, whose
        // listener is removed.
        val toDelete = groupChatList.map { it.id } - partOfMap.keys
        toDelete.forEach {
            removeWrapObserver(groupChatsDoc(it).path)
            groupChatList.removeAll { item -> item.id == it }
        }

        groupChatList.removeAll { partOfMap[it.id]?.read != true }

        // Refreshes each held wrapper with the latest membership values.
        groupChatList.forEach { item ->
            val groupPart = partOfMap[item.id] ?: item.groupPartOf
            item.groupPartOf = groupPart
        }

        (partOfMap.keys - groupChatList.map { it.id }.toSet()).forEach {
            // Ids that are members but not yet held are fetched; their data comes back through
            // onDocumentSnapshot.
            try {
                if (partOfMap[it]?.read == true) {
                    get(groupChatsDoc(it).path)
                }
            } catch (e: Exception) {
                // ignore failures for individual groups
            }
        }

        // Publishes at once, before any requested documents have arrived.
        _groupChatsLiveData.value = groupChatList.toList()
    }

    fun hasGroups(): Boolean {
        return partOfMap.isNotEmpty()
    }

    fun isValidGroup(id: String): Boolean {
        // The trainer id counts as valid even without a membership entry.
        return id == preference.trainerId || partOfMap.keys.contains(id)
    }

    override fun onDocumentSnapshot(remotePath: String, snapshot: DocumentSnapshot?) {
        super.onDocumentSnapshot(remotePath, snapshot)

        val chats = snapshot?.toObject(GroupChats::class.java) ?: return
        // Snapshots are ignored unless the group has an active or parked membership.
        val groupPart = partOfMap[snapshot.id] ?: deletePartOfMap[snapshot.id] ?: return

        val item = GroupChatsWrap(snapshot.id, remotePath, chats, groupPart)
        // HashSet.add keeps an existing equal element, so removing first lets the new wrapper
        // replace it.
        if (groupChatList.contains(item)) {
            groupChatList.remove(item)
        }

        if (item.groupChats.deleted != true) {
            groupChatList.add(item)
            deletePartOfMap.remove(item.id)?.let {
                partOfMap[snapshot.id] = it
            }
        } else {
            // Parks the membership only if it was active.
            if (partOfMap.containsKey(snapshot.id)) {
                deletePartOfMap[item.id] = groupPart
            }
            partOfMap.remove(item.id)
        }

        _groupChatsLiveData.value = groupChatList.toList()
    }

    fun toggleMute(groupId: String) {
        val groupPart = partOfMap[groupId] ?: return
        val data = HashMap<String, GroupPart>()
        // A null mute counts as false, so the first toggle sets it to true.
        groupPart.mute = !(groupPart.mute ?: false)
        data[groupId] = groupPart
        MiscRepository.updateGroupPartOf(data)
    }

    fun updateReadCount(groupId: String) {
        val groupPart = partOfMap[groupId] ?: return
        val groupChats = groupChatList.find { it.id == groupId }?.groupChats
        if (groupChats != null) {
            val data = HashMap<String, GroupPart>()
            // Writes only when the read count lags the total, marking every message as read.
            if (groupPart.read_count != groupChats.totalMessages) {
                groupPart.read_count = groupChats.totalMessages
                data[groupId] = groupPart
                MiscRepository.updateGroupPartOf(data)
            }
        }
    }

    fun clear() {
        removeAllObservers()
        partOfMap.clear()
        groupChatList.clear()
    }
}

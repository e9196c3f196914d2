package com.seltafen.repository.core

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.components.ChatWrap
import com.seltafen.repository.components.GroupChatsWrap
import com.seltafen.repository.components.UserWrap
import com.seltafen.repository.data.Chat
import com.seltafen.repository.data.GroupChats
import com.seltafen.repository.data.GroupPart
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.tasks.await
import timber.log.Timber

/**
 * Chat messages of the user: the direct channel with the trainer (user_profiles/{id}/messages,
 * keyed by the trainer id) and the group chats the user is part of (groupChats/{id}/messages).
 * Each channel is listened to for its latest messages, newest first, one page more per loadMore.
 */
object ChatRepository : BaseFireStoreRepository<ChatWrap>() {

    private const val PAGE_SIZE = 30L

    /** Messages of each channel, oldest first. */
    private val chatsMap = LinkedHashMap<GroupChatsWrap, List<ChatWrap>>()
    private val chatsMapLiveData = MutableLiveData<Map<GroupChatsWrap, List<ChatWrap>>>()
    private val pendingWritesLiveData = MutableLiveData<Event<ChatWrap>>()

    private val messageListeners = HashMap<String, ListenerRegistration>()
    private val pageLimits = HashMap<String, Long>()
    private var groupsObserver: Observer<List<GroupChatsWrap>?>? = null

    override fun list(remotePath: String): LiveData<Resource<List<ChatWrap>>> {
        TODO("Not yet implemented")
    }

    private fun trainerId(): String = preference.trainerId

    private fun directMessagesPath(): String? =
        UserRepository.getCurrentUser()?.subCollection(UserWrap.SubCollections.MESSAGES)

    private fun groupMessagesPath(groupId: String): String = "groupChats/$groupId/messages"

    /**
     * The direct channel as a chat group: its summary is kept on the user's profile.
     */
    private fun directChannel(): GroupChatsWrap {
        val user = UserRepository.getCurrentUser()?.user
        val chats = GroupChats(
            lastMessageAuthorId = user?.lastMessageAuthorId,
            lastMessageBody = user?.lastMessageBody,
            lastMessageId = user?.lastMessageId,
            lastMessageTimestamp = user?.lastMessageTimestamp,
            lastMessageType = user?.lastMessageType,
            totalMessages = user?.total_messages?.toInt(),
        )
        return GroupChatsWrap(
            trainerId(),
            directMessagesPath() ?: "",
            chats,
            GroupPart(read = true, write = true, read_count = user?.readCount?.toInt())
        )
    }

    /**
     * Starts listening to the direct channel and follows the user's groups.
     */
    fun getChatsMapLiveData(): LiveData<Map<GroupChatsWrap, List<ChatWrap>>> {
        if (!messageListeners.containsKey(trainerId())) {
            directMessagesPath()?.let { listen(trainerId(), it) }
        }
        if (groupsObserver == null) {
            groupsObserver = Observer<List<GroupChatsWrap>?> { groups -> onGroupsChanged(groups ?: emptyList()) }
                .also { GroupChatsRepository.groupChatsLiveData.observeForever(it) }
        }
        return chatsMapLiveData
    }

    fun getPendingWritesLiveData(): LiveData<Event<ChatWrap>> = pendingWritesLiveData

    fun getCacheChatsMap(): Map<GroupChatsWrap, List<ChatWrap>> {
        // The direct channel's summary follows the profile, so its key is rebuilt on each read.
        val direct = directChannel()
        chatsMap[direct]?.let {
            chatsMap.remove(direct)
            chatsMap[direct] = it
        }
        return chatsMap
    }

    fun hasChats(id: String): Boolean = chatsMap.entries.any { it.key.id == id && it.value.isNotEmpty() }

    fun getChatWrapById(id: String): ChatWrap? =
        chatsMap.values.asSequence().flatten().firstOrNull { it.id == id }

    fun loadAndListenGroupMessages(groupId: String) {
        if (!messageListeners.containsKey(groupId)) listen(groupId, groupMessagesPath(groupId))
        else postChats()
    }

    /**
     * Listens again with one page more of older messages.
     */
    fun loadMore(groupId: String) {
        val path = if (groupId == trainerId()) directMessagesPath() else groupMessagesPath(groupId)
        path ?: return
        pageLimits[groupId] = (pageLimits[groupId] ?: PAGE_SIZE) + PAGE_SIZE
        messageListeners.remove(groupId)?.remove()
        listen(groupId, path)
    }

    private fun listen(channelId: String, path: String) {
        val limit = pageLimits.getOrPut(channelId) { PAGE_SIZE }
        messageListeners[channelId] = fireStore.collection(path)
            .orderBy("timestamp", Query.Direction.DESCENDING)
            .limit(limit)
            .addSnapshotListener { snapshot, e ->
                if (e != null) {
                    Timber.e(e)
                    return@addSnapshotListener
                }
                onMessages(channelId, path, snapshot)
            }
    }

    private fun onMessages(channelId: String, path: String, snapshot: QuerySnapshot?) {
        val messages = snapshot?.documents?.mapNotNull { makeChatWrap(path, it) }?.reversed() ?: emptyList()
        val key = chatsMap.keys.firstOrNull { it.id == channelId }
            ?: if (channelId == trainerId()) directChannel()
            else GroupChatsRepository.groupChatsLiveData.value?.firstOrNull { it.id == channelId }
            ?: return
        chatsMap[key] = messages
        postChats()
    }

    private fun makeChatWrap(path: String, doc: DocumentSnapshot): ChatWrap? {
        val chat = try {
            doc.toObject(Chat::class.java)
        } catch (e: Exception) {
            Timber.e(e)
            null
        } ?: return null
        return ChatWrap(doc.id, "$path/${doc.id}", chat)
    }

    /**
     * Keeps one key per group the user is in (replacing it with the newest group data) and drops
     * the channels of groups the user left.
     */
    private fun onGroupsChanged(groups: List<GroupChatsWrap>) {
        val ids = groups.map { it.id }.toSet()
        chatsMap.keys.filter { it.id != trainerId() && it.id !in ids }.forEach {
            chatsMap.remove(it)
            messageListeners.remove(it.id)?.remove()
        }
        groups.forEach { group ->
            val messages = chatsMap.remove(group) ?: emptyList()
            chatsMap[group] = messages
        }
        if (!chatsMap.keys.any { it.id == trainerId() } && directMessagesPath() != null) {
            chatsMap[directChannel()] = emptyList()
        }
        postChats()
    }

    private fun postChats() {
        chatsMapLiveData.postValue(LinkedHashMap(getCacheChatsMap()))
    }

    fun addDirectMessage(message: Any, block: () -> Unit) {
        val path = directMessagesPath() ?: return
        add(path, message, block)
    }

    fun addGroupMessage(groupId: String, message: Any, block: () -> Unit) {
        add(groupMessagesPath(groupId), message, block)
    }

    /**
     * Writes the message; once written it is handed once to the pending-writes observers (which
     * upload its media) and then block runs.
     */
    private fun add(path: String, message: Any, block: () -> Unit) {
        fireStore.collection(path).add(message).addOnSuccessListener { ref ->
            ref.get().addOnSuccessListener { doc ->
                makeChatWrap(path, doc)?.let {
                    pendingWritesLiveData.postValue(Event(ChatWrap(it.id, it.remotePath, it.chat, true)))
                }
            }
            block()
        }.addOnFailureListener { Timber.e(it) }
    }

    /**
     * Marks the direct channel read up to totalMessage messages.
     */
    suspend fun updateLastSeen(userId: String, totalMessage: Long) {
        val time = com.google.firebase.Timestamp.now()
        val data = mutableMapOf<String, Any>()
        data["$userId.last_seen"] = time
        data["$userId.read_count"] = totalMessage
        data["_uat"] = time
        data["_muat"] = time
        UserRepository.getCurrentUser()?.user?.readCount = totalMessage
        updateLastSeen(data)
    }

    /**
     * Writes the last-seen fields into the user's profile.
     */
    suspend fun updateLastSeen(data: Map<String, Any>) {
        try {
            userDoc().update(data).await()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Unread messages of a channel: its total less what the user has read.
     */
    fun calculateUnreadCount(id: String): Int {
        val channel = if (id == trainerId()) directChannel()
        else chatsMap.keys.firstOrNull { it.id == id } ?: return 0
        val total = channel.groupChats.totalMessages ?: 0
        val read = channel.groupPartOf.read_count ?: 0
        return (total - read).coerceAtLeast(0)
    }

    fun calculatePrivateBadgeCount(): Int = calculateUnreadCount(trainerId())

    /**
     * Unread messages of all channels but muted groups.
     */
    fun calculateTotalBadgeCount(): Int =
        getCacheChatsMap().keys.filter { it.groupPartOf.mute != true }.sumOf { calculateUnreadCount(it.id) }

    fun clear() {
        messageListeners.values.forEach { it.remove() }
        messageListeners.clear()
        pageLimits.clear()
        // Sign-out (UserRepository.logout) calls this off the main thread, and LiveData takes an
        // observer off only on the main thread.
        groupsObserver?.let { Handler(Looper.getMainLooper()).post { GroupChatsRepository.groupChatsLiveData.removeObserver(it) } }
        groupsObserver = null
        chatsMap.clear()
        chatsMapLiveData.postValue(emptyMap())
        removeAllObservers()
        GroupChatsRepository.clear()
    }
}

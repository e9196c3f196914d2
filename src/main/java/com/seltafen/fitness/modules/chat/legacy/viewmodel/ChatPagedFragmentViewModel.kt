package com.seltafen.fitness.modules.chat.legacy.viewmodel

import android.app.Application
import android.content.SharedPreferences
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.seltafen.fitness.modules.chat.ChatGroupBrief
import com.seltafen.fitness.modules.chat.ChatGroupDetails
import com.seltafen.fitness.modules.chat.ChatGroupHeader
import com.seltafen.fitness.modules.chat.ChatGroupsHeaderTitle
import com.seltafen.fitness.modules.chat.legacy.local.AttachmentPreview
import com.seltafen.fitness.modules.chat.legacy.local.DownloadingStatus
import com.seltafen.fitness.modules.chat.legacy.local.ImagePreview
import com.seltafen.fitness.modules.chat.legacy.local.MessageType
import com.seltafen.fitness.modules.chat.legacy.local.VideoPreview
import com.seltafen.fitness.modules.chat.legacy.utils.AudioChatAttachment
import com.seltafen.fitness.modules.chat.legacy.utils.ChatUtils
import com.seltafen.fitness.modules.profile.utils.keyToString
import com.seltafen.fitness.support.common.ChatFileUploadData
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.extension.getTimeInFormat
import com.seltafen.fitness.support.utils.dump
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.components.ChatWrap
import com.seltafen.repository.components.GroupChatsWrap
import com.seltafen.repository.components.ReportWrap
import com.seltafen.repository.core.AccountRepository
import com.seltafen.repository.core.ChatRepository
import com.seltafen.repository.core.GroupChatsRepository
import com.seltafen.repository.core.ReportRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.Report
import com.seltafen.repository.db.entities.ChatMedia
import com.seltafen.repository.db.entities.UserChatMessage
import com.seltafen.repository.prefs.AppPreference
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChatPagedFragmentViewModel(
    val app: Application,
    private val appPreference: AppPreference,
    private val sharedPreferences: SharedPreferences
) : BaseScopeViewModel(app) {

    private val _sendMessageLiveData: MutableLiveData<Event<Boolean>> by lazy {
        MutableLiveData<Event<Boolean>>()
    }

    val sendMessageLiveData: LiveData<Event<Boolean>> by lazy { _sendMessageLiveData }

    var attachmentPreview: AttachmentPreview? = null
    var attachmentVideoPreview: VideoPreview? = null
    var imagePreview: ImagePreview? = null

    lateinit var roomName: String
    var scrollBottom = false
    var imageCaptureFileName: Uri? = null

    /**
     * This throws if no user is signed in, so the ViewModel may only be created after sign-in.
     */
    val userId = FirebaseAuth.getInstance().currentUser!!.uid
    var userlastTimeStamp: Long = -1
    var trainerReadCount: Long = -1
    var totalMessages: Long = -1

    private val _senderMessageSentLiveData: MutableLiveData<Event<UserChatMessage>> by lazy {
        MutableLiveData<Event<UserChatMessage>>()
    }
    val senderMessageSentLiveData: LiveData<Event<UserChatMessage>> by lazy { _senderMessageSentLiveData }

    private val _closeAudioChatMutableLiveData: MutableLiveData<Event<Boolean>> by lazy {
        MutableLiveData<Event<Boolean>>()
    }
    val closeAudioChatLiveData: LiveData<Event<Boolean>> by lazy { _closeAudioChatMutableLiveData }

    private val _audioAttachmentMutableLiveData: MutableLiveData<Event<AudioChatAttachment>> by lazy {
        MutableLiveData<Event<AudioChatAttachment>>()
    }
    val audioAttachmentLiveData: LiveData<Event<AudioChatAttachment>> by lazy { _audioAttachmentMutableLiveData }

    private val chatMapLiveData = MutableLiveData<Map<GroupChatsWrap, List<ChatWrap>>>()

    val chatGroupBriefs = MutableLiveData<List<Cell>>()
    val chatGroupDetails = MutableLiveData<ChatGroupDetails>()
    val chatListLiveData = MutableLiveData<List<UserChatMessage>>(null)
    val chatGroupHeader = MutableLiveData<ChatGroupHeader>()

    private val trackPendingWrite = MutableLiveData<UserChatMessage>()

    private val chatFileUploadDataMap = HashMap<String, ChatFileUploadData>()
    private val chatFileDownloadDataMap = HashMap<String, ChatFileUploadData>()

    var selectedGroup = appPreference.selectedGroupChat
        private set

    val trainerId = appPreference.trainerId

    var forceSupportChannel: Boolean = false

    var userUnReadCount: Long
        get() = appPreference.userUnReadCount
        set(value) {
            appPreference.userUnReadCount = value
        }

    var isAudioRecordingPermissionAsked: Boolean
        get() = appPreference.isAudioRecordingPermissionAsked
        set(value) {
            appPreference.isAudioRecordingPermissionAsked = value
        }

    var isWriteExternalPermissionAsked: Boolean
        get() = appPreference.isWriteExternalStoragePermissionAsked
        set(value) {
            appPreference.isWriteExternalStoragePermissionAsked = value
        }

    fun sendPreviewMessage() {
        _sendMessageLiveData.postValue(Event(true))
    }

    fun closeAudioChat() {
        _closeAudioChatMutableLiveData.value = Event(true)
    }

    fun sendAudioAttachment(audioChatAttachment: AudioChatAttachment) {
        _audioAttachmentMutableLiveData.value = Event(audioChatAttachment)
    }

    private fun checkMessageTypeAndUpload(chat: UserChatMessage) {
        dump("ChatPagedFragmentViewModel Checking newly added message $chat")
        when {
            chat.type.equals(MessageType.IMAGE.value, true) -> {
                // A null completed flag counts as not done. Image messages are posted without
                // being marked as uploading, unlike the other media types.
                if (chat.media?.completed != true) {
                    _senderMessageSentLiveData.postValue(Event(chat))
                }
            }
            chat.type.equals(MessageType.ATTACHMENT.value, true) -> {
                if (chat.media?.completed != true) {
                    chat.downloadingStatus = DownloadingStatus.UPLOADING.value
                    _senderMessageSentLiveData.postValue(Event(chat))
                }
            }
            chat.type.equals(MessageType.VIDEO.value, true) -> {
                if (chat.media?.completed != true) {
                    chat.downloadingStatus = DownloadingStatus.UPLOADING.value
                    _senderMessageSentLiveData.postValue(Event(chat))
                }
            }
            chat.type.equals(MessageType.AUDIO.value, true) -> {
                if (chat.media?.completed != true) {
                    chat.downloadingStatus = DownloadingStatus.UPLOADING.value
                    _senderMessageSentLiveData.postValue(Event(chat))
                }
            }
        }
    }

    fun isChatVisible(visible: Boolean) {
        // The "fragment_chat" flag records whether the chat screen is currently visible.
        sharedPreferences.edit().putBoolean("fragment_chat", visible).apply()
    }

    // Update downloading status of the chat's media
    suspend fun setDownloadingStatusFor(chat: UserChatMessage, downloading: DownloadingStatus) {
        chat.downloadingStatus = downloading.value
        chat.media?.identifier?.let {
            chatFileDownloadDataMap[it] = ChatFileUploadData(
                uploadPercentage = if (downloading == DownloadingStatus.DOWNLOADING_COMPLETED) 100 else 0,
                status = downloading.value,
                identifier = it
            )
        }
        // postMessageUpdate assigns LiveData.value, which must happen on the main thread, so this
        // switches context after the status is recorded in the background.
        withContext(Dispatchers.Main) {
            postMessageUpdate()
        }
    }

    // Update downloading progress percent
    suspend fun updateDownloadProgress(chat: UserChatMessage, progress: Int) {
        chat.downloadingPercent = progress
        chat.media?.identifier?.let {
            chatFileDownloadDataMap[it] = ChatFileUploadData(
                uploadPercentage = progress,
                status = DownloadingStatus.DOWNLOADING.value,
                identifier = it
            )
        }
        withContext(Dispatchers.Main) {
            postMessageUpdate()
        }
    }

    fun getSelectedGroupId(): String? {
        // A selectedGroup equal to trainerId means the direct-message channel, which has no group
        // id.
        return if (selectedGroup == trainerId) null else selectedGroup
    }

    fun isDirectMessageSelected(): Boolean {
        return selectedGroup == trainerId
    }

    fun initChat(forceSupportChannel: Boolean = false) {
        this.forceSupportChannel = forceSupportChannel
        if (forceSupportChannel) {
            // The list is cleared only when there is nothing cached for this channel, so messages
            // from the previous selection don't show under it.
            if (!ChatRepository.hasChats(trainerId)) {
                chatListLiveData.value = null
            }
            selectedGroup = trainerId
            postMetaUpdate()
            updateLastSeen()
            return
        }

        val onlyGroups = TrainerRepository.getTrainer()?.isChatModeGroupOnly() == true
        selectedGroup = appPreference.selectedGroupChat
        // In group-only mode the direct-message channel may not stay selected, so it is cleared
        // and a default group is chosen below.
        if (onlyGroups && selectedGroup == trainerId) {
            selectedGroup = ""
        }
        // The corrected choice is persisted so the next launch starts from a valid group.
        if (selectedGroup.isEmpty() || !GroupChatsRepository.isValidGroup(selectedGroup)) {
            selectedGroup = getDefaultGroupId(onlyGroups)
            appPreference.selectedGroupChat = selectedGroup
        }
        loadGroup(selectedGroup)
    }

    private fun getDefaultGroupId(onlyGroups: Boolean = false): String {
        val wrapList = ChatRepository.getCacheChatsMap().keys
            .distinctBy { it.id }
            .filter { !onlyGroups || it.id != trainerId }
            .sortedByDescending { it.groupChats.lastMessageTimestamp }

        val wrap = if (wrapList.isNotEmpty()) wrapList[0] else null
        // The default is the most recently active conversation. If the list is empty or the top id
        // is not a valid group, it falls back to trainerId, the direct-message channel.
        return wrap?.id?.takeIf { GroupChatsRepository.isValidGroup(it) } ?: trainerId
    }

    fun setActiveGroup(id: String) {
        if (selectedGroup != id && GroupChatsRepository.isValidGroup(id)) {
            loadGroup(id)
        }
    }

    private fun loadGroup(id: String) {
        appPreference.selectedGroupChat = id

        // Messages from the previous group are cleared only when the new one has no cached chats.
        // Otherwise cached messages stay visible while loading.
        if (!ChatRepository.hasChats(id)) {
            chatListLiveData.value = null
        }

        // An empty id and trainerId both lead to the direct-message channel.
        if (!id.isEmpty() && id != trainerId) {
            selectedGroup = id
            GroupChatsRepository.updateReadCount(selectedGroup)
            ChatRepository.loadAndListenGroupMessages(selectedGroup)
        } else {
            selectedGroup = trainerId
            postMetaUpdate()
            updateLastSeen()
        }
    }

    fun toggleMute() {
        if (selectedGroup != trainerId) {
            GroupChatsRepository.toggleMute(selectedGroup)
        }
    }

    fun canReport(chat: UserChatMessage): Boolean {
        return selectedGroup != trainerId
    }

    fun report(chat: UserChatMessage) {
        // Reporting applies only to group messages.
        if (selectedGroup == trainerId) return

        val chatWrap = ChatRepository.getChatWrapById(chat.id)
        UserRepository.getCurrentUser()?.user?.uid?.let { uid ->
            val time = Timestamp(Date())
            ReportRepository.report(
                ReportWrap.makeWrap(
                    selectedGroup, chat.id,
                    Report(
                        trainerId, chatWrap?.chat?.also { reportedChat ->
                            reportedChat.messageId = chat.id
                            reportedChat.groupId = selectedGroup
                        }, hashMapOf(uid to time), time, "group_chat"
                    )
                )
            )
        }
    }

    fun loadMoreChats() {
        ChatRepository.loadMore(selectedGroup)
    }

    fun add(any: Any) {
        if (selectedGroup == trainerId) {
            // Only direct messages update last seen after sending. The group callback does
            // nothing.
            ChatRepository.addDirectMessage(any) {
                updateLastSeen()
            }
        } else {
            ChatRepository.addGroupMessage(selectedGroup, any) { }
        }
    }

    fun updateLastSeen() {
        if (trainerId == selectedGroup) {
            // Last seen is written only when the user has a positive message total. GlobalScope
            // lets the write finish even if this ViewModel is cleared.
            UserRepository.getCurrentUser()?.user?.total_messages?.takeIf { it > 0 }?.let {
                GlobalScope.launch {
                    ChatRepository.updateLastSeen(userId, it)
                }
            }
        } else {
            // In groups, reading is tracked through the group read count instead of last seen.
            GroupChatsRepository.updateReadCount(selectedGroup)
        }
    }

    fun observeChatMessages(): LiveData<Map<GroupChatsWrap, List<ChatWrap>>> {
        // Each emission of the repository map rebuilds the header, briefs and message list as a
        // side effect. The returned LiveData only carries the subscription.
        return Transformations.switchMap(ChatRepository.getChatsMapLiveData()) {
            postMetaUpdate()
            chatMapLiveData
        }
    }

    fun observerPendingWrites(): LiveData<UserChatMessage> {
        return Transformations.switchMap(ChatRepository.getPendingWritesLiveData()) {
            // Each pending write is converted and checked once for media that still needs uploading
            // before the observer receives anything.
            it.getContentIfNotHandled()?.let { chat -> checkMessageTypeAndUpload(chat.toUserChat()) }
            trackPendingWrite
        }
    }

    fun updateChatUploadData(fileUploadData: ChatFileUploadData) {
        chatFileUploadDataMap[fileUploadData.identifier] = fileUploadData
        postMessageUpdate()
    }

    private fun postMessageUpdate() {
        val map = ChatRepository.getCacheChatsMap()

        // If the selected group is empty or no longer valid, control moves to the default group
        // and returns. setActiveGroup then loads it only when it differs from the current
        // selection and is valid itself.
        if (selectedGroup.isEmpty() || !GroupChatsRepository.isValidGroup(selectedGroup)) {
            setActiveGroup(getDefaultGroupId())
            return
        }

        val wrap = map.keys.firstOrNull { it.id == selectedGroup }
        if (wrap == null) {
            chatListLiveData.value = ArrayList()
            return
        }

        // Deleted messages are dropped here, so they never reach the list.
        val list = map[wrap]?.mapNotNull { if (it.chat.deleted == true) null else it.toUserChat() }

        // Upload state takes precedence. While any upload entry exists, download entries are not
        // applied in this pass, and each matching message takes its status and percent from the
        // map.
        if (chatFileUploadDataMap.isNotEmpty()) {
            val identifiers = chatFileUploadDataMap.keys
            list?.filter { identifiers.contains(it.media?.identifier) }?.forEach { chat ->
                chatFileUploadDataMap[chat.media?.identifier]?.let {
                    chat.downloadingStatus = it.status
                    chat.downloadingPercent = it.uploadPercentage
                    if (it.status == DownloadingStatus.UPLOADING_COMPLETED.value) {
                        // Marking media completed keeps checkMessageTypeAndUpload from posting the
                        // message again as still needing upload.
                        chat.media?.completed = true
                    }
                }
            }
        } else if (chatFileDownloadDataMap.isNotEmpty()) {
            val identifiers = chatFileDownloadDataMap.keys
            list?.filter { identifiers.contains(it.media?.identifier) }?.forEach { chat ->
                chatFileDownloadDataMap[chat.media?.identifier]?.let {
                    chat.downloadingStatus = it.status
                    chat.downloadingPercent = it.uploadPercentage

                    if (it.status == DownloadingStatus.DOWNLOADING_COMPLETED.value) {
                        chat.media?.completed = true
                    }
                }
            }
        }

        // Author profiles are fetched for every distinct author. When a fetch completes, this
        // method runs again so names and images from the cache replace the fallbacks used in the
        // first pass.
        list?.map { it.authorId }?.toSet()?.let {
            AccountRepository.fetchProfiles(it) { complete ->
                if (complete) postMessageUpdate()
            }
        }

        // The list is published before profiles arrive, so the screen shows messages at once and
        // gets refreshed later.
        chatListLiveData.value = list
        if (selectedGroup != trainerId) {
            updateLastSeen()
        }
    }

    fun postMetaUpdate() {
        val map = ChatRepository.getCacheChatsMap()

        if (selectedGroup.isEmpty() || !GroupChatsRepository.isValidGroup(selectedGroup)) {
            setActiveGroup(getDefaultGroupId())
            return
        }

        postMessageUpdate()

        // More than one key means the direct-message channel plus at least one group. grosCount
        // leaves one key out, so in group-only mode the option needs two or more groups.
        var showGroups = map.keys.size > 1
        val grosCount = map.keys.size - 1

        val groupWrap = map.keys.firstOrNull { it.id == selectedGroup }
        if (groupWrap != null) {
            chatGroupHeader.postValue(
                ChatGroupHeader(
                    groupId = groupWrap.id,
                    groupName = if (groupWrap.id == trainerId) {
                        if (UserRepository.getCurrentUser()?.getDmIsSupportChannel() == true) {
                            keyToString(app, "supportChannel", R.string.supportChannel)
                        } else {
                            keyToString(app.applicationContext, "directMessage", R.string.directMessage)
                        }
                    } else (groupWrap.groupChats.nameLocalized ?: "N/A"),
                    groupImage = if (groupWrap.id == trainerId) {
                        TrainerRepository.getTrainer()?.trainer?.chatConfig?.direct_message_profile_url?.takeIf { it.isNotEmpty() }
                            ?: groupWrap.groupChats.thumbnail
                    } else groupWrap.groupChats.thumbnail,
                    groupDesc = groupWrap.groupChats.descLocalized,
                    isMainTrainer = groupWrap.id == trainerId,
                    isMute = groupWrap.groupPartOf.mute == true,
                    unreadCount = ChatRepository.calculateUnreadCount(groupWrap.id),
                    showGroupsCTA = if (!forceSupportChannel) {
                        if (TrainerRepository.getTrainer()?.isChatModeGroupOnly() == true) grosCount > 1 else showGroups
                    } else false,
                    totalUnreadCount = ChatRepository.calculateTotalBadgeCount(),
                    showImage = !forceSupportChannel,
                    showBackButton = forceSupportChannel
                )
            )
        } else {
            chatGroupHeader.value = null
        }

        val groupBriefs = map.keys
            .distinctBy { it.id }
            .sortedByDescending { it.groupChats.lastMessageTimestamp }
            .map {
                ChatGroupBrief(
                    groupId = it.id,
                    groupName = if (it.id == trainerId) {
                        if (UserRepository.getCurrentUser()?.getDmIsSupportChannel() == true) {
                            keyToString(app, "supportChannel", R.string.supportChannel)
                        } else {
                            keyToString(app, "directMessage", R.string.directMessage)
                        }
                    } else (it.groupChats.nameLocalized ?: "N/A"),
                    groupImage = if (it.id == trainerId) {
                        TrainerRepository.getTrainer()?.trainer?.chatConfig?.direct_message_profile_url?.takeIf { it.isNotEmpty() }
                            ?: it.groupChats.thumbnail
                    } else it.groupChats.thumbnail,
                    groupDesc = it.groupChats.descLocalized,
                    isMainTrainer = it.id == trainerId,
                    isMute = it.groupPartOf.mute == true,
                    unreadCount = ChatRepository.calculateUnreadCount(it.id),
                    lastMessage = when (it.groupChats.lastMessageType) {
                        "image" -> app.getString(R.string.image)
                        "video" -> app.getString(R.string.video)
                        "attachment" -> app.getString(R.string.attachment)
                        "audio" -> app.getString(R.string.audio)
                        "deleted" -> ""
                        else -> if (!it.groupChats.lastMessageBody.isNullOrEmpty()) it.groupChats.lastMessageBody!! else app.getString(
                            R.string.noMessages
                        )
                    },
                    timestamp = if (it.groupChats.lastMessageType == null) "" else
                        it.groupChats.lastMessageTimestamp?.let { lastTimestamp ->
                            ChatUtils.getChatBriefDate(lastTimestamp.toDate())
                        }
                )
            }

        val combinedGroupList = ArrayList<Cell>()

        // Groups without a timestamp, which have no messages yet, come first, then the dated ones.
        // The direct-message brief is excluded here and placed by the branches below.
        combinedGroupList.addAll(groupBriefs.filter { it.timestamp.isNullOrEmpty() && it.groupId != trainerId })
        combinedGroupList.addAll(groupBriefs.filter { !it.timestamp.isNullOrEmpty() && it.groupId != trainerId })

        // In group-only mode the list holds groups alone, with no section headers.
        if (TrainerRepository.getTrainer()?.isChatModeGroupOnly() != true) {
            if (UserRepository.getCurrentUser()?.getDmIsSupportChannel() == true) {
                // The groups header goes at the top only when there is at least one brief besides
                // the direct message.
                if (groupBriefs.size > 1) {
                    combinedGroupList.add(
                        0,
                        ChatGroupsHeaderTitle(
                            keyToString(
                                app,
                                "groupsSectionHeader",
                                R.string.groupsSectionHeader
                            )
                        )
                    )
                }
                // In support-channel mode the support header and the direct-message brief go after
                // all groups.
                combinedGroupList.add(
                    ChatGroupsHeaderTitle(
                        keyToString(
                            app,
                            "supportSectionHeader",
                            R.string.supportSectionHeader
                        )
                    )
                )
                groupBriefs.firstOrNull { it.groupId == trainerId }?.let {
                    combinedGroupList.add(it)
                }
            } else {
                // Without support-channel mode the direct message goes first and the groups header
                // sits at index 1 above the groups. With 3 briefs the order is DM, header, then
                // the two groups.
                groupBriefs.firstOrNull { it.groupId == trainerId }?.let {
                    combinedGroupList.add(0, it)
                }
                if (groupBriefs.size > 1) {
                    combinedGroupList.add(
                        1,
                        ChatGroupsHeaderTitle(
                            keyToString(
                                app,
                                "groupsSectionHeader",
                                R.string.groupsSectionHeader
                            )
                        )
                    )
                }
            }
        }

        chatGroupBriefs.value = combinedGroupList

        val groupDetail =
            map.keys.firstOrNull { it.id == selectedGroup }
        if (groupDetail != null) {
            chatGroupDetails.value = ChatGroupDetails(
                groupId = groupDetail.id,
                groupName = groupDetail.groupChats.nameLocalized ?: "N/A",
                groupImage = groupDetail.groupChats.thumbnail,
                groupDesc = groupDetail.groupChats.descLocalized,
                isMainTrainer = groupDetail.id == trainerId,
                isMute = groupDetail.groupPartOf.mute == true,
                unreadCount = ChatRepository.calculateUnreadCount(groupDetail.id),
                joinedTimestamp = groupDetail.groupChats._cat?.toDate()?.let {
                    // The leading space is part of the pattern, giving text like " 09:05 pm , 03
                    // Mar 2021".
                    getTimeInFormat(
                        it,
                        " hh:mm aaa , dd MMM yyyy"
                    )
                } ?: ""
            )
        }
    }

    private fun ChatWrap.toUserChat(): UserChatMessage {
        val chat = this.chat
        val isDmPage = selectedGroup == trainerId
        val isTrainerAuthor = chat.authorId == trainerId

        // Staff image first; outside the DM page fall back to the DM profile url, then the trainer's profile image
        val trainerImage: String? = if (isTrainerAuthor) {
            var dmProfileUrl = TrainerRepository.getTrainer()?.trainer?.chatConfig?.direct_message_profile_url
            val staffImageUrl = chat.staffId?.let { staffId ->
                TrainerRepository.getTrainer()?.getChatStaffImageUrl(!isDmPage, staffId)
            }?.takeIf { it.startsWith("http") }
            // Outside the direct-message page a missing staff image falls back to the DM profile
            // url, and then to the trainer profile image when that url isn't http. On the DM page
            // the staff image, or null, is used as is.
            if (staffImageUrl.isNullOrEmpty() && !isDmPage) {
                if (dmProfileUrl?.startsWith("http") != true) {
                    dmProfileUrl = TrainerRepository.getTrainer()?.trainer?.profile?.image
                }
                dmProfileUrl
            } else {
                staffImageUrl
            }
        } else null

        val authorImage = AccountRepository.getCachedProfile(chat.authorId)?.image_data

        // In groups the name comes from the cached profile, then the staff author's name, then, for
        // the trainer's own messages, the trainer's name. On the DM page a name appears only for staff messages when staff authors
        // are enabled.
        val authorName: String? = if (!isDmPage) {
            chat.authorId?.let { authorId ->
                AccountRepository.getCachedProfile(authorId)?.name
                    ?: TrainerRepository.getTrainer()?.getChatAuthorColor(true, chat.staffId ?: "", false)?.second
                    ?: TrainerRepository.getTrainer()?.trainer?.profile?.name?.takeIf { isTrainerAuthor }
            }
        } else {
            if (TrainerRepository.getTrainer()?.isStaffAuthorEnabled() != true) {
                null
            } else if (chat.staffId.isNullOrEmpty()) {
                null
            } else {
                TrainerRepository.getTrainer()?.getChatAuthorColor(false, chat.staffId ?: "", false)?.second
            }
        }

        // Each field prefers media, then attachment. With neither, completed defaults to true, so
        // plain messages are never treated as pending uploads. Size -1 marks an unknown size.
        val media = ChatMedia(
            chat.media?.aspect?.toString() ?: chat.attachment?.aspect?.toString() ?: "0.5f",
            chat.media?.completed ?: chat.attachment?.completed ?: true,
            chat.media?.base_path ?: chat.attachment?.base_path ?: "",
            chat.media?.identifier ?: chat.attachment?.identifier ?: "",
            chat.media?.imageData ?: chat.attachment?.imageData ?: "",
            chat.attachment?.size ?: -1L,
            chat.attachment?.duration ?: 0
        )

        // On the DM page the author shows only when there is a trainer image and staff authors are
        // enabled. In groups it always shows.
        val showAuthor = if (isDmPage) {
            !trainerImage.isNullOrEmpty() && TrainerRepository.getTrainer()?.isStaffAuthorEnabled() == true
        } else true

        // The sixth argument is true once the write has no pending local changes. A missing
        // timestamp is shown as the current time.
        return UserChatMessage(
            this.id,
            chat.authorId ?: "",
            chat.body,
            chat.timestamp?.toDate() ?: Date(),
            chat.type ?: "",
            !this.hasPendingWrites,
            deepLink = chat.deepLink ?: "",
            media = media,
            staffId = chat.staffId,
            senderName = authorName,
            senderImage = trainerImage,
            senderImageData = authorImage,
            showImage = showAuthor,
            isGroupChatMessage = !isDmPage
        )
    }
}

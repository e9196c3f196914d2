/*
 * Renders a paged chat conversation in a RecyclerView, with a separate row layout for each message
 * kind and for each side of the conversation. getItemViewType derives a code from the message type
 * and from whether its author matches userUId. onCreateViewHolder turns that code into a layout
 * and view holder, and onBindViewHolder casts the holder back by the same code and binds the
 * message with a flag for a date header. The integer constants below are the key shared by these
 * three methods, so a new message kind needs a matching case in each. Partial rebinds that carry a
 * Boolean payload skip the full bind and only toggle the seen indicator on the current user's
 * rows.
 */
package com.seltafen.fitness.chat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.chat.adapter.viewholder.ReceivedPagedAttachmentViewHolder
import com.seltafen.fitness.chat.adapter.viewholder.ReceivedPagedAudioViewHolder
import com.seltafen.fitness.chat.adapter.viewholder.ReceivedPagedImageViewHolder
import com.seltafen.fitness.chat.adapter.viewholder.ReceivedPagedTextViewHolder
import com.seltafen.fitness.chat.adapter.viewholder.ReceivedPagedUnknownViewHolder
import com.seltafen.fitness.chat.adapter.viewholder.ReceivedPagedVideoViewHolder
import com.seltafen.fitness.chat.adapter.viewholder.SenderPagedAttachmentViewHolder
import com.seltafen.fitness.chat.adapter.viewholder.SenderPagedAudioViewHolder
import com.seltafen.fitness.chat.adapter.viewholder.SenderPagedImageViewHolder
import com.seltafen.fitness.chat.adapter.viewholder.SenderPagedTextViewHolder
import com.seltafen.fitness.chat.adapter.viewholder.SenderPagedUnknownViewHolder
import com.seltafen.fitness.chat.adapter.viewholder.SenderPagedVideoViewHolder
import com.seltafen.fitness.modules.chat.legacy.local.MessageType
import com.seltafen.fitness.support.extension.getTimeInFormat
import com.seltafen.repository.db.entities.UserChatMessage
import java.util.Locale

/**
 * View type codes: the current user's rows use even numbers from 0 to 8, the other party's rows
 * use the next odd number, and unrecognised message types get negative codes. onBindViewHolder and
 * getItemViewType write these values as bare numbers, so changing a constant here breaks the match
 * with them.
 */
const val SENDER_UNKNOWN = -2
const val RECEIVER_UNKNOWN = -1
const val SENDER_TEXT = 0
const val RECEIVER_TEXT = 1
const val SENDER_IMAGE = 2
const val RECEIVER_IMAGE = 3
const val SENDER_ATTACHMENT = 4
const val RECEIVER_ATTACHMENT = 5
const val SENDER_VIDEO = 6
const val RECEIVER_VIDEO = 7
const val SENDER_AUDIO_ATTACHMENT = 8
const val RECEIVER_AUDIO_ATTACHMENT = 9

/**
 * Items come from the PagingData stream. companyId is passed only to the holders for other
 * people's messages, and userUId decides which messages count as the current user's.
 */
class ChatPagedAdapter(callback: DiffUtil.ItemCallback<UserChatMessage>, val companyId: String, private val userUId: String,
                       private val interactionListener: ChatInteractionListener) :
    PagingDataAdapter<UserChatMessage, RecyclerView.ViewHolder>(callback) {

    /**
     * Callbacks that the view holders invoke when the user acts on a row; the adapter itself only
     * hands this listener to each holder it creates.
     */
    interface ChatInteractionListener {
        fun onAttachmentClicked(userChatMessage: UserChatMessage, saveToStorage: Boolean = false)
        fun onImageClicked(userChatMessage: UserChatMessage)
        fun onSaveClicked(userChatMessage: UserChatMessage, position: Int)
        fun onImageRetryClicked(userChatMessage: UserChatMessage, position: Int)
        fun onChatLongPress(userChatMessage: UserChatMessage)
        fun onChatDeepLinkAction(clickedUrl: String)
        fun onUnknownClicked(userChatMessage: UserChatMessage)
    }


    /**
     * Each branch inflates the layout for one view type without attaching it to parent, because
     * RecyclerView attaches the row itself. Receiver holders also take companyId and sender
     * holders do not.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            SENDER_UNKNOWN -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.listitem_sender_unknown, parent, false)
                SenderPagedUnknownViewHolder(view, interactionListener)
            }
            RECEIVER_UNKNOWN -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.listitem_receiver_unknown, parent, false)
                ReceivedPagedUnknownViewHolder(companyId, view, interactionListener)
            }
            SENDER_TEXT -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.listitem_sender_text, parent, false)
                SenderPagedTextViewHolder(view, interactionListener)
            }
            RECEIVER_TEXT -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.listitem_receiver_text, parent, false)
                ReceivedPagedTextViewHolder(companyId, view, interactionListener)
            }
            SENDER_IMAGE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.listitem_sender_image, parent, false)
                SenderPagedImageViewHolder(view, interactionListener)
            }
            RECEIVER_IMAGE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.listitem_receiver_image, parent, false)
                ReceivedPagedImageViewHolder(companyId, view, interactionListener)
            }
            SENDER_ATTACHMENT -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.listitem_sender_attachment, parent, false)
                SenderPagedAttachmentViewHolder(view, interactionListener)
            }
            RECEIVER_ATTACHMENT -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.listitem_receiver_attachment, parent, false)
                ReceivedPagedAttachmentViewHolder(companyId, view, interactionListener)
            }
            SENDER_VIDEO -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.listitem_sender_video, parent, false)
                SenderPagedVideoViewHolder(view, interactionListener)
            }
            RECEIVER_VIDEO -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.listitem_receiver_video, parent, false)
                ReceivedPagedVideoViewHolder(companyId, view, interactionListener)
            }
            SENDER_AUDIO_ATTACHMENT -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.listitem_sender_audio_attachment, parent, false)
                SenderPagedAudioViewHolder(view, interactionListener)
            }
            RECEIVER_AUDIO_ATTACHMENT -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.listitem_receiver_audio_attachment, parent, false)
                ReceivedPagedAudioViewHolder(companyId, view, interactionListener)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.listitem_receiver_unknown, parent, false)
                SenderPagedTextViewHolder(view, interactionListener)
            }
        }
    }

    /**
     * Partial bind: when payloads are present, only the seen state of a current user's row is
     * refreshed and the message content is left as it is. An empty payload list falls through to a
     * full bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            // Rows from the other party ignore payloads entirely, so in this branch they are not
            // rebound at all.
            if (getItemViewType(position) == SENDER_TEXT || getItemViewType(position) == SENDER_IMAGE
                || getItemViewType(position) == SENDER_ATTACHMENT || getItemViewType(position) == SENDER_AUDIO_ATTACHMENT
                || getItemViewType(position) == SENDER_VIDEO || getItemViewType(position) == SENDER_UNKNOWN) {
                // Only the first payload is read, and it is acted on only if it is a Boolean.
                val show = payloads[0]
                if (show is Boolean) {
                    updateSeen(show, position, holder)
                }
            }
        } else {
            // The base implementation forwards to the two-argument onBindViewHolder below, which
            // does the full bind.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Casts the holder to the sender holder class for the row's view type and forwards the flag.
     * The cast holds because onCreateViewHolder built the holder from the same code. Receiver
     * codes match no branch, so nothing happens for them.
     */
    private fun updateSeen(shouldShow: Boolean, position: Int, holder: RecyclerView.ViewHolder) {
        run {
            when (getItemViewType(position)) {
                SENDER_UNKNOWN -> {
                    (holder as SenderPagedUnknownViewHolder).updateSeen(shouldShow)
                }
                SENDER_TEXT -> {
                    (holder as SenderPagedTextViewHolder).updateSeen(shouldShow)
                }
                SENDER_IMAGE -> {
                    (holder as SenderPagedImageViewHolder).updateSeen(shouldShow)
                }
                SENDER_ATTACHMENT -> {
                    (holder as SenderPagedAttachmentViewHolder).updateSeen(shouldShow)
                }

                SENDER_VIDEO -> {
                    (holder as SenderPagedVideoViewHolder).updateSeen(shouldShow)
                }
                SENDER_AUDIO_ATTACHMENT -> {
                    (holder as SenderPagedAudioViewHolder).updateSeen(shouldShow)
                }
            }
        }
    }

    /**
     * Full bind: the literal cases are the view type constants declared above. Each case passes
     * the snapshot item at position and whether a date header belongs with it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            0 -> (holder as SenderPagedTextViewHolder).bind(snapshot().items[position] as UserChatMessage, shouldAddDate(position))
            1 -> (holder as ReceivedPagedTextViewHolder).bind(snapshot().items[position] as UserChatMessage, shouldAddDate(position))
            2 -> (holder as SenderPagedImageViewHolder).bind(snapshot().items[position] as UserChatMessage, shouldAddDate(position))
            3 -> (holder as ReceivedPagedImageViewHolder).bind(snapshot().items[position] as UserChatMessage, shouldAddDate(position))
            4 -> (holder as SenderPagedAttachmentViewHolder).bind(snapshot().items[position] as UserChatMessage, shouldAddDate(position))
            5 -> (holder as ReceivedPagedAttachmentViewHolder).bind(snapshot().items[position] as UserChatMessage, shouldAddDate(position))
            6 -> (holder as SenderPagedVideoViewHolder).bind(snapshot().items[position] as UserChatMessage, shouldAddDate(position))
            7 -> (holder as ReceivedPagedVideoViewHolder).bind(snapshot().items[position] as UserChatMessage, shouldAddDate(position))
            8 -> (holder as SenderPagedAudioViewHolder).bind(snapshot().items[position] as UserChatMessage, shouldAddDate(position))
            9 -> (holder as ReceivedPagedAudioViewHolder).bind(snapshot().items[position] as UserChatMessage, shouldAddDate(position))
            -1 -> (holder as ReceivedPagedUnknownViewHolder).bind(snapshot().items[position] as UserChatMessage, shouldAddDate(position))
            -2 -> (holder as SenderPagedUnknownViewHolder).bind(snapshot().items[position] as UserChatMessage, shouldAddDate(position))
        }
    }

    // A date header is shown unless the following item falls on the same day.
    private fun shouldAddDate(position: Int): Boolean {
        // Indexing past the end of snapshot().items throws, and so does casting a null entry to
        // UserChatMessage. In either case the neighbour becomes null and a header is shown.
        val previousMessage = try {
            snapshot().items[position + 1] as UserChatMessage
        } catch (e: Exception) {
            null
        }
        previousMessage?.let {
            // Days are compared as formatted strings, so two messages sent at different times on
            // the same day, for example 09:00 and 21:30, give equal strings and no header.
            val previousMessageDate: String = it.date.getTimeInFormat("dd-MMM-yyyy")
            val currentMessageDate = (snapshot().items[position] as UserChatMessage?)?.date?.getTimeInFormat("dd-MMM-yyyy")
            return previousMessageDate != currentMessageDate
        }
        // Reached when there is no neighbour to compare with; the header is then always shown for
        // this item.
        return true
    }

    /**
     * Combines the lowercased message type with authorship. For example, an image whose authorId
     * equals userUId gives 2, and an image from anyone else gives 3.
     */
    override fun getItemViewType(position: Int): Int {
        // A null entry gets the base adapter's view type instead of a chat code.
        val message = snapshot().items[position] ?: return super.getItemViewType(position)
        // Locale.ROOT keeps the lowercasing independent of device-specific locale rules, such as
        // the Turkish dotted and dotless i, so the comparison with the MessageType values stays
        // stable.
        val type = message.type.lowercase(Locale.ROOT)
        when (type) {
            MessageType.TEXT.value -> {
                // This test is written with the condition inverted, but it gives the same mapping
                // as the other branches: other authors get 1 and the current user gets 0.
                return if (userUId != message.authorId) {
                    1
                } else {
                    0
                }
            }
            MessageType.IMAGE.value -> {
                return if (userUId == message.authorId) {
                    2
                } else {
                    3
                }
            }
            MessageType.VIDEO.value -> {
                return if (userUId == message.authorId) {
                    6
                } else {
                    7
                }
            }
            MessageType.AUDIO.value -> {
                return if (userUId == message.authorId) {
                    8
                } else {
                    9
                }
            }
            MessageType.ATTACHMENT.value -> {
                return if (userUId == message.authorId) {
                    4
                } else {
                    5
                }
            }
            else -> {
                return if (userUId == message.authorId) {
                    -2
                } else {
                    -1
                }
            }
        }
    }
}

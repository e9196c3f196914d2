package com.seltafen.fitness.chat.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.modules.chat.ChatGroupBrief
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.support.utils.initials
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.databinding.ItemChatGroupBinding
import com.seltafen.fitness.ui.extension.loadImage
import com.seltafen.fitness.ui.interfaces.OnCellClickListner
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlin.math.min

/**
 * Renders one chat group row: image or initials, name, last message, time, unread badge and mute
 * icon.
 */
class ChatGroupItemDelegate(val onCellClickListner: OnCellClickListner) :
    AbsListItemAdapterDelegate<ChatGroupBrief, Cell, ChatGroupItemDelegate.ChatGroupItemViewHolder>() {
    override fun isForViewType(
        item: Cell,
        items: MutableList<Cell>,
        position: Int
    ): Boolean {
        return item is ChatGroupBrief
    }

    override fun onCreateViewHolder(parent: ViewGroup): ChatGroupItemViewHolder {
        return ChatGroupItemViewHolder(
            ItemChatGroupBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        item: ChatGroupBrief,
        holder: ChatGroupItemViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    inner class ChatGroupItemViewHolder(binding: ItemChatGroupBinding) :
        AppHolder<ItemChatGroupBinding, ChatGroupBrief>(binding) {
        override fun ItemChatGroupBinding.compose(item: ChatGroupBrief) {
            // Margins are set on every bind because recycled views keep the values from the row
            // they last showed.
            headerDivider.layoutParams.height = Theme.sepWidth
            headerDivider.setBackgroundColor(Colors.bg.separator)
            (headerDivider.layoutParams as? ConstraintLayout.LayoutParams)?.setMargins(
                if (item.isMainTrainer) 0 else dpToPixels(16), 0, 0, 0
            )
            // Icon stroke and background are reapplied per bind so theme colors stay current.
            holderImage.setCardBackgroundColor(Colors.bg.translucent)
            holderImage.strokeWidth = Theme.sepWidth
            holderImage.strokeColor = Colors.strokes.regular
            ivPic.loadImage(item.groupImage)
            groupNameTv.setContent(
                TextContent(
                    item.groupName,
                    Appearance.chat.listTitle,
                    Colors.fg.primary
                )
            )
            headerSubtitleTv.setContent(
                TextContent(
                    item.lastMessage,
                    Appearance.chat.dateFont,
                    Colors.fg.gray
                )
            )
            timestamp.setContent(
                TextContent(
                    item.timestamp ?: "",
                    Appearance.chat.dateFont,
                    Colors.fg.gray
                )
            )

            // Counts above 99 are capped with a plus sign, so 7 gives "7", 99 gives "99" and 150
            // gives "99+".
            val badgeText = with(item.unreadCount) {
                val displayCount = min(this, 99)
                "$displayCount" + if (this > 99) "+" else ""
            }
            badgeTv.setContent(
                TextContent(
                    badgeText,
                    Appearance.badge,
                    Colors.fg.primary(Theme.Style.Dark)
                )
            )

            // The badge is hidden at zero; a negative count is hidden too.
            Visibility(item.unreadCount > 0, badgeTv)
            Visibility(item.isMute, mutedIcon)
            // Initials and image are mutually exclusive: null or empty groupImage shows initials,
            // otherwise the loaded picture.
            Visibility(item.groupImage.isNullOrEmpty(), placeholderInitials)
            Visibility(!item.groupImage.isNullOrEmpty(), ivPic)
            placeholderInitials.setContent(
                TextContent(
                    item.groupName.initials(3),
                    Font.title.h20.font,
                    Colors.fg.gray
                )
            )

            // The listener is replaced on each bind so the click reports the item currently bound,
            // not the row's earlier content.
            root.setOnClickListener {
                onCellClickListner.onCellClick(item)
            }
        }
    }
}

package com.seltafen.fitness.chat.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.modules.chat.ChatGroupsHeaderTitle
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.databinding.ItemChatGroupHeaderBinding
import com.seltafen.fitness.ui.interfaces.OnCellClickListner
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * Renders the title row above a group of chat entries. The click listener is stored but this row
 * never invokes it, so headers are not clickable.
 */
class ChatGroupHeaderDelegate(val onCellClickListner: OnCellClickListner) :
    AbsListItemAdapterDelegate<ChatGroupsHeaderTitle, Cell, ChatGroupHeaderDelegate.ChatGroupHeaderViewHolder>() {
    override fun isForViewType(
        item: Cell,
        items: MutableList<Cell>,
        position: Int
    ): Boolean {
        // Selects this delegate for header cells only; other Cell types fall through to the other
        // registered delegates.
        return item is ChatGroupsHeaderTitle
    }

    override fun onCreateViewHolder(parent: ViewGroup): ChatGroupHeaderViewHolder {
        return ChatGroupHeaderViewHolder(
            ItemChatGroupHeaderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        item: ChatGroupsHeaderTitle,
        holder: ChatGroupHeaderViewHolder,
        payloads: MutableList<Any>
    ) {
        // Payloads are ignored, so a partial change notification redraws the whole header.
        holder.bind(item)
    }

    inner class ChatGroupHeaderViewHolder(binding: ItemChatGroupHeaderBinding) :
        AppHolder<ItemChatGroupHeaderBinding, ChatGroupsHeaderTitle>(binding) {
        override fun ItemChatGroupHeaderBinding.compose(item: ChatGroupsHeaderTitle) {
            // The divider height is forced to the theme separator width on each bind, replacing
            // whatever height the layout declared.
            headerDivider.layoutParams.height = Theme.sepWidth
            headerDivider.setBackgroundColor(Colors.bg.separator)
            groupChatsHeaderTv.setContent(
                TextContent(
                    item.title,
                    Appearance.sheet.titleSmall.font,
                    Colors.fg.primary
                )
            )
        }

    }
}

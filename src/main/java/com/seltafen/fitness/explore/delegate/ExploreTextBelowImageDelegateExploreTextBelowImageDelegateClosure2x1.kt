/*
 * Binds one explore cell of text below an image each time the adapter delegate invokes it, reading
 * every value fresh from holder.item. It first runs adjustView with the spacing, screen width and
 * the two AtomicReference values that are handed in rather than owned here, then styles the two
 * tag cards. The colors those tag calls return feed the schedule tag text and the bookmark
 * actions, so the tag setup must run before either.
 */
package com.seltafen.fitness.explore.delegate

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.seltafen.fitness.databinding.ItemExploreTextBelowImageBinding
import com.seltafen.fitness.explore.adapter.ExploreAdapter
import com.seltafen.fitness.home.configureBBTag
import com.seltafen.fitness.modules.explore.ExploreTextBelowImageCell
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.PageStyle
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.getNumberStringTextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.extension.PlaceHolderVariant
import com.seltafen.fitness.ui.extension.loadImage
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateLayoutContainerViewHolder
import java.util.concurrent.atomic.AtomicReference

/**
 * The class is the function type (List<*>) -> Unit, so the delegate can register an instance
 * directly as its bind callback.
 */
internal class ExploreTextBelowImageDelegateExploreTextBelowImageDelegateClosure2x1(
    private val binding: ItemExploreTextBelowImageBinding,
    private val holder: AdapterDelegateLayoutContainerViewHolder<ExploreTextBelowImageCell>,
    private val edgeGap: Int,
    private val itemGap: Int,
    private val isVerticalList: Boolean,
    private val itemCount: AtomicReference<Int?>,
    private val minDetailContainerHeight: AtomicReference<Int?>,
    private val screenWidth: Int,
    private val listener: ExploreAdapter.ExploreCellClickListener
) :
    (List<*>) -> Unit {
    /**
     * The payload list is not read, so every call rebinds the whole cell.
     */
    override fun invoke(it: List<*>) {
        adjustView(
            binding,
            holder,
            edgeGap,
            itemGap,
            isVerticalList,
            itemCount,
            minDetailContainerHeight,
            screenWidth,
            listener
        )
        // Keep these two calls ahead of setupActions and the schedule tag text, which use their
        // returned colors.
        val schdTagColor = binding.cardLayoutScheduleTag.configureBBTag(radius = 8)
        val bookmarkColor = binding.cardLayoutBookmark.configureBBTag(false, 6f, 0f)
        binding.tvTitle.setContent(
            TextContent(
                holder.item.textTitle, PageStyle.homeItemTitleFont, PageStyle.homeItemTitleColor
            )
        )
        // Without an image, fill it with the cell's alternate color when one is set
        if (holder.item.imageUrl.isNullOrEmpty() && !holder.item.altColor.isNullOrEmpty()) {
            // Any '#' in altColor is removed and one is prepended, so "FF8800" and "#FF8800" both
            // become "#FF8800".
            binding.ivImage.setImageDrawable(
                ColorDrawable(
                    Color.parseColor(
                        "#" + holder.item.altColor?.replace("#", "")
                    )
                )
            )
        } else {
            // This branch also handles the case where both the image URL and altColor are null or
            // empty.
            binding.ivImage.loadImage(
                holder.item.imageUrl, PlaceHolderVariant.BIG, PlaceHolderVariant.BIG
            )
        }
        // A null subtitle becomes an empty string; the returned list of styled parts is spread
        // into the vararg.
        binding.tvSubTitle.setContents(
            *(holder.item.textSubTitle ?: "").getNumberStringTextContent(
                PageStyle.homeItemDescColor,
                PageStyle.homeItemDescColor,
                PageStyle.homeItemDescFontSemiBold,
                PageStyle.homeItemDescFont
            ).toTypedArray()
        )

        setupActions(binding, holder, bookmarkColor)

        // The bookmark click handler is attached only for unlocked items.
        if (!holder.item.isLocked) {
            binding.ivBookmark.setSafeOnClickListener(
                ExploreTextBelowImageDelegateClosure2x1x1x1(holder, bookmarkColor, listener, binding)
            )
        }

        // The schedule tag card is visible only when schTag has text.
        if (!holder.item.schTag.isNullOrEmpty()) {
            Visibility(true, binding.cardLayoutScheduleTag)
            binding.tvScheduleTag.setContent(
                TextContent(
                    holder.item.schTag, Appearance.explore.tag, schdTagColor
                )
            )
        } else {
            Visibility(false, binding.cardLayoutScheduleTag)
        }
        // The lock icon appears only when the item is both lockable and locked.
        if (holder.item.isLockable) {
            Visibility(holder.item.isLocked, binding.ivLock)
        } else {
            Visibility(false, binding.ivLock)
        }
    }
}

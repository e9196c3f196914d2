/*
 * Builds a list adapter delegate that shows ExploreTextBelowImageCell items as a card with an
 * image above a title and subtitle, sized from the screen width and grid settings. Its type check
 * records the list size in a shared AtomicReference. Each view holder gets a binding closure
 * holding the paddings, the width, the listener and its own maxHeight. adjustView lays out each
 * bind: card width and margins, image border and corners, text gravity and margins, and a minimum
 * detail height for SILBE. setupActions draws the bookmark icon for the item's current state.
 */
package com.seltafen.fitness.explore.delegate

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemExploreTextBelowImageBinding
import com.seltafen.fitness.explore.adapter.ExploreAdapter
import com.seltafen.fitness.home.DashboardStyle
import com.seltafen.fitness.modules.explore.ExploreTextBelowImageCell
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.extension.getScreenWidth
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.views.configureForOnCardDarkPlaceholder
import com.seltafen.fitness.views.setShadow
import com.seltafen.repository.data.ExploreGridDirection
import com.seltafen.repository.data.ExploreImageShapeType
import com.seltafen.repository.data.ExploreLocalTemplate
import com.seltafen.repository.data.ExploreTextAlignment
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.RelativeCornerSize
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateLayoutContainerViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.ceil

fun exploreTextBelowImageDelegate(
    listener: ExploreAdapter.ExploreCellClickListener,
    isVerticalList: Boolean = false
): AdapterDelegate<List<Cell>> {
    // Updated during the view type check, used for the end margin of the last item
    val itemCount = AtomicReference<Int?>(0)
    // The on lambda runs for each position the adapter checks, so itemCount holds the size of the
    // list checked last; adjustView compares it with adapterPosition to find the last item.
    return adapterDelegateLayoutContainer<ExploreTextBelowImageCell, Cell>(R.layout.item_explore_text_below_image,
        on = { item, items, pos ->
            itemCount.set(items.size)
            item is ExploreTextBelowImageCell
        }) {
        // This block runs once per created view holder, so the binding, paddings and screen width
        // are reused for every item later bound to it.
        val binding = ItemExploreTextBelowImageBinding.bind(itemView)
        val edgePadding = context.resources.getDimensionPixelSize(R.dimen.dimen_15) - 6.dpToPixels()
        val cardPadding =
            context.resources.getDimensionPixelSize(R.dimen.dimen_12) - 6.dpToPixels()
        val width = getScreenWidth()
        // A fresh maxHeight starting at 0 belongs to each view holder; adjustView fills it on that
        // holder's first SILBE bind.
        val maxHeight = AtomicReference<Int?>(0)
        bind(
            ExploreTextBelowImageDelegateExploreTextBelowImageDelegateClosure2x1(
                binding,
                this,
                edgePadding,
                cardPadding,
                isVerticalList,
                itemCount,
                maxHeight,
                width,
                listener
            )
        )
    }
}

/**
 * Returns the card width in pixels; a null gridColumns counts as 2.2 columns.
 */
private fun getContainerWidth(
    screenWidth: Int,
    paddingSide: Int,
    paddingFirst: Int,
    item: ExploreTextBelowImageCell
): Int {
    val column = item.gridColumns ?: 2.2f
    val containerWidth =
        if (item.gridDirection == ExploreGridDirection.HORIZONTAL) {
            // A horizontal grid with a whole column count leaves paddingSide on both edges plus
            // (column - 1) gaps, e.g. screen 1080, side 30, gap 20, 2 columns: (1080 - 60 - 20) /
            // 2 = 500. A null or fractional count keeps one edge and rounds the gaps up: 2.2 gives
            // (1080 - 30 - 40) / 2.2 = 459.
            val numerator = if (item.gridColumns?.rem(1) == 0f) {

                (screenWidth - 2 * paddingSide - (column - 1) * paddingFirst).toDouble()
            } else {
                (screenWidth - paddingSide - (ceil(column).toInt() - 1) * paddingFirst).toDouble()

            }
            (numerator / column).toInt()
        } else {
            (screenWidth - (2 * paddingSide + (column.toInt() - 1) * paddingFirst)) / column.toInt()
        }
    return containerWidth
}

internal fun adjustView(
    binding: ItemExploreTextBelowImageBinding,
    holder: AdapterDelegateLayoutContainerViewHolder<ExploreTextBelowImageCell>,
    paddingFirst: Int,
    paddingSide: Int,
    isVerticalList: Boolean,
    itemCount: AtomicReference<Int?>,
    maxHeight: AtomicReference<Int?>,
    width: Int,
    listener: ExploreAdapter.ExploreCellClickListener
) {
    // Only SILBE gets a filled background and large shadow; other templates get a transparent card
    // with no shadow.
    binding.layoutCard.setCardBackgroundColor(
        if (holder.item.localTemplate == ExploreLocalTemplate.SILBE) Colors.bg.card else Color.TRANSPARENT
    )
    binding.layoutCard.setShadow(
        if (holder.item.localTemplate == ExploreLocalTemplate.SILBE) Shadows.large else Shadows.noShadow
    )
    // New params on every bind keep a recycled card from holding an earlier item's width or
    // margins. Start margin is paddingFirst only at position 0, top margin only in vertical lists,
    // and end margin only on the last item, e.g. position 4 of 5.
    binding.layoutCard.layoutParams = ConstraintLayout.LayoutParams(
        getContainerWidth(width, paddingFirst, paddingSide, holder.item),
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    (binding.layoutCard.layoutParams as ConstraintLayout.LayoutParams).setMargins(

        if (0 == holder.adapterPosition) paddingFirst else paddingSide,
        if (isVerticalList) paddingFirst else 0,
        if (((itemCount.get() ?: 0) - 1) == holder.adapterPosition) paddingFirst else 0, 0
    )
    // Comparing with true treats a null stroke as none; the else branch clears a border a recycled
    // image would keep.
    if (holder.item.stroke == true) {
        binding.ivImage.strokeWidth =
            holder.context.resources.getDimensionPixelSize(R.dimen.border_1).toFloat()
        binding.ivImage.strokeColor = ColorStateList.valueOf(holder.getColor(R.color.blackalpha25))
    } else {
        binding.ivImage.strokeWidth = 0f
    }
    // With no imageAspect the ratio stays as it was, which on a recycled holder is the earlier
    // item's.
    holder.item.imageAspect?.let {
        (binding.ivImage.layoutParams as ConstraintLayout.LayoutParams).apply {
            dimensionRatio = it.toString()
        }
    }
    // The first matching branch wins, so SILBE items get top-only rounding whatever their
    // imageType; the fallback squares all corners.
    binding.ivImage.shapeAppearanceModel = when {
        holder.item.localTemplate == ExploreLocalTemplate.SILBE -> binding.ivImage.shapeAppearanceModel.toBuilder()
            .setTopLeftCorner(
                CornerFamily.ROUNDED, Shadows.large.corner
            ).setTopRightCorner(CornerFamily.ROUNDED, Shadows.large.corner)
            .setBottomLeftCornerSize(0f).setBottomRightCornerSize(0f).build()

        holder.item.imageType == ExploreImageShapeType.ROUNDED -> binding.ivImage.shapeAppearanceModel.toBuilder()
            .setAllCorners(
                CornerFamily.ROUNDED,
                Shadows.small.corner.dpToPixels().toFloat()
            ).build()

        // Half the image side as radius, so the image is a circle at any size.
        holder.item.imageType == ExploreImageShapeType.CIRCLE -> binding.ivImage.shapeAppearanceModel.toBuilder()
            .setAllCorners(
                CornerFamily.ROUNDED,
                50f
            ).setAllCornerSizes(RelativeCornerSize(0.5f)).build()

        else -> binding.ivImage.shapeAppearanceModel.toBuilder()
            .setAllCornerSizes(0f).build()
    }
    binding.ivImage.configureForOnCardDarkPlaceholder()

    // textAlignment is matched case-insensitively against enum names: "Center" gives CENTER,
    // "right" gives END, null or anything else START.
    val gravity =
        when (holder.item.textAlignment?.lowercase(Locale.ROOT)) {
            ExploreTextAlignment.CENTER.name.lowercase(Locale.ROOT) -> {
                Gravity.CENTER
            }

            ExploreTextAlignment.RIGHT.name.lowercase(Locale.ROOT) -> {
                Gravity.END
            }

            else -> {
                Gravity.START
            }
        }
    binding.tvTitle.gravity = gravity
    binding.tvSubTitle.gravity = gravity
    val sideMargin = 8f.dpToPixels()
    val bottomMargin = 5f.dpToPixels()
    val paddingDp = 12f.dpToPixels()
    // SILBE text is inset 12dp from the card sides with 12dp under the subtitle; the else branch
    // resets these to zero for holders that switch template.
    if (holder.item.localTemplate == ExploreLocalTemplate.SILBE) {
        (binding.tvTitle.layoutParams as? MarginLayoutParams)
            ?.setMargins(paddingDp, sideMargin, paddingDp, 0)
        (binding.tvSubTitle.layoutParams as? MarginLayoutParams)
            ?.setMargins(paddingDp, bottomMargin, paddingDp, 0)
        binding.tvSubTitle.setPadding(0, 0, 0, 12f.dpToPixels())

    } else {
        (binding.tvTitle.layoutParams as? MarginLayoutParams)
            ?.setMargins(0, sideMargin, 0, 0)
        (binding.tvSubTitle.layoutParams as? MarginLayoutParams)
            ?.setMargins(0, bottomMargin, 0, 0)
        binding.tvSubTitle.setPadding(0, 0, 0, 0)
    }
    Visibility(holder.item.isBookmarkAllowed && !holder.item.isLocked, binding.cardLayoutBookmark)
    // holder.item is read at click time, so the listener gets the item bound then.
    holder.itemView.setSafeOnClickListener {
        listener.onItemClick(holder.item)
    }
    if (holder.item.localTemplate == ExploreLocalTemplate.SILBE) {

        binding.tvTitle.setContent(
            TextContent(
                null,
                DashboardStyle.TextBelowImage.titleFont,
                DashboardStyle.TextBelowImage.titleColor
            )
        )
        binding.tvSubTitle.setContent(
            TextContent(
                null,
                DashboardStyle.TextBelowImage.detailFontHeavy,
                DashboardStyle.TextBelowImage.detailColor
            )
        )
        // The detail height is measured once and shared by all items of the list
        if (maxHeight.get() == 0) {
            // Two title lines and one subtitle line from the font metrics, plus two side margins
            // and a bottom margin: 20px lines, a 16px line, 16px and 10px margins give 40 + 16 +
            // 32 + 10 = 98.
            val titleMetrics = binding.tvTitle.paint.fontMetrics
            val subTitleMetrics = binding.tvSubTitle.paint.fontMetrics
            val twoLineHeight: Float =
                (2 * (titleMetrics.bottom - titleMetrics.top + titleMetrics.leading)) +
                        (subTitleMetrics.bottom - subTitleMetrics.top + subTitleMetrics.leading) +
                        sideMargin * 2 + bottomMargin
            maxHeight.set(twoLineHeight.toInt())
            binding.detailContainer.minimumHeight = maxHeight.get() ?: 0
        } else {
            binding.detailContainer.minimumHeight = maxHeight.get() ?: 0

        }

    }

}

/**
 * Chooses the checked or unchecked drawable from isBookmarked at call time and tints it, so
 * calling it again after a toggle redraws the icon.
 */
internal fun setupActions(
    binding: ItemExploreTextBelowImageBinding,
    holder: AdapterDelegateLayoutContainerViewHolder<ExploreTextBelowImageCell>,
    tagIconColor: Int
) {
    binding.ivBookmark.setImageDrawable(
        if (holder.item.isBookmarked) ContextCompat.getDrawable(
            holder.context,
            R.drawable.ic_fd_bookmark_checked
        )
        else ContextCompat.getDrawable(
            holder.context,
            R.drawable.ic_fd_bookmark_unchecked
        )
    )
    binding.ivBookmark.imageTintList = ColorStateList.valueOf(tagIconColor)

}

/*
 * Builds a RecyclerView adapter delegate that draws ExploreImageCell items as image cards in a
 * horizontal carousel or a vertical grid. The delegate's type check saves the list size, and bind
 * later uses it to give the last item a trailing margin. On each bind, adjustView sizes the card
 * from the screen width, the column count and the gaps, then sets stroke, aspect ratio, corner
 * shape and the click handler. The bind block then loads the image and sets up the bookmark,
 * schedule tag and lock views, and a bookmark tap changes the cell itself before the listener is
 * told.
 */
package com.seltafen.fitness.explore.delegate

import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemExploreImageBinding
import com.seltafen.fitness.explore.adapter.ExploreAdapter
import com.seltafen.fitness.explore.cell.ExploreImageCell
import com.seltafen.fitness.home.configureBBTag
import com.seltafen.fitness.support.extension.getScreenWidth
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.PlaceHolderVariant
import com.seltafen.fitness.ui.extension.loadImage
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.views.configureForOnCardDarkPlaceholder
import com.seltafen.repository.data.ExploreGridDirection
import com.seltafen.repository.data.ExploreImageShapeType
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.RelativeCornerSize
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import kotlin.math.ceil

/**
 * When isVerticalList is true, each card gets a top margin equal to the edge inset.
 */
fun exploreImageDelegate(
    listener: ExploreAdapter.ExploreCellClickListener,
    isVerticalList: Boolean = false
): AdapterDelegate<List<Cell>> {
    // Updated on every view type check so the last item can get the trailing edge margin
    var itemCount = 0
    // itemCount is one variable shared by every view holder this delegate creates, so it holds the
    // size passed to the most recent type check.
    return adapterDelegateLayoutContainer<ExploreImageCell, Cell>(
        R.layout.item_explore_image,
        on = { item, items, _ ->
            itemCount = items.size
            item is ExploreImageCell
        }
    ) {
        // These values are read once, when the view holder is created, and reused on every bind.
        val edgeGap = context.resources.getDimensionPixelSize(R.dimen.dimen_15)
        val itemGap = context.resources.getDimensionPixelSize(R.dimen.dimen_12)
        val deviceWidth = getScreenWidth()
        val binding = ItemExploreImageBinding.bind(itemView)

        fun getContainerWidth(
            screenWidth: Int,
            horizontalEdgeInset: Int,
            horizontalItemSpacing: Int,
            cell: ExploreImageCell
        ): Int {
            // When gridColumns is null, 2.2 columns are assumed.
            val total_item = cell.gridColumns ?: 2.2f
            val width = if (cell.gridDirection == ExploreGridDirection.HORIZONTAL) {
                // A whole column count subtracts both edge insets. A fractional count, or a null
                // one since rem then gives null, subtracts only the leading inset so the last card
                // peeks in. With width 1080, inset 45 and spacing 36, 2 columns give
                // (1080-90-36)/2 = 477, while 2.5 columns give (1080-45-2*36)/2.5 = 385.
                val spacingW = if (cell.gridColumns?.rem(1) == 0f) {
                    (screenWidth - horizontalEdgeInset * 2 - (total_item - 1) * horizontalItemSpacing).toDouble()
                } else {
                    (screenWidth - horizontalEdgeInset - (ceil(total_item).toInt() - 1) * horizontalItemSpacing).toDouble()
                }
                (spacingW / total_item).toInt()
            } else {
                // The vertical grid drops the fraction, so 2.2 becomes 2 columns: (1080-(90+36))/2
                // = 477.
                val totalChildren = total_item.toInt()
                val spacing = horizontalItemSpacing * (totalChildren - 1)
                (screenWidth - (horizontalEdgeInset * 2 + spacing)) / totalChildren
            }
            return width
        }

        fun adjustView(
            binding: ItemExploreImageBinding,
            horizontalEdgeInset: Int,
            horizontalItemSpacing: Int,
            showTopEdgeOffset: Boolean,
            itemCount: Int,
            screenWidth: Int,
            listener: ExploreAdapter.ExploreCellClickListener
        ) {
            val containerWidth = getContainerWidth(
                screenWidth,
                horizontalEdgeInset,
                horizontalItemSpacing,
                item
            )
            // The layout params are replaced on every bind. The first position gets the edge inset
            // on its left and every other item gets the item spacing, while only the position
            // equal to itemCount - 1 gets a right inset.
            binding.layoutParent.layoutParams = ConstraintLayout.LayoutParams(
                containerWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(
                    if (adapterPosition == 0) horizontalEdgeInset else horizontalItemSpacing,
                    if (showTopEdgeOffset) horizontalEdgeInset else 0,
                    if (itemCount - 1 == adapterPosition) horizontalEdgeInset else 0,
                    0
                )
            }

            // A null stroke counts as no stroke.
            if (item.stroke == true) {
                binding.ivImage.strokeWidth =
                    context.resources.getDimensionPixelSize(R.dimen.border_1).toFloat()
                binding.ivImage.strokeColor =
                    ColorStateList.valueOf(getColor(R.color.blackalpha25))
            } else {
                // The width is reset because recycled views may still carry a stroke from an
                // earlier item.
                binding.ivImage.strokeWidth = 0f
            }

            // When imageAspect is null, the ratio already on the view is kept.
            item.imageAspect?.let {
                (binding.ivImage.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio =
                    it.toString()
            }

            binding.ivImage.shapeAppearanceModel = when (item.imageType) {
                // Rounded cards use the same dimension as the edge gap for their corner radius.
                ExploreImageShapeType.ROUNDED -> {
                    binding.ivImage.shapeAppearanceModel
                        .toBuilder()
                        .setAllCorners(
                            CornerFamily.ROUNDED, context.resources.getDimensionPixelSize(
                                R.dimen.dimen_15
                            ).toFloat()
                        )
                        .build()
                }

                // Half the image side as radius, so the image is a circle at any size.
                ExploreImageShapeType.CIRCLE -> {
                    // The later setAllCornerSizes call replaces the 50f size set just before it.
                    binding.ivImage.shapeAppearanceModel
                        .toBuilder()
                        .setAllCorners(
                            CornerFamily.ROUNDED,
                            50f
                        )
                        .setAllCornerSizes(RelativeCornerSize(0.5f))
                        .build()
                }

                else -> {
                    // Any other shape type, including null, gets square corners and keeps the
                    // corner family of the current model.
                    binding.ivImage.shapeAppearanceModel
                        .toBuilder()
                        .setAllCornerSizes(0f)
                        .build()
                }
            }
            binding.ivImage.configureForOnCardDarkPlaceholder()
            // The bookmark badge shows only for items that allow bookmarks and are not locked.
            Visibility(item.isBookmarkAllowed && !item.isLocked, binding.cardLayoutBookmark)

            // The handler is set again on each bind, so a tap reports the item now bound.
            itemView.setSafeOnClickListener {
                listener.onItemClick(item)
            }
        }

        // Picks the checked or unchecked icon from the item's current state and tints it with the
        // tag color. It is called on bind and again after a toggle, so the icon follows the
        // flipped flag.
        fun ItemExploreImageBinding.setupActions(bookmarkTagBgColor: Int) {
            this.ivBookmark.setImageDrawable(
                if (item.isBookmarked) ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_fd_bookmark_checked
                ) else ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_fd_bookmark_unchecked
                )
            )
            this.ivBookmark.imageTintList = ColorStateList.valueOf(bookmarkTagBgColor)
        }

        bind {
            adjustView(
                binding,
                edgeGap,
                itemGap,
                isVerticalList,
                itemCount,
                deviceWidth,
                listener
            )
            // The Int that each configureBBTag call returns is used later as the tag text color
            // and the bookmark tint.
            val scheduleTagBgColor =
                binding.cardLayoutScheduleTag.configureBBTag(radius = 8)
            val bookmarkTagBgColor =
                binding.cardLayoutBookmark.configureBBTag(false, 6f, 0f)
            binding.ivImage.loadImage(
                item.imageUrl,
                PlaceHolderVariant.BIG,
                PlaceHolderVariant.BIG
            )
            binding.setupActions(bookmarkTagBgColor)
            // Only unlocked items get a bookmark tap handler here.
            if (!item.isLocked) {
                binding.ivBookmark.setSafeOnClickListener {
                    // The flag is flipped before the icon is redrawn and the listener is called,
                    // so both see the new state.
                    item.isBookmarked = !item.isBookmarked
                    binding.setupActions(bookmarkTagBgColor)
                    listener.onItemBookmarkClicked(item)
                }
            }
            // The schedule tag shows only when schTag has text, and it is hidden for null or empty
            // values.
            if (!item.schTag.isNullOrEmpty()) {
                Visibility(true, binding.cardLayoutScheduleTag)
                binding.tvScheduleTag.setContent(
                    TextContent(
                        item.schTag,
                        Appearance.explore.tag,
                        color = scheduleTagBgColor
                    )
                )
            } else {
                Visibility(false, binding.cardLayoutScheduleTag)
            }
            // The lock icon shows only for items that are both lockable and locked.
            if (item.isLockable) {
                Visibility(item.isLocked, binding.ivLock)
            } else {
                Visibility(false, binding.ivLock)
            }
        }
    }
}

/*
 * Builds a list delegate that draws ExploreFavoriteCell items inside a list of Cell. Each bind
 * colours the row, sets the trimmed title, breaks the subtitle into styled pieces, loads the image
 * and attaches the click handlers. A bookmark tap flips the item's isBookmarked flag in place,
 * redraws the icon through showBookmark, and then tells the listener. The lock icon shows on every
 * row when isLockState is true.
 */
package com.seltafen.fitness.explore.delegate

import androidx.core.content.ContextCompat
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemExploreFavoriteCellBinding
import com.seltafen.fitness.explore.adapter.ExploreFavoriteAdapter
import com.seltafen.fitness.explore.cell.ExploreFavoriteCell
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.PlaceHolderVariant
import com.seltafen.fitness.ui.extension.loadShapeableImage
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateLayoutContainerViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer

fun exploreFavoriteDelegate(
    listener: ExploreFavoriteAdapter.ExploreCellClickListener,
    isLockState: Boolean,
): AdapterDelegate<List<Cell>> {
    // Holds the size of the list last passed to the on predicate, which runs for each item the
    // adapter checks, not only for matching ones.
    var itemCount = 0

    return adapterDelegateLayoutContainer<ExploreFavoriteCell, Cell>(
        R.layout.item_explore_favorite_cell,
        on = { item, items, _ ->
            itemCount = items.size
            item is ExploreFavoriteCell
        }
    ) {
        val binding = ItemExploreFavoriteCellBinding.bind(itemView)

        bind {
            with(binding) {
                root.setBackgroundColor(Colors.bg.primary)
                separator.setBackgroundColor(Colors.strokes.regular)
                tvTitle.setContent(
                    TextContent(
                        item.title?.trimStart(),
                        Appearance.list.title,
                        Colors.fg.primary
                    )
                )
                // The guard below repeats this check, so the pieces are built only when the
                // subtitle is shown.
                Visibility(!item.subTitle.isNullOrEmpty(), tvSubTitle)
                if (!item.subTitle.isNullOrEmpty()) {
                    // "<" and numbers use the subtitle style, other words the unit style
                    val stateData = arrayListOf<TextContent>()
                    // Splitting "< 5 min" gives "<" and "5" in the subtitle style and "min" in the
                    // unit style. A double space yields an empty piece, which takes the unit
                    // style.
                    item.subTitle?.split(" ")?.map { it.trim() }?.forEach {
                        when {
                            // Any word starting with "<" becomes a bare "<", so "<5" loses its
                            // digits.
                            it.startsWith("<") -> stateData.add(
                                TextContent(
                                    "<",
                                    Appearance.list.subtitle,
                                    Colors.fg.gray
                                )
                            )
                            // Only whole integers count: "5" matches, but "2.5" or "10k" get the
                            // unit style.
                            it.toIntOrNull() != null -> stateData.add(
                                TextContent(
                                    it,
                                    Appearance.list.subtitle,
                                    Colors.fg.gray
                                )
                            )
                            else -> stateData.add(
                                TextContent(
                                    it,
                                    Appearance.list.unit,
                                    Colors.fg.gray
                                )
                            )
                        }
                    }
                    tvSubTitle.setContents(*stateData.toTypedArray())
                }
                showBookmark(binding, this@adapterDelegateLayoutContainer)
                imageItem.loadShapeableImage(
                    item.imageUrl,
                    PlaceHolderVariant.SMALL,
                    PlaceHolderVariant.LOGO
                )
                // The flag is toggled before the redraw so that showBookmark reads the new state.
                // The listener then receives the already-changed item.
                ivBookmark.setSafeOnClickListener {
                    item.isBookmarked = !item.isBookmarked
                    showBookmark(binding, this@adapterDelegateLayoutContainer)
                    listener.onItemBookmarkClicked(item)
                }
                root.setSafeOnClickListener { listener.onItemClick(item) }

                // This flag is fixed when the delegate is created, so it is the same for every
                // row.
                Visibility(isLockState, ivLock)
            }
        }
    }
}

/**
 * Reads holder.item, so it must be called only after bind has set the item. It hides the button
 * when bookmarking is not allowed and picks the checked or unchecked drawable.
 */
private fun showBookmark(
    binding: ItemExploreFavoriteCellBinding,
    holder: AdapterDelegateLayoutContainerViewHolder<ExploreFavoriteCell>,
) {
    binding.apply {
        Visibility(holder.item.isBookmarkAllowed, ivBookmark)
        ivBookmark.setIcon(
            if (holder.item.isBookmarked) ContextCompat.getDrawable(
                holder.context,
                R.drawable.ic_fd_bookmark_checked
            ) else ContextCompat.getDrawable(holder.context, R.drawable.ic_fd_bookmark_unchecked)
        )
        // The tint is applied again after each icon swap.
        ivBookmark.setTint(Colors.toolbar)
    }
}

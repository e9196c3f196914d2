/*
 * Builds an adapter delegate that draws a group-class location cell as one text row, tints that
 * row's icons from theme colors and passes taps to the given listener. It claims a list position
 * only when the item is a GcDetailLocationCell. The bind block then re-applies text, tints and
 * click handling each time a row is bound.
 */
package com.seltafen.fitness.groupClasses.delegate

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemGcDetailsLocationBinding
import com.seltafen.fitness.groupClasses.adapter.GcDetailAdapter
import com.seltafen.fitness.modules.groupClasses.GcDetailLocationCell
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer

fun gcDetailsLocationDelegate(listener: GcDetailAdapter.GcDetailInteractionListener): AdapterDelegate<List<Cell>> {
    // Holds the size of the list seen by the last view type check
    var itemCount = 0
    return adapterDelegateLayoutContainer<GcDetailLocationCell, Cell>(
        R.layout.item_gc_details_location,
        on = { item, items, position ->
            itemCount = items.size
            item is GcDetailLocationCell
        },
        block = {
            val binding = ItemGcDetailsLocationBinding.bind(itemView)
            bind {
                // The text is "title, studioName" when title is non-null and non-empty, so title
                // "Room 2" and studio "Downtown" give "Room 2, Downtown". A null or empty title
                // shows only studioName.
                binding.tvLocation.setContent(
                    TextContent(
                        text = if (!item.title.isNullOrEmpty()) {
                            "${item.title}, ${item.studioName}"
                        } else {
                            item.studioName
                        },
                        font = Appearance.detail.body.font,
                        color = Colors.fg.dark
                    )
                )
                // In compoundDrawablesRelative, index 0 is the start drawable and index 2 is the
                // end drawable. getOrNull and the safe call skip tinting when a slot holds no
                // drawable.
                binding.tvLocation.compoundDrawablesRelative.getOrNull(0)
                    ?.setColorFilter(PorterDuffColorFilter(Colors.fg.gray, PorterDuff.Mode.SRC_ATOP))
                binding.tvLocation.compoundDrawablesRelative.getOrNull(2)?.setColorFilter(
                    PorterDuffColorFilter(Colors.iconTint, PorterDuff.Mode.SRC_ATOP)
                )
                // The listener is set inside bind, so the lambda captures the item of the current
                // binding.
                binding.tvLocation.setSafeOnClickListener {
                    listener.onLocationClicked(item)
                }
            }
        }
    )
}

/*
 * Builds a list adapter delegate that shows a GcDetailImageBannerCell as a banner: it inflates the
 * row layout into the parent without attaching it, creates its binding once per view holder, and
 * on every bind loads the cell's image URL into the banner image view.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package com.seltafen.fitness.groupClasses.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemGcDetailImageBannerBinding
import com.seltafen.fitness.modules.groupClasses.GcDetailImageBannerCell
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.loadImage
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.DslLayoutContainerListAdapterDelegate

fun detailImageBannerDelegate(): AdapterDelegate<List<Cell>> {
    var itemCount = 0
    return DslLayoutContainerListAdapterDelegate<GcDetailImageBannerCell, Cell>(
        R.layout.item_gc_detail_image_banner,
        { item, items, _ ->
            itemCount = items.size
            item is GcDetailImageBannerCell
        },
        {
            // Bound once when the holder is created, then reused across later binds.
            val binding = ItemGcDetailImageBannerBinding.bind(itemView)
            bind {
                binding.ivBannerImage.loadImage(item.imageUrl)
            }
        },
        { parent: ViewGroup, layoutRes: Int ->
            LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        }
    )
}

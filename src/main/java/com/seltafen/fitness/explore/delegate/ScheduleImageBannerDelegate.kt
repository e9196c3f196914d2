/*
 * Supplies a list adapter delegate that shows a DetailImageBannerCell as one banner image. The
 * first lambda claims a position only when its cell is that type. The second binds the layout once
 * per view holder, and its bind block loads the cell's imageUrl on every bind.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package com.seltafen.fitness.explore.delegate

import android.view.LayoutInflater
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemScheduleDetailImageBannerBinding
import com.seltafen.fitness.explore.cell.DetailImageBannerCell
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.loadImage
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.DslLayoutContainerListAdapterDelegate

fun detailImageBannerDelegate(): AdapterDelegate<List<Cell>> {
    var itemCount = 0
    return DslLayoutContainerListAdapterDelegate<DetailImageBannerCell, Cell>(
        R.layout.item_schedule_detail_image_banner,
        { item: Cell, items: List<Cell>, _: Int ->
            itemCount = items.size
            item is DetailImageBannerCell
        },
        {
            // Binding once here, rather than inside bind, lets every rebind of a recycled row
            // reuse the same view references.
            val itemScheduleDetailImageBannerBinding = ItemScheduleDetailImageBannerBinding.bind(itemView)
            bind {
                itemScheduleDetailImageBannerBinding.ivBannerImage.loadImage(item.imageUrl)
            }
        },
        layoutInflater = { context, res ->
            LayoutInflater.from(context.context).inflate(res, context, false)
        })
}

/*
 * Builds the row delegate for a downloaded workout with the adapter-delegates DSL. The row matches
 * only DownloadWorkoutCell, is inflated from item_explore_favorite_cell, and is bound with the
 * theme's fonts and colours and a Glide image. The file-level suppression lets it reference
 * declarations the compiler would otherwise report as not visible.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package com.seltafen.fitness.ui.workout.download

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemExploreFavoriteCellBinding
import com.seltafen.fitness.modules.workout.DownloadWorkoutCell
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.bumptech.glide.Glide
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.DslLayoutContainerListAdapterDelegate

/**
 * A downloaded workout: its picture, title and subtitle; a tap opens it.
 */
fun workoutDownloadDelegate(listener: DownloadWorkoutAdapter.DownloadCellClickListener): AdapterDelegate<List<Cell>> {
    return DslLayoutContainerListAdapterDelegate<DownloadWorkoutCell, Cell>(
        R.layout.item_explore_favorite_cell,
        { data, _, _ -> data is DownloadWorkoutCell },
        {
            // The binding is made once per view holder; the bind block below runs again for each
            // item shown in it.
            val binding = ItemExploreFavoriteCellBinding.bind(itemView)
            bind {
                binding.root.setBackgroundColor(Colors.bg.card)
                binding.tvTitle.setContent(TextContent(item.title, Font.body.mediumHeavy, Colors.fg.primary))
                binding.tvSubTitle.setContent(TextContent(item.subTitle, Font.body.regular, Colors.fg.gray))
                // The shared row layout's bookmark and lock icons are hidden for downloads.
                Visibility(false, binding.ivBookmark, binding.ivLock)
                // centerCrop fills the image view and cuts off what overflows.
                Glide.with(binding.imageItem).load(item.imageUrl).centerCrop().into(binding.imageItem)
                // The click listener is set on every bind, so a recycled row reports the item it
                // now shows.
                binding.root.setSafeOnClickListener {
                    listener.onItemClick(item)
                }
            }
        },
        { parent, layoutRes -> android.view.LayoutInflater.from(parent.context).inflate(layoutRes, parent, false) }
    )
}

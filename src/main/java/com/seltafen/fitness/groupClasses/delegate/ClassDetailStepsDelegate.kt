/*
 * Builds a list adapter delegate that shows each ClassDetailCell as one step row: it inflates the
 * row layout without attaching it to the parent, creates the view binding once per view holder,
 * and on each bind writes the cell title and tints the dot.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package com.seltafen.fitness.groupClasses.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import com.seltafen.fitness.R
import com.seltafen.fitness.modules.groupClasses.ClassDetailCell
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.databinding.ItemClassDetailsStepsBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.DslLayoutContainerListAdapterDelegate

fun classDetailStepsDelegate(): AdapterDelegate<List<Cell>> {
    return DslLayoutContainerListAdapterDelegate<ClassDetailCell, Cell>(
        R.layout.item_class_details_steps,
        { item, _, _ -> item is ClassDetailCell },
        {
            val binding = ItemClassDetailsStepsBinding.bind(itemView)
            // Runs on every bind, so a recycled holder gets the current item's title and tint.
            bind {
                binding.tvItemClassDetail.setContent(
                    TextContent(
                        item.title,
                        Font.body.regular.font,
                        Colors.fg.dark
                    )
                )
                binding.ivDot.setColorFilter(Colors.tints.calendar)
            }

        },
        { parent: ViewGroup, layoutRes: Int ->
            LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        }
    )
}

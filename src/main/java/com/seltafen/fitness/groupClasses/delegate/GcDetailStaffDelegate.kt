/*
 * Builds an adapter delegate for a group-class staff cell. It shows either the trainer's image or
 * a placeholder of initials, frames it in a themed card and labels the row with the trainer's
 * name. Only GcDetailStaffCell items match. Both branches set the visibility of the image and the
 * placeholder, so a recycled row is set up again for the current staff member.
 */
package com.seltafen.fitness.groupClasses.delegate

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemGcDetailsStaffBinding
import com.seltafen.fitness.modules.groupClasses.GcDetailStaffCell
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.support.utils.initials
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.loadCircularImage
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer

fun gcDetailsStaffDelegate(): AdapterDelegate<List<Cell>> =
    adapterDelegateLayoutContainer<GcDetailStaffCell, Cell>(
        R.layout.item_gc_details_staff,
        on = { item, _, position ->
            item is GcDetailStaffCell
        },
        block = {
            val binding = ItemGcDetailsStaffBinding.bind(itemView)
            bind {
                // A null or empty staffImage selects the initials branch, and only a non-empty
                // value is passed to loadCircularImage.
                if (!item.staffImage.isNullOrEmpty()) {
                    binding.ivTrainerImage.loadCircularImage(item.staffImage)
                    Visibility(true, binding.ivTrainerImage)
                    Visibility(false, binding.placeholderInitials)


                } else {
                    Visibility(false, binding.ivTrainerImage)
                    Visibility(true, binding.placeholderInitials)
                    binding.placeholderInitials.setContent(
                        TextContent(
                            text = item.staffName?.initials(2),
                            font = Font.body.regular.font,
                            color = Colors.fg.gray
                        )
                    )

                }
                // The card styling runs on every bind, whichever branch ran, so photo and initials
                // share the same frame.
                binding.holderImage.apply {
                    setCardBackgroundColor(Colors.bg.translucent)
                    strokeWidth = Theme.sepWidth
                    strokeColor = Colors.strokes.regular
                }

                // The localized R.string.by prefix and the name are joined by one space, so a
                // prefix "by" and the name "Trainer" give "by Trainer".
                binding.tvTrainerName.setContent(
                    TextContent(
                        text = context.getString(R.string.by) + " " + item.staffName,
                        font = Font.body.regularItalic2.font,
                        color = Colors.fg.dark
                    )
                )
            }
        }
    )

/*
 * Builds a list-adapter delegate that shows a DetailImageMetaCell as an icon beside a two-part
 * title. Each bind picks how to set the icon from the runtime type of imageUrl: an Int is used as
 * a drawable resource and tinted by the cell's source, and a String is loaded as an image.
 */
package com.seltafen.fitness.explore.delegate

import android.content.res.ColorStateList
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemScheduleDetailImageMetaBinding
import com.seltafen.fitness.explore.cell.DetailImageMetaCell
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.loadImage
import com.seltafen.repository.data.ExploreEntryType
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer

fun detailImageMetaDelegate() = adapterDelegateLayoutContainer<DetailImageMetaCell, Cell>(R.layout.item_schedule_detail_image_meta) {
    val binding = ItemScheduleDetailImageMetaBinding.bind(itemView)
    bind {
        // A null or other-typed value matches neither branch below, so the icon view is left
        // unchanged.
        val icon = item.imageUrl
        (icon as? Int)?.let {
            binding.ivBulletIcon.setImageResource(it)
            // Workouts get the workout tint, meal plans get the meal tint, and any other source
            // gets the prominent icon tint.
            binding.ivBulletIcon.imageTintList = if (item.source == ExploreEntryType.WORKOUTS.value) ColorStateList.valueOf(
                Colors.tints.workout
            ) else if (item.source == ExploreEntryType.MEAL_PLANS.value) ColorStateList.valueOf(Colors.tints.meal)
            else ColorStateList.valueOf(Colors.iconTintProminent)
        }
        (icon as? String)?.let {
            binding.ivBulletIcon.loadImage(it)
        }
        // preText, in the feature-number style, comes before text, in the feature style, within
        // one title view.
        binding.tvTitle.setContents(
            TextContent(item.preText, Appearance.detail.featureNumber, Colors.fg.primary),
            TextContent(item.text, Appearance.detail.feature, Colors.fg.primary)
        )
    }
}

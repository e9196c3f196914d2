/*
 * Builds the two list delegates that render the home progress comparison cards from a list of Cell
 * items, plus helpers for the photo thumbnail and the date label. Each delegate records the list
 * size in its type check and reads it during bind, so matching must run before binding. The left
 * delegate styles the card, sizes the images and margins from that count, loads the first check-in
 * photo with Glide, and writes the date under it. The right delegate hands binding to a separate
 * closure object that shares its count holder.
 */
package com.seltafen.fitness.ui.progress.adapter.delegate

import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.CellHomeProgressLeftImageComparisonBinding
import com.seltafen.fitness.modules.progress.cell.HomeProgressionLeftImageCell
import com.seltafen.fitness.modules.progress.cell.HomeProgressionRightImageCell
import com.seltafen.fitness.support.extension.dipToPixels
import com.seltafen.fitness.support.extension.getScreenWidth
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.imageCompression.ImageCompressionUtil
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.StatsCardAppearance
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.cell.Cell
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import java.util.concurrent.atomic.AtomicReference

fun homeProgressionComparisonLeftImageDelegate(): AdapterDelegate<List<Cell>> {
    // Item count is captured while matching the view type and read when binding
    var totalItems = 0
    return adapterDelegateLayoutContainer<HomeProgressionLeftImageCell, Cell>(
        layout = R.layout.cell_home_progress_left_image_comparison,
        on = { item, items, _ ->
            totalItems = items.count()
            item is HomeProgressionLeftImageCell
        },
        block = {
            bind {
                val photo = item.imageModel.firstCheckInPhoto
                val screenWidth = getScreenWidth()

                // Binding is created from the recycled itemView on every bind, so all colours,
                // ratios and margins below are reapplied each time.
                with(CellHomeProgressLeftImageComparisonBinding.bind(itemView)) {
                    root.setCardBackgroundColor(Colors.bg.card)
                    separator.setBackgroundColor(Colors.strokes.regular(Theme.Style.Dark))
                    ivAfter.setBackgroundColor(Colors.bg.card(Theme.Style.Dark))
                    ivBefore.setBackgroundColor(Colors.bg.card(Theme.Style.Dark))
                    ivAfter.imageTintList = ColorStateList.valueOf(Colors.strokes.regular(Theme.Style.Dark))

                    // The "H," prefix makes ConstraintLayout derive each image's height from its
                    // width, giving a slightly taller frame when the card is the only item.
                    if (totalItems == 1) {
                        (ivBefore.layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio = "H,1:2.1"
                        (ivAfter.layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio = "H,1:2.1"
                    } else {
                        (ivBefore.layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio = "H,1:2.2"
                        (ivAfter.layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio = "H,1:2.2"
                    }

                    (cvComparison.layoutParams as RecyclerView.LayoutParams).setMargins(
                        context.dipToPixels(8f),
                        0,
                        if (totalItems - 1 == adapterPosition) context.dipToPixels(8f) else 0,
                        0
                    )

                    // With several cards each takes 87% of the screen width, for example 1080 px
                    // gives 939 px after truncation, so the next card peeks in.
                    if (totalItems > 1) {
                        root.layoutParams.width = (screenWidth * 0.87).toInt()
                    }

                    // The signature ties the cached bitmap to the encoded pose data, so a change
                    // in that data loads a new bitmap. Meanwhile the decoded inline image serves
                    // as a thumbnail, or none when the data is null.
                    Glide.with(ivBefore)
                        .asBitmap()
                        .signature(ObjectKey(photo.poseData?.imageData ?: ""))
                        .load(photo.bestPath())
                        .thumbnail(getRequestBuilder(ivBefore, photo.poseData?.imageData))
                        .placeholder(R.drawable.ic_placeholder_big)
                        .into(ivBefore)

                    // The two date parts are spread into setContents as varargs.
                    tvBefore.setContents(*getDisplayDate(item.imageModel.firstDate).toTypedArray())
                    // The after slot has no photo here and always shows the comparison
                    // placeholder, tinted above.
                    ivAfter.setImageResource(com.seltafen.fitness.ui.R.drawable.ic_comparison_placeholder)
                }
            }
        }
    )
}

fun homeProgressionComparisonRightImageDelegate(): AdapterDelegate<List<Cell>> {
    // Item count is captured while matching the view type and read when binding
    val totalItems = AtomicReference<Int?>(0)
    return adapterDelegateLayoutContainer<HomeProgressionRightImageCell, Cell>(
        layout = R.layout.cell_home_progress_right_image_comparison,
        on = { item, items, _ ->
            totalItems.set(items.count())
            item is HomeProgressionRightImageCell
        },
        block = { bind(HomeProgressionSingleImageDelegateHomeProgressionComparisonRightImageDelegateClosure2x1(this, totalItems)) }
    )
}

/**
 * Yields null when there is no encoded data, otherwise a bitmap request for the decoded bytes. The
 * view only scopes the Glide request.
 */
internal fun getRequestBuilder(
    ivDummy: ImageView,
    imgData: String?,
) = imgData?.run {
    Glide.with(ivDummy)
        .asBitmap()
        .load(ImageCompressionUtil.decode(this))
}

/**
 * Parses a yyyyMMdd string into a bold day number and a smaller month-and-year line. A null or
 * unparsable date gives empty text for both parts.
 */
internal fun getDisplayDate(date: String?): List<TextContent> {
    val dateContents = mutableListOf<TextContent>()
    val day = DateHelper.formatDate(
        "yyyyMMdd",
        "dd", date
    ) ?: ""
    val month = DateHelper.formatDate("yyyyMMdd", "MMM yyyy", date) ?: ""

    dateContents.add(
        TextContent(
            day,
            StatsCardAppearance.current.numberFont,
            StatsCardAppearance.current.titleColor(Theme.Style.Dark)
        )
    )
    // The leading newline puts the month and year on the line below the day.
    dateContents.add(
        TextContent(
            "\n$month",
            StatsCardAppearance.current.infoFont,
            StatsCardAppearance.current.infoColor(Theme.Style.Dark)
        )
    )
    return dateContents
}

/*
 * Renders a HomeProgressionImageCell as a horizontally scrolling before/after photo comparison
 * card inside a RecyclerView adapter. The `on` matcher stores the current list size in the
 * captured `itemCount`, and `bind` reads that value to pick the image ratio and to decide whether
 * this card is the last one, so binding depends on the matcher having run for the same list.
 * `bind` loads both photos through Glide, using the decoded inline image data as a thumbnail. It
 * formats the first and last dates into styled day and month text, shows a day count between them,
 * and reports card clicks to the listener by adapter position.
 */
package com.seltafen.fitness.ui.progress.adapter.delegate

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.CellHomeProgressImageComparisonBinding
import com.seltafen.fitness.home.configureTag
import com.seltafen.fitness.modules.progress.ProgressUtils
import com.seltafen.fitness.modules.progress.cell.HomeProgressionImageCell
import com.seltafen.fitness.support.extension.dipToPixels
import com.seltafen.fitness.support.extension.getScreenWidth
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.imageCompression.ImageCompressionUtil
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.ButtonAppearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.StatsCardAppearance
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.getNumberStringTextContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.ui.progress.adapter.HomeProgressComparisonImageAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.signature.ObjectKey
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer

fun homeProgressionComparisonImageDelegate(
    interactionListener: HomeProgressComparisonImageAdapter.ComparisonInteractionListener
): AdapterDelegate<List<Cell>> {
    // Size of the list, used for the image ratio and the end margin of the last card
    var itemCount = 0
    // The matcher claims only HomeProgressionImageCell items, but it updates `itemCount` for every
    // item it is asked about, whatever that item's type.
    return adapterDelegateLayoutContainer<HomeProgressionImageCell, Cell>(
        layout = R.layout.cell_home_progress_image_comparison,
        on = { item: Cell, items: List<Cell>, position ->
            itemCount = items.size
            item is HomeProgressionImageCell
        }
    ) {
        // Builds a Glide bitmap request for the decoded inline image, or returns null when there
        // is no data, so the thumbnail call below gets no request to run.
        fun getRequestBuilder(view: ImageView, imageData: String?): RequestBuilder<Bitmap>? =
            if (imageData != null) {
                Glide.with(view).asBitmap().load(ImageCompressionUtil.decode(imageData))
            } else null

        // Splits each yyyyMMdd date into two styled runs: the two-digit day in the number font,
        // then a newline and the abbreviated month and year in the info font. A date that cannot
        // be parsed falls back to empty strings instead of failing.
        fun getDisplayDate(
            firstDate: String,
            lastDate: String
        ): Pair<List<TextContent>, List<TextContent>> {
            val dateBefore = ArrayList<TextContent>()
            val dateAfter = ArrayList<TextContent>()
            val beforeDay = DateHelper.formatDate("yyyyMMdd", "dd", firstDate) ?: ""
            val beforeMonth = DateHelper.formatDate("yyyyMMdd", "MMM yyyy", firstDate) ?: ""
            dateBefore.add(
                TextContent(
                    beforeDay,
                    StatsCardAppearance.current.numberFont,
                    StatsCardAppearance.current.titleColor(Theme.Style.Dark)
                )
            )
            dateBefore.add(
                TextContent(
                    "\n$beforeMonth",
                    StatsCardAppearance.current.infoFont,
                    StatsCardAppearance.current.infoColor(Theme.Style.Dark)
                )
            )
            val afterDay = DateHelper.formatDate("yyyyMMdd", "dd", lastDate) ?: ""
            val afterMonth = DateHelper.formatDate("yyyyMMdd", "MMM yyyy", lastDate) ?: ""
            dateAfter.add(
                TextContent(
                    afterDay,
                    StatsCardAppearance.current.numberFont,
                    StatsCardAppearance.current.titleColor(Theme.Style.Dark)
                )
            )
            dateAfter.add(
                TextContent(
                    "\n$afterMonth",
                    StatsCardAppearance.current.infoFont,
                    StatsCardAppearance.current.infoColor(Theme.Style.Dark)
                )
            )
            return Pair(dateBefore, dateAfter)
        }

        bind {
            val before = item.imageModel.firstCheckInPhoto
            val after = item.imageModel.lastCheckInPhoto
            val screenWidth = getScreenWidth()
            val binding = CellHomeProgressImageComparisonBinding.bind(itemView)
            binding.root.setCardBackgroundColor(Colors.bg.card)
            binding.ivAfter.setBackgroundColor(Colors.bg.card(Theme.Style.Dark))
            binding.ivBefore.setBackgroundColor(Colors.bg.card(Theme.Style.Dark))
            // A lone card uses the ratio string "H,1:2.1", while any card in a longer list uses
            // "H,1:2.2". Both images always receive the same ratio.
            if (itemCount == 1) {
                (binding.ivBefore.layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio =
                    "H,1:2.1"
                (binding.ivAfter.layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio =
                    "H,1:2.1"
            } else {
                (binding.ivBefore.layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio =
                    "H,1:2.2"
                (binding.ivAfter.layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio =
                    "H,1:2.2"
            }
            val layoutParams =
                binding.cvComparison.layoutParams as RecyclerView.LayoutParams
            // Every card gets an 8dp start margin, and only the card at position itemCount - 1
            // also gets an 8dp end margin. For example, with 3 items only position 2 gets the end
            // margin.
            layoutParams.setMargins(
                context.dipToPixels(8f),
                0,
                if (itemCount - 1 == adapterPosition) context.dipToPixels(8f) else 0,
                0
            )
            val params = binding.root.layoutParams
            // The card width is 87% of the screen, truncated by toInt; a 1080px screen gives
            // 939px.
            params.width = (screenWidth * 0.87).toInt()
            // Only a photo with pose data loads its bestPath. Otherwise the empty-string model
            // leaves the placeholder showing.
            val isBeforePose = before?.poseData != null
            val isAfterPose = after?.poseData != null
            // The cache signature is keyed on the inline image data, so new data for the same path
            // does not reuse a stale cached bitmap. Missing data gives an empty key.
            Glide.with(binding.ivBefore).asBitmap()
                .signature(ObjectKey(before?.poseData?.imageData ?: ""))
                .load(if (isBeforePose) before?.bestPath() else "")
                .thumbnail(getRequestBuilder(binding.ivBefore, before?.poseData?.imageData))
                .placeholder(com.seltafen.fitness.ui.R.drawable.ic_comparison_placeholder)
                .into(binding.ivBefore)
            Glide.with(binding.ivAfter).asBitmap()
                .signature(ObjectKey(after?.poseData?.imageData ?: ""))
                .load(if (isAfterPose) after?.bestPath() else "")
                .thumbnail(getRequestBuilder(binding.ivAfter, after?.poseData?.imageData))
                .placeholder(com.seltafen.fitness.ui.R.drawable.ic_comparison_placeholder)
                .into(binding.ivAfter)
            val (dateBefore, dateAfter) = getDisplayDate(
                item.imageModel.firstDate,
                item.imageModel.lastDate
            )
            binding.tvBefore.setContents(*dateBefore.toTypedArray())
            binding.tvAfter.setContents(*dateAfter.toTypedArray())
            // Blank dates are passed as null. The later date is given first, then the earlier one.
            val countDay = DateHelper.getDaysDifference(
                item.imageModel.lastDate.takeIf { it.isNotBlank() },
                item.imageModel.firstDate.takeIf { it.isNotBlank() },
                "yyyyMMdd"
            )
            val duration = ProgressUtils.getProgressionDayDurationValue(countDay)
            // The day-difference tag is made visible on every bind, whatever the computed duration
            // is.
            Visibility(true, binding.cardDayDiff)
            binding.cardDayDiff.configureTag(
                cardBackgroundColor = Colors.blurringOpacityColor,
                radius = ButtonAppearance.Style.corner.toInt(),
                strokeWidth = 1
            )

            // These attributes are requested with empty text and used only for their styling. The
            // first entry styles the number and the last entry styles the label, and a missing
            // colour falls back to the dark-theme primary foreground.
            val dayDiffAtt = StatsCardAppearance
                .compareInDaysAtts(text = "", textInfo = "")
            val attrs = duration.getNumberStringTextContent(
                colorNumber = dayDiffAtt.first().color ?: Colors.fg.primary(Theme.Style.Dark),
                colorString = dayDiffAtt.last().color ?: Colors.fg.primary(Theme.Style.Dark),
                fontNumber = dayDiffAtt.first().font,
                fontString = dayDiffAtt.last().font
            )
            binding.tvDayDiff.setContents(
                *attrs.toTypedArray()
            )
            // The position is read when the click happens, not when the card was bound, so it
            // follows later moves of the item.
            binding.cvComparison.setSafeOnClickListener {
                interactionListener.onClicked(adapterPosition)
            }
        }
    }
}

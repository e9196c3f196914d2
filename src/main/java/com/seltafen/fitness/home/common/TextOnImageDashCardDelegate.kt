/*
 * Renders explore dashboard cells whose design type is FullCard as cards with a title and a detail
 * line drawn over a background image, inside a RecyclerView built from adapter delegates. The
 * adapter calls isForViewType to route a cell here, then onCreateViewHolder to inflate the
 * binding, then onBindViewHolder, which passes ExploreDashCell items to the holder's bind. bind
 * first sizes and spaces the card through configure, then fills the tag, image, title and a detail
 * line whose pieces depend on the cell's entry type. The aspect, fullWidth and cols fields are
 * shared by every holder; fullWidth and cols are read once when cardWidth is first used, while
 * aspect is read on every bind.
 */
package com.seltafen.fitness.home.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.CellCardTextOnImageBinding
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.home.DashboardStyle
import com.seltafen.fitness.home.configureBBTag
import com.seltafen.fitness.home.formatDuration
import com.seltafen.fitness.modules.home.dashboard.DesignType
import com.seltafen.fitness.modules.home.dashboard.ExploreDashCell
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.extension.getScreenWidth
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellSelectListener
import com.seltafen.fitness.ui.extension.PlaceHolderVariant
import com.seltafen.fitness.ui.extension.loadImage
import com.seltafen.fitness.views.configureForOnCardDarkPlaceholder
import com.seltafen.repository.components.localUnit
import com.seltafen.repository.data.ExploreEntryType

class TextOnImageDashCardDelegate(val onCellSelectListener: OnCellSelectListener) :
    AbsListItemAdapterDelegate<Cell, Cell, TextOnImageDashCardDelegate.TextOnImageCardViewHolder>() {
    /**
     * Written into the image canvas dimensionRatio as text on every configure, so 1.5F becomes
     * "1.5", a width to height ratio of 1.5.
     */
    var aspect: Float = 0.0F
    var fullWidth: Boolean = false
    /**
     * Only used when fullWidth is false. With a 1080px screen, a density of 3 (30dp = 90px) and
     * cols 2, each card is (1080 - 90) / 2 = 495px wide.
     */
    var cols: Float = 0F

    // Full screen width minus side padding, or that width shared across the columns
    val cardWidth by lazy {
        // Because cardWidth is lazy, this runs once on first access and the cached width is reused
        // by every later bind.
        val width = getScreenWidth()
        if (fullWidth)
            width - dpToPixels(30F)
        else {
            val usableWidth = width.toFloat() - dpToPixels(30F)
            (usableWidth / cols).toInt()
        }
    }

    /**
     * Other cells, and ExploreDashCells with any other design type, are left for the adapter's
     * other delegates.
     */
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is ExploreDashCell && item.designType == DesignType.FullCard
    }


    inner class TextOnImageCardViewHolder(private val binding: CellCardTextOnImageBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Runs on every bind because holders are recycled and margins depend on the cell;
         * hideDetail is true when the cell has no start date.
         */
        private fun configure(hideDetail: Boolean) {
            binding.container.run {
                // Corner radius comes from the large shadow style in dp, and elevation is zeroed
                // so the card casts no shadow.
                radius = dpToPixels(Shadows.large.corner).toFloat()
                cardElevation = 0.0F
            }
            // Width is fixed to cardWidth, and ConstraintLayout derives the height from the aspect
            // ratio.
            binding.imageCanvas.run {
                (layoutParams as ConstraintLayout.LayoutParams).run {
                    width = cardWidth
                    dimensionRatio = "$aspect"
                }
            }
            binding.ivImage.configureForOnCardDarkPlaceholder()
            // Only the right margin changes, to 15dp, giving a gap to the next card; the other
            // margins keep their layout values.
            binding.container.run {
                (layoutParams as ViewGroup.MarginLayoutParams).run {
                    val right = dpToPixels(15F)
                    setMargins(leftMargin, topMargin, right, bottomMargin)
                }
            }
            val topView = binding.tvTitle
            // At a density of 2, this is 40px below the title when the detail is hidden and 16px
            // when it is shown.
            val bottomMargin =
                if (hideDetail) dpToPixels(20F)
                else dpToPixels(8F)
            (topView.layoutParams as ViewGroup.MarginLayoutParams).run {
                setMargins(0, 0, 0, bottomMargin)
            }
            val bottomView = binding.tvDetail
            (bottomView.layoutParams as ViewGroup.MarginLayoutParams).run {
                // Both title and detail margins replace left, top and right with 0, and the detail
                // always keeps 20dp at the bottom.
                setMargins(0, 0, 0, dpToPixels(20F))
            }
        }

        fun bind(cell: ExploreDashCell) {
            configure(cell.startDate.isNullOrBlank())
            // The returned colour is reused for the pill text, so the tag style and text colour
            // stay matched.
            val tagColor = binding.tagContainer.configureBBTag()
            // The tag container shows only for a non-blank tag, but the pill text is set in both
            // cases.
            Visibility(!cell.tag.isNullOrBlank(), binding.tagContainer)
            binding.tvTagPill.setContent(TextContent(cell.tag, DashboardStyle.TagPill.font, tagColor))
            binding.ivImage.loadImage(cell.bgUrl, PlaceHolderVariant.BIG, PlaceHolderVariant.BIG)
            binding.tvTitle.setContent(
                TextContent(
                    cell.title,
                    DashboardStyle.TextOnImage.titleFont,
                    DashboardStyle.TextOnImage.titleColor
                )
            )
            when (cell.type) {
                ExploreEntryType.WORKOUTS.value -> {
                    Visibility(true, binding.tvDetail)
                    val color =
                        DashboardStyle.TextOnImage.detailColor
                    val contents = ArrayList<TextContent>()
                    // Duration pieces come first, then optional bullet-separated distance and
                    // target segments are appended in that order.
                    contents.addAll(formatDuration(binding.root.context, cell.duration, color))
                    // A null distance counts as 0, so the segment appears only for a positive
                    // distance: a bullet, the value converted by localUnit and passed through
                    // format(1), then the distance unit label.
                    if ((cell.distance ?: 0F) > 0F) {
                        contents.add(
                            TextContent(
                                binding.root.context.getString(R.string.bullet),
                                DashboardStyle.TextOnImage.detailFont, color
                            )
                        )
                        contents.add(
                            TextContent(
                                cell.distance?.let { localUnit(it.toDouble(), "distance").format(1) },
                                DashboardStyle.TextOnImage.detailFontHeavy, color
                            )
                        )
                        contents.add(
                            TextContent(
                                localUnit("distance"),
                                DashboardStyle.TextOnImage.detailFont, color
                            )
                        )
                    }
                    val targets = cell.targets
                    // A null or empty target list adds nothing; otherwise only the first target is
                    // shown, after a bullet.
                    if (targets?.isNotEmpty() == true) {
                        contents.add(
                            TextContent(
                                binding.root.context.getString(R.string.bullet),
                                DashboardStyle.TextOnImage.detailFont, color
                            )
                        )
                        contents.add(
                            TextContent(
                                targets.firstOrNull(),
                                DashboardStyle.TextOnImage.detailFont, color
                            )
                        )
                    }
                    // The list is spread into the vararg so all segments render as one styled
                    // line.
                    binding.tvDetail.setContents(*contents.toTypedArray())
                }
                ExploreEntryType.FOOD_RECIPES.value -> {
                    Visibility(true, binding.tvDetail)
                    // Recipes show the calorie count in the heavy font, followed by the label that
                    // keyToString gives for the key cals with R.string.cals.
                    binding.tvDetail.setContents(
                        TextContent(cell.cals.toString(), DashboardStyle.TextOnImage.detailFontHeavy, DashboardStyle.TextOnImage.detailColor),
                        TextContent(
                            binding.root.context.keyToString("cals", R.string.cals),
                            DashboardStyle.TextOnImage.detailFont, DashboardStyle.TextOnImage.detailColor
                        )
                    )
                }
                ExploreEntryType.RESOURCES.value -> {
                    // Resource cards show no detail line at all.
                    Visibility(false, binding.tvDetail)
                }
                ExploreEntryType.URL.value -> {
                    Visibility(true, binding.tvDetail)
                    // A null enrolled count is treated as 0, which selects the plain start date
                    // branch below.
                    val enrolled = cell.enrolled ?: 0
                    if (enrolled > 0) {
                        val startDate = cell.startDate
                        val subTitle = cell.subtTitle
                        // Prefer the start date, then the subtitle
                        val formattedText = if (!startDate.isNullOrBlank()) {
                            startDate
                        } else if (!subTitle.isNullOrBlank()) {
                            subTitle
                        } else {
                            ""
                        }
                        // Produces "text • count label". When both date and subtitle are blank,
                        // the line starts with empty text before the bullet.
                        binding.tvDetail.setContents(
                            TextContent(
                                formattedText,
                                DashboardStyle.TextOnImage.detailFont,
                                DashboardStyle.TextOnImage.detailColor,
                            ),
                            TextContent(
                                binding.root.context.getString(R.string.bullet),
                                DashboardStyle.TextOnImage.detailFont,
                                DashboardStyle.TextOnImage.detailColor,
                            ),
                            TextContent(enrolled.format(), DashboardStyle.TextOnImage.detailFontHeavy, DashboardStyle.TextOnImage.detailColor),
                            TextContent(
                                binding.root.context.keyToString("enrolled", R.string.enrolled),
                                DashboardStyle.TextOnImage.detailFont,
                                DashboardStyle.TextOnImage.detailColor
                            )
                        )
                    } else {
                        // With no enrolments, only the start date is shown, with no bullet or
                        // count.
                        binding.tvDetail.setContent(
                            TextContent(
                                cell.startDate,
                                DashboardStyle.TextOnImage.detailFont,
                                DashboardStyle.TextOnImage.detailColor
                            )
                        )
                    }
                }
            }
            // The listener is reassigned on every bind, so a click reports the cell currently
            // bound rather than one from an earlier use of this recycled holder.
            binding.root.setOnClickListener {
                onCellSelectListener.onCellSelected(cell)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup): TextOnImageCardViewHolder {
        // attachToParent is false because the RecyclerView attaches the item view itself.
        return TextOnImageCardViewHolder(
            CellCardTextOnImageBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    override fun onBindViewHolder(
        item: Cell,
        holder: TextOnImageCardViewHolder,
        payloads: MutableList<Any>,
    ) {
        // Payloads are ignored, so any partial update rebinds the whole card; items that are not
        // ExploreDashCell are left unbound.
        if (item is ExploreDashCell) holder.bind(item)
    }
}

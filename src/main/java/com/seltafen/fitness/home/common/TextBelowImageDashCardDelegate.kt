/*
 * Renders explore and meal dashboard cells in a RecyclerView as a card with an image above a title
 * and a detail line. isForViewType accepts explore cells with the TextBelowImage design and every
 * meal cell. onBindViewHolder sends each cell to the matching bind overload on the inner holder.
 * Each bind first calls configure, which applies template-dependent styling, sizes the image from
 * cols and aspect, and sets a minimum height for the text area; it then fills the tag, image,
 * title, detail text and click handler. The holders read the delegate's cols, aspect, cardWidth
 * and minDetailContainerHeight, so cols and aspect must be set before the first bind.
 */
package com.seltafen.fitness.home.common

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.CellCardTextBelowImageBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.home.DashboardStyle
import com.seltafen.fitness.home.configureBBTag
import com.seltafen.fitness.home.formatDuration
import com.seltafen.fitness.modules.home.dashboard.DesignType
import com.seltafen.fitness.modules.home.dashboard.ExploreDashCell
import com.seltafen.fitness.modules.home.dashboard.MealDashCell
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.extension.getScreenWidth
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellSelectListener
import com.seltafen.fitness.ui.extension.PlaceHolderVariant
import com.seltafen.fitness.ui.extension.loadImage
import com.seltafen.fitness.views.configureForDarkPlaceholder
import com.seltafen.fitness.views.setShadow
import com.seltafen.repository.components.localUnit
import com.seltafen.repository.data.ExploreEntryType
import com.seltafen.repository.platform.data.domain.config.theme.ThemeConfig
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * One delegate instance is shared by all its holders, so the sizing fields below act as shared
 * state for every card it draws.
 */
class TextBelowImageDashCardDelegate(val onCellSelectListener: OnCellSelectListener) :
    AbsListItemAdapterDelegate<Cell, Cell, TextBelowImageDashCardDelegate.TextBeloImageCardViewHolder>() {
    /**
     * Number of columns the usable screen width is split into; must be positive before cardWidth
     * is first read, because cardWidth divides by it.
     */
    var cols = 0f
    /**
     * Passed to ConstraintLayout as the image's dimensionRatio string; a plain float such as 1.5
     * is read as width divided by height.
     */
    var aspect = 0f
    /**
     * Cached minimum height of the text area; zero means it has not been measured yet, and the
     * first configure call fills it.
     */
    var minDetailContainerHeight = 0
    /**
     * Screen width minus 45dp, divided by cols. For example, with a 1080px screen, 45dp = 135px
     * and cols = 2.5, the result is 945 / 2.5 = 378px. Because it is lazy, it is computed once,
     * and later changes to cols have no effect.
     */
    val cardWidth: Int by lazy {
        ((getScreenWidth() - dpToPixels(45f)) / cols).toInt()
    }

    /**
     * Every MealDashCell matches regardless of design type, while explore cells match only with
     * the TextBelowImage design.
     */
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return (item is ExploreDashCell && item.designType == DesignType.TextBelowImage) || item is MealDashCell
    }

    /**
     * attachToRoot is false because RecyclerView attaches the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup): TextBeloImageCardViewHolder {
        return TextBeloImageCardViewHolder(
            CellCardTextBelowImageBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * Payloads are ignored, so every bind is a full rebind; Cell types other than the two handled
     * here are left untouched.
     */
    override fun onBindViewHolder(
        item: Cell,
        holder: TextBeloImageCardViewHolder,
        payloads: MutableList<Any>
    ) {
        when (item) {
            is ExploreDashCell -> {
                holder.bind(item)
            }

            is MealDashCell -> {
                holder.bind(item)
            }
        }
    }

    inner class TextBeloImageCardViewHolder(private val binding: CellCardTextBelowImageBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Re-applies all styling on each bind, so a recycled holder never keeps stale layout or
         * colors.
         */
        private fun configure() {
            val isSilbeTemplate = Theme.template == ThemeConfig.Template.Silbe
            binding.imageCard.cardElevation = 0f
            // Under Silbe the image is square-cornered and the whole card carries the shadow and
            // card background; otherwise only the image is rounded and the outer card is
            // transparent and flat.
            if (isSilbeTemplate) {
                binding.imageCard.radius = 0f
                binding.root.setShadow(Shadows.small)
                binding.container.setBackgroundColor(Colors.bg.card)
            } else {
                binding.imageCard.radius = dpToPixels(Shadows.large.corner).toFloat()
                binding.root.radius = 0f
                binding.root.cardElevation = 0f
                binding.root.setCardBackgroundColor(Color.TRANSPARENT)
                binding.container.setBackgroundColor(Color.TRANSPARENT)
            }

            // The image card's background takes the color returned when the image view is set up
            // for a dark placeholder.
            binding.imageCard.setCardBackgroundColor(binding.ivImage.configureForDarkPlaceholder())
            (binding.imageCanvas.layoutParams as ConstraintLayout.LayoutParams).apply {
                // Width is fixed to cardWidth, and height follows from the aspect ratio.
                width = cardWidth
                dimensionRatio = aspect.toString()
            }
            (binding.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // Only the right margin is set, giving a 15dp gap between cards; the left, top and
                // bottom margins are kept.
                val hMargin = dpToPixels(15f)
                setMargins(leftMargin, topMargin, hMargin, bottomMargin)
            }
            val verticalMargin = dpToPixels(8f)
            val innerVerticalMargin = dpToPixels(5f)
            // Text is inset horizontally only under Silbe, where it sits on the card's own
            // background.
            val hMargin = if (isSilbeTemplate) dpToPixels(12f) else 0
            (binding.tvTitle.layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMargins(hMargin, verticalMargin, hMargin, 0)
            }
            (binding.tvDetail.layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMargins(
                    hMargin, innerVerticalMargin, hMargin, verticalMargin
                )
            }
            // Applies the title and detail fonts with no text before the font metrics below are
            // read from these views' paints.
            binding.tvTitle.setContent(
                TextContent(null, DashboardStyle.TextBelowImage.titleFont, DashboardStyle.TextBelowImage.titleColor)
            )
            binding.tvDetail.setContent(
                TextContent(null, DashboardStyle.TextBelowImage.detailFontHeavy, DashboardStyle.TextBelowImage.detailColor)
            )
            // Room for two title lines and one detail line, measured once and shared by all holders
            if (minDetailContainerHeight == 0) {
                // Each line height is bottom minus top plus leading. For example, with a 20px
                // title line, a 16px detail line, 8dp = 24px and 5dp = 15px: 20*2 + 16 + 48 + 15 =
                // 119px.
                val titleMetrics = binding.tvTitle.paint.fontMetrics
                val detailMetrics = binding.tvDetail.paint.fontMetrics
                var height =
                    ((titleMetrics.bottom - titleMetrics.top + titleMetrics.leading) * 2 + (detailMetrics.bottom - detailMetrics.top + detailMetrics.leading) + 2 * verticalMargin + innerVerticalMargin).toInt()
                minDetailContainerHeight = height
                binding.detailContainer.minimumHeight = height
            } else {
                // Later holders reuse the first measurement without re-measuring their own fonts.
                binding.detailContainer.minimumHeight = minDetailContainerHeight
            }
        }

        fun bind(cell: ExploreDashCell) {
            with(binding) {
                configure()
                // The tag container is styled here, and the returned color is used for the pill
                // text below.
                val tagColor = tagContainer.configureBBTag()
                // The completion tick belongs to meal cells, so it is hidden explicitly in case
                // this holder last showed a meal.
                Visibility(false, bgCompleteTick, ivCompleteTick)
                // The tag is shown only for non-blank text; the pill text is still set either way.
                Visibility(
                    !cell.tag.isNullOrBlank(),
                    tagContainer
                )
                tvTagPill.setContent(
                    content = TextContent(
                        cell.tag,
                        DashboardStyle.TagPill.font,
                        color = tagColor
                    )
                )
                ivImage.loadImage(
                    cell.bgUrl,
                    PlaceHolderVariant.BIG,
                    PlaceHolderVariant.BIG
                )
                tvTitle.setContent(
                    TextContent(
                        cell.title,
                        DashboardStyle.TextBelowImage.titleFont,
                        DashboardStyle.TextBelowImage.titleColor
                    )
                )
                // cell.type is compared against each entry type's value; any unmatched type hides
                // the detail line.
                when (cell.type) {
                    // Builds the detail line from pieces: duration segments, then a bullet with
                    // the distance and unit, then a bullet with the targets. Each optional group
                    // is added only when it has data.
                    ExploreEntryType.WORKOUTS.value -> {
                        Visibility(true, tvDetail)
                        val texts = ArrayList<TextContent>()
                        texts.addAll(
                            formatDuration(
                                root.context,
                                cell.duration,
                                DashboardStyle.TextBelowImage.detailColor
                            )
                        )
                        // A null distance counts as zero, so the distance group is skipped.
                        if ((cell.distance ?: 0f) > 0f) {
                            texts.add(
                                TextContent(
                                    root.context.getString(R.string.bullet),
                                    DashboardStyle.TextBelowImage.detailFont,
                                    DashboardStyle.TextBelowImage.detailColor
                                )
                            )
                            texts.add(
                                TextContent(
                                    text = cell.distance?.let {
                                        // The number passes through localUnit with the "distance"
                                        // key, and the label below uses the same key, so the
                                        // number and unit agree.
                                        localUnit(
                                            it.toDouble(),
                                            "distance"
                                        ).format(1)
                                    },
                                    font = DashboardStyle.TextBelowImage.detailFontHeavy,
                                    color = DashboardStyle.TextBelowImage.detailColor
                                )
                            )
                            texts.add(
                                TextContent(
                                    text = localUnit("distance"),
                                    font = DashboardStyle.TextBelowImage.detailFont,
                                    color = DashboardStyle.TextBelowImage.detailColor
                                )
                            )
                        }
                        // Null or empty target lists add no bullet.
                        if (cell.targets?.isNotEmpty() == true) {
                            texts.add(
                                TextContent(
                                    root.context.getString(R.string.bullet),
                                    DashboardStyle.TextBelowImage.detailFont,
                                    DashboardStyle.TextBelowImage.detailColor
                                )
                            )
                            // Every target except the last gets a trailing comma; for example,
                            // ["Legs", "Core"] yields "Legs," and "Core".
                            cell.targets?.forEachIndexed { index, t ->
                                texts.add(
                                    TextContent(
                                        text = if (index == cell.targets!!.size - 1) t else "$t,",
                                        font = DashboardStyle.TextBelowImage.detailFont,
                                        color = DashboardStyle.TextBelowImage.detailColor
                                    )
                                )
                            }
                        }
                        // Spread into the vararg, so each piece keeps its own font and color.
                        tvDetail.setContents(*texts.toTypedArray())
                    }

                    // Recipes show the calorie count in the heavy font followed by the localized
                    // "cals" label.
                    ExploreEntryType.FOOD_RECIPES.value -> {
                        Visibility(true, tvDetail)
                        tvDetail.setContents(
                            TextContent(
                                text = cell.cals.toString(),
                                font = DashboardStyle.TextBelowImage.detailFontHeavy,
                                color = DashboardStyle.TextBelowImage.detailColor
                            ), TextContent(
                                text = root.context.keyToString(
                                    "cals",
                                    R.string.cals
                                ),
                                font = DashboardStyle.TextBelowImage.detailFont,
                                color = DashboardStyle.TextBelowImage.detailColor
                            )
                        )
                    }

                    // Resource entries show no detail line.
                    ExploreEntryType.RESOURCES.value -> {
                        Visibility(false, tvDetail)
                    }

                    // When enrolment is positive, the line reads: start date (or, if that is
                    // blank, the subtitle, or else empty), a bullet, the enrolment count and the
                    // "enrolled" label. Otherwise only the start date is shown, which may be null.
                    ExploreEntryType.URL.value -> {
                        Visibility(true, tvDetail)
                        if ((cell.enrolled ?: 0) > 0) {
                            tvDetail.setContents(
                                TextContent(
                                    text = if (!cell.startDate.isNullOrBlank()) cell.startDate else if (!cell.subtTitle.isNullOrBlank()) cell.subtTitle else "",
                                    font = DashboardStyle.TextBelowImage.detailFont,
                                    color = DashboardStyle.TextBelowImage.detailColor
                                ), TextContent(
                                    text = root.context.getString(R.string.bullet),
                                    font = DashboardStyle.TextBelowImage.detailFont,
                                    color = DashboardStyle.TextBelowImage.detailColor
                                ), TextContent(
                                    text = (cell.enrolled ?: 0).format(),
                                    font = DashboardStyle.TextBelowImage.detailFontHeavy,
                                    color = DashboardStyle.TextBelowImage.detailColor
                                ), TextContent(
                                    text = root.context.keyToString(
                                        "enrolled",
                                        R.string.enrolled
                                    ),
                                    DashboardStyle.TextBelowImage.detailFont,
                                    DashboardStyle.TextBelowImage.detailColor
                                )
                            )
                        } else {
                            tvDetail.setContent(
                                TextContent(
                                    text = cell.startDate,
                                    font = DashboardStyle.TextBelowImage.detailFont,
                                    color = DashboardStyle.TextBelowImage.detailColor
                                )
                            )
                        }
                    }

                    else -> Visibility(false, tvDetail)
                }

                // The listener is replaced on each bind so it captures the cell currently shown.
                root.setOnClickListener {
                    onCellSelectListener.onCellSelected(cell)
                }
            }

        }

        /**
         * Meal cards reuse the same layout, with the category as the tag, an optional completion
         * tick and calories as the detail.
         */
        fun bind(cell: MealDashCell) {
            binding.run {
                configure()
                val tagColor = tagContainer.configureBBTag()
                ivImage.loadImage(
                    cell.bgUrl,
                    PlaceHolderVariant.BIG,
                    PlaceHolderVariant.BIG
                )
                // A blank or null category hides the tag; otherwise the pill shows the category
                // name.
                if (cell.categoryName.isNullOrBlank()) {
                    Visibility(false, tagContainer)
                } else {
                    tvTagPill.setContent(
                        content = TextContent(
                            cell.categoryName,
                            DashboardStyle.TagPill.font,
                            color = tagColor
                        )
                    )
                }
                // The tick's background is tinted with the toolbar color before its visibility is
                // decided.
                bgCompleteTick.imageTintList = ColorStateList.valueOf(Colors.toolbar)
                // Shown only when a calorie target exists and is met. For example, cals 500 with
                // consumed 520 shows the tick, while cals 0 never does.
                Visibility(
                    cell.cals > 0 && cell.consumedCals >= cell.cals,
                    bgCompleteTick,
                    ivCompleteTick
                )
                // More than one item appends a "+N" count in the detail style after the title; for
                // example, totalItems 3 gives "+2", and totalItems 1 or 0 shows the title alone.
                if (cell.totalItems - 1 > 0) {
                    tvTitle.setContents(
                        TextContent(
                            cell.title,
                            DashboardStyle.TextBelowImage.titleFont,
                            DashboardStyle.TextBelowImage.titleColor
                        ),
                        TextContent(
                            "+" + (cell.totalItems - 1),
                            DashboardStyle.TextBelowImage.detailFont,
                            DashboardStyle.TextBelowImage.detailColor
                        )
                    )
                } else {
                    tvTitle.setContent(
                        TextContent(
                            cell.title,
                            DashboardStyle.TextBelowImage.titleFont,
                            DashboardStyle.TextBelowImage.titleColor
                        )
                    )
                }
                // Meal cards always show the detail line, because the explore bind may have hidden
                // it on this recycled holder.
                Visibility(true, tvDetail)
                tvDetail.setContents(
                    TextContent(
                        text = cell.cals.toString(),
                        font = DashboardStyle.TextBelowImage.detailFontHeavy,
                        color = DashboardStyle.TextBelowImage.detailColor
                    ), TextContent(
                        text = root.context.keyToString(
                            "cals",
                            R.string.cals
                        ),
                        font = DashboardStyle.TextBelowImage.detailFont,
                        color = DashboardStyle.TextBelowImage.detailColor
                    )
                )
                // As with explore cells, the click reports the bound meal cell to the shared
                // listener.
                root.setOnClickListener {
                    onCellSelectListener.onCellSelected(cell)
                }
            }

        }
    }
}

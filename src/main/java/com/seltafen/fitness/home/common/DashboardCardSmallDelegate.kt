/*
 * Binds seven kinds of dashboard cell into one shared small-card layout for an
 * adapterdelegates-based RecyclerView adapter. isForViewType decides which cells this delegate
 * takes, onCreateViewHolder inflates the layout, and onBindViewHolder sends each cell to the
 * matching overloaded bind on the view holder. Each bind sets the root margins and calls configure
 * to size the card from the lazily computed card width. It then fills the image area, tag, title,
 * detail, progress and tick views. Because one holder may be reused for any of these cell types,
 * the binds set icon sizing, visibility, line limits and click listeners again instead of relying
 * on layout defaults.
 */
package com.seltafen.fitness.home.common

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.CellCardDashboardSmallBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.home.DashboardStyle
import com.seltafen.fitness.home.formatDuration
import com.seltafen.fitness.home.rootMargins
import com.seltafen.fitness.modules.groupClasses.GcBookAppointmentCell
import com.seltafen.fitness.modules.home.HomeDataUtils
import com.seltafen.fitness.modules.home.dashboard.ActivityCardCell
import com.seltafen.fitness.modules.home.dashboard.DesignType
import com.seltafen.fitness.modules.home.dashboard.NoWorkoutCardCell
import com.seltafen.fitness.modules.home.dashboard.NutritionCardCell
import com.seltafen.fitness.modules.home.dashboard.RestCardCell
import com.seltafen.fitness.modules.home.dashboard.WaterCardCell
import com.seltafen.fitness.modules.home.dashboard.WorkoutCardCell
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.extension.ifNull
import com.seltafen.fitness.support.extension.toCommaReadableString
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.CardColor
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellSelectListener
import com.seltafen.fitness.views.captureDetails
import com.seltafen.fitness.views.getGradientDrawable
import com.seltafen.fitness.views.setShadow
import com.seltafen.fitness.views.setUp
import com.seltafen.repository.components.localUnit
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.fitness.modules.workout.WorkoutType
import com.seltafen.repository.util.ActivityViewType
import com.bumptech.glide.Glide
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * The listener receives the bound cell when a nutrition, water, activity, workout or appointment
 * card is tapped; rest and no-workout cards clear their click listener instead.
 */
class DashboardCardSmallDelegate(val onCellSelectListener: OnCellSelectListener) :
    AbsListItemAdapterDelegate<Cell, Cell, DashboardCardSmallDelegate.DashboardCardSmallViewHolder>() {

    /**
     * Computed once from the closure on first access, which is the first configure call, and then
     * shared by every holder of this delegate instance, so all small cards get the same width.
     */
    private val cardWidth: Int by lazy(DashboardCardSmallDelegateCardWidthClosure2)

    /**
     * Nutrition and workout cells are claimed only with the TextSideImage design; for any other
     * design type this returns false, so the adapter can offer them to its other delegates.
     */
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is RestCardCell
                || item is NoWorkoutCardCell
                || item is WaterCardCell
                || item is ActivityCardCell
                || (item is NutritionCardCell && item.designType == DesignType.TextSideImage)
                || (item is WorkoutCardCell && item.designType == DesignType.TextSideImage)
                || item is GcBookAppointmentCell
    }

    /**
     * attachToRoot is false because RecyclerView attaches the holder's view itself; the parent is
     * passed only so layout params are created for it.
     */
    override fun onCreateViewHolder(parent: ViewGroup): DashboardCardSmallViewHolder {
        val binding = CellCardDashboardSmallBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return DashboardCardSmallViewHolder(binding)
    }

    override fun onBindViewHolder(
        item: Cell,
        holder: DashboardCardSmallViewHolder,
        payloads: MutableList<Any>
    ) {
        // A cell that passed isForViewType always matches one branch here; payloads are ignored,
        // so a partial change notification still rebinds the whole card.
        when (item) {
            is RestCardCell -> holder.bind(item)
            is NoWorkoutCardCell -> holder.bind(item)
            is WaterCardCell -> holder.bind(item)
            is ActivityCardCell -> holder.bind(item)
            is NutritionCardCell -> holder.bind(item)
            is WorkoutCardCell -> holder.bind(item)
            is GcBookAppointmentCell -> holder.bind(item)
        }
    }

    /**
     * Inner so that the holder can read the delegate's cardWidth and onCellSelectListener
     * directly.
     */
    inner class DashboardCardSmallViewHolder(private val binding: CellCardDashboardSmallBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Shared sizing step that every bind calls before touching content, so a recycled holder's
         * size and margins are recomputed for the new cell's aspect and minimum height.
         */
        private fun configure(aspect: Float, minHeight: Int) {
            binding.root.setCardBackgroundColor(Colors.bg.card)
            binding.root.setShadow(Shadows.large)

            // The height is the width divided by the aspect, truncated, but never below the
            // minimum height in pixels. For example, with a 600 px width and aspect 1.5 this gives
            // 400; if minHeight converts to 240 px, the height stays 400. With aspect 4 it gives
            // 150, so 240 is used instead.
            val cardHeight = max((cardWidth / aspect).toInt(), dpToPixels(minHeight))
            val lp = binding.cardContainer.layoutParams
            lp.height = cardHeight
            lp.width = this@DashboardCardSmallDelegate.cardWidth

            // The image canvas is given the same height so the background gradient or photo fills
            // the full card height.
            binding.imageCanvas.layoutParams.height = cardHeight

            // Tag and title get a 6 dp gap below them, while the detail line gets none, because it
            // is the last text line above the progress bar.
            val left = dpToPixels(15f)
            val right = dpToPixels(20f)
            val bottom = dpToPixels(6f)
            (binding.tvTag.layoutParams as ViewGroup.MarginLayoutParams).setMargins(left, 0, right, bottom)
            (binding.tvTitle.layoutParams as ViewGroup.MarginLayoutParams).setMargins(left, 0, right, bottom)
            (binding.tvDetail.layoutParams as ViewGroup.MarginLayoutParams).setMargins(left, 0, right, 0)

            (binding.progressBar.layoutParams as ViewGroup.MarginLayoutParams)
                .setMargins(left, dpToPixels(20f), right, 0)
        }

        /**
         * Rest card: a static card with the workout gradient, a rest icon and a title, with no
         * tag, progress or tick and no tap action.
         */
        fun bind(cell: RestCardCell) {
            binding.root.rootMargins(cell.lastInSection)
            configure(cell.aspect, cell.minHeight)

            // The tick, progress and tag views are hidden explicitly because a recycled holder may
            // still show them from a workout, water or activity card.
            Visibility(
                false,
                binding.bgCompleteTick,
                binding.ivCompleteTick,
                binding.progressBar,
                binding.pbInitView,
                binding.tvTag
            )

            binding.imageCanvas.background = getGradientDrawable(CardColor.Workout.gradient, GradientDrawable.Orientation.TR_BL)

            // The icon is constrained to 60 percent of the canvas in each direction; the photo
            // branches elsewhere widen it to 100 percent, so this must be set on every bind.
            binding.ivIcon.updateLayoutParams<ConstraintLayout.LayoutParams> {
                matchConstraintPercentWidth = 0.6f
                matchConstraintPercentHeight = 0.6f
            }
            binding.ivIcon.scaleType = ImageView.ScaleType.FIT_CENTER
            binding.ivIcon.setImageResource(R.drawable.ic_fd_card_rest)
            // Clears any listener left by a previous cell, so tapping a rest card does not fire
            // the earlier cell's selection.
            binding.root.setOnClickListener(null)
            Visibility(cell.showIcon, binding.ivIcon)

            binding.tvTitle.setContent(
                TextContent(
                    cell.title,
                    DashboardStyle.TextOnSide.titleFont,
                    DashboardStyle.TextOnSide.titleColor
                )
            )

            // A null, empty or whitespace-only subtitle hides the detail line entirely rather than
            // leaving a blank row.
            val hasDetail = !cell.subtitle.isNullOrBlank()
            Visibility(hasDetail, binding.tvDetail)
            // Two lines are allowed here because these cards have no progress bar under the text;
            // the other binds set 1, so the value has to be reset each time.
            binding.tvDetail.maxLines = 2
            binding.tvDetail.setContent(
                TextContent(
                    cell.subtitle,
                    DashboardStyle.TextOnSide.detailFont,
                    DashboardStyle.TextOnSide.detailColor
                )
            )
        }

        /**
         * Same layout and reset steps as the rest card; only the drawable and the cell type
         * differ.
         */
        fun bind(cell: NoWorkoutCardCell) {
            binding.root.rootMargins(cell.lastInSection)
            configure(cell.aspect, cell.minHeight)

            Visibility(
                false,
                binding.bgCompleteTick,
                binding.ivCompleteTick,
                binding.progressBar,
                binding.pbInitView,
                binding.tvTag
            )

            binding.imageCanvas.background = getGradientDrawable(CardColor.Workout.gradient, GradientDrawable.Orientation.TR_BL)

            binding.ivIcon.updateLayoutParams<ConstraintLayout.LayoutParams> {
                matchConstraintPercentWidth = 0.6f
                matchConstraintPercentHeight = 0.6f
            }
            binding.ivIcon.scaleType = ImageView.ScaleType.FIT_CENTER
            binding.ivIcon.setImageResource(R.drawable.ic_fd_card_no_workout)
            binding.root.setOnClickListener(null)
            Visibility(cell.showIcon, binding.ivIcon)

            binding.tvTitle.setContent(
                TextContent(
                    cell.title,
                    DashboardStyle.TextOnSide.titleFont,
                    DashboardStyle.TextOnSide.titleColor
                )
            )

            val hasDetail = !cell.subtitle.isNullOrBlank()
            Visibility(hasDetail, binding.tvDetail)
            binding.tvDetail.maxLines = 2
            binding.tvDetail.setContent(
                TextContent(
                    cell.subtitle,
                    DashboardStyle.TextOnSide.detailFont,
                    DashboardStyle.TextOnSide.detailColor
                )
            )
        }

        /**
         * Nutrition card: shows the calories eaten against the total, a macro line and optional
         * progress, and forwards taps to the listener.
         */
        fun bind(cell: NutritionCardCell) {
            binding.root.rootMargins(cell.lastInSection)
            configure(cell.aspect, cell.minHeight)

            // With no background URL, a meal gradient and a 60 percent icon are shown; otherwise
            // the remote image is loaded full size and center-cropped.
            if (cell.bgUrl.isNullOrBlank()) {
                binding.imageCanvas.background = getGradientDrawable(CardColor.Meal.gradient, GradientDrawable.Orientation.TR_BL)
                binding.ivIcon.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    matchConstraintPercentWidth = 0.6f
                    matchConstraintPercentHeight = 0.6f
                }
                binding.ivIcon.scaleType = ImageView.ScaleType.FIT_CENTER
                binding.ivIcon.setImageResource(R.drawable.ic_fd_card_meal)
            } else {
                binding.ivIcon.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    matchConstraintPercentWidth = 1f
                    matchConstraintPercentHeight = 1f
                }
                // The previous image is cleared before Glide starts, so a recycled holder does not
                // briefly show another card's picture while the new one loads.
                binding.ivIcon.setImageDrawable(null)
                binding.ivIcon.scaleType = ImageView.ScaleType.CENTER_CROP
                Glide.with(binding.root).load(cell.bgUrl).centerCrop().into(binding.ivIcon)
            }
            Visibility(cell.showIcon, binding.ivIcon)

            // Tag and tick are never used by this card, so they are hidden in case a workout card
            // left them visible.
            Visibility(false, binding.tvTag, binding.bgCompleteTick, binding.ivCompleteTick)

            Visibility(cell.showProgress, binding.progressBar)
            // The placeholder view appears only when progress is shown and rounds to zero. For
            // example, 0.4 percent rounds to 0 and shows it, while 0.5 rounds to 1 and hides it.
            Visibility(cell.showProgress && cell.completePercentage.roundToInt() == 0, binding.pbInitView)
            binding.progressBar.setup(progressColor = Colors.tints.meal)
            binding.pbInitView.backgroundTintList =
                ColorStateList.valueOf(Colors.progress(Theme.style, Colors.tints.meal))
            // The bar takes the rounded percentage, so 67.5 becomes 68.
            binding.progressBar.progress = cell.completePercentage.roundToInt()

            // The suffix depends on whether a positive total exists. With calsTotal 2000 it
            // becomes "/ 2000" followed by the localized cals word; with a null or zero total,
            // only that word follows the eaten count.
            val cals = if (cell.calsTotal != null && (cell.calsTotal ?: 0) > 0)
                "/ ${cell.calsTotal} ${binding.root.context.keyToString("cals", R.string.cals)}"
            else
                binding.root.context.keyToString("cals", R.string.cals)
            // The eaten calories use the large number font, and the suffix uses the smaller detail
            // font in the title colour.
            binding.tvTitle.setContents(
                TextContent("${cell.cals}", DashboardStyle.TextOnSide.numberFont, DashboardStyle.TextOnSide.titleColor),
                TextContent(cals, DashboardStyle.TextOnSide.detailFont, DashboardStyle.TextOnSide.titleColor),
            )

            val bullet = binding.root.context.keyToString("bullet", R.string.bullet)
            Visibility(true, binding.tvDetail)
            binding.tvDetail.maxLines = 1
            // Builds the macro line from rounded grams. For example, protein 31.6, fat 10.2 and
            // carbs 149.5 give P 32 g, F 10 g and C 150 g, separated by the bullet string padded
            // with spaces.
            binding.tvDetail.setContents(
                TextContent("P", DashboardStyle.TextOnSide.detailFont, DashboardStyle.TextOnSide.detailColor),
                TextContent("${cell.proteinInGrams.roundToInt()}", DashboardStyle.TextOnSide.detailFontHeavy, DashboardStyle.TextOnSide.detailColor),
                TextContent("g", DashboardStyle.TextOnSide.detailFont, DashboardStyle.TextOnSide.detailColor),
                TextContent(" $bullet ", DashboardStyle.TextOnSide.detailFontHeavy, DashboardStyle.TextOnSide.detailColor),
                TextContent("F", DashboardStyle.TextOnSide.detailFont, DashboardStyle.TextOnSide.detailColor),
                TextContent("${cell.fatInGrams.roundToInt()}", DashboardStyle.TextOnSide.detailFontHeavy, DashboardStyle.TextOnSide.detailColor),
                TextContent("g", DashboardStyle.TextOnSide.detailFont, DashboardStyle.TextOnSide.detailColor),
                TextContent(" $bullet ", DashboardStyle.TextOnSide.detailFontHeavy, DashboardStyle.TextOnSide.detailColor),
                TextContent("C", DashboardStyle.TextOnSide.detailFont, DashboardStyle.TextOnSide.detailColor),
                TextContent("${cell.carbsInGrams.roundToInt()}", DashboardStyle.TextOnSide.detailFontHeavy, DashboardStyle.TextOnSide.detailColor),
                TextContent("g", DashboardStyle.TextOnSide.detailFont, DashboardStyle.TextOnSide.detailColor),
            )

            binding.root.setOnClickListener { onCellSelectListener.onCellSelected(cell) }
        }

        /**
         * Water card: shows the consumed amount, with the goal when one is set. The image comes
         * from the trainer's configured fallback water image when one is usable.
         */
        fun bind(cell: WaterCardCell) {
            binding.root.rootMargins(cell.lastInSection)
            configure(cell.aspect, cell.minHeight)

            Visibility(
                false,
                binding.bgCompleteTick,
                binding.ivCompleteTick,
                binding.progressBar,
                binding.pbInitView
            )

            binding.imageCanvas.background = getGradientDrawable(CardColor.Water.gradient, GradientDrawable.Orientation.TR_BL)

            // Each step of the lookup is null-safe, so a missing trainer or missing config simply
            // yields null and falls through to the local drawable.
            val fallbackWaterImage: String? = TrainerRepository
                .getTrainer()
                ?.trainer
                ?.appConfig
                ?.fallbackImages
                ?.waterImage

            // Only a non-empty value containing http is treated as a loadable URL; anything else
            // uses the bundled water icon at 60 percent size.
            if (!fallbackWaterImage.isNullOrEmpty() && fallbackWaterImage.contains("http")) {
                binding.ivIcon.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    matchConstraintPercentWidth = 1f
                    matchConstraintPercentHeight = 1f
                }
                binding.ivIcon.setImageDrawable(null)
                binding.ivIcon.scaleType = ImageView.ScaleType.CENTER_CROP
                Glide.with(binding.root).load(fallbackWaterImage).centerCrop().into(binding.ivIcon)
            } else {
                binding.ivIcon.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    matchConstraintPercentWidth = 0.6f
                    matchConstraintPercentHeight = 0.6f
                }
                binding.ivIcon.scaleType = ImageView.ScaleType.FIT_CENTER
                binding.ivIcon.setImageResource(R.drawable.ic_fd_card_water)
            }
            Visibility(cell.showIcon, binding.ivIcon)

            // The water card puts its title in the tag, and the amounts go in the title line; the
            // tag is shown again, since a recycled holder may have hidden it for a rest or workout card.
            Visibility(true, binding.tvTag)
            // The detail line is hidden, but its line limit is still reset so a later bind does
            // not inherit a stale value.
            Visibility(false, binding.tvDetail)
            binding.tvDetail.maxLines = 1

            Visibility(cell.showProgress, binding.progressBar)
            Visibility(cell.showProgress && cell.completePercentage.roundToInt() == 0, binding.pbInitView)
            binding.progressBar.setup(progressColor = Colors.tints.water)
            binding.pbInitView.backgroundTintList =
                ColorStateList.valueOf(Colors.progress(Theme.style, Colors.tints.water))
            binding.progressBar.progress = cell.completePercentage.roundToInt()

            binding.tvTag.setContent(
                TextContent(cell.title, DashboardStyle.TextOnSide.tagFont, DashboardStyle.TextOnSide.tagColor)
            )

            // A null or non-positive total drops the goal part. For example, consumed 1.2 with no
            // total shows only the amount and unit, while a total of 2.5 adds "/ 2.5" and the unit
            // after it.
            if ((cell.total ?: 0.0) <= 0.0) {
                binding.tvTitle.setContents(
                    TextContent(
                        localUnit(cell.consumed, "water").format(1),
                        DashboardStyle.TextOnSide.numberFont,
                        DashboardStyle.TextOnSide.titleColor
                    ),
                    TextContent(
                        localUnit("water"),
                        DashboardStyle.TextOnSide.detailFont,
                        DashboardStyle.TextOnSide.titleColor
                    ),
                )
            } else {
                // The total is null-checked again inside the template; this branch is only reached
                // when the total is positive, so the let always runs here.
                binding.tvTitle.setContents(
                    TextContent(
                        localUnit(cell.consumed, "water").format(1),
                        DashboardStyle.TextOnSide.numberFont,
                        DashboardStyle.TextOnSide.titleColor
                    ),
                    TextContent(
                        "/ ${cell.total?.let { localUnit(it, "water").format(1) }} ${localUnit("water")}",
                        DashboardStyle.TextOnSide.detailFont,
                        DashboardStyle.TextOnSide.titleColor
                    ),
                )
            }

            binding.root.setOnClickListener { onCellSelectListener.onCellSelected(cell) }
        }

        /**
         * Activity card: shows a tracked activity value, with a goal when one is set, using a
         * remote or bundled icon chosen by activity type, and forwards taps to the listener.
         */
        fun bind(cell: ActivityCardCell) {
            binding.root.rootMargins(cell.lastInSection)
            configure(cell.aspect, cell.minHeight)

            Visibility(
                false,
                binding.bgCompleteTick,
                binding.ivCompleteTick,
                binding.progressBar,
                binding.pbInitView
            )

            binding.imageCanvas.background = getGradientDrawable(CardColor.Activity.gradient, GradientDrawable.Orientation.TR_BL)

            // Uses the same http test as the water card; a null or non-URL value falls back to the
            // type's bundled drawable.
            val remoteIcon = iconUrl(cell.type)
            val hasRemoteIcon = !remoteIcon.isNullOrEmpty() && remoteIcon.contains("http")
            if (hasRemoteIcon) {
                binding.ivIcon.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    matchConstraintPercentWidth = 1f
                    matchConstraintPercentHeight = 1f
                }
                binding.ivIcon.setImageDrawable(null)
                binding.ivIcon.scaleType = ImageView.ScaleType.CENTER_CROP
                Glide.with(binding.root).load(remoteIcon).centerCrop().into(binding.ivIcon)
            } else {
                binding.ivIcon.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    matchConstraintPercentWidth = 0.6f
                    matchConstraintPercentHeight = 0.6f
                }
                binding.ivIcon.scaleType = ImageView.ScaleType.FIT_CENTER
                binding.ivIcon.setImageResource(iconRes(cell.type))
            }
            Visibility(cell.showIcon, binding.ivIcon)

            Visibility(false, binding.tvDetail)
            binding.tvDetail.maxLines = 1

            Visibility(cell.showProgress, binding.progressBar)
            Visibility(cell.showProgress && cell.completePercentage.roundToInt() == 0, binding.pbInitView)
            binding.progressBar.setup(progressColor = Colors.tints.activity)
            binding.pbInitView.backgroundTintList =
                ColorStateList.valueOf(Colors.progress(Theme.style, Colors.tints.activity))
            binding.progressBar.progress = cell.completePercentage.roundToInt()

            Visibility(true, binding.tvTag)
            binding.tvTag.setContent(
                TextContent(cell.title, DashboardStyle.TextOnSide.tagFont, DashboardStyle.TextOnSide.tagColor)
            )

            // Four title layouts come from two tests: whether the goal is positive and whether the
            // type has a unit. For example, steps 8432.6 with goal 10000 has no unit, so it shows
            // 8433 and then "/ 10000", each passed through toCommaReadableString.
            val unit = unitText(binding.root.context, cell.type)
            // A goal of zero or below is treated as no goal, so no slash part is added.
            if (cell.goal <= 0.0) {
                if (unit.isNullOrBlank()) {
                    binding.tvTitle.setContent(
                        TextContent(
                            formatValue(cell.type, cell.value),
                            DashboardStyle.TextOnSide.numberFont,
                            DashboardStyle.TextOnSide.titleColor
                        )
                    )
                } else {
                    binding.tvTitle.setContents(
                        TextContent(
                            formatValue(cell.type, cell.value),
                            DashboardStyle.TextOnSide.numberFont,
                            DashboardStyle.TextOnSide.titleColor
                        ),
                        TextContent(
                            unit,
                            DashboardStyle.TextOnSide.titleFont,
                            DashboardStyle.TextOnSide.titleColor
                        ),
                    )
                }
            } else {
                if (unit.isNullOrBlank()) {
                    binding.tvTitle.setContents(
                        TextContent(
                            formatValue(cell.type, cell.value),
                            DashboardStyle.TextOnSide.numberFont,
                            DashboardStyle.TextOnSide.titleColor
                        ),
                        TextContent(
                            "/ ${formatValue(cell.type, cell.goal)}",
                            DashboardStyle.TextOnSide.detailFont,
                            DashboardStyle.TextOnSide.titleColor
                        ),
                    )
                } else {
                    binding.tvTitle.setContents(
                        TextContent(
                            formatValue(cell.type, cell.value),
                            DashboardStyle.TextOnSide.numberFont,
                            DashboardStyle.TextOnSide.titleColor
                        ),
                        TextContent(
                            "/ ${formatValue(cell.type, cell.goal)} $unit",
                            DashboardStyle.TextOnSide.detailFont,
                            DashboardStyle.TextOnSide.titleColor
                        ),
                    )
                }
            }

            binding.root.setOnClickListener { onCellSelectListener.onCellSelected(cell) }
        }

        /**
         * Move minutes has its own bundled icon; any type not listed uses the energy icon.
         */
        private fun iconRes(type: ActivityViewType): Int = when (type) {
            ActivityViewType.STEPS -> R.drawable.ic_fd_activity_steps
            ActivityViewType.ENERGY_BURNED -> R.drawable.ic_fd_activity_energy
            ActivityViewType.DISTANCE_TRAVELLED -> R.drawable.ic_fd_activity_distance
            ActivityViewType.FLIGHTS_CLIMBED -> R.drawable.ic_fd_activity_flights
            ActivityViewType.MOVE_MINUTES -> R.drawable.ic_fd_activity_move_minutes
            else -> R.drawable.ic_fd_activity_energy
        }

        // Falls back to the steps image when the type-specific image is empty
        private fun iconUrl(type: ActivityViewType): String? = when (type) {
            // Move minutes has no branch here and takes the else steps image, even though iconRes
            // gives it its own drawable. A null result then goes through ifNull with the closure
            // before the empty check.
            ActivityViewType.STEPS -> TrainerRepository.getTrainer()?.trainer?.appConfig?.fallbackImages?.stepsImage
            ActivityViewType.ENERGY_BURNED -> TrainerRepository.getTrainer()?.trainer?.appConfig?.fallbackImages?.energyImage
            ActivityViewType.DISTANCE_TRAVELLED -> TrainerRepository.getTrainer()?.trainer?.appConfig?.fallbackImages?.distanceImage
            ActivityViewType.FLIGHTS_CLIMBED -> TrainerRepository.getTrainer()?.trainer?.appConfig?.fallbackImages?.flightsImage
            else -> TrainerRepository.getTrainer()?.trainer?.appConfig?.fallbackImages?.stepsImage
        }.ifNull(DashboardCardSmallDelegateDashboardCardSmallViewHolderBindIconUrlClosure5x1)
            ?.ifEmpty { TrainerRepository.getTrainer()?.trainer?.appConfig?.fallbackImages?.stepsImage }

        /**
         * Only energy and distance carry a unit; steps, flights and move minutes return null, so
         * their titles show bare numbers.
         */
        private fun unitText(context: Context, type: ActivityViewType): String? = when (type) {
            ActivityViewType.ENERGY_BURNED -> context.keyToString("cals", R.string.cals)
            ActivityViewType.DISTANCE_TRAVELLED -> localUnit("distance")
            else -> null
        }

        /**
         * Distance keeps one fractional digit through format(1); every other type is rounded to an
         * integer first. For example, 8432.6 steps becomes 8433 before toCommaReadableString is
         * applied.
         */
        private fun formatValue(type: ActivityViewType, value: Float): String = when (type) {
            ActivityViewType.DISTANCE_TRAVELLED -> value.toDouble().format(1).toCommaReadableString()
            else -> value.roundToInt().toString().toCommaReadableString()
        }

        /**
         * Workout card: picks an icon, a solid colour, a gradient or a photo from the URL and
         * type, then shows the type tag, name, details, and either progress or a completion tick.
         */
        fun bind(cell: WorkoutCardCell) {
            binding.root.rootMargins(cell.lastInSection)
            configure(cell.aspect, cell.minHeight)

            // The tick background is tinted every bind, even when the tick stays hidden, so it
            // always matches the workout colour when shown.
            binding.bgCompleteTick.imageTintList = ColorStateList.valueOf(Colors.tints.workout)

            if (cell.bgUrl.isNullOrBlank()) {
                val gradient = CardColor.Workout.gradient
                // The workout type string is compared with the cardio value to choose the cardio
                // icon; any other type, including null, gets the generic workout icon.
                val icon = if (cell.type == WorkoutType.CARDIO.value) R.drawable.ic_fd_card_cardio else R.drawable.ic_fd_card_workout
                // A non-null cell colour wins over the gradient; the run branch applies the
                // gradient only when the colour is null.
                cell.color?.let { binding.imageCanvas.setBackgroundColor(it) }
                    ?: run { binding.imageCanvas.background = getGradientDrawable(gradient, GradientDrawable.Orientation.TR_BL) }

                binding.ivIcon.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    matchConstraintPercentWidth = 0.6f
                    matchConstraintPercentHeight = 0.6f
                }
                binding.ivIcon.scaleType = ImageView.ScaleType.FIT_CENTER
                binding.ivIcon.setImageResource(icon)
            } else if (cell.type == HomeDataUtils.WorkoutTypes.MANUAL.value) {
                // A manual workout with an image keeps the gradient and shows its image at 60
                // percent with fitCenter, like an icon, rather than as a full-bleed photo.
                val gradient = CardColor.Workout.gradient
                binding.imageCanvas.background = getGradientDrawable(gradient, GradientDrawable.Orientation.TR_BL)
                binding.ivIcon.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    matchConstraintPercentWidth = 0.6f
                    matchConstraintPercentHeight = 0.6f
                }
                binding.ivIcon.setImageDrawable(null)
                binding.ivIcon.scaleType = ImageView.ScaleType.FIT_CENTER
                Glide.with(binding.root).load(cell.bgUrl).fitCenter().into(binding.ivIcon)
            } else {
                // Any other workout with an image fills the whole canvas with a center-cropped
                // photo.
                binding.ivIcon.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    matchConstraintPercentWidth = 1f
                    matchConstraintPercentHeight = 1f
                }
                binding.ivIcon.setImageDrawable(null)
                binding.ivIcon.scaleType = ImageView.ScaleType.CENTER_CROP
                Glide.with(binding.root).load(cell.bgUrl).centerCrop().into(binding.ivIcon)
            }
            // The tag shows the type text, so it is hidden when the type is blank or the manual
            // value, which would otherwise be displayed as a label.
            Visibility(!cell.type.isNullOrBlank() && cell.type != HomeDataUtils.WorkoutTypes.MANUAL.value, binding.tvTag)

            Visibility(cell.showProgress, binding.progressBar)
            Visibility(cell.showProgress && cell.completePercentage.roundToInt() == 0, binding.pbInitView)
            // The tick replaces the progress bar: it shows only when progress is hidden and the
            // workout is at least 100 percent complete, so a bar and a tick never show together.
            Visibility(
                !cell.showProgress && cell.completePercentage >= 100f,
                binding.bgCompleteTick,
                binding.ivCompleteTick
            )
            binding.progressBar.setup(progressColor = Colors.tints.workout)
            binding.pbInitView.backgroundTintList =
                ColorStateList.valueOf(Colors.progress(Theme.style, Colors.tints.workout))
            binding.progressBar.progress = cell.completePercentage.roundToInt()

            binding.tvTag.setContent(TextContent(cell.type, DashboardStyle.TextOnSide.tagFont, DashboardStyle.TextOnSide.tagColor))

            binding.tvTitle.setContent(
                TextContent(
                    cell.name,
                    DashboardStyle.TextOnSide.titleFont,
                    DashboardStyle.TextOnSide.titleColor
                )
            )

            // The detail line always starts with whatever formatDuration returns for the duration;
            // the distance and target segments are appended only when present.
            val details = mutableListOf<TextContent>()
            details += formatDuration(
                binding.root.context,
                cell.duration,
                DashboardStyle.TextOnSide.detailColor
            )
            // A null or zero distance adds nothing; a positive one adds a bullet, the value passed
            // through localUnit and format(1), and the distance unit.
            if ((cell.distance ?: 0f) > 0f) {
                details += TextContent(
                    binding.root.context.getString(R.string.bullet),
                    DashboardStyle.TextOnSide.detailFont,
                    DashboardStyle.TextOnSide.detailColor
                )
                details += TextContent(
                    cell.distance?.let { localUnit(it.toDouble(), "distance").format(1) },
                    DashboardStyle.TextOnSide.detailFontHeavy,
                    DashboardStyle.TextOnSide.detailColor
                )
                details += TextContent(
                    localUnit("distance"),
                    DashboardStyle.TextOnSide.detailFont,
                    DashboardStyle.TextOnSide.detailColor
                )
            }
            if (cell.targets.isNotEmpty()) {
                details += TextContent(
                    binding.root.context.getString(R.string.bullet),
                    DashboardStyle.TextOnSide.detailFont,
                    DashboardStyle.TextOnSide.detailColor
                )
                // At most three targets are shown. For example, Legs, Glutes, Core and Arms are
                // shown as "Legs, Glutes, Core".
                details += TextContent(
                    cell.targets.take(3).joinToString(", "),
                    DashboardStyle.TextOnSide.detailFont,
                    DashboardStyle.TextOnSide.detailColor
                )
            }

            // The details list is spread into setContents as varargs, and the line is limited to
            // one, so long target lists are cut by the view.
            Visibility(details.isNotEmpty(), binding.tvDetail)
            binding.tvDetail.maxLines = 1
            binding.tvDetail.setContents(*details.toTypedArray())

            binding.root.setOnClickListener { onCellSelectListener.onCellSelected(cell) }

            binding.root.captureDetails(cell)
        }

        /**
         * Appointment booking card: shows a full-size remote image, a title and a description, and
         * forwards taps to the listener.
         */
        fun bind(cell: GcBookAppointmentCell) {
            // The margins are always set as if this card were the last in its section, regardless
            // of where it sits.
            binding.root.rootMargins(true)
            configure(cell.aspect, cell.minHeight)

            binding.ivIcon.updateLayoutParams<ConstraintLayout.LayoutParams> {
                matchConstraintPercentWidth = 1f
                matchConstraintPercentHeight = 1f
            }
            // The image is loaded full size and center-cropped straight away; unlike the other
            // photo branches, no earlier drawable is cleared first.
            Glide.with(binding.root).load(cell.image).centerCrop().into(binding.ivIcon)

            // This card never shows a tag, progress or tick, so all of these views are hidden in
            // case a previous cell left them visible.
            Visibility(
                false,
                binding.tvTag,
                binding.bgCompleteTick,
                binding.ivCompleteTick,
                binding.progressBar,
                binding.pbInitView
            )

            binding.tvTitle.setContent(
                TextContent(
                    cell.title,
                    DashboardStyle.TextOnSide.titleFont,
                    DashboardStyle.TextOnSide.titleColor
                )
            )

            // A blank description hides the detail line; unlike the rest card's subtitle, desc is
            // never null here, so only isNotBlank is checked.
            Visibility(cell.desc.isNotBlank(), binding.tvDetail)
            binding.tvDetail.maxLines = 1
            binding.tvDetail.setContent(
                TextContent(
                    cell.desc,
                    DashboardStyle.TextOnSide.detailFont,
                    DashboardStyle.TextOnSide.detailColor
                )
            )

            // Tapping the card hands this appointment cell to the delegate's shared listener.
            binding.root.setOnClickListener { onCellSelectListener.onCellSelected(cell) }
        }
    }

    companion object {
        // Image takes 60% of the card, use for height and width contraints on icon
        const val IconToImageRatio = 0.6f
    }
}

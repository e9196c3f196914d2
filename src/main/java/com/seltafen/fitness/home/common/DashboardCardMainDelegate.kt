/*
 * Renders full-width dashboard cards in a RecyclerView for three kinds of cells: workout and
 * nutrition cells whose design type is FullCard, and every group class cell. The delegate claims
 * matching items, inflates one shared card layout, and sends each bound item to the holder's
 * matching bind overload by its runtime type. Each bind sizes the card from the shared lazy width
 * and the cell's aspect, sets the visibility of the same set of tag, shadow, background, tick and
 * progress views, and builds styled text runs for the title and detail lines. Because holders are
 * recycled across all three cell kinds, each bind resets those visibilities and margins rather
 * than relying on what a previous bind left behind.
 */
package com.seltafen.fitness.home.common

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.CellCardDashboardMainBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.home.DashboardStyle
import com.seltafen.fitness.home.configureBBTag
import com.seltafen.fitness.home.formatDuration
import com.seltafen.fitness.home.gcFormatDuration
import com.seltafen.fitness.home.rootMargins
import com.seltafen.fitness.modules.groupClasses.GroupClassCell
import com.seltafen.fitness.modules.home.dashboard.DesignType
import com.seltafen.fitness.modules.home.dashboard.NutritionCardCell
import com.seltafen.fitness.modules.home.dashboard.WorkoutCardCell
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.extension.toCommaReadableValue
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
import com.seltafen.fitness.ui.extension.PlaceHolderVariant
import com.seltafen.fitness.ui.extension.loadImage
import com.seltafen.fitness.views.captureDetails
import com.seltafen.fitness.views.configureForOnCardDarkPlaceholder
import com.seltafen.fitness.views.getGradientDrawable
import com.seltafen.fitness.views.setShadow
import com.seltafen.repository.components.TAGS
import com.seltafen.repository.components.localUnit
import com.seltafen.repository.core.StaffRepository
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.fitness.modules.workout.WorkoutType
import com.bumptech.glide.Glide
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlin.math.roundToInt

/**
 * Adapter delegate that draws one card layout for three cell types. Taps on a card are reported
 * through onCellSelectListener with the bound cell.
 */
class DashboardCardMainDelegate(val onCellSelectListener: OnCellSelectListener) :
    AbsListItemAdapterDelegate<Cell, Cell, DashboardCardMainDelegate.DashboardCardMainViewHolder>() {

    /**
     * Computed once, on first access, per delegate instance, and shared by every holder it
     * creates. Each bind uses it as the card width and divides it by the cell's aspect to get the
     * height.
     */
    private val cardWidth: Int by lazy(DashboardCardMainDelegateCardWidthClosure2)

    /**
     * Since && binds tighter than ||, this reads as three alternatives. Nutrition and workout
     * cells qualify only with the FullCard design type, while any GroupClassCell qualifies
     * whatever its design.
     */
    override fun isForViewType(item: Cell, items: List<Cell>, position: Int): Boolean = item is NutritionCardCell && item.designType == DesignType.FullCard || item is WorkoutCardCell && item.designType == DesignType.FullCard || item is GroupClassCell

    override fun onCreateViewHolder(parent: ViewGroup): DashboardCardMainViewHolder {
        val binding = CellCardDashboardMainBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DashboardCardMainViewHolder(binding)
    }

    /**
     * Payloads are ignored, so every bind is a full rebind. The when has no else branch because
     * isForViewType only lets the three handled types reach this delegate.
     */
    override fun onBindViewHolder(item: Cell, holder: DashboardCardMainViewHolder, payloads: MutableList<Any>) {
        when (item) {
            is NutritionCardCell -> holder.bind(item)
            is WorkoutCardCell -> holder.bind(item)
            is GroupClassCell -> holder.bind(item)
        }
    }


    /**
     * Inner class so each bind can read the delegate's cardWidth and onCellSelectListener.
     */
    inner class DashboardCardMainViewHolder(private val binding: CellCardDashboardMainBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(mainCell: WorkoutCardCell) = binding.run {
            root.rootMargins(mainCell.lastInSection)
            val tagCor = tagContainer.configureBBTag()
            tvTag.maxLines = 1
            tvTag.ellipsize = TextUtils.TruncateAt.END

            val tagCor2 = tagContainerRight.configureBBTag(false)

            root.setShadow(Shadows.large)

            cardContainer.layoutParams.apply {
                // Height follows width divided by aspect and is truncated by toInt; for example a
                // width of 900 px with an aspect of 1.5 gives a 600 px tall card.
                height = (cardWidth / mainCell.aspect).toInt()
                width = cardWidth
            }

            bgCompleteTick.imageTintList = ColorStateList.valueOf(Colors.tints.workout)
            // A selected index above -1 picks that alternative from alts. getOrNull yields null
            // when alts is null or the index is out of range, and an index of -1 or lower keeps
            // the main cell.
            val altCell = if (mainCell.selectedAltIndex > -1) mainCell.alts?.getOrNull(mainCell.selectedAltIndex)
            else mainCell

            // Falls back to the main cell when the alternative lookup gave null, so everything
            // drawn below comes from workoutCell.
            val workoutCell = altCell ?: mainCell

            Visibility(!workoutCell.bgUrl.isNullOrBlank(), shadow)
            Visibility(!workoutCell.type.isNullOrBlank(), tagContainer)
            Visibility(true, tvTag)
            Visibility(workoutCell.isOptional == true, tagContainerRight)
            // The completion tick shows only when no progress bar is shown and completion has
            // reached 100. The init view shows only for progress that rounds to 0; roundToInt
            // rounds 0.4 down to 0 but 0.5 up to 1, which hides it.
            Visibility(!workoutCell.showProgress && workoutCell.completePercentage >= 100f, bgCompleteTick, ivCompleteTick)
            Visibility(workoutCell.showProgress, progressBar)
            Visibility(workoutCell.showProgress && workoutCell.completePercentage.roundToInt() == 0, pbInitView)
            tvTagRight.setContent(
                TextContent(
                    root.context.keyToString("optionalWorkout", R.string.optionalWorkout), DashboardStyle.TagPill.font,
                    tagCor2
                )
            )


            // With no image URL, the hidden image view exposes a gradient background. Otherwise
            // Glide loads the image centre-cropped into ivBackground.
            if (workoutCell.bgUrl.isNullOrBlank()) {
                Visibility(false, ivBackground)
                val grad = if (workoutCell.type == WorkoutType.CARDIO.value)
                    CardColor.Workout.gradient
                else
                    CardColor.Workout.gradient
                cardContainer.background = getGradientDrawable(grad, GradientDrawable.Orientation.TR_BL)
            } else {
                Visibility(true, ivBackground)
                ivBackground.configureForOnCardDarkPlaceholder()
                // Loading into the same ImageView target lets Glide replace any earlier request
                // left on this recycled view.
                Glide.with(binding.root)
                    .load(workoutCell.bgUrl)
                    .centerCrop()
                    .into(ivBackground)
            }

            progressBar.setup(Theme.Style.Dark)
            pbInitView.backgroundTintList = ColorStateList.valueOf(Colors.progress(Theme.Style.Dark))
            // The bar takes an integer, so a completion of 66.6 is shown as 67.
            progressBar.setProgress(workoutCell.completePercentage.roundToInt())

            tvTag.setContent(TextContent(workoutCell.type, DashboardStyle.TagPill.font, tagCor))
            tvTitle.setContent(TextContent(workoutCell.name, DashboardStyle.TextOnImage.titleFont, DashboardStyle.TextOnImage.titleColor))

            // Detail line order is the duration runs, then an optional distance group, then an
            // optional targets group. Each group is preceded by a bullet run.
            val detailTexts = mutableListOf<TextContent>().apply {
                addAll(
                    formatDuration(
                        root.context,
                        workoutCell.duration,
                        DashboardStyle.TextOnImage.detailColor
                    )
                )
                // A null distance is treated as 0, so the distance group is left out. Otherwise
                // the value is converted with localUnit, formatted to one decimal, and followed by
                // the unit label.
                if ((workoutCell.distance ?: 0f) > 0 ) {
                    add(TextContent(root.context.getString(R.string.bullet), DashboardStyle.TextOnImage.detailFont, DashboardStyle.TextOnImage.detailColor))
                    add(TextContent(workoutCell.distance?.toDouble()?.localUnit("distance")?.format(1), DashboardStyle.TextOnImage.detailFontHeavy, DashboardStyle.TextOnImage.detailColor))
                    add(TextContent("distance".localUnit(), DashboardStyle.TextOnImage.detailFont, DashboardStyle.TextOnImage.detailColor))
                }

                if (workoutCell.targets.isNotEmpty()) {
                    add(TextContent(root.context.getString(R.string.bullet), DashboardStyle.TextOnImage.detailFont, DashboardStyle.TextOnImage.detailColor))
                    // Only the first three targets are shown; targets a, b, c, d render as "a, b,
                    // c".
                    add(TextContent(workoutCell.targets.take(3).joinToString(", "), DashboardStyle.TextOnImage.detailFont, DashboardStyle.TextOnImage.detailColor))
                }
            }

            // The runs are spread into the vararg setContents, so they are applied in list order.
            tvDetail.setContents(*detailTexts.toTypedArray())


            // dp values are converted to pixels for 20 dp side padding on the title, detail and
            // progress views, with bottom margins of 8, 15 and 20 dp. The casts require those
            // views' layout params to be MarginLayoutParams, or they throw ClassCastException.
            val paddingSize = 20f.dpToPixels()
            val progressBottomMargin = 20f.dpToPixels()
            val bottomMargin = 8f.dpToPixels()
            val detailBottomMargin = 15f.dpToPixels()
            (binding.tvTitle.layoutParams as ViewGroup.MarginLayoutParams).setMargins(paddingSize, 0, paddingSize, bottomMargin)
            (binding.tvDetail.layoutParams as ViewGroup.MarginLayoutParams).setMargins(paddingSize, 0, paddingSize, detailBottomMargin)
            (binding.progressBar.layoutParams as ViewGroup.MarginLayoutParams).setMargins(paddingSize, 0, paddingSize, progressBottomMargin)
            // The listener receives mainCell, not the alternative drawn on the card, so any
            // alternative is reached through mainCell's own selectedAltIndex.
            root.setOnClickListener { onCellSelectListener.onCellSelected(mainCell) }

            root.captureDetails(workoutCell)
        }

        /**
         * Nutrition variant. The title shows calories, and the detail line shows protein, fat and
         * carbs either as grams or as percentages.
         */
        fun bind(cell: NutritionCardCell) = binding.run {
            root.rootMargins(cell.lastInSection)
            val tagCor = tagContainer.configureBBTag()
            tvTag.maxLines = 1
            tvTag.ellipsize = TextUtils.TruncateAt.END

            root.setShadow(Shadows.large)

            cardContainer.layoutParams.apply {
                height = (cardWidth / cell.aspect).toInt()
                width = cardWidth
            }

            bgCompleteTick.imageTintList = ColorStateList.valueOf(Colors.tints.workout)
            Visibility(!cell.bgUrl.isNullOrBlank(), shadow)
            // Unlike the workout card, the tag depends on the cell's own showTitleTag flag, and
            // the optional-workout tag is always hidden.
            Visibility(cell.showTitleTag, tagContainer)
            Visibility(true, tvTag)
            Visibility(false, tagContainerRight)
            Visibility(!cell.showProgress && cell.completePercentage >= 100f, bgCompleteTick, ivCompleteTick)
            Visibility(cell.showProgress, progressBar)
            Visibility(cell.showProgress && cell.completePercentage.roundToInt() == 0, pbInitView)

            tvTag.setContent(TextContent(cell.title, DashboardStyle.TagPill.font, tagCor))

            // Same image-or-gradient choice as the workout bind, keyed on this cell's bgUrl.
            if (cell.bgUrl.isNullOrBlank()) {
                Visibility(false, ivBackground)
                cardContainer.background = getGradientDrawable(CardColor.Workout.gradient, GradientDrawable.Orientation.TR_BL)
            } else {
                Visibility(true, ivBackground)
                ivBackground.configureForOnCardDarkPlaceholder()
                Glide.with(binding.root)
                    .load(cell.bgUrl)
                    .centerCrop()
                    .into(ivBackground)
            }

            progressBar.setup(Theme.Style.Dark)
            pbInitView.backgroundTintList = ColorStateList.valueOf(Colors.progress(Theme.Style.Dark))
            progressBar.setProgress(cell.completePercentage.roundToInt())

            // A null calsTotal counts as 0. With a positive total the suffix is "/ " plus the
            // formatted total and the localized cals label; otherwise it is just the label. With
            // cals 850 and a total of 2000, the title reads 850 followed by that slash suffix.
            val endString = if ((cell.calsTotal ?: 0) > 0) {
                "/ ${cell.calsTotal?.toCommaReadableValue() ?: ""} ${root.context.keyToString("cals", R.string.cals)}"
            } else {
                root.context.keyToString("cals", R.string.cals)
            }

            tvTitle.setContents(
                TextContent(cell.cals.toString(), DashboardStyle.TextOnImage.numberFont, DashboardStyle.TextOnImage.titleColor),
                TextContent(endString, DashboardStyle.TextOnImage.detailFont, DashboardStyle.TextOnImage.titleColor)
            )

            // A null anywhere along the trainer, features or flag chain yields false, which means
            // grams are shown.
            val showPercentages = TrainerRepository.getTrainer()?.trainer?.features?.showMealPercent == true
            val detailTexts = mutableListOf<TextContent>()
            val bullet = root.context.keyToString("bullet", R.string.bullet)
            // Each macro adds a letter run, a heavy value run and, in gram mode only, a "g" run.
            // Bullets padded with spaces separate the macros. With grams protein 119.6 becomes
            // "120" then "g"; with percentages 33.5 becomes "34%".
            detailTexts.add(TextContent("P", DashboardStyle.TextOnImage.detailFont, DashboardStyle.TextOnImage.detailColor))
            detailTexts.add(
                TextContent(
                    if (showPercentages)
                        "${cell.proteinPercent.roundToInt()}%"
                    else cell.proteinInGrams.roundToInt().toString(), DashboardStyle.TextOnImage.detailFontHeavy,
                    DashboardStyle.TextOnImage.detailColor
                )
            )
            if (!showPercentages) {
                detailTexts.add(TextContent("g", DashboardStyle.TextOnImage.detailFont, DashboardStyle.TextOnImage.detailColor))
            }
            detailTexts.add(TextContent(" $bullet ", DashboardStyle.TextOnImage.detailFontHeavy, DashboardStyle.TextOnImage.detailColor))
            detailTexts.add(TextContent("F", DashboardStyle.TextOnImage.detailFont, DashboardStyle.TextOnImage.detailColor))
            detailTexts.add(TextContent(if (showPercentages)
                "${cell.fatPercent.roundToInt()}%"
            else
                cell.fatInGrams.roundToInt()
                    .toString(), DashboardStyle.TextOnImage.detailFontHeavy, DashboardStyle.TextOnImage.detailColor))
            if (!showPercentages) {
                detailTexts.add(TextContent("g", DashboardStyle.TextOnImage.detailFont, DashboardStyle.TextOnImage.detailColor))
            }
            detailTexts.add(TextContent(" $bullet ", DashboardStyle.TextOnImage.detailFontHeavy, DashboardStyle.TextOnImage.detailColor))
            detailTexts.add(TextContent("C", DashboardStyle.TextOnImage.detailFont, DashboardStyle.TextOnImage.detailColor))
            detailTexts.add(TextContent(if (showPercentages)
                "${cell.carbsPercent.roundToInt()}%"
            else
                cell.carbsInGrams.roundToInt()
                    .toString(), DashboardStyle.TextOnImage.detailFontHeavy, DashboardStyle.TextOnImage.detailColor))
            if (!showPercentages) {
                detailTexts.add(TextContent("g", DashboardStyle.TextOnImage.detailFont, DashboardStyle.TextOnImage.detailColor))
            }

            tvDetail.setContents(*detailTexts.toTypedArray())

            val paddingSize = 20f.dpToPixels()
            val progressBottomMargin = 20f.dpToPixels()
            val bottomMargin = 8f.dpToPixels()
            val detailBottomMargin = 15f.dpToPixels()
            (binding.tvTitle.layoutParams as ViewGroup.MarginLayoutParams).setMargins(paddingSize, 0, paddingSize, bottomMargin)
            (binding.tvDetail.layoutParams as ViewGroup.MarginLayoutParams).setMargins(paddingSize, 0, paddingSize, detailBottomMargin)
            (binding.progressBar.layoutParams as ViewGroup.MarginLayoutParams).setMargins(paddingSize, 0, paddingSize, progressBottomMargin)
            root.setOnClickListener { onCellSelectListener.onCellSelected(cell) }
        }

        /**
         * Group class variant. It shows no progress or completion state and always shows the image
         * view, with placeholders handled by loadImage.
         */
        fun bind(cell: GroupClassCell) = binding.run {
            root.rootMargins(cell.lastInSection)
            val tagCor = tagContainer.configureBBTag()
            tvTag.maxLines = 1
            tvTag.ellipsize = TextUtils.TruncateAt.END

            root.setShadow(Shadows.large)

            Visibility(true, tagContainer)
            Visibility(false, tagContainerRight)
            cardContainer.layoutParams.apply {
                height = (cardWidth / cell.aspect).toInt()
                width = cardWidth
            }

            Visibility(!cell.thumbnail.isNullOrBlank(), shadow)
            Visibility(true, ivBackground)
            // Progress and completion views are always hidden here, so state left by a workout or
            // nutrition bind on this recycled holder is cleared.
            Visibility(false, bgCompleteTick, ivCompleteTick, progressBar, pbInitView)

            ivBackground.loadImage(cell.thumbnail, PlaceHolderVariant.BIG, PlaceHolderVariant.BIG)

            // This variant uses a solid dark background colour instead of a gradient.
            cardContainer.setBackgroundColor(Colors.bg.offPrimary(theme = Theme.Style.Dark))

            // The class type is looked up in the GC_TYPES tag set. A missing tag set or value
            // gives an empty string, which hides tvTag while its container stays visible.
            val type = TagsRepository.getTagWrap(TAGS.GC_TYPES.value)?.valueOf(cell.type) ?: ""
            Visibility(type.isNotEmpty(), tvTag)
            tvTag.setContent(TextContent(type, DashboardStyle.TagPill.font, tagCor))

            tvTitle.setContent(
                TextContent(
                    cell.title.toString(),
                    DashboardStyle.TextOnImage.numberFont, DashboardStyle.TextOnImage.titleColor
                )
            )

            val bullet = root.context.keyToString("bullet", R.string.bullet)

            var trainerName = ""

            var detailTexts = mutableListOf<TextContent>()

            detailTexts.apply {
                // The duration runs are added only for a non-null duration, which is passed
                // multiplied by 60.
                if (cell.duration != null)
                    addAll(
                        gcFormatDuration(
                            root.context,
                            cell.duration * 60,
                            DashboardStyle.TextOnImage.detailColor,
                            DashboardStyle.TextOnImage.detailFont
                        )
                    )

                // Trainer names are added only when the trainer's showGcTrainerDetails returns
                // true; a null trainer skips them.
                if (TrainerRepository.getTrainer()?.showGcTrainerDetails() == true) {
                    if (!cell.trainerIdList.isNullOrEmpty()) {
                        // Only the first trainer id is resolved, through the local staff list. An
                        // unknown id contributes an empty name.
                        val firstTrainerId = cell.trainerIdList?.getOrNull(0)

                        //add trainer name
                        val firstTrainer = StaffRepository.getStaffFromLocalList(firstTrainerId)?.staff?.name ?: ""
                        trainerName += firstTrainer

                        // Extra trainers are counted rather than named; three ids give the first
                        // name followed by " +2".
                        if ((cell.trainerIdList?.size ?: 0) > 1) {
                            trainerName += " +${(cell.trainerIdList?.size ?: 0) - 1}"
                        }
                    }

                    if (trainerName.isNotEmpty()) {
                        // A bullet is placed only if duration runs already exist, so the line
                        // never starts with a separator.
                        if (isNotEmpty())
                            add(
                                TextContent(
                                    " $bullet ", DashboardStyle.TextOnImage.detailFontHeavy,
                                    DashboardStyle.TextOnImage.detailColor
                                )
                            )

                        add(TextContent(trainerName, DashboardStyle.TextOnImage.detailFont, DashboardStyle.TextOnImage.detailColor))
                    }
                }
            }

            tvDetail.setContents(*detailTexts.toTypedArray())

            val paddingSize = 20f.dpToPixels()
            val progressBottomMargin = 20f.dpToPixels()
            val bottomMargin = 8f.dpToPixels()
            val detailBottomMargin = 15f.dpToPixels()
            (binding.tvTitle.layoutParams as ViewGroup.MarginLayoutParams).setMargins(paddingSize, 0, paddingSize, bottomMargin)
            (binding.tvDetail.layoutParams as ViewGroup.MarginLayoutParams).setMargins(paddingSize, 0, paddingSize, detailBottomMargin)
            (binding.progressBar.layoutParams as ViewGroup.MarginLayoutParams).setMargins(paddingSize, 0, paddingSize, progressBottomMargin)
            // Unlike the workout bind, there is no alternative here, so the tapped cell is the one
            // drawn.
            root.setOnClickListener { onCellSelectListener.onCellSelected(cell) }

        }
    }

}

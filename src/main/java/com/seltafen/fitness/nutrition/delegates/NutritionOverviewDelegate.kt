/*
 * Renders a nutrition overview row in a RecyclerView through the adapter-delegates library.
 * isForViewType claims NutritionOverviewCell items, onCreateViewHolder inflates the layout into an
 * OverviewViewHolder, and onBindViewHolder hands the item to bind. bind tints the progress views,
 * writes fixed labels, then fills targets from mealMacros and consumed amounts from dayWiseMacros.
 * That order matters: the dayWiseMacros block reads calsProgress.max, set by the mealMacros block,
 * and rewrites tvCaloriesLeft and the macro labels written before it. Each null branch writes
 * fallback values so a recycled holder does not keep the previous item's numbers.
 */
package com.seltafen.fitness.nutrition.delegates

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.CellNutritionOverviewBinding
import com.seltafen.fitness.nutrition.NutritionOverviewCell
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.StatsCardAppearance
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.data.carbsPercentage
import com.seltafen.repository.data.fatPercentage
import com.seltafen.repository.data.proteinPercentage
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt

class NutritionOverviewDelegate :
    AbsListItemAdapterDelegate<NutritionOverviewCell, Cell, NutritionOverviewDelegate.OverviewViewHolder>() {
    /**
     * Only the item's type decides; the list and position are ignored.
     */
    override fun isForViewType(item: Cell, items: List<Cell>, position: Int): Boolean {
        return item is NutritionOverviewCell
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row view itself; the parent is
     * passed only so layout params resolve.
     */
    override fun onCreateViewHolder(parent: ViewGroup): OverviewViewHolder {
        return OverviewViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.cell_nutrition_overview,
                parent,
                false
            )
        )
    }

    /**
     * Payloads are ignored, so every bind, partial or not, redraws the whole row.
     */
    override fun onBindViewHolder(item: NutritionOverviewCell, holder: OverviewViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    /**
     * The binding defaults to one built from itemView, so view lookups happen once per holder
     * rather than on every bind.
     */
    class OverviewViewHolder(
        itemView: View,
        private val binding: CellNutritionOverviewBinding = CellNutritionOverviewBinding.bind(
            itemView
        )
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * Resolves the string through the row's resources, always supplying one extra format
         * argument.
         */
        private fun getString(@StringRes id:Int)= binding.root.resources.getString(id,"")
        /**
         * Builds the suffix appended to a macro label: a space, the bullet string, a space, the
         * value passed through format(0), then a percent sign.
         */
        private fun percentText(value: Double): CharSequence{
            return " ${getString(R.string.bullet)} ${value.format(0)}%"
        }

        /**
         * Writes every view on each call with no reset in between, so each value that depends on
         * the item is set on both its null and non-null paths.
         */
        fun bind(item: NutritionOverviewCell) {
            //setup progress Bar color
            with(Colors.tints.meal) {
                // All four progress views take the same meal tint, with null as the first setup
                // argument.
                binding.proteinProgress.setup(null, this)
                binding.carbsProgress.setup(null, this)
                binding.fatProgress.setup(null, this)

                binding.calsProgress.setup(null, this)

                // The calorie track and the three macro tracks get a background colour that
                // Colors.progress derives from that same meal tint.
                binding.vCalsProgressBar.backgroundTintList = ColorStateList.valueOf(
                    Colors.progress(
                        null,
                        this
                    )
                )
                binding.vWorkoutProteinProgressBar.backgroundTintList = ColorStateList.valueOf(
                    Colors.progress(
                        null,
                        this
                    )
                )
                binding.vWorkoutFatProgressBar.backgroundTintList = ColorStateList.valueOf(
                    Colors.progress(
                        null,
                        this
                    )
                )
                binding.vWorkoutCarbsProgressBar.backgroundTintList = ColorStateList.valueOf(
                    Colors.progress(
                        null,
                        this
                    )
                )
            }


            with(binding) {

                // The gram unit labels do not depend on the item.
                setContent(proteinNotation,StatsCardAppearance.current.subUnitAtts(getString(R.string.nutrition_gram)))
                setContent(fatNotation,StatsCardAppearance.current.subUnitAtts(getString(R.string.nutrition_gram)))
                setContent(carbsNotation,StatsCardAppearance.current.subUnitAtts(getString(R.string.nutrition_gram)))
                setContents(proteinText,TextContent(binding.root.resources.getString(R.string.protein),
                    StatsCardAppearance.current.subtitleFont, StatsCardAppearance.current.subtitleColor()))
                setContents(fatText,TextContent(getString(R.string.fat),
                    StatsCardAppearance.current.subtitleFont, StatsCardAppearance.current.subtitleColor()))
                setContents(carbText,TextContent(getString(R.string.carb),
                    StatsCardAppearance.current.subtitleFont, StatsCardAppearance.current.subtitleColor()))
                setContents(caloriesNotation,StatsCardAppearance.current.unitAtts(getString(R.string.calories_notation)))

                // The flag isSuggestedMealAssigned is handed to Visibility with each macro's track
                // and progress view.
                Visibility(
                    item.isSuggestedMealAssigned, vWorkoutProteinProgressBar, proteinProgress,
                    vWorkoutFatProgressBar, carbsProgress,vWorkoutCarbsProgressBar, fatProgress
                )

                // mealMacros holds the targets; this block sets the labels and progress maxima
                // that the dayWiseMacros block later measures against.
                item.mealMacros?.let {

                    // Targets are rounded before display, for example 149.6 g of protein shows as
                    // 150.
                    setContents(tvMaxCalories,StatsCardAppearance.current.unitAtts(
                        root.resources.getString(
                            R.string.text_secondaryCals,
                            format(it.calories.roundToInt())
                        )
                    ))
                    setContents(proteinMaxText,TextContent(
                        root.resources.getString(
                            R.string.text_secondaryCals,
                            format(it.protein.roundToInt())
                        ),StatsCardAppearance.current.subUnitFont,Colors.fg.primary))

                    setContents(fatMaxText,TextContent(
                        root.resources.getString(
                            R.string.text_secondaryCals,
                            format(it.fat.roundToInt())
                        ),StatsCardAppearance.current.subUnitFont,Colors.fg.primary))

                    setContents(carbsMaxText,TextContent(
                        root.resources.getString(
                            R.string.text_secondaryCals,
                            format(it.carbs.roundToInt())
                        ),StatsCardAppearance.current.subUnitFont,Colors.fg.primary))

                    // Each progress max is the rounded target; calsProgress.max is read back
                    // further down to compute the calories left.
                    proteinProgress.max = it.protein.roundToInt()
                    carbsProgress.max = it.carbs.roundToInt()
                    fatProgress.max = it.fat.roundToInt()

                    calsProgress.max = it.calories.roundToInt()

                    // Until consumed data adjusts it, the whole calorie target is shown as
                    // remaining.
                    setContents(tvCaloriesLeft,
                        StatsCardAppearance.current.numberSmallAtts(format(it.calories.roundToInt())),
                        StatsCardAppearance.current.unitAtts(getString(R.string.leftCalories).replaceFirstChar {
                            // Only a lowercase first character is titlecased, using the device's
                            // default locale.
                            if (it.isLowerCase()) it.titlecase(
                                Locale.getDefault()
                            ) else it.toString()
                        })
                    )

                    // Visibility(...) is the lambda's last expression and is non-null, so the
                    // elvis fallback runs only when mealMacros is null.
                    Visibility(true, tvCaloriesLeft, proteinProgress, carbsProgress, fatProgress)
                } ?: let {
                    // Zeroing calsProgress.max matters for the calorie logic below: with max 0 and
                    // 500 kcal eaten, calLeft is -500, no branch there matches, and tvCaloriesLeft
                    // keeps what is set here.
                    Visibility(false, tvCaloriesLeft, proteinProgress, carbsProgress, fatProgress)
                    proteinProgress.progress = 0
                    carbsProgress.progress = 0
                    fatProgress.progress = 0
                    calsProgress.progress = 0
                    calsProgress.max = 0
                }

                // dayWiseMacros holds the amounts already consumed for the day.
                item.dayWiseMacros?.let {

                    setContents(tvCalories,StatsCardAppearance.current.numberAtts(
                        format(it.calories.roundToInt()),
                    )
                    )

                    setContents(proteinProText,TextContent(
                        format(it.protein.roundToInt()),
                        StatsCardAppearance.current.subNumberFont,
                        Colors.fg.primary
                    ))

                    setContents(fatProText,TextContent(
                        format(it.fat.roundToInt()),
                        StatsCardAppearance.current.subNumberFont,
                        Colors.fg.primary
                    ))
                    setContents(carbsProText,TextContent(
                        format(it.carbs.roundToInt()),
                        StatsCardAppearance.current.subNumberFont,
                        Colors.fg.primary
                    ))


                    Visibility(
                        true,
                        caloriesNotation,
                        proteinNotation,
                        fatNotation,
                        carbsNotation
                    )

                    // The bare track shows only while the rounded amount is 0; 0.4 g rounds to 0
                    // and keeps it VISIBLE, 0.5 g rounds to 1 and hides it.
                    vWorkoutProteinProgressBar.visibility =
                        if (it.protein.roundToInt() > 0) View.GONE else View.VISIBLE
                    vWorkoutCarbsProgressBar.visibility =
                        if (it.carbs.roundToInt() > 0) View.GONE else View.VISIBLE
                    vWorkoutFatProgressBar.visibility =
                        if (it.fat.roundToInt() > 0) View.GONE else View.VISIBLE

                    // Percentages are capped at 100 for display, so the label never shows more
                    // than 100%.
                    val protein = kotlin.math.min(it.proteinPercentage(),100.0)
                    val carbs = kotlin.math.min(it.carbsPercentage(),100.0)
                    val fat = kotlin.math.min(it.fatPercentage(),100.0)


                    // Progress is filled only when isDayMealAssign is set; ProgressBar clamps to
                    // max, so 180 g against a 150 g target draws a full bar.
                    proteinProgress.progress =
                        if (item.isDayMealAssign) it.protein.roundToInt() else 0
                    carbsProgress.progress =
                        if (item.isDayMealAssign) it.carbs.roundToInt() else 0
                    fatProgress.progress =
                        if (item.isDayMealAssign) it.fat.roundToInt() else 0


                    // The same isDayMealAssign flag is then handed to Visibility with each track
                    // and progress pair, after the direct visibility writes above.
                    Visibility(item.isDayMealAssign, vWorkoutProteinProgressBar, proteinProgress,
                        vWorkoutCarbsProgressBar, carbsProgress, vWorkoutFatProgressBar, fatProgress)

                    // Each label becomes two runs: the macro name in the subtitle font and the
                    // capped percentage in marcoPercentFont.
                    setContents(proteinText,
                        TextContent(root.resources.getString(
                        R.string.protein), StatsCardAppearance.current.subtitleFont,
                            StatsCardAppearance.current.subtitleColor()),
                        TextContent(percentText(protein), StatsCardAppearance.marcoPercentFont,
                            StatsCardAppearance.current.subtitleColor())
                    )

                    setContents(fatText,
                        TextContent(getString(R.string.fat), StatsCardAppearance.current.subtitleFont,
                            StatsCardAppearance.current.subtitleColor()),
                        TextContent(percentText(fat), StatsCardAppearance.marcoPercentFont,
                            StatsCardAppearance.current.subtitleColor()))

                    setContents(carbText,
                        TextContent(getString(R.string.carb), StatsCardAppearance.current.subtitleFont,
                            StatsCardAppearance.current.subtitleColor()),
                        TextContent(percentText(carbs), StatsCardAppearance.marcoPercentFont,
                            StatsCardAppearance.current.subtitleColor()))

                    calsProgress.progress =
                        if (item.isDayMealAssign) it.calories.roundToInt() else 0
                    // Remaining calories equal the target max minus the rounded intake, for
                    // example 2000 - round(1450.4) = 550; with no targets the max is 0 and calLeft
                    // is never positive.
                    val calLeft =
                        calsProgress.max - it.calories.roundToInt()

                    // A positive remainder replaces the earlier target text with the actual
                    // calories left.
                    if (calLeft > 0) {
                        Visibility(true, tvCaloriesLeft)
                        setContents(tvCaloriesLeft,
                            StatsCardAppearance.current.numberSmallAtts(format(calLeft)),
                            StatsCardAppearance.current.unitAtts(getString(R.string.leftCalories).replaceFirstChar {
                                if (it.isLowerCase()) it.titlecase(
                                    Locale.getDefault()
                                ) else it.toString()
                            })
                        )

                    } else if (it.calories.roundToInt() == 0) {
                        // Reached when calLeft ≤ 0 and nothing was eaten, for example a max of 0
                        // with 0 kcal consumed; the field is hidden.
                        Visibility(false, tvCaloriesLeft)
                    } else if (calsProgress.max > 0) {
                        // Reached on overeating against a real target, for example max 2000 and
                        // 2300 eaten gives calLeft -300, shown as 300; the label comes from the
                        // trainer's overeatCaloriesText entry, or R.string.overeatCalories when
                        // that is missing or empty.
                        val caloriesText = TrainerRepository.trainer?.trainer?.appConfig
                            ?.stringsConfig?.get("overeatCaloriesText") ?: ""

                        // Only an explicit true counts; a missing trainer, config or flag yields
                        // false.
                        val showCal = TrainerRepository.trainer?.trainer?.appConfig
                            ?.nutrition?.showExtraCalories == true

                        // Exactly meeting the target, for example 2000 eaten against 2000, gives
                        // calLeft 0 and keeps the field hidden even when the config flag is on.
                        val calShow = showCal && (abs(calLeft) != 0)

                        Visibility(calShow, tvCaloriesLeft)
                        // The text is written even when calShow is false, so the view holds the
                        // overeat value ready whenever it is shown.
                        setContents(tvCaloriesLeft,
                                                    StatsCardAppearance.current.numberSmallAtts(format(abs(calLeft))),

                            StatsCardAppearance.current.unitAtts( caloriesText.ifEmpty {
                                                       getString(R.string.overeatCalories)
                                   }
                                )
                        )


                    }
                    // Ending with Unit gives the lambda a non-null result, so the elvis fallback
                    // below does not also run when dayWiseMacros is present.
                    Unit

                } ?: let{
                // With no consumed data, the totals read 0 and every macro label shows a 0%
                // suffix; tvCaloriesLeft and the progress values keep what the mealMacros step
                // set.
                setContents(tvCalories,StatsCardAppearance.current.numberAtts("0"))
                setContents(proteinProText,TextContent("0",StatsCardAppearance.current.subNumberFont,Colors.fg.primary))
                setContents(fatProText,TextContent("0",StatsCardAppearance.current.subNumberFont,Colors.fg.primary))
                setContents(carbsProText,TextContent("0",StatsCardAppearance.current.subNumberFont,Colors.fg.primary))
                setContents(proteinText,
                    TextContent(root.resources.getString(
                        R.string.protein), StatsCardAppearance.current.subtitleFont,
                        StatsCardAppearance.current.subtitleColor()),
                    TextContent(percentText(0.0), StatsCardAppearance.marcoPercentFont,
                        StatsCardAppearance.current.subtitleColor())
                )
                setContents(fatText,
                    TextContent(getString(R.string.fat), StatsCardAppearance.current.subtitleFont,
                        StatsCardAppearance.current.subtitleColor()),
                    TextContent(percentText(0.0), StatsCardAppearance.marcoPercentFont,
                        StatsCardAppearance.current.subtitleColor()))

                setContents(carbText,
                    TextContent(getString(R.string.carb), StatsCardAppearance.current.subtitleFont,
                        StatsCardAppearance.current.subtitleColor()),
                    TextContent(percentText(0.0), StatsCardAppearance.marcoPercentFont,
                        StatsCardAppearance.current.subtitleColor()))
            }

            }
        }
    }
}

/*
 * Renders a nutrition summary card inside a RecyclerView list built from adapter delegates. The
 * delegate claims every StatsNutritionCell, inflates the card layout and hands binding to the view
 * holder. The holder styles the card, then fills it from three helpers. getCalories builds the
 * calories text, getCompliance derives a percentage and status, and getNutritionValues builds the
 * protein, fat and carb texts. Each helper first formats a localized string and then splits it
 * into styled TextContent pieces with getStatsNumberTextContent or getStatsNumberSubTextContent.
 */
package com.seltafen.fitness.ui.progress.adapter.delegate

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.CellStatsNutritionBinding
import com.seltafen.fitness.modules.progress.ProgressUtils
import com.seltafen.fitness.modules.progress.cell.StatsNutritionCell
import com.seltafen.fitness.modules.progress.viewmodel.StatsRangeType
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.StatsCardAppearance
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.getStatsNumberSubTextContent
import com.seltafen.fitness.theme.getStatsNumberTextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.views.setShadow
import com.seltafen.repository.util.HomeViewType
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlin.math.roundToInt

/**
 * Delegate for one row type; onCellClick receives the bound cell whenever the card is tapped.
 */
class StatsNutritionDelegate(
    private val onCellClick: (Cell) -> Unit,
    statsRangeType: StatsRangeType
) : AbsListItemAdapterDelegate<
        StatsNutritionCell,
        Cell,
        StatsNutritionDelegate.StatsNutritionViewHolder>() {
    /**
     * Selection is purely by runtime type, so any StatsNutritionCell in the list is drawn by this
     * delegate regardless of position.
     */
    override fun isForViewType(
        item: Cell,
        items: MutableList<Cell>,
        position: Int
    ): Boolean {
        return item is StatsNutritionCell
    }

    override fun onBindViewHolder(
        item: StatsNutritionCell,
        holderStats: StatsNutritionViewHolder,
        payloads: List<Any?>
    ) {
        // Payloads are ignored, so every bind, partial updates included, repaints the whole card.
        holderStats.bind(item)
    }

    /**
     * The view is inflated with attachToRoot false because RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup): StatsNutritionViewHolder {
        return StatsNutritionViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.cell_stats_nutrition, parent, false),
            onCellClick,
        )
    }

    /**
     * Declared inner so bind can reach the enclosing delegate's onCellClick.
     */
    inner class StatsNutritionViewHolder(
        itemView: View,
        private val onClick: (Cell) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * Repaints every view from scratch on each call, since recycled holders may still carry a
         * previous cell's text and colors.
         */
        fun bind(item: StatsNutritionCell) {
            // The binding is recreated from itemView on each bind instead of being stored in the
            // holder.
            val binding = CellStatsNutritionBinding.bind(itemView)
            binding.root.setCardBackgroundColor(Colors.bg.card)
            binding.root.setShadow(Shadows.large)
            binding.dividerProtein.setBackgroundColor(Colors.strokes.regular)
            binding.dividerFat.setBackgroundColor(Colors.strokes.regular)
            binding.tvNutritionCount.setContents(
                StatsCardAppearance.current.infoAtts(
                    binding.root.context.getString(
                        R.string.daily_avg
                    )
                )
            )
            binding.tvNutritionComplianceLabel.setContents(
                StatsCardAppearance.current.infoAtts(
                    binding.root.context.getString(
                        R.string.compliance
                    )
                )
            )
            binding.tvTitle.setContent(
                TextContent(
                    binding.root.context.getString(R.string.nutrition),
                    StatsCardAppearance.current.cardTitleFont, Colors.fg.primary
                )
            )
            binding.tvCaloriesValue.setContents(*(getCalories(itemView, item).toTypedArray()))
            // compliance is -1.0 when there is no usable goal or intake; data is the already split
            // percentage or dash text.
            var (compliance, data) = getCompliance(itemView, item)
            binding.tvNutritionCompliance.setContents(*(data.toTypedArray()))
            // With no compliance, Visibility is given false for the status tag, the percentage and
            // its label, leaving only the dash-free parts of the card.
            if (compliance < 0)
                Visibility(
                    false, binding.tvStatus,
                    binding.tvNutritionCompliance, binding.tvNutritionComplianceLabel,
                )
            else {
                // The rounded compliance, the dark-theme flag and Colors.fg.dark go in, and a
                // nullable pair of status text and tag color comes back.
                val local = ProgressUtils.getStatsStatusTextColor(
                    compliance.roundToInt(), HomeViewType.NUTRITION, Theme.style == Theme.Style.Dark,
                    Colors.fg.dark
                )
                // When no status is returned, the tag views keep whatever visibility and text they
                // already had.
                if (local != null) {
                    val status = local.first
                    val color = local.second
                    Visibility(
                        true, binding.tvStatus,
                        binding.tvNutritionCompliance, binding.tvNutritionComplianceLabel,
                    )
                    binding.tvStatus.setContent(
                        TextContent(status, StatsCardAppearance.current.tagFont, color)
                    )
                    binding.tvStatus.backgroundTintList =
                        ColorStateList.valueOf(Colors.bg.translucent)
                }
            }
            binding.pbNutrition.setup(progressColor = Colors.tints.meal)
            // The same compliance value drives the bar, so a 74.6 result shows as 75 and the -1.0
            // marker is passed as -1.
            binding.pbNutrition.setProgress(compliance.roundToInt())
            binding.tvCarbsLabel.setContents(
                StatsCardAppearance.current.subTitleAtts(binding.root.context.getString(com.seltafen.fitness.ui.R.string.nutrition_carbs))
            )
            binding.tvFatLabel.setContents(
                StatsCardAppearance.current.subTitleAtts(binding.root.context.getString(com.seltafen.fitness.ui.R.string.nutrition_fat))
            )
            binding.tvProteinLabel.setContents(
                StatsCardAppearance.current.subTitleAtts(binding.root.context.getString(com.seltafen.fitness.ui.R.string.nutrition_protein))
            )
            // The triple's order is protein, fat, carbs, matching the return order of
            // getNutritionValues.
            val (protein, fat, carb) = getNutritionValues(itemView, item)
            binding.tvProteinValue.setContents(
                *(protein.toTypedArray())
            )
            binding.tvFatValue.setContents(
                *(fat.toTypedArray())
            )
            binding.tvCarbsValue.setContents(
                *(carb.toTypedArray())
            )
            // The listener is reset on every bind so the tap always reports the cell currently
            // shown.
            binding.root.setSafeOnClickListener {
                onCellClick(item)
            }
        }

        /**
         * Builds the calories line and splits it into styled pieces for the value view.
         */
        private fun getCalories(
            itemView: View,
            item: StatsNutritionCell
        ): List<TextContent> {
            // Only an exact 0.0 goal takes the no-goal path; any other goal, negative included, is
            // shown as intake over goal.
            val calories: String = if (item.caloriesGoal == 0.0) {
                // Rounding first means 0.4 kcal with no goal still shows the dash, while 0.6
                // rounds to 1 and is printed.
                if (item.completedCalories.roundToInt() == 0) {
                    "- "
                } else {
                    val consumedCalPart = ProgressUtils.checkZeroProgress(
                        item.completedCalories.roundToInt().format()
                    )
                    itemView.context.getString(
                        R.string.nutrition_avg_cals_no_goal,
                        consumedCalPart
                    )
                }
            } else {
                // Example: completed 1234.6 and goal 2000.0 become "1,235"-style text via format()
                // for intake and a rounded, formatted goal.
                val consumedCalPart = ProgressUtils.checkZeroProgress(
                    item.completedCalories.roundToInt().format()
                )
                itemView.context.getString(
                    R.string.nutrition_avg_cals, consumedCalPart,
                    item.caloriesGoal.roundToInt().format()

                )
            }
            // Splits on "/" when the string has one, otherwise on a space; the "- " dash contains
            // a space and takes the second branch.
            return with(calories) {
                when {
                    contains("/") -> getStatsNumberTextContent("/")
                    contains(" ") -> getStatsNumberTextContent(" ")
                    else -> {
                        getStatsNumberTextContent(" ")
                    }
                }
            }

        }

        /**
         * Returns the compliance number for status and progress together with its display text.
         */
        private fun getCompliance(
            itemView: View,
            item: StatsNutritionCell
        ): Pair<Double, List<TextContent>> {
            // Example: 1500 eaten against a 2000 goal gives 75.0; a zero goal or zero intake gives
            // the -1.0 marker, which also avoids dividing by zero.
            val complianceFloat: Double = if (item.caloriesGoal > 0.0 && item.completedCalories > 0.0) {
                (item.completedCalories / item.caloriesGoal) * 100
            } else {
                -1.0
            }
            // The raw ratio is reshaped by parabolicCompliance before display, so the shown
            // percent need not equal the plain ratio.
            val curvedCompliance = ProgressUtils.parabolicCompliance(complianceFloat)
            // Since the ratio branch only yields positive values, the dash appears exactly for the
            // -1.0 marker.
            val complianceFinal =
                if (complianceFloat <= 0) itemView.context.getString(R.string.summary_dash) else itemView.context.getString(
                    R.string.percentage, "${curvedCompliance.roundToInt()}"
                )
            // The curved value is returned for real ratios, and the marker stays -1.0 so callers
            // can test for a negative value.
            return Pair(
                if (complianceFloat != -1.0){
                    curvedCompliance
                }else{
                    -1.0
                }, complianceFinal.getStatsNumberTextContent("%")
            )
        }

        /**
         * Builds the three macro texts with the same rules as calories, but numbers go through
         * toString() without format() and use the smaller sub-text style.
         */
        private fun getNutritionValues(
            itemView: View,
            item: StatsNutritionCell
        ): Triple<List<TextContent>, List<TextContent>, List<TextContent>> {
            val protein = ArrayList<TextContent>()
            // Same branching as calories: an exact 0.0 goal with rounded intake of 0 gives "- ", a
            // 0.0 goal with intake uses the no-goal string, and anything else shows intake over
            // goal.
            val proteinText: String = if (item.proteinGoal == 0.0) {
                if (item.completedProtein.roundToInt() == 0) {
                    "- "
                } else {
                    val consumedProteinPart =
                        ProgressUtils.checkZeroProgress(item.completedProtein.roundToInt().toString())
                    itemView.context.getString(
                        R.string.nutrition_value_no_goal,
                        consumedProteinPart
                    )
                }
            } else {
                val consumedProteinPart =
                    ProgressUtils.checkZeroProgress(item.completedProtein.roundToInt().toString())
                itemView.context.getString(
                    R.string.nutrition_value,
                    consumedProteinPart,
                    item.proteinGoal.roundToInt().toString(),
                )
            }
            // Unlike getCalories there is no fallback branch, so a string with neither "/" nor a
            // space leaves this list empty.
            with(proteinText) {
                when {
                    contains("/") -> protein.addAll(
                        getStatsNumberSubTextContent(
                            "/"
                        )
                    )
                    contains(" ") -> protein.addAll(
                        getStatsNumberSubTextContent(
                            " "
                        )
                    )
                }
            }
// FAT PART

            val fat = ArrayList<TextContent>()
            // Fat repeats the protein rules field for field, using fatGoal and completedFat.
            val fatText: String = if (item.fatGoal == 0.0) {
                if (item.completedFat.roundToInt() == 0) {
                    "- "
                } else {
                    val consumedFatPart = ProgressUtils.checkZeroProgress(item.completedFat.roundToInt().toString())
                    itemView.context.getString(
                        R.string.nutrition_value_no_goal,
                       consumedFatPart,
                    )
                }
            } else {
                val consumedFatPart = ProgressUtils.checkZeroProgress(item.completedFat.roundToInt().toString())
                itemView.context.getString(
                    R.string.nutrition_value, consumedFatPart,
                    item.fatGoal.roundToInt().toString(),
                )
            }
            with(fatText) {
                when {
                    contains("/") -> fat.addAll(getStatsNumberSubTextContent("/"))
                    contains(" ") -> fat.addAll(getStatsNumberSubTextContent(" "))
                }
            }
// CARBS PART
            val carb = ArrayList<TextContent>()
            // Carbs repeat the same rules using carbsGoal and completedCarbs.
            val carbText: String = if (item.carbsGoal == 0.0) {
                if (item.completedCarbs.roundToInt() == 0) {
                    "- "
                } else {
                    val consumedCarbsPart = ProgressUtils.checkZeroProgress(item.completedCarbs.roundToInt().toString())
                    itemView.context.getString(R.string.nutrition_value_no_goal, consumedCarbsPart)
                }
            } else {
                val consumedCarbsPart = ProgressUtils.checkZeroProgress(item.completedCarbs.roundToInt().toString())
                itemView.context.getString(
                    R.string.nutrition_value,
                    consumedCarbsPart,
                    item.carbsGoal.roundToInt().toString(),
                )
            }
            with(carbText) {
                when {
                    contains("/") -> carb.addAll(getStatsNumberSubTextContent("/"))
                    contains(" ") -> carb.addAll(getStatsNumberSubTextContent(" "))
                }
            }
            // Each list may be empty, as the split step above only fills it on a "/" or space
            // match.
            return Triple(protein, fat, carb)
        }

    }


}

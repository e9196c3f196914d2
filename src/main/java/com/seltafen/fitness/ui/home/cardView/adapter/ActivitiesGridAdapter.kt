/*
 * Shows a fixed list of activity models as cards in a RecyclerView grid, and every card uses the
 * adapter's one gradient background and context. onBindViewHolder passes each model to an inner
 * view holder. The holder picks an overlay icon by activity type, builds a styled "value / goal
 * unit" text and works out a progress percentage from the model's numeric subtitle and goal
 * strings. Distance values are taken as metres, turned into kilometres and then into the local
 * unit before they are shown or compared. From API 28 on, each card also gets an elevation and
 * shadow colours.
 */
package com.seltafen.fitness.ui.home.cardView.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ActivitiesGridSingleElementBinding
import com.seltafen.fitness.modules.home.model.ActivityModel
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.utils.NumberFormatter
import com.seltafen.fitness.support.utils.setFontSize
import com.seltafen.fitness.support.utils.setStyle
import com.seltafen.fitness.support.utils.toSpannableString
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.ui.googlefit.GoogleFitApi
import com.seltafen.repository.components.localUnit
import com.seltafen.repository.util.ActivityViewType

import java.math.RoundingMode

class ActivitiesGridAdapter(
    private val itemList: List<ActivityModel>,
    val gColor: GradientDrawable,
    val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every position gets the same layout and holder type, whatever the viewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.activities_grid_single_element, parent, false)
        return ActivityElementViewHolder(v)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val card = itemList[position]
        // This cast works because onCreateViewHolder only ever creates ActivityElementViewHolder.
        val holderViewHolder: ActivityElementViewHolder = viewHolder as ActivityElementViewHolder
        holderViewHolder.bindView(card)
    }

    /**
     * An inner class, so it can read the adapter's gColor and context; by default the binding is
     * bound to the inflated item view.
     */
    inner class ActivityElementViewHolder(
        itemView: View,
        private val binding: ActivitiesGridSingleElementBinding = ActivitiesGridSingleElementBinding.bind(itemView)
    ) : RecyclerView.ViewHolder(itemView) {

        fun bindView(activityModel: ActivityModel) {

            binding.apply {

                // The same GradientDrawable instance is set on every card, so a change to it shows
                // on all of them.
                itemView.background = gColor

                // The progress bar shows only when the goal string is non-null and non-empty.
                Visibility(activityModel.goal.isNullOrEmpty().not(), activityProgress)

                setGradientOverlayIcon(activityModel.type)

                activitiesCardHead.text = activityModel.title

                activitiesCardValue.text = getCurrentActivityFormattedValue(activityModel)

                activityProgress.progress = getActivityCompletionProgress(activityModel)

                // The shadow colour properties exist only from API 28, so older devices keep the
                // layout's elevation and shadow.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    cvActivity.cardElevation =
                        context.resources.getDimension(com.seltafen.fitness.ui.R.dimen.margin_6)
                    cvActivity.outlineAmbientShadowColor =
                        ContextCompat.getColor(context, com.seltafen.fitness.ui.R.color.black_shadow)
                    cvActivity.outlineSpotShadowColor =
                        ContextCompat.getColor(context, com.seltafen.fitness.ui.R.color.black_shadow)
                }
            }
        }

        /**
         * A null type returns at once and leaves the overlay icon as it is.
         */
        private fun setGradientOverlayIcon(activityType: ActivityViewType?) {
            activityType?.let {
                Visibility(true, binding.ivOverlayIcon)

                // Any type not listed here, ENERGY_BURNED included, gets the zap icon.
                val drawable = when (activityType) {
                    ActivityViewType.STEPS -> R.drawable.ic_shoe_outline_white
                    ActivityViewType.MOVE_MINUTES -> R.drawable.ic_move_minutes
                    ActivityViewType.DISTANCE_TRAVELLED -> R.drawable.ic_distance_outline_white
                    ActivityViewType.FLIGHTS_CLIMBED -> R.drawable.ic_stairs_outline_white
                    else -> R.drawable.ic_zap_outline_white
                }

                binding.ivOverlayIcon.setImageDrawable(ContextCompat.getDrawable(context, drawable))
            }
        }

        /**
         * A null value becomes 0.0 with no conversion; the unit label is looked up the same way,
         * so it matches the converted number.
         */
        private fun getDistanceValue(value: Double?): Pair<Double, String> {
            val distance = value?.let { value.localUnit("distance") } ?: run { 0.0 }
            val unit = localUnit("distance")
            return distance to unit
        }

        private fun getCurrentActivityFormattedValue(currentActivity: ActivityModel): SpannableString {
            // Thousands separators are removed first, so "12,345" parses to 12345.0; text that is
            // not a number gives null.
            val currentStepCount = currentActivity.subtitle?.replace(",", "")?.toDoubleOrNull()

            // This is the default display text; toInt truncates it, so 12345.7 shows as 12345, and
            // a null value shows as 0.
            var formatValue = GoogleFitApi.getFormattedNumberValue(currentStepCount?.toInt() ?: 0)
            // Commas are not removed from the goal, and any goal that fails to parse becomes 0.0,
            // which drops the goal suffix below.
            val maxStepCount = currentActivity.goal?.toDoubleOrNull() ?: 0.0

            var goal = if (maxStepCount > 0) "/ ${NumberFormatter.formatActivityReadable(maxStepCount.toLong())}" else ""
            var unit = ""

            when (currentActivity.type) {
                ActivityViewType.DISTANCE_TRAVELLED -> {
                    // The distance goal, like the current value below, is in metres and is
                    // divided by 1000 before converting to the local unit.
                    goal = if (maxStepCount > 0) {
                        val distance = maxStepCount.div(1000).localUnit("distance")
                        "/ ${NumberFormatter.formatActivityReadable(distance.toLong())}"
                    } else ""

                    // Meters to kilometers before converting to the local unit
                    val formattedValue = currentStepCount?.div(1000) ?: 0.0
                    // Example: subtitle "5,250" becomes 5.25 km, goes through localUnit and shows
                    // with one decimal rounded half-up, for instance 5.3 if the local unit is
                    // kilometres.
                    getDistanceValue(formattedValue).let {
                        unit = it.second
                        formatValue = it.first.format(1, RoundingMode.HALF_UP)
                    }
                }
                // Steps and move minutes keep an empty unit and the goal suffix built above.
                ActivityViewType.FLIGHTS_CLIMBED -> unit = "floors"
                ActivityViewType.ENERGY_BURNED -> unit = "cals"
                else -> {}
            }

            // The parts are always joined by single spaces, so an empty goal or unit leaves extra
            // spaces in the text.
            val subtitle = "$formatValue $goal $unit"
            
            // Only the leading value span is styled and enlarged; the indexes assume formatValue
            // starts the string.
            return subtitle.toSpannableString().setStyle(1, start = 0, end = formatValue.length)
                .setFontSize(2f, start = 0, end = formatValue.length)
        }

        /**
         * Returns a truncated whole percent with no cap at 100: 2999 of 10000 gives 29, and 12000
         * of 10000 gives 120.
         */
        private fun getActivityCompletionProgress(currentActivity: ActivityModel): Int {
            val currentStepCount = currentActivity.subtitle?.replace(",", "")?.toDoubleOrNull()
            val maxStepCount = currentActivity.goal?.replace(",", "")?.toDoubleOrNull()

            var currentCount = currentStepCount
            var maximumCount = maxStepCount

            // For distance, both current and goal go from metres to kilometres and through
            // localUnit so the ratio compares like units. A missing value becomes 0.0 here, so the
            // null check below never fires for distance.
            if (currentActivity.type == ActivityViewType.DISTANCE_TRAVELLED) {
                currentCount = GoogleFitApi.getMeterToKiloMeter(currentCount)?.localUnit("distance") ?: 0.0
                maximumCount = GoogleFitApi.getMeterToKiloMeter(maxStepCount)?.localUnit("distance") ?: 0.0
            }

            // A missing or zero current value means no progress, whatever the goal is.
            if (currentCount == null || currentCount == 0.0)
                return 0

            // A positive current value with no usable goal counts as full progress.
            return if (maximumCount != null && maximumCount != 0.0)
                ((currentCount / maximumCount) * 100).toInt()
            else
                100
        }
    }

}

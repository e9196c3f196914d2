/*
 * Draws the header row of a manual workout in a RecyclerView list. The delegate claims
 * ManualWorkoutHeaderCell items and gives every holder the same OnTabSelectListener. Each bind
 * first tints the time and intensity icons, then fills in the name, an optional description, a
 * time-and-date line, a full progress bar in the workout tint and an RPE intensity row. Tapping
 * the intensity row is the only interaction, and it is passed to the listener's onRpeInfoClicked.
 */
package com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ManualWorkoutHeaderDelegateBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.workout.ManualWorkoutHeaderCell
import com.seltafen.fitness.support.extension.setVisibility
import com.seltafen.fitness.support.helper.format
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * Header Cell For All Manual Workouts
 */
class ManualWorkoutHeaderDelegate(private val listener: OnTabSelectListener) :
    AbsListItemAdapterDelegate<ManualWorkoutHeaderCell, Cell, ManualWorkoutHeaderDelegate.ManualWorkoutHeaderViewHolder>() {

    /**
     * Inflates without attaching to parent, because RecyclerView attaches the holder's view
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup): ManualWorkoutHeaderViewHolder {
        val root = LayoutInflater.from(parent.context)
            .inflate(R.layout.manual_workout_header_delegate, parent, false)
        return ManualWorkoutHeaderViewHolder(root, listener)
    }

    /**
     * The adapter sends an item here only when it is a ManualWorkoutHeaderCell, which is why
     * onBindViewHolder can take the narrower type.
     */
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is ManualWorkoutHeaderCell
    }

    /**
     * Payloads are ignored, so even a partial change rebinds the whole row.
     */
    override fun onBindViewHolder(
        item: ManualWorkoutHeaderCell,
        holder: ManualWorkoutHeaderViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }


    /**
     * View Holder for [ManualWorkoutHeaderDelegate]
     */
    class ManualWorkoutHeaderViewHolder(
        itemView: View,
        private val listener: OnTabSelectListener,
        private val manualWorkoutHeaderDelegateBinding: ManualWorkoutHeaderDelegateBinding = ManualWorkoutHeaderDelegateBinding.bind(
            itemView
        )
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * Styles are applied before values, and both are set again on every call, so a recycled
         * holder carries nothing over from an earlier cell.
         */
        fun bind(manualWorkoutHeaderCell: ManualWorkoutHeaderCell) {
            bindStyles()
            bindValues(manualWorkoutHeaderCell)
        }

        private fun bindValues(manualWorkoutHeaderCell: ManualWorkoutHeaderCell) {
            manualWorkoutHeaderDelegateBinding.apply {
                tvExerciseType.setContent(
                    TextContent(
                        manualWorkoutHeaderCell.name,
                        Appearance.detail.title,
                        Colors.fg.primary
                    )
                )
                tvHeaderDescriptionText.setContent(
                    TextContent(
                        manualWorkoutHeaderCell.desc,
                        Appearance.detail.body,
                        Colors.fg.dark
                    )
                )
                // Checks the text that setContent actually produced rather than desc itself, so
                // the description is hidden whenever the shown text is empty.
                tvHeaderDescriptionText.setVisibility(tvHeaderDescriptionText.text.isNotEmpty())

                // Builds one line from four styled parts, for example 07:05 + pm + ", " + the day,
                // month and year, with the number in the feature-number font. The separator comes
                // from time?.let, so a null time makes all four parts null and leaves no stray
                // comma.
                tvTime.setContents(
                    arrayOf(
                        TextContent(
                            manualWorkoutHeaderCell.time?.format("hh:mm"),
                            Appearance.detail.featureNumber.font,
                            Colors.fg.primary
                        ), TextContent(
                            manualWorkoutHeaderCell.time?.format("aaa")?.lowercase(),
                            Appearance.detail.feature.font,
                            Colors.fg.primary
                        ), TextContent(
                            manualWorkoutHeaderCell.time?.let { ", " },
                            Appearance.detail.feature.font,
                            Colors.fg.primary
                        ), TextContent(
                            manualWorkoutHeaderCell.time?.format("dd MMM yyyy"),
                            Appearance.detail.feature.font,
                            Colors.fg.primary
                        )
                    )
                )

                // A null feedback counts as 0, so only a positive feedback passes true together
                // with llIntensity.
                Visibility((manualWorkoutHeaderCell.feedback
                    ?: 0) > 0, llIntensity)

                // The bar is always filled to 100 in the workout tint, and pbInitView gets a
                // background tint built from the same color through Colors.progress.
                vWorkoutProgressBar.setup(
                    progressColor = Colors.tints.workout
                )
                pbInitView.backgroundTintList =
                    ColorStateList.valueOf(Colors.progress(tint = Colors.tints.workout))
                vWorkoutProgressBar.progress = 100

                val context = root.context
                // Shows the localized rpe label, then "-", then the feedback in the heavier font;
                // for feedback 5 this reads as the label followed by -5.
                tvIntensity.setContents(
                    arrayOf(
                        TextContent(
                            context.keyToString("rpe", R.string.rpe),
                            Font.body.regular.font,
                            Colors.fg.primary
                        ),
                        TextContent(
                            "-",
                            Font.body.regular.font,
                            Colors.fg.primary
                        ),
                        TextContent(
                            manualWorkoutHeaderCell.feedback.toString(),
                            Font.body.regularHeavy.font,
                            Colors.fg.primary
                        )
                    )
                )

                // The click is set again on every bind and passes no cell data, only the signal to
                // the listener.
                llIntensity.setSafeOnClickListener {
                    listener.onRpeInfoClicked()
                }
            }
        }

        /**
         * Both icons take the workout color on every bind, whatever the cell contains.
         */
        private fun bindStyles() {
            manualWorkoutHeaderDelegateBinding.ivTimeIcon.setColorFilter(Colors.tints.workout)
            manualWorkoutHeaderDelegateBinding.ivIntensity.setColorFilter(Colors.tints.workout)
        }

    }

}

/*
 * Binds the WorkoutSummaryHeaderCell row of the workout summary. Its texts are drawn in one fixed
 * color over an optional background picture that Glide loads. The sync and edit buttons are each
 * shown only when the cell enables them. Both buttons report through the shared FormCellListener
 * with a fixed key, the cell and the adapter position, the same way the footer's buttons do.
 */
package com.seltafen.fitness.ui.workout.workoutsummary.adapter.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemWorkoutSummaryHeaderBinding
import com.seltafen.fitness.modules.workout.cell.WorkoutSummaryHeaderCell
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.WorkoutAppearance
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.genericDelegates.FormCellListener
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * The summary header: duration, calories and heart rate over the workout picture, with the sync
 * and edit buttons, which report "session_sync_cta" and "session_edit_cta".
 */
class WorkoutSummaryHeaderDelegate(private val clickListener: FormCellListener) :
    AbsListItemAdapterDelegate<WorkoutSummaryHeaderCell, Cell, WorkoutSummaryHeaderDelegate.WorkoutSummaryHeaderViewHolder>() {

    inner class WorkoutSummaryHeaderViewHolder(val binding: ItemWorkoutSummaryHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(cell: WorkoutSummaryHeaderCell) {
            // The text color is taken from the dark style regardless of the app's current theme,
            // and all seven texts share it.
            val textColor = Colors.fg.primary(Theme.Style.Dark)
            binding.summaryHeading.setContent(TextContent(cell.headerTitle, Appearance.barTitle, textColor))
            // Each metric is shown as a pair: a label in the info style and its value in the
            // number2 style.
            binding.tvDurationText.setContent(TextContent(cell.headerDurationText, WorkoutAppearance.summary.info, textColor))
            binding.tvDurationValue.setContent(TextContent(cell.headerDurationValue, WorkoutAppearance.summary.number2, textColor))
            binding.tvCaloriesBurntText.setContent(TextContent(cell.headerCaloriesBurntText, WorkoutAppearance.summary.info, textColor))
            binding.tvCaloriesBurntValue.setContent(TextContent(cell.headerCaloriesBurntValue, WorkoutAppearance.summary.number2, textColor))
            binding.tvHeartRateText.setContent(TextContent(cell.headerHeartRateText, WorkoutAppearance.summary.info, textColor))
            binding.tvHeartRateValue.setContent(TextContent(cell.headerHeartRateValue, WorkoutAppearance.summary.number2, textColor))

            // A null, empty or blank url hides both the image and its overlay view. The same check
            // decides whether Glide is called at all.
            Visibility(!cell.bgUrl.isNullOrBlank(), binding.blurImageBg, binding.blurImageBgView)
            if (!cell.bgUrl.isNullOrBlank()) {
                // Glide.with(view) ties the request to that view's lifecycle, and loading into the
                // same view replaces any earlier request for it. When the url is blank, the view
                // is hidden and no load is made.
                Glide.with(binding.blurImageBg).load(cell.bgUrl).centerCrop().into(binding.blurImageBg)
            }

            // The sync title is read straight from resources, not through keyToString as the
            // footer's labels are.
            binding.syncCalories.setTitle(binding.root.context.getString(R.string.syncEnergyHeartRate))
            // The container and the button are toggled together, so a hidden sync button leaves no
            // empty container.
            Visibility(cell.syncCtaEnabled, binding.syncCaloriesContainer, binding.syncCalories)
            Visibility(cell.editCtaEnabled, binding.ivEdit)
            // Listeners are reset on each bind, so a recycled holder reports its current cell.
            // bindingAdapterPosition is read at tap time.
            binding.syncCalories.setOnClickListener {
                clickListener.onItemClick("session_sync_cta", cell, bindingAdapterPosition)
            }
            binding.ivEdit.setOnClickListener {
                clickListener.onItemClick("session_edit_cta", cell, bindingAdapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): WorkoutSummaryHeaderViewHolder =
        WorkoutSummaryHeaderViewHolder(
            ItemWorkoutSummaryHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean =
        item is WorkoutSummaryHeaderCell

    override fun onBindViewHolder(
        item: WorkoutSummaryHeaderCell,
        holder: WorkoutSummaryHeaderViewHolder,
        payloads: MutableList<Any>
    ) {
        // payloads are ignored, so any change rebinds all texts and calls Glide again when a url
        // is present.
        holder.bind(item)
    }
}

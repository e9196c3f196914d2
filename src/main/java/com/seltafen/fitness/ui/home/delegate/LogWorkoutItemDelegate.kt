/*
 * Renders LogWorkoutItemCell entries of a mixed Cell list as workout rows in a RecyclerView built
 * with adapter delegates. The delegate claims cells of that type, inflates cell_log_workout for
 * each new holder, and hands each bind to LogWorkoutViewHolder. The holder styles the separator,
 * title and icon, and forwards taps to the LogWorkoutClick it was given, along with the cell's id
 * and workout config.
 */
package com.seltafen.fitness.ui.home.delegate

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.CellLogWorkoutBinding
import com.seltafen.fitness.home.DashboardStyle
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.layoutCells.LogWorkoutItemCell
import com.seltafen.fitness.ui.extension.loadImage
import com.seltafen.fitness.ui.home.adapter.LogWorkoutAdapter
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class LogWorkoutItemDelegate(private val itemClick: LogWorkoutAdapter.LogWorkoutClick) :
    AbsListItemAdapterDelegate<LogWorkoutItemCell, Cell, LogWorkoutItemDelegate.LogWorkoutViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): LogWorkoutViewHolder {
        return LogWorkoutViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.cell_log_workout, parent, false),
            itemClick
        )
    }

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is LogWorkoutItemCell
    }

    override fun onBindViewHolder(
        item: LogWorkoutItemCell,
        holder: LogWorkoutViewHolder,
        payloads: MutableList<Any>
    ) {
        // Payloads are ignored, so even a partial change redraws the whole row.
        holder.bind(item)
    }

    class LogWorkoutViewHolder(
        itemView: View,
        private val itemClick: LogWorkoutAdapter.LogWorkoutClick,
        private val cellLogWorkout: CellLogWorkoutBinding= CellLogWorkoutBinding.bind(itemView)
    ) : RecyclerView.ViewHolder(itemView) {

        fun bind(logWorkoutItemCell: LogWorkoutItemCell) {
            val workoutConfig = logWorkoutItemCell.workoutConfig

            // Separator height and colour are set again on every bind, so a recycled row never
            // keeps another item's look.
            cellLogWorkout.separatorView.layoutParams.height = Theme.sepWidth
            cellLogWorkout.separatorView.setBackgroundColor(Colors.bg.separator)
            cellLogWorkout.tvKeyName.setContent(TextContent(workoutConfig.name, DashboardStyle.ActionCard.titleFontLight, DashboardStyle.ActionCard.titleColor))
            cellLogWorkout.ivWorkoutIcon.loadImage(workoutConfig.url)
            // The tint list applies to whatever drawable the load places in the view, so every
            // icon shows in the dark foreground colour.
            cellLogWorkout.ivWorkoutIcon.imageTintList= ColorStateList.valueOf(Colors.fg.dark)
            // The listener is replaced on every bind, so a recycled row reports the cell it shows
            // now rather than one it showed earlier.
            itemView.setOnClickListener { itemClick.onItemClick(logWorkoutItemCell.id,workoutConfig) }
        }
    }
}

/*
 * Shows check-in measurement cells as fixed-width tiles in a RecyclerView. setData copies the
 * given elements into the adapter's own list, so later changes to the caller's list do not reach
 * the grid until setData runs again. Each bind sets the tile width to itemWidth and fills the
 * name, value and unit texts, with "-" shown for a missing name or value.
 */
package com.seltafen.fitness.ui.checkin.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemCheckInMetricBinding
import com.seltafen.fitness.modules.checkin.delegate.CheckInMeasurementCell
import com.seltafen.fitness.support.extension.toDecimalOrIntString
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.repository.components.localUnit

/**
 * The measurements of a check-in in a grid: name, value in the user's unit, unit. Each tile takes
 * the given width.
 */
class MeasurementGridAdapter(private val itemWidth: Int) :
    RecyclerView.Adapter<MeasurementGridAdapter.MetricViewHolder>() {

    private val items = mutableListOf<CheckInMeasurementCell>()

    fun setData(list: List<CheckInMeasurementCell>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MetricViewHolder =
        MetricViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_check_in_metric, parent, false)
        )

    override fun onBindViewHolder(holder: MetricViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class MetricViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = ItemCheckInMetricBinding.bind(itemView)

        fun bind(cell: CheckInMeasurementCell) {
            val model = cell.measurementModel
            val unitType = model.unitType.value
            // The width is set on every bind, so every tile, new or recycled, takes itemWidth
            // whatever width the layout itself gives.
            binding.root.layoutParams = binding.root.layoutParams.apply { width = itemWidth }
            binding.tvKey.setContent(TextContent(model.displayName ?: "-", Appearance.form.label, Colors.fg.dark))
            // A null value shows "-". Otherwise the value is converted with localUnit for the unit
            // type and then formatted with toDecimalOrIntString(1).
            binding.tvValue.setContent(
                TextContent(
                    model.value?.localUnit(unitType)?.toDecimalOrIntString(1) ?: "-",
                    Appearance.form.title,
                    Colors.fg.primary
                )
            )
            // A unit type of "none" shows an empty unit text, and any other type shows its
            // localUnit string.
            binding.tvUnit.setContent(
                TextContent(if (unitType == "none") "" else unitType.localUnit(), Appearance.form.label, Colors.fg.dark)
            )
        }
    }
}

/*
 * Renders one logged water entry as a row in a RecyclerView by plugging into the adapterdelegates4
 * list-item delegate scheme. The delegate claims only WaterHomeListCell items, inflates the row
 * layout and hands its click listener to each view holder. On bind, the holder fills in the
 * amount, time and unit text, and sends taps on the row back to that listener with the bound cell.
 */
package com.seltafen.fitness.ui.waterdetail.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.WaterHomeListCellBinding
import com.seltafen.fitness.modules.home.cell.homeActivity.WaterHomeListCell
import com.seltafen.fitness.support.extension.addSeparator
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.extension.localeDouble
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.StatsCardAppearance
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.interfaces.OnCellClickListner
import com.seltafen.repository.components.localUnit
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * The listener is read only when a holder is created, so reassigning onclick afterwards reaches
 * only holders created later.
 */
class WaterHomeListDelegate(var onclick: OnCellClickListner?) :
    AbsListItemAdapterDelegate<WaterHomeListCell, Cell, WaterHomeListDelegate.WaterDetailsViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): WaterDetailsViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.water_home_list_cell, parent, false)
        return WaterDetailsViewHolder(view, onclick)
    }

    /**
     * Decides which rows this delegate serves; any other Cell subtype is left to the adapter's
     * other delegates.
     */
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is WaterHomeListCell
    }

    /**
     * Payloads are ignored, so even a partial update rebinds the whole row.
     */
    override fun onBindViewHolder(
        item: WaterHomeListCell,
        holder: WaterDetailsViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    class WaterDetailsViewHolder(
        itemView: View,
        var onClick: OnCellClickListner?,
        private val waterHomeListCellBinding: WaterHomeListCellBinding = WaterHomeListCellBinding.bind(itemView)
    ) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: WaterHomeListCell) {
            waterHomeListCellBinding.apply {
                // A null primaryValue makes this let return null, and orEmpty below turns that
                // into an empty string, so the row shows a blank amount rather than failing.
                item.waterDetailData.primaryValue?.let {
                    localUnit(it, "water").format(1).localeDouble().addSeparator()
                }
                    .let {
                        with(tvWaterQty) {
                            setContent(
                                StatsCardAppearance.logsValueAtts(
                                    it.orEmpty()
                                )
                            )
                        }
                    }

                seperator.setBackgroundColor(Colors.strokes.regular)

                with(tvWaterTime) {
                    setContent(
                        TextContent(
                            item.waterDetailData.secondaryValue,
                            Appearance.form.label,
                            Colors.fg.dark
                        )
                    )
                }
                // The listener is set again on every bind so that a recycled holder reports the
                // item it currently shows, not the one it was first bound to; a tap does nothing
                // if onClick is null.
                waterLayout.setOnClickListener {
                    onClick?.onCellClick(item)
                }

                with(tvWaterUnit) {
                    setContent(StatsCardAppearance.logsUnitAtts(localUnit("water")))
                }
            }
        }
    }
}

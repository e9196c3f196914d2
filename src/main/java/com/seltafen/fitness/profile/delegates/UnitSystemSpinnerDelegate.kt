/*
 * Renders the unit-system row of a profile list, which is a label above a dropdown of plain
 * strings, and reports the string the user picks. The delegate claims each UnitSystemSpinnerCell,
 * builds a holder from the inflated view binding and passes its click callback down. Binding
 * builds a fresh spinner adapter from the cell's list, preselects the cell's stored position, and
 * installs a listener that maps the chosen position back to that list.
 */
package com.seltafen.fitness.profile.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import com.seltafen.fitness.R
import com.seltafen.fitness.common.adapter.FDSpinnerAdapter
import com.seltafen.fitness.common.adapter.SpinnerType
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.modules.profile.cell.unitsystem.UnitSystemSpinnerCell
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.databinding.UnitSystemSpinnerItemBinding
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * clickListener receives the chosen entry's text, not its index.
 */
class UnitSystemSpinnerDelegate(private val clickListener: (String) -> Unit) :
    AbsListItemAdapterDelegate<UnitSystemSpinnerCell, Cell, UnitSystemSpinnerDelegate.UnitSystemSpinnerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): UnitSystemSpinnerViewHolder {
        val binding = UnitSystemSpinnerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UnitSystemSpinnerViewHolder(
            binding,
            clickListener
        )
    }

    /**
     * Only UnitSystemSpinnerCell items are handled here; any other Cell is left to the other
     * delegates registered on the same adapter.
     */
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int) = item is UnitSystemSpinnerCell

    override fun onBindViewHolder(
        item: UnitSystemSpinnerCell,
        holder: UnitSystemSpinnerViewHolder,
        payloads: MutableList<Any>
    ) = holder.bind(item)

    class UnitSystemSpinnerViewHolder(
        binding: UnitSystemSpinnerItemBinding,
        private val clickListener: (String) -> Unit
    ) :
        AppHolder<UnitSystemSpinnerItemBinding, UnitSystemSpinnerCell>(binding) {

        // Colours, adapter and listener are all set again on each bind because holders are
        // recycled across cells. A new adapter per bind keeps spinner positions aligned with this
        // cell's list.
        override fun UnitSystemSpinnerItemBinding.compose(item: UnitSystemSpinnerCell) {
            root.setBackgroundColor(Colors.bg.card)
            separator.setBackgroundColor(Colors.strokes.regular)

            val spinnerAdapter = FDSpinnerAdapter(
                itemView.context,
                R.layout.spinner_item_unit_system,
                item.spinnerList,
              SpinnerType.UNIT_SYSTEM
            )
            spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
            tvSpinner.setContent(
                TextContent(
                    item.key, Appearance.form.label,
                    Colors.fg.dark
                )
            )


            spinnerValue.adapter = spinnerAdapter
            // The cell's stored index must lie within spinnerList. It is applied before the new
            // listener is installed.
            spinnerValue.setSelection(item.selectedItemPoistion)
            spinnerValue.onItemSelectedListener = object :
                AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // The adapter was built from item.spinnerList in the same order, so position
                    // indexes it directly; for example, position 1 of [A, B] reports B.
                    clickListener(item.spinnerList[position])
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                }
            }
        }
    }
}

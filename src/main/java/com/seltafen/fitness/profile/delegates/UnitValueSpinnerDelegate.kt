/*
 * Renders a labelled unit-value row whose options are pairs of strings, showing the first element
 * of each pair and reporting the whole pair together with its cell. Binding sets the label, then
 * branches on the option count. Exactly one option is shown as fixed text and reported at once,
 * while any other count gets a dropdown backed by a fresh adapter over the first elements. Both
 * paths call the same callback, which the delegate passes to each holder.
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
import com.seltafen.fitness.modules.profile.cell.unitsystem.UnitValueSpinnerCell
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.databinding.UnitValueSpinnerItemBinding
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

import kotlin.Pair

/**
 * clickListener gets the selected pair and the cell it came from, so the receiver can tell rows
 * apart.
 */
class UnitValueSpinnerDelegate(
    private val clickListener: (Pair<String, String>, UnitValueSpinnerCell) -> Unit
) : AbsListItemAdapterDelegate<UnitValueSpinnerCell,
        Cell,
        UnitValueSpinnerDelegate.UnitValueSpinnerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): UnitValueSpinnerViewHolder {
        val binding = UnitValueSpinnerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UnitValueSpinnerViewHolder(
            binding, clickListener
        )
    }

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is UnitValueSpinnerCell
    }

    override fun onBindViewHolder(
        item: UnitValueSpinnerCell,
        holder: UnitValueSpinnerViewHolder,
        payloads: MutableList<Any>
    ) = holder.bind(item)


    class UnitValueSpinnerViewHolder(
        binding: UnitValueSpinnerItemBinding,
        private val clickListener: (Pair<String, String>, UnitValueSpinnerCell) -> Unit
    ) : AppHolder<UnitValueSpinnerItemBinding, UnitValueSpinnerCell>(binding) {

        // With only one option there is nothing to choose, so it is reported as selected right away
        private fun setSingleView(binding: UnitValueSpinnerItemBinding, item: UnitValueSpinnerCell) {
            itemView
            binding.separator.setBackgroundColor(Colors.strokes.regular)
            // Both visibilities are set explicitly because a recycled holder may last have shown
            // the spinner for a multi-option cell.
            binding.singleValue.visibility = View.VISIBLE
            binding.spinnerValue.visibility = View.GONE
            binding.singleValue.setContent(
                TextContent(
                    item.spinnerList[0].first, Appearance.input.field,
                    Colors.input
                )
            )
            // This runs on every bind of a single-option cell, so bringing the row back into view
            // reports the same pair again.
            clickListener(item.spinnerList[0], item)
        }

        private fun setSpinnerView(binding: UnitValueSpinnerItemBinding, item: UnitValueSpinnerCell) {

            // Only first is shown. The adapter keeps the list order, so a position from the
            // spinner indexes item.spinnerList for the full pair; for example, position 2 returns
            // the third pair.
            val spinnerAdapter = FDSpinnerAdapter(
                itemView.context,
                R.layout.spinner_value_item,
                item.spinnerList.map { it.first },
                SpinnerType.UNIT
            )
            spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
            binding.singleValue.visibility = View.GONE
            // The spinner is made visible again here in case this recycled holder last showed a
            // single-option cell.
            binding.spinnerValue.visibility = View.VISIBLE
            binding.spinnerValue.adapter = spinnerAdapter
            // selectedItemPosition must be a valid index into spinnerList.
            binding.spinnerValue.setSelection(item.selectedItemPosition)
            binding.spinnerValue.onItemSelectedListener = object :
                AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    clickListener(item.spinnerList[position], item)
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                }
            }
        }

        override fun UnitValueSpinnerItemBinding.compose(item: UnitValueSpinnerCell) {
            root.setBackgroundColor(Colors.bg.card)

            tvSpinner.setContent(
                TextContent(
                    item.key, Appearance.form.label,
                    Colors.fg.dark
                )
            )
            // A size of 1 takes the fixed-text path; zero, or two and more, go to the spinner
            // path.
            if (item.spinnerList.size == 1)
                setSingleView(this, item)
            else
                setSpinnerView(this, item)
        }
    }
}

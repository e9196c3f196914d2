/*
 * Renders a height-entry list row with two spinners, one per unit, and writes the user's picks
 * back into the bound HeightSpinnerCell. The delegate claims only HeightSpinnerCell items,
 * inflates a binding for each new holder, and on every bind hands the cell to the holder's compose
 * step. Compose styles the row, fills both spinners from the cell's two lists, restores the stored
 * selections, and wires click and touch handlers that first call the optional closeKeyboard
 * callback. The selection listeners write selectedValue1 and selectedValue2 on the cell itself, so
 * the cell keeps the chosen height between binds.
 */
package com.seltafen.fitness.profile.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.seltafen.fitness.R
import com.seltafen.fitness.common.adapter.FDSpinnerAdapter
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.modules.profile.cell.HeightSpinnerCell
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.databinding.CellHeightSpinnerBinding
import com.seltafen.fitness.ui.sequencelayout.toPx
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * closeKeyboard may be null; the handlers then skip it but still open the spinners.
 */
class HeightSpinnerDelegate(private val closeKeyboard: ((item: Cell) -> Unit?)?) :
    AbsListItemAdapterDelegate<HeightSpinnerCell, Cell, HeightSpinnerDelegate.HeightSpinnerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup) =
        HeightSpinnerViewHolder(
            CellHeightSpinnerBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            closeKeyboard
        )

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean =
        item is HeightSpinnerCell

    /**
     * Payloads are ignored, so every bind, partial or full, reruns the whole compose step.
     */
    override fun onBindViewHolder(
        item: HeightSpinnerCell,
        holder: HeightSpinnerViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    /**
     * The holder receives the same callback the delegate was built with and calls it from its
     * label, touch and click handlers.
     */
    class HeightSpinnerViewHolder(
        binding: CellHeightSpinnerBinding,
        private val closeKeyboard: ((item: Cell) -> Unit?)?
    ) : AppHolder<CellHeightSpinnerBinding, HeightSpinnerCell>(binding) {
        override fun CellHeightSpinnerBinding.compose(item: HeightSpinnerCell) {
            // Colors, texts, adapters and listeners are all set again on each bind, because a
            // recycled holder still carries the previous cell's state.
            root.setBackgroundColor(Colors.bg.card)
            bottomBorder.setBackgroundColor(Colors.strokes.regular)
            tvUnitMajorText.setContent(
                TextContent(
                    root.context.getString(R.string.height_feet),
                    Appearance.input.field,
                    Colors.input
                )
            )
            tvUnitMinorText.setContent(
                TextContent(
                    root.context.getString(R.string.height_inch),
                    Appearance.input.field,
                    Colors.input
                )
            )
            val feetAdapter =
                FDSpinnerAdapter(itemView.context, R.layout.height_spinner_list_item, item.spinnerList1)
            feetAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
            val inchAdapter =
                FDSpinnerAdapter(itemView.context, R.layout.height_spinner_list_item, item.spinnerList2)
            inchAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
            tvKeyName.setContent(
                TextContent(
                    item.key,
                    Appearance.form.label,
                    Colors.fg.dark
                )
            )
            etFeetSpinner.adapter = feetAdapter
            etInchSpinner.adapter = inchAdapter
            // Restores the cell's stored values by looking up their positions in each freshly
            // built adapter.
            etFeetSpinner.setSelection(feetAdapter.getPosition(item.selectedValue1))
            etInchSpinner.setSelection(inchAdapter.getPosition(item.selectedValue2))
            // Both values at 0 means nothing has been chosen yet, so both spinners go to their
            // first entry, which the selection listeners map back to 0.
            if (item.selectedValue1 == 0 && item.selectedValue2 == 0) {
                etFeetSpinner.setSelection(0)
                etInchSpinner.setSelection(0)
            }
            // The red border overrides the stroke color set at the top of compose. Because that
            // color is reset first, a recycled row loses the error color once showError is false.
            if (item.showError) {
                bottomBorder.setBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.colorRed
                    )
                )
            }
            // Tapping a unit label acts like tapping its spinner: the keyboard callback runs, then
            // performClick opens the dropdown.
            tvUnitMajorText.setOnClickListener {
                closeKeyboard?.invoke(item)
                etFeetSpinner.performClick()
            }
            tvUnitMinorText.setOnClickListener {
                closeKeyboard?.invoke(item)
                etInchSpinner.performClick()
            }
            // Returning false leaves the touch unconsumed, so the spinner still handles it and
            // opens as usual after the callback.
            etFeetSpinner.setOnTouchListener { v, event ->
                closeKeyboard?.invoke(item)
                false
            }
            etInchSpinner.setOnTouchListener { v, event ->
                closeKeyboard?.invoke(item)
                false
            }
            // Rows other than the last get a 15-unit left inset on the bottom border, converted to
            // pixels by toPx.
            if (!item.lastCell) {
                var param = bottomBorder.layoutParams
                param = param as ConstraintLayout.LayoutParams
                param.setMargins(15.toPx(), 0, 0, 0)
                bottomBorder.layoutParams = param
            }
            etFeetSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    selectedItemPosition: Int,
                    id: Long
                ) {
                    // Restyles the collapsed spinner's shown item, its first child, with the input
                    // appearance so the chosen value matches the unit labels.
                    val listItemTv = (parent.getChildAt(0) as? TextView)
                    if (listItemTv != null) {
                        listItemTv.setContent(
                            TextContent(
                                listItemTv.text.toString(),
                                Appearance.input.field,
                                Colors.input
                            )
                        )
                    }
                    // The first entry of the list maps to 0
                    for (i in item.spinnerList1.indices) {
                        // Finds the list entry equal to the selected item. A match at index 0
                        // stores 0, and any later match stores that entry cast to Int, so entries
                        // after the first must be Int. Example: with list [x, 4, 5, 6], position 2
                        // stores 5 and position 0 stores 0.
                        if (parent.getItemAtPosition(selectedItemPosition) == item.spinnerList1[i] && i > 0) {
                            item.selectedValue1 = item.spinnerList1[i] as Int
                        } else if (parent.getItemAtPosition(selectedItemPosition) == item.spinnerList1[i] && i == 0) {
                            item.selectedValue1 = 0
                        }
                    }
                }

                // With no selection, selectedValue1 keeps its last value.
                override fun onNothingSelected(parent: AdapterView<*>) {
                }
            }
            // Same mapping as the first spinner, reading spinnerList2 and writing selectedValue2.
            etInchSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    selectedItemPosition: Int,
                    id: Long
                ) {
                    val listItemTv = (parent.getChildAt(0) as? TextView)
                    if (listItemTv != null) {
                        listItemTv.setContent(
                            TextContent(
                                listItemTv.text.toString(),
                                Appearance.input.field,
                                Colors.input
                            )
                        )
                    }
                    // The first entry of the list maps to 0
                    for (i in item.spinnerList2.indices) {
                        if (parent.getItemAtPosition(selectedItemPosition) == item.spinnerList2[i] && i > 0) {
                            item.selectedValue2 = item.spinnerList2[i] as Int
                        } else if (parent.getItemAtPosition(selectedItemPosition) == item.spinnerList2[i] && i == 0) {
                            item.selectedValue2 = 0
                        }
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                }
            }
        }
    }
}

/*
 * Shows a height row in the body-fat form as two spinners, feet and inches, inside a RecyclerView
 * driven by AdapterDelegates. The delegate claims HeightSpinnerCell items, inflates the row layout
 * and hands each bound cell to the view holder. The holder fills both spinners from the cell's
 * lists, restores its saved selections and styling, and writes user picks back into the cell's
 * selectedValue fields. After each pick it notifies the optional body-fat listener with the cell
 * and its adapter position, so the cell object is the state shared between the row and its
 * listener.
 */
package com.seltafen.fitness.ui.onboarding.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.common.adapter.FDSpinnerAdapter
import com.seltafen.fitness.databinding.CellHeightSpinnerFatBinding
import com.seltafen.fitness.modules.profile.onboarding.cell.HeightSpinnerCell
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.onboarding.adapter.BodyFatCalculatorAdapter
import com.seltafen.fitness.ui.sequencelayout.toPx
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * The listener may be null; it is passed unchanged to every holder, and when it is null a
 * selection only updates the cell.
 */
class HeightSpinnerDelegate(private val listenerBodyFat : BodyFatCalculatorAdapter.BodyFatCellListener?) :
    AbsListItemAdapterDelegate<HeightSpinnerCell, Cell, HeightSpinnerDelegate.HeightSpinnerViewHolder>() {

    /**
     * The binding defaults to one bound from itemView, so view lookups happen once per holder
     * rather than on every bind.
     */
    class HeightSpinnerViewHolder(
        itemView: View,
        val listenerBodyFat : BodyFatCalculatorAdapter.BodyFatCellListener?,
        private val cellHeightSpinnerFatBinding: CellHeightSpinnerFatBinding = CellHeightSpinnerFatBinding.bind(itemView)
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * Runs on every bind, so it rebuilds both adapters and reassigns every listener, replacing
         * those left from an earlier cell this recycled holder showed.
         */
        fun bind(item: HeightSpinnerCell) {

            val spinnerAdapter1 =
                FDSpinnerAdapter(itemView.context, R.layout.height_spinner_list_item, item.spinnerList1)
            spinnerAdapter1.setDropDownViewResource(R.layout.spinner_dropdown_item)

            val spinnerAdapter2 =
                FDSpinnerAdapter(itemView.context, R.layout.height_spinner_list_item, item.spinnerList2)
            spinnerAdapter2.setDropDownViewResource(R.layout.spinner_dropdown_item)

            cellHeightSpinnerFatBinding.root.setBackgroundColor(Colors.bg.card)
            cellHeightSpinnerFatBinding.tvKeyName.setContent(
                TextContent(
                    item.keyTitle ?: item.key,
                    Appearance.form.label,
                    color = Colors.fg.dark
                )
            )

            // Adapters are attached before setSelection below, since a spinner can only select
            // positions within its current adapter.
            cellHeightSpinnerFatBinding.etFeetSpinner.adapter = spinnerAdapter1
            cellHeightSpinnerFatBinding.etInchSpinner.adapter = spinnerAdapter2

            cellHeightSpinnerFatBinding.etFeetSpinner.setSelection(spinnerAdapter1.getPosition(item.selectedValue1))
            cellHeightSpinnerFatBinding.etInchSpinner.setSelection(spinnerAdapter2.getPosition(item.selectedValue2))

            // The first list entry stands for 0, so a cell with both values at 0 shows the first
            // entry in each spinner, overriding the lookups above.
            if(item.selectedValue1 == 0 && item.selectedValue2 == 0) {
                cellHeightSpinnerFatBinding.etFeetSpinner.setSelection(0)
                cellHeightSpinnerFatBinding.etInchSpinner.setSelection(0)
            }

            // showError colours the bottom border red; otherwise the regular stroke colour is set,
            // so a recycled row loses any earlier error colour.
            if (item.showError) {
                cellHeightSpinnerFatBinding.bottomBorder.setBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        com.seltafen.fitness.ui.R.color.colorRed
                    )
                )
            } else {
                cellHeightSpinnerFatBinding.bottomBorder.setBackgroundColor(Colors.strokes.regular)
            }

            cellHeightSpinnerFatBinding.tvUnitMajorText.setContent(
                TextContent(
                    cellHeightSpinnerFatBinding.root.context.getString(com.seltafen.fitness.ui.R.string.height_feet),
                    Appearance.form.value,
                    color = Colors.input
                )
            )

            cellHeightSpinnerFatBinding.tvUnitMinorText.setContent(
                TextContent(
                    cellHeightSpinnerFatBinding.root.context.getString(com.seltafen.fitness.ui.R.string.height_inch),
                    Appearance.form.value,
                    color = Colors.input
                )
            )

            // Tapping a unit label opens its spinner, as if the spinner itself had been clicked.
            cellHeightSpinnerFatBinding.tvUnitMajorText.setOnClickListener {
                cellHeightSpinnerFatBinding.etFeetSpinner.performClick()
            }
            cellHeightSpinnerFatBinding.tvUnitMinorText.setOnClickListener {
                cellHeightSpinnerFatBinding.etInchSpinner.performClick()
            }

            // Returning false leaves the touch unconsumed, so the spinner's own touch handling
            // still runs and opens it.
            cellHeightSpinnerFatBinding.etFeetSpinner.setOnTouchListener { v, event -> return@setOnTouchListener false }
            cellHeightSpinnerFatBinding.etInchSpinner.setOnTouchListener { v, event -> return@setOnTouchListener false }

            // Rows other than the last get their bottom border indented 15 on the left, converted
            // by toPx.
            if (!item.lastCell) {
                val params:  ConstraintLayout.LayoutParams = cellHeightSpinnerFatBinding.bottomBorder.layoutParams as  ConstraintLayout.LayoutParams
                params.setMargins(15.toPx(),0,0,0)
                cellHeightSpinnerFatBinding.bottomBorder.layoutParams = params
            }

            cellHeightSpinnerFatBinding.etFeetSpinner.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        (parent.getChildAt(0) as? TextView)?.apply {
                            // The parent's first child is restyled as an input field; if that
                            // child is not a TextView, this styling is skipped.
                            setContent(
                                TextContent(
                                    text.toString(),
                                    Appearance.input.field,
                                    color = Colors.input
                                )
                            )
                        }

                        // The first entry of the list maps to a selected value of 0
                        (0 until item.spinnerList1.size).forEach { index ->
                            if (parent.getItemAtPosition(position) == item.spinnerList1[index]
                                && index > 0) {
                                // Example: with spinnerList1 as [first, 4, 5, 6], picking position
                                // 2 matches index 2 and sets selectedValue1 to 5, while position 0
                                // sets it to 0; entries after the first must be Int, or the cast
                                // throws ClassCastException.
                                item.selectedValue1 = item.spinnerList1[index] as Int
                            } else if (parent.getItemAtPosition(position) == item.spinnerList1[index]
                                && index == 0) {
                                item.selectedValue1 = 0
                            }
                        }

                        // The key argument is empty; the listener gets the already updated cell
                        // and this holder's adapterPosition.
                        listenerBodyFat?.onItemClick("", item, adapterPosition)
                    }

                    // Clearing the selection leaves selectedValue1 unchanged.
                    override fun onNothingSelected(parent: AdapterView<*>) {

                    }
                }

            // Same mapping as the feet spinner, applied to spinnerList2 and selectedValue2.
            cellHeightSpinnerFatBinding.etInchSpinner.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        (parent.getChildAt(0) as? TextView)?.apply {
                            setContent(
                                TextContent(
                                    text.toString(),
                                    Appearance.input.field,
                                    color = Colors.input
                                )
                            )
                        }

                        // The first entry of the list maps to a selected value of 0
                        (0 until item.spinnerList2.size).forEach { index ->
                            if (parent.getItemAtPosition(position) == item.spinnerList2[index]
                                && index > 0) {
                                // Index 0 never reaches this cast, so only the first entry may be
                                // a non-Int placeholder.
                                item.selectedValue2 = item.spinnerList2[index] as Int
                            } else if (parent.getItemAtPosition(position) == item.spinnerList2[index]
                                && index == 0) {
                                item.selectedValue2 = 0
                            }
                        }

                        // Fires after selectedValue2 is updated, so the listener sees the new inch
                        // value.
                        listenerBodyFat?.onItemClick("", item, adapterPosition)
                    }

                    // No-op; selectedValue2 keeps its last value.
                    override fun onNothingSelected(parent: AdapterView<*>) {

                    }

                }
        }
    }

    /**
     * Any HeightSpinnerCell in the list is handled here, whatever its position.
     */
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is HeightSpinnerCell
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself; every holder gets the
     * delegate's listener.
     */
    override fun onCreateViewHolder(parent: ViewGroup): HeightSpinnerViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.cell_height_spinner_fat, parent, false)
        // Return a new holder instance
        return HeightSpinnerViewHolder(view,listenerBodyFat)
    }

    /**
     * Payloads are ignored, so a partial update still runs the full bind.
     */
    override fun onBindViewHolder(
        item: HeightSpinnerCell,
        holder: HeightSpinnerViewHolder,
        payloads: List<Any>
    ) {
        holder.bind(item)
    }


}

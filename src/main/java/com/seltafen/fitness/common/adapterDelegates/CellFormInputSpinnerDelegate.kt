/*
 * Renders a form row that pairs a label with a spinner of choices and an optional free-text field,
 * as one delegate in a RecyclerView adapter-delegates setup. The delegate only creates and binds
 * holders; each bind builds a fresh FDSpinnerAdapter, restores the cell's stored selection and
 * text, and attaches listeners. The UserInputCellSpinner item is shared mutable state: the chosen
 * entry goes into value and typed text into spinnerTextValue, so a rebind after recycling shows
 * them again. Choices and edits are also reported through the optional clickListener and
 * formCellListener callbacks.
 */
package com.seltafen.fitness.common.adapterDelegates

import android.text.Editable
import android.text.TextWatcher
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
import com.seltafen.fitness.databinding.CellFormInputSpinnerBinding
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.toggleVisibility
import com.seltafen.fitness.ui.genericCells.UserInputCellSpinner
import com.seltafen.fitness.ui.genericDelegates.FormCellListener
import com.seltafen.fitness.ui.sequencelayout.toPx
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * The callbacks are optional and are handed unchanged to every holder this delegate creates; a
 * null clickListener or formCellListener just skips that notification.
 */
class CellFormInputSpinnerDelegate(
    private val clickListener: ((String, Cell, Int) -> Unit)?,
    private val closeKeyboard: ((Cell) -> Unit)? = null,
    private val formCellListener:FormCellListener?=null
) :
    AbsListItemAdapterDelegate<UserInputCellSpinner, Cell, CellFormInputSpinnerDelegate.MealItemWithSpinnerViewHolder>() {

    /**
     * Any UserInputCellSpinner, including subclasses, is routed to this delegate.
     */
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is UserInputCellSpinner
    }

    override fun onCreateViewHolder(parent: ViewGroup): MealItemWithSpinnerViewHolder {
        return MealItemWithSpinnerViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.cell_form_input_spinner, parent, false),
            clickListener,
            closeKeyboard,
            formCellListener
        )
    }

    /**
     * Payloads are ignored, so partial updates still run the full bind.
     */
    override fun onBindViewHolder(
        item: UserInputCellSpinner,
        holder: MealItemWithSpinnerViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)

    }

    class MealItemWithSpinnerViewHolder(
        itemView: View,
        @JvmField val clickListener: ((String, Cell, Int) -> Unit)?,
        private val closeKeyboard: ((Cell) -> Unit)? = null,
        @JvmField val formCellListener:FormCellListener?,
        val binding: CellFormInputSpinnerBinding = CellFormInputSpinnerBinding.bind(itemView)
    ) :
        RecyclerView.ViewHolder(itemView) {

        /**
         * One watcher per holder, remembered only so the next bind can detach it.
         */
        private var textWatcher: TextWatcher? = null

        fun bind(userInputCellSpinner: UserInputCellSpinner) {
            val context = itemView.context
            // This must run before the text is set below, otherwise setting the new cell's text
            // would fire the old watcher and write that text into the previously bound cell.
            textWatcher?.let { binding.etValueText.removeTextChangedListener(it) }
            val adapter = FDSpinnerAdapter(
                context, R.layout.spinner_item_text,
                userInputCellSpinner.spinnerList
            )
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
            with(binding) {
                root.setBackgroundColor(Colors.bg.card)
                bottomView.setBackgroundColor(Colors.strokes.regular)
                tvKeyName.setContents(
                    TextContent(
                        userInputCellSpinner.keyTitle?:userInputCellSpinner.key,
                        Appearance.form.label,
                        Colors.fg.dark
                    )
                )
                etValueSpinner.adapter = adapter

                // When textVisibility is false the field is left untouched here; its visibility is
                // set further down by toggleVisibility.
                if (userInputCellSpinner.textVisibility) {
                    etValueText.visibility=View.VISIBLE
                    if(userInputCellSpinner.spinnerTextValue.isNotEmpty()) {
                        etValueText.setContents(
                            TextContent(
                                userInputCellSpinner.spinnerTextValue,
                                Appearance.form.value,
                                Colors.fg.primary
                            )
                        )
                    } else {
                        etValueText.setText("")
                    }
                }

                etValueText.inputType = userInputCellSpinner.textInputType

                // The selection is restored by matching the stored string, e.g. value "Lunch" in
                // ["Breakfast", "Lunch"] selects index 1.
                if (!userInputCellSpinner.value.isNullOrEmpty()) {
                    etValueSpinner.setSelection(
                        userInputCellSpinner.spinnerList.indexOf(
                            userInputCellSpinner.value ?: ""
                        )
                    )
                }

                // The error look is a red divider and red hint; typing into the field resets both
                // in the text watcher.
                if (userInputCellSpinner.showError) {
                    bottomView.setBackgroundColor(
                        ContextCompat.getColor(
                            itemView.context, R.color.colorRed
                        )
                    )
                    etValueText.setHintTextColor(ContextCompat.getColor(itemView.context,R.color.colorRed))
                }

                etValueText.toggleVisibility(userInputCellSpinner.textVisibility)
                etValueText.inputType = userInputCellSpinner.textInputType
                // Returning false lets the spinner still handle the touch and open its dropdown,
                // after the optional keyboard callback has run.
                etValueSpinner.setOnTouchListener { _, _ ->
                    closeKeyboard?.invoke(userInputCellSpinner)
                    false
                }
                // Rows other than the last get a divider inset by 15 converted through toPx, while
                // the last row keeps the layout's own margins.
                if (!userInputCellSpinner.lastCell) {
                    val params = bottomView.layoutParams as ConstraintLayout.LayoutParams
                    params.setMargins(15.toPx(), 0, 0, 0)
                    bottomView.layoutParams = params
                }
                etValueText.toggleVisibility(userInputCellSpinner.textVisibility)
                etValueText.inputType = userInputCellSpinner.textInputType

                // Android can call onItemSelected after the adapter or selection is set in code,
                // not only on a user tap, so the callbacks below may also fire with the restored
                // value during binding.
                etValueSpinner.onItemSelectedListener = object :
                    AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        adapterView: AdapterView<*>, view: View?, position: Int, id: Long
                    ) {
                        (adapterView.getChildAt(0) as? TextView)?.apply {
                            setContent(
                                TextContent(
                                    text.toString(), Appearance.input.field, Colors.input
                                )
                            )
                            compoundDrawables.forEach {
                                it?.setTint(Colors.toolbar)
                            }

                        }
                        // Entries are matched by toString, and every matching entry fires the
                        // callbacks, so duplicates repeat them: with ["A", "B", "A"], selecting
                        // either "A" notifies twice.
                        for (k in 0 until userInputCellSpinner.spinnerList.size) {
                            if (adapterView.getItemAtPosition(
                                    position
                                ).toString() == userInputCellSpinner.spinnerList.get(k)
                            ) {
                                // adapterPosition is read when the selection happens, so it
                                // reflects the holder's current row rather than the row at bind
                                // time.
                                clickListener?.invoke(
                                    userInputCellSpinner.spinnerList.get(k),
                                    userInputCellSpinner,
                                    adapterPosition
                                )

                                userInputCellSpinner.value =
                                    userInputCellSpinner.spinnerList[k]
                                // An empty string is passed because this reports a selection
                                // change, not typed text.
                                formCellListener?.let {
                                    it.onTextChange("", userInputCellSpinner)
                                }
                            }
                        }
                    }

                    override fun onNothingSelected(adapterView: AdapterView<*>) {

                    }
                }
                // The previous bind's watcher is removed before a new one is added; views are
                // reused across cells.
                val watcher = object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {

                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        // The cell is updated before the listener runs, so formCellListener
                        // already sees the new spinnerTextValue.
                        userInputCellSpinner.spinnerTextValue = s?.toString()?:""
                        formCellListener?.let {
                            it.onTextChange(s.toString(), userInputCellSpinner)
                        }
                        userInputCellSpinner.spinnerTextValue = s?.toString()?:""
                        // Only the visual error state is cleared on the first edit; showError on
                        // the cell stays as it was.
                        if(userInputCellSpinner.showError) {
                            bottomView.setBackgroundColor(Colors.strokes.regular)
                            etValueText.setHintTextColor(ContextCompat.getColor(itemView.context,R.color.hint_default_color))
                        }
                    }

                    override fun afterTextChanged(s: Editable?) {

                    }
                }
                // Stored so the removal at the top of bind can find it when this holder is reused.
                textWatcher = watcher
                etValueText.addTextChangedListener(watcher)
            }

        }
    }
}

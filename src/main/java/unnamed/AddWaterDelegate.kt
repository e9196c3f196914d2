/*
 * Binds AddWaterCell items in a RecyclerView adapter as rows with a label, a value and a unit,
 * where the value is either an editable field or read-only text. The delegate claims every
 * AddWaterCell, inflates the row and gives each holder its own EditTextListener. Binding styles
 * the row, fills in the value and attaches a fresh watcher for the current item. Edits flow back
 * into the bound cell's value through both listeners, while the "Time" row writes a picked time
 * instead. Every bind expects item.value to be non-null.
 */
package unnamed

import android.app.TimePickerDialog
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.AddWaterCellViewBinding
import com.seltafen.fitness.modules.home.cell.homeActivity.AddWaterCell
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.extension.roundTo
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.sequencelayout.toPx
import com.seltafen.repository.components.localUnit
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import java.util.Calendar

class AddWaterDelegate : AbsListItemAdapterDelegate<AddWaterCell, Cell, AddWaterDelegate.CellFormInputViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup): CellFormInputViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.add_water_cell_view, parent, false)
        // Each holder gets a new EditTextListener, so rows never share the item that the listener
        // writes into.
        val editTextListener = EditTextListener()
        return CellFormInputViewHolder(v, editTextListener)
    }

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is AddWaterCell
    }

    override fun onBindViewHolder(item: AddWaterCell, holder: CellFormInputViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }


    class CellFormInputViewHolder(
        itemView: View,
        editTextListener: EditTextListener,
        private val addWaterCellViewBinding: AddWaterCellViewBinding = AddWaterCellViewBinding.bind(itemView)
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * This listener is attached once for the holder's whole life and never removed, and bind
         * only repoints it at the current item.
         */
        init {
            addWaterCellViewBinding.etValueText.addTextChangedListener(editTextListener)

        }

        var editTextListener: EditTextListener? = editTextListener

        /**
         * Holds the watcher added by the latest bind, so the next bind can detach it before it
         * writes into the holder's previous item.
         */
        private var valueWatcher: TextWatcher? = null

        fun bind(item: AddWaterCell) {
            addWaterCellViewBinding.apply {
                root.setBackgroundColor(Colors.bg.card)
                bottomView.setBackgroundColor(Colors.strokes.regular)

                // Only cells that are not last get a 15.toPx() start margin on the divider, and
                // the margin is not changed for the last cell.
                if (!item.lastCell) {
                    val params = bottomView.layoutParams as ConstraintLayout.LayoutParams
                    params.setMargins(15.toPx(), 0, 0, 0)
                    bottomView.layoutParams = params
                }

                // A cell flagged with showError gets a red divider and red hint text.
                if (item.showError){
                    bottomView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.colorRed))
                    etValueText.setHintTextColor(ContextCompat.getColor(itemView.context, R.color.colorRed))
                }
                tvKeyName.setContent(TextContent(item.displayKey, Appearance.form.label, Colors.fg.dark))
                tvConcatText.setContent(TextContent(item.units, Appearance.form.unit, Colors.fg.primary))
                etValueText.setContent(
                    TextContent(
                        null, Appearance.input.field, Colors.input
                    )
                )
            }
            // The old watcher is detached before setText, so the previous item does not receive
            // the new item's text.
            valueWatcher?.let { addWaterCellViewBinding.etValueText.removeTextChangedListener(it) }
            if (item.editTextVisible) {
                addWaterCellViewBinding.etValueText.visibility = View.VISIBLE
                addWaterCellViewBinding.tvValueText.visibility = View.INVISIBLE
                addWaterCellViewBinding.etValueText.setViewInputType(item.textInputType)
                addWaterCellViewBinding.etValueText.isEnabled = item.etEnabled
                addWaterCellViewBinding.etValueText.hint = item.valueHint
                if (!item.etEnabled) {
                    addWaterCellViewBinding.etValueText.setTextColor(Colors.fg.light)
                    addWaterCellViewBinding.tvConcatText.setTextColor(Colors.fg.light)
                } else {
                    addWaterCellViewBinding.etValueText.setTextColor(Colors.input)
                    addWaterCellViewBinding.tvConcatText.setTextColor(Colors.input)
                }

                // Repointing must come before setText, because the text set below passes through
                // this listener and, when etEnabled is true, is copied into the new item's value.
                editTextListener?.updatePosition(adapterPosition, item)
                // The time row shows its stored string as it is. Other rows parse value as a
                // Double and show it through localUnit and format(1). An empty value gives an
                // empty field, and a non-numeric one throws NumberFormatException.
                if (item.key == "Time") {
                    addWaterCellViewBinding.etValueText.setText(item.value!!)
                } else if (item.value!!.isNotEmpty()) {
                    addWaterCellViewBinding.etValueText.setText(localUnit(item.value!!.toDouble(), "water").format(1))
                } else {
                    addWaterCellViewBinding.etValueText.setText("")
                }
            } else {
                addWaterCellViewBinding.tvValueText.visibility = View.VISIBLE
                addWaterCellViewBinding.etValueText.visibility = View.INVISIBLE

                // The read-only text shows value as stored, without the localUnit conversion used
                // in the field.
                addWaterCellViewBinding.tvValueText.setContent(TextContent(item.value!!, Appearance.input.field, Colors.input))

            }
            // Stores any non-zero numeric input as the cell value
            addWaterCellViewBinding.etValueText.addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (s.isNullOrEmpty()) {
                        //do nothing
                    } else {
                        // Text that is not a number, or that is zero, becomes 0.0 and is ignored,
                        // so item.value keeps its last non-zero reading.
                        val inputValue = s.toString().toDoubleOrNull() ?: 0.0
                        // The stored string is the Double form, so typing 5 stores "5.0". This
                        // overwrites the raw text that the earlier-registered EditTextListener
                        // just wrote.
                        if(inputValue!=0.0) item.value = inputValue.toString()
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }

            }.also { valueWatcher = it })

            // The click goes on tvValueText, so the picker can only be reached while
            // editTextVisible is false and the read-only text is shown.
            if (item.key == "Time") {
                addWaterCellViewBinding.tvValueText.setOnClickListener {
                    val cal = Calendar.getInstance()
                    // Hours above 12 drop by 12 and get "pm", so hour 14 gives 2 pm. Hour 12 is
                    // 12 pm, hour 0 is 12 am, and hours 1 to 11 keep their number and get "am".
                    val timeSetListener = TimePickerDialog.OnTimeSetListener { view, hour, minute ->
                        val time = if (hour >= 12) {
                            "${(if (hour > 12) hour - 12 else hour).roundTo(2)}:${minute.roundTo(2)} pm"
                        } else {
                            "${(if (hour == 0) 12 else hour).roundTo(2)}:${minute.roundTo(2)} am"
                        }
                        addWaterCellViewBinding.tvValueText.setText(time)
                        // Keeping item.value in step with the label means a later rebind shows the
                        // same picked time.
                        item.value = time
                    }
                    // The dialog opens at the current hour and minute in 24-hour view, while the
                    // result is stored in the 12-hour form built above.
                    TimePickerDialog(
                        addWaterCellViewBinding.root.context,
                        timeSetListener,
                        cal.get(Calendar.HOUR_OF_DAY),
                        cal.get(Calendar.MINUTE),
                        true
                    ).show()
                }
            }
        }
    }

    /**
     * A TextWatcher, one per holder, that copies the raw field text into whichever AddWaterCell
     * updatePosition last supplied.
     */
    class EditTextListener : TextWatcher {

        private var position: Int = 0
        /**
         * Stays null until the first bind, so text changes before then are dropped.
         */
        private var item: AddWaterCell? = null

        fun updatePosition(position: Int, item: AddWaterCell) {
            this.position = position
            this.item = item
        }

        override fun onTextChanged(char: CharSequence, start: Int, before: Int, count: Int) {
            item?.let {
                // Disabled fields never write back, and enabled ones store the exact text,
                // including empty text and non-numbers.
                if (it.etEnabled)
                    it.value =char.toString()
            }
        }

        override fun beforeTextChanged(char: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun afterTextChanged(char: Editable) {
        }
    }
}

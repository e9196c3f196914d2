/*
 * Renders an editable reminder-interval row. The delegate claims `DayIntervalCell` items, and the
 * holder's `bind` clears the previous text watcher before writing the cell's value. In frequency
 * mode, the row shows a spinner over the cell's frequencies, and a choice sets `intervalValue`.
 * Otherwise it shows a numeric field bounded by `IntegerFilterMinMax(1, maxCount)` next to a
 * notation label, and each text change is written to the cell's value. Every change passes the
 * mutated cell to `onCellUpdateListener`.
 */
package com.seltafen.fitness.reminder.delegates

import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.common.adapter.FDSpinnerAdapter
import com.seltafen.fitness.databinding.ItemReminderEditableBinding
import com.seltafen.fitness.modules.reminder.DayFrequencyPickerCell
import com.seltafen.fitness.modules.reminder.DayIntervalCell
import com.seltafen.fitness.modules.reminder.ReminderTimeCell
import com.seltafen.fitness.modules.reminder.notation
import com.seltafen.fitness.modules.reminder.value
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellUpdateListener
import com.seltafen.fitness.ui.helper.IntegerFilterMinMax
import com.seltafen.repository.platform.data.domain.reminders.ModeKey
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class ReminderItemEditableDelegate(val onCellUpdateListener: OnCellUpdateListener) :
    AbsListItemAdapterDelegate<ReminderTimeCell, Cell, ReminderItemEditableDelegate.CardAdapterViewHolder>() {

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        // Only `DayIntervalCell` items are accepted, so the `DayIntervalCell` branch in `bind`
        // applies to every item this delegate receives.
        return item is DayIntervalCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): CardAdapterViewHolder {
        val binding = ItemReminderEditableBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CardAdapterViewHolder(binding)
    }

    override fun onBindViewHolder(
        item: ReminderTimeCell,
        holder: CardAdapterViewHolder,
        payloads: MutableList<Any>
    ) {
        // Payloads are ignored, and each bind reapplies the full row state.
        holder.bind(item)
    }

    inner class CardAdapterViewHolder(private val binding: ItemReminderEditableBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * This stays null when no bind has run yet, or when the last bind was in frequency mode,
         * since no watcher is attached in that mode.
         */
        private var valueWatcher: TextWatcher? = null

        fun bind(item: ReminderTimeCell) {
            binding.root.setBackgroundColor(Colors.bg.card)

            binding.tvTitle.setContent(
                TextContent(item.name, Appearance.form.label, Colors.fg.primary)
            )

            binding.reminderValueEt.setContent(TextContent(null, Appearance.form.value, Colors.fg.primary))
            binding.reminderNotationTv.setContent(TextContent(null, Appearance.form.unit, Colors.fg.dark))
            // The order matters here. The old watcher is detached before `setText`, otherwise
            // writing this item's text would fire the previous item's `afterTextChanged`,
            // overwrite that cell's value and notify the listener with it.
            valueWatcher?.let { binding.reminderValueEt.removeTextChangedListener(it) }
            valueWatcher = null
            binding.reminderValueEt.setText(item.value())

            if (item is DayIntervalCell) {
                binding.reminderValueEt.inputType = InputType.TYPE_CLASS_NUMBER
                // Filters are replaced on every bind, so a recycled row takes this cell's
                // `maxCount` as its upper bound instead of the previous cell's.
                binding.reminderValueEt.filters = arrayOf<InputFilter>(IntegerFilterMinMax(1, item.maxCount))

                if (item.mode == ModeKey.FREQUENCY) {
                    binding.reminderSpinner.visibility = View.VISIBLE
                    // The listener is installed before the adapter and `setSelection`. The initial
                    // selection may therefore call `onItemSelected`, which writes the matching
                    // frequency back and notifies the listener.
                    binding.reminderSpinner.onItemSelectedListener =
                        object : AdapterView.OnItemSelectedListener {
                            override fun onItemSelected(
                                parent: AdapterView<*>?,
                                view: View?,
                                position: Int,
                                id: Long
                            ) {
                                // `position` indexes `item.frequencies`, the same list handed to
                                // the adapter, so spinner positions and list entries line up.
                                val value: DayFrequencyPickerCell = item.frequencies[position]
                                item.intervalValue = value.frequency
                                onCellUpdateListener.onCellUpdated(item)
                            }

                            override fun onNothingSelected(parent: AdapterView<*>?) {}
                        }

                    if (item.frequencies.isNotEmpty()) {

                        val frequencyAdapter =
                            FDSpinnerAdapter(
                                binding.root.context,
                                R.layout.item_spinner_app,
                                item.frequencies
                            )
                        frequencyAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
                        // For example, with frequencies 1, 2 and 7 and an `intervalValue` of 7,
                        // index 2 is selected. With an `intervalValue` of 3, nothing matches, and
                        // index 0 is selected.
                        binding.reminderSpinner.adapter = frequencyAdapter
                        // Select the frequency matching the current interval, falling back to the first one
                        binding.reminderSpinner.setSelection(
                            item.frequencies.indexOfFirst { it.frequency == item.intervalValue }
                                .let { if(it < 0) 0 else it})
                    } else {
                        // With no frequencies, the adapter is cleared so a recycled row does not
                        // keep the previous cell's entries.
                        binding.reminderSpinner.adapter = null
                    }

                    // `INVISIBLE` rather than `GONE` keeps the field's layout space, so the row's
                    // layout stays the same in both modes.
                    binding.reminderValueEt.visibility = View.INVISIBLE
                    binding.reminderNotationTv.visibility = View.INVISIBLE
                } else {

                    binding.reminderValueEt.visibility = View.VISIBLE
                    binding.reminderNotationTv.visibility = View.VISIBLE
                    binding.reminderSpinner.visibility = View.INVISIBLE

                    // Any click listener left from earlier use of this view is removed.
                    binding.reminderValueEt.setOnClickListener(null)

                    // The label shows "--" when the cell gives no notation.
                    binding.reminderNotationTv.text = item.notation(
                        binding.root.context
                    ) ?: "--"
                    // The watcher is kept on the holder so the next bind removes it before
                    // writing new text.
                    valueWatcher = object : TextWatcher {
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
                        }

                        override fun afterTextChanged(s: Editable?) {
                            // Every edit stores the field's whole text, not the typed change, in
                            // `item.value`.
                            item.value = s.toString()
                            onCellUpdateListener.onCellUpdated(item)
                        }
                    }.also { binding.reminderValueEt.addTextChangedListener(it) }
                }
            }

            // The divider is hidden on the last row.
            Visibility(!item.isLast, binding.divider)
        }
    }
}

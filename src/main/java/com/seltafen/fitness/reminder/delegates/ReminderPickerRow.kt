package com.seltafen.fitness.reminder.delegates

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.seltafen.fitness.databinding.ItemReminderEditableBinding
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent

/**
 * A picker row of the reminder editor: the title and a spinner of [list] showing [selected]; a pick of
 * another option is handed to [onPick]. The options show through their toString, which gives each one's label.
 */
internal fun <T> ItemReminderEditableBinding.composePicker(name: String, list: List<T>, selected: T, onPick: (T) -> Unit) {
    root.setBackgroundColor(Colors.bg.card)
    divider.setBackgroundColor(Colors.strokes.regular)
    reminderValueEt.visibility = View.GONE
    reminderNotationTv.visibility = View.GONE
    tvTitle.setContent(TextContent(name, Appearance.form.label, Colors.fg.primary))
    var current = selected
    reminderSpinner.onItemSelectedListener = null
    reminderSpinner.adapter = ArrayAdapter(root.context, android.R.layout.simple_spinner_dropdown_item, list)
    reminderSpinner.setSelection(list.indexOf(selected).coerceAtLeast(0), false)
    reminderSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            val picked = list.getOrNull(position) ?: return
            if (picked != current) {
                current = picked
                onPick(picked)
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
        }
    }
}

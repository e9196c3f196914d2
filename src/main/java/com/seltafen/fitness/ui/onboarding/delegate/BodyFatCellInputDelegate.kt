/*
 * Shows each UserInputCell as a form row with a label, an editable value, a units label and a
 * separator, and reports edits, Enter presses and taps to an optional FormCellListener. A bind
 * with payloads only rewrites the units label, while a bind without payloads runs the holder's
 * full bind. That full bind first detaches the previous text watcher, then styles the row for its
 * enabled and error state, and then attaches fresh listeners. Each edit is written straight into
 * the cell's value before the listener hears of it, and the red error colours are cleared as soon
 * as the field holds text.
 */
package com.seltafen.fitness.ui.onboarding.delegate

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.CellBodyFatUserInputBinding
import com.seltafen.fitness.support.helper.KeyboardUtil
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.toggleVisibility
import com.seltafen.fitness.ui.genericCells.UserInputCell
import com.seltafen.fitness.ui.genericDelegates.FormCellListener
import com.seltafen.fitness.ui.sequencelayout.toPx
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * Every callback goes through ?., so a null listener silently turns off all reporting while the
 * row still renders and still stores edits into the cell.
 */
class BodyFatCellInputDelegate(private val clickListener: FormCellListener?) :
    AbsListItemAdapterDelegate<UserInputCell, Cell, BodyFatCellInputDelegate.CellFormInputViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): CellFormInputViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The holder builds its view binding from this inflated view through its default
        // constructor argument.
        val view = inflater.inflate(R.layout.cell_body_fat_user_input, parent, false)
        return CellFormInputViewHolder(view, clickListener)
    }

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is UserInputCell
    }


    override fun onBindViewHolder(
        item: UserInputCell,
        holder: CellFormInputViewHolder,
        payloads: MutableList<Any>
    ) {
        // Partial update: only the first payload is used, and it is cast to MyPayload, so a
        // payload of any other type throws ClassCastException. Only the units text changes, and
        // the rest of the row keeps the state from its last full bind.
        if (payloads.isNotEmpty() && payloads.size > 0) {
            val payload = payloads[0] as MyPayload
            holder.cellBodyFatUserInputBinding.tvConcatText.text = payload.inputType
        } else {
            holder.bind(item)
        }
    }


    class CellFormInputViewHolder(
        itemView: View,
        private val clickListener: FormCellListener?,
        val cellBodyFatUserInputBinding: CellBodyFatUserInputBinding = CellBodyFatUserInputBinding.bind(itemView)
    ) :
        RecyclerView.ViewHolder(itemView) {

        /**
         * Holds the watcher attached by the previous bind so the next bind can detach it from the
         * recycled field.
         */
        private var textWatcher: TextWatcher? = null

        fun bind(userInputCell: UserInputCell) {
            cellBodyFatUserInputBinding.apply {
                textWatcher?.let { etValueText.removeTextChangedListener(it) }
                separatorView.toggleVisibility(!userInputCell.hideSeparator)
                separatorView.setBackgroundColor(Colors.strokes.regular);

                // The comparison ignores case, so "body_fat" or "BODY_FAT" also shows the image
                // button, whose tap passes the whole cell to onImageClicked.
                if (userInputCell.firestoreKey.equals("Body_Fat", ignoreCase = true)) {
                    ivValueButton.visibility = View.VISIBLE
                    ivValueButton.setOnClickListener{ view ->
                    clickListener?.onImageClicked(userInputCell)
                    }
                } else
                    ivValueButton.visibility = View.GONE

                root.setBackgroundColor(Colors.bg.card)

                // Only the last cell handles the editor action: it hides the keyboard, drops focus
                // from the row and returns true to consume the action. Every other cell instead
                // gets its separator inset from the left.
                if (userInputCell.isLastElement) {
                    etValueText.setOnEditorActionListener { view, actionId, event ->
                        KeyboardUtil.hideKeyboard(view.context as? Activity)
                        root.clearFocus()
                        true
                    }
                } else {
                    val params = separatorView.layoutParams as ConstraintLayout.LayoutParams
                    // The left margin is 15 converted with toPx; the other three margins are zero.
                    params.setMargins(15.toPx(), 0, 0, 0)
                    separatorView.layoutParams = params
                }

                // The error state turns both the separator and the hint red; the text watcher
                // below turns them back once the user types.
                if (userInputCell.showError) {
                    separatorView.setBackgroundColor(
                        ContextCompat.getColor(
                            itemView.context,
                            com.seltafen.fitness.ui.R.color.colorRed
                        )
                    )
                    etValueText.setHintTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            com.seltafen.fitness.ui.R.color.colorRed
                        )
                    )
                }

                // A cell whose key equals the localized date string cannot take focus from a
                // touch, so a tap reaches the click listener instead of starting typing.
                etValueText.isFocusableInTouchMode = !(userInputCell.key.equals(root.context.getString(R.string.date)))
                etValueText.isFocusableInTouchMode = !(userInputCell.key.equals(root.context.getString(R.string.date)))
                tvKeyName.setContent(
                    TextContent(
                        userInputCell.keyTitle ?: userInputCell.key,
                        Appearance.form.label,
                        Colors.fg.dark
                    )
                )

                etValueText.hint = userInputCell.valueHint
                // The raw input type is set first, then setViewInputType receives the same type
                // together with the allowed digit counts before and after the decimal point.
                etValueText.inputType = userInputCell.textInputType
                etValueText.setViewInputType(
                    userInputCell.textInputType,
                    userInputCell.numberBeforeDecimals,
                    userInputCell.numberOfDecimals
                )
                etValueText.isEnabled = userInputCell.etEnabled

                // Disabled cells draw both the value and the units in the light foreground colour,
                // while enabled cells use the input colour.
                if(!userInputCell.etEnabled)
                {
                    etValueText.setContent(
                        TextContent(
                            userInputCell.value,
                            Appearance.input.field,
                            Colors.fg.light
                        )
                    )
                    tvConcatText.setContent(
                        TextContent(
                            userInputCell.units,
                            Appearance.input.field,
                            Colors.fg.light
                        )
                    )
                }
                else {

                    // The value is filled in while no watcher is attached, because the old one was
                    // removed at the top of bind and the new one is added below, so filling the
                    // field does not call onTextChange.
                    etValueText.setContent(
                        TextContent(
                            userInputCell.value,
                            Appearance.input.field,
                            Colors.input
                        )
                    )
                    tvConcatText.setContent(
                        TextContent(
                            userInputCell.units,
                            Appearance.input.field,
                            Colors.input
                        )
                    )
                }

                etValueText.setOnKeyListener(object : View.OnKeyListener {
                    override fun onKey(v: View, keyCode: Int, event: KeyEvent?): Boolean {
                        // Some key dispatches come without an event; those are left to default
                        // handling.
                        if (event == null) return false


                        // Only the key-down of Enter is consumed and reported. The matching key-up
                        // falls through and returns false, so the listener fires once per press,
                        // and the position is read when the key arrives.
                        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                            clickListener?.onKeyboardNextClicked(adapterPosition, userInputCell)
                            return true
                        }

                        return false
                    }
                })

                // The watcher from the previous bind is removed at the start of bind, so a
                // recycled field notifies only for its current cell.
                val watcher = object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        if (s != null) {
                            // The cell object itself is updated, so the model holds the typed text
                            // even when no listener is set, and the listener receives the same
                            // string.
                            userInputCell.value = s.toString()
                            clickListener?.onTextChange(s.toString(), userInputCell)

                            // The error colours are cleared on the first non-empty text, but
                            // showError stays unchanged, so a later full bind of the same cell
                            // paints the row red again.
                            if (userInputCell.showError && s.length > 0) {
                                separatorView.setBackgroundColor(
                                    ContextCompat.getColor(
                                        itemView.context,
                                        com.seltafen.fitness.ui.R.color.bottom_view_color
                                    )
                                )
                                etValueText.setHintTextColor(
                                    ContextCompat.getColor(
                                        itemView.context,
                                        com.seltafen.fitness.ui.R.color.hint_default_color
                                    )
                                )
                            }
                        }
                    }

                    override fun afterTextChanged(s: Editable?) {

                    }

                }
                textWatcher = watcher
                etValueText.addTextChangedListener(watcher)

                // A tap reports the field's current text and the row's position at tap time, which
                // is NO_POSITION (-1) once the row is removed.
                etValueText.setOnClickListener { view ->
                    clickListener
                        ?.onItemClick(etValueText.text.toString(), userInputCell, adapterPosition)
                }

                // Tapping the units label moves focus to the value field and asks for the
                // keyboard. The cast yields null when the view's context is not an Activity.
                tvConcatText.setOnClickListener{ view ->
                    etValueText.requestFocus()
                    if (view != null) {
                        KeyboardUtil.showKeyboard(view.context as? Activity)
                    }

                }
                // Visibility is applied last, so a hidden cell is still fully bound and keeps its
                // listeners in case it is shown again.
                root.visibility = if (userInputCell.isCellVisible) View.VISIBLE else View.GONE
            }

        }

    }

}

/*
 * Renders UserInputCell items of a mixed Cell list as a labelled form row with an editable value,
 * a units label, a separator and an optional calculate button. onCreateViewHolder inflates the row
 * and passes the optional FormCellListener to the holder. onBindViewHolder either applies a
 * partial payload update or calls bind, which sets every view from the cell. User actions flow
 * back out through the listener: text edits also write into the cell's value, while Enter, taps
 * and the calculate button only report the cell and, where available, its adapter position.
 */
package com.seltafen.fitness.common.adapterDelegates

import android.app.Activity
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.CellFormUserInputBinding
import com.seltafen.fitness.support.helper.KeyboardUtil
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.toggleVisibility
import com.seltafen.fitness.ui.genericCells.UserInputCell
import com.seltafen.fitness.ui.genericDelegates.FormCellListener
import com.seltafen.fitness.ui.sequencelayout.toPx
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * Compared case-insensitively with the cell's firestoreKey in bind, and only that key can show the
 * calculate-value button.
 */
const val BODY_FAT_CONST = "Body_Fat"

/**
 * A null listener is allowed, because every callback is invoked with ?. and events are then
 * dropped.
 */
class CellFormInputDelegate(
    private val clickListener: FormCellListener?,
) : AbsListItemAdapterDelegate<UserInputCell, Cell, CellFormInputDelegate.CellFormInputViewHolder>() {

    /**
     * Description :
     * A delegate holds a reference to the view
     * it inflates the view when we tell it to inflate
     * [CellFormInputViewHolder]: The viewholder
     * [UserInputCell]: type of model it is handling
     * [Cell]: main base list of all models
     **/
    override fun onCreateViewHolder(parent: ViewGroup): CellFormInputViewHolder {
        return CellFormInputViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.cell_form_user_input, parent, false),
            clickListener
        )
    }

    /**
     * Description : Returns true if provided [item] is of type [UserInputCell], false otherwise.
     **/
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is UserInputCell
    }

    /**
     * Description :  binds data to viewholder
     * [payloads]: data that will be added to only update specific component in cell
     **/
    override fun onBindViewHolder(
        item: UserInputCell, holder: CellFormInputViewHolder, payloads: MutableList<Any>
    ) {
        // A non-empty payload list means a partial update. Only the first element is read, and it
        // must be a MyPayload or the cast throws. Its inputType replaces the units text while
        // every other view keeps what the last full bind set. An empty list falls through to a
        // full bind.
        if (payloads.isNotEmpty()) {
            val payload = payloads[0] as MyPayload
            //Update only inputType on updation
            holder.binding.tvConcatText.text = payload.inputType
        } else {
            holder.bind(item)
        }
    }

    /**
     * The default argument creates the binding once per holder from itemView and keeps it, so bind
     * and the payload path in onBindViewHolder share it.
     */
    class CellFormInputViewHolder(
        itemView: View,
        val clickListener: FormCellListener?,
        val binding: CellFormUserInputBinding = CellFormUserInputBinding.bind(itemView)
    ) : RecyclerView.ViewHolder(itemView) {

        fun bind(userInputCell: UserInputCell) {

            binding.topLayout.setBackgroundColor(Colors.bg.card)

            binding.separatorView.toggleVisibility(!userInputCell.hideSeparator)

            // Both conditions must hold: a key of "body_fat" matches regardless of case, but the
            // button stays GONE unless isCalculateValueButtonVisible is also true.
            if (userInputCell.firestoreKey.equals(BODY_FAT_CONST, true) && userInputCell.isCalculateValueButtonVisible) {
                binding.ivValueButton.visibility = View.VISIBLE
                binding.ivValueButton.setOnClickListener {
                    clickListener?.onImageClicked(userInputCell)
                }
                binding.ivValueButton.imageTintList = ColorStateList.valueOf(Colors.toolbar)
            } else {
                binding.ivValueButton.visibility = View.GONE
            }

            //the last element hides the keyboard on the editor action, the others get an inset separator
            if (userInputCell.isLastElement) {
                // Returning true consumes the editor action after the keyboard is hidden and focus
                // is cleared from the row. The context is passed only when it is an Activity,
                // otherwise null.
                binding.etValueText.setOnEditorActionListener { view, _, _ ->
                    view.context.let {
                        KeyboardUtil.hideKeyboard(it as? Activity)
                    }
                    binding.root.clearFocus()
                    true
                }
            } else {
                // Rows that are not last get a left inset on the separator. The last row's margins
                // are not touched here.
                binding.separatorView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    setMargins(15.toPx(), 0, 0, 0)
                }
            }

            // When set, this overrides the inset chosen above regardless of isLastElement: true
            // gives a full-width separator with a zero left margin, and false gives the 15.toPx()
            // inset.
            if (userInputCell.enableFullBottomBorder != null) {
                val enableFullBottomBorder = userInputCell.enableFullBottomBorder
                binding.separatorView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    setMargins(
                        if (enableFullBottomBorder!!) 0 else 15.toPx(), 0, 0, 0
                    )
                }
            }
            //Update Views from user Input Cell Object
            if (userInputCell.showError) {
                binding.separatorView.setBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context, R.color.colorRed
                    )
                )
                binding.etValueText.setHintTextColor(
                    ContextCompat.getColor(
                        itemView.context, R.color.colorRed
                    )
                )
            } else {
                binding.separatorView.setBackgroundColor(Colors.strokes.regular)
            }

            // date cells can not be focused by touch
            binding.etValueText.isFocusableInTouchMode =
                !(userInputCell.key == binding.root.context.getString(R.string.date))
            binding.etValueText.isFocusableInTouchMode =
                !(userInputCell.key == binding.root.context.getString(R.string.date))

            // The label falls back from keyTitle to key and then to an empty string, so a cell
            // with neither shows an empty label.
            val keyTitle: String = userInputCell.keyTitle ?: userInputCell.key.orEmpty()
            // adding * in case of its not optional
            val isOptional = userInputCell.isOptional
            // The value is compared with false explicitly, so a null isOptional counts as optional
            // and gets no red star.
            if (isOptional == false) {
                binding.tvKeyName.setContents(
                    TextContent(text = keyTitle, attrs = Appearance.form.label, color = Colors.fg.dark),
                    TextContent(text = " *", attrs = Appearance.form.label, color = Colors.red)
                )
            } else {
                binding.tvKeyName.setContent(
                    TextContent(
                        text = keyTitle, attrs = Appearance.form.label, color = Colors.fg.dark
                    )
                )
            }
            // Only the ACTION_DOWN of Enter is forwarded and consumed. The matching key-up and all
            // other keys return false and go to the default handling.
            binding.etValueText.setOnKeyListener { _, keyCode, event ->
                return@setOnKeyListener if ((event?.action == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    clickListener?.onKeyboardNextClicked(adapterPosition, userInputCell)
                    true
                } else
                    false
            }
            // The tag records which cell this field currently shows, and text watchers compare
            // against it before writing.
            binding.etValueText.tag = userInputCell
            binding.etValueText.hint = userInputCell.valueHint
            binding.etValueText.setContent(
                TextContent(
                    text = userInputCell.value, attrs = Appearance.form.value, color = Colors.input,
                )
            )
            binding.tvConcatText.setContents(
                TextContent(
                    text = userInputCell.units, attrs = Appearance.form.unit, color = Colors.fg.primary
                )
            )
            binding.etValueText.setViewInputType(
                userInputCell.textInputType,
                userInputCell.numberBeforeDecimals,
                userInputCell.numberOfDecimals
            )
            binding.etValueText.isEnabled = userInputCell.etEnabled
            binding.tvConcatText.setContent(
                TextContent(text = userInputCell.units, attrs = Appearance.form.unit, color = Colors.fg.primary)
            )

            // Disabled fields use text_disable_color for both the value and the units. Enabled
            // fields use Colors.input for the value and Colors.fg.primary for the units.
            var titleColor = Colors.input
            if (!userInputCell.etEnabled) {
                titleColor = binding.root.context.resources.getColor(R.color.text_disable_color)
                binding.tvConcatText.setTextColor(titleColor)
            } else {
                binding.tvConcatText.setTextColor(Colors.fg.primary)
            }
            // This second setContent runs after the earlier one, so it decides the final style and
            // color of the value text.
            binding.etValueText.setContent(
                TextContent(text = userInputCell.value, attrs = Appearance.input.field, color = titleColor)
            )
            binding.etValueText.setHintTextColor(Colors.fg.light)
            if (userInputCell.etEnabled) {
                // Watchers are added only for editable cells. Watchers from earlier binds of a
                // recycled holder stay attached, and the tag check below keeps them from writing
                // into a cell they no longer show.
                binding.etValueText.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {}
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        s?.let {
                            if (binding.etValueText.tag == userInputCell) {
                                // The typed text is stored in the cell before the listener is
                                // told, so onTextChange already sees the updated value.
                                userInputCell.value = it.toString()
                                clickListener?.onTextChange(it.toString(), userInputCell)
                                // Once the user types in an error row, the separator switches to
                                // bottom_view_color and the hint goes back to the light color.
                                // showError itself is not reset here.
                                if (userInputCell.showError) {
                                    binding.separatorView.setBackgroundColor(
                                        ContextCompat.getColor(
                                            itemView.context, R.color.bottom_view_color
                                        )
                                    )
                                    binding.etValueText.setHintTextColor(Colors.fg.light)
                                } else {
                                    binding.separatorView.setBackgroundColor(Colors.strokes.regular)
                                }
                            }
                        }
                    }
                })
            }
            // Taps report the current text and the adapter position as read at click time, not at
            // bind time.
            binding.etValueText.setOnClickListener {
                clickListener?.onItemClick(
                    binding.etValueText.text.toString(), userInputCell, adapterPosition
                )
            }
            // Tapping the units label moves focus into the value field and asks for the keyboard,
            // passing the context only if it is an Activity.
            binding.tvConcatText.setOnClickListener {
                binding.etValueText.requestFocus()
                it.context.let {
                    KeyboardUtil.showKeyboard(it as? Activity)
                }
            }
            // Setting isVisible to false sets GONE, so a hidden cell takes no space in the list.
            binding.root.isVisible = userInputCell.isCellVisible
        }
    }
}

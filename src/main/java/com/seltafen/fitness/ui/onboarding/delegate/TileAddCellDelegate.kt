/*
 * Renders the onboarding tile where the user types a new answer. A tap on the card swaps the title
 * for an edit field and opens the keyboard. Each text change goes to onAddTextChanged, and the
 * keyboard's Done action hands the entered text to onClick. The delegate claims only TileAddCell
 * items and passes its two callbacks into each holder it creates, where compose wires the views on
 * every bind.
 */
package com.seltafen.fitness.ui.onboarding.delegate

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.databinding.TileAddCellBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.profile.onboarding.cell.TileAddCell
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.extension.showLongToast
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.views.setShadow
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

import kotlin.reflect.KFunction

/**
 * onClick is held as a KFunction and called in performDone as a function taking the entered
 * String. onAddTextChanged receives the field's full text after each edit.
 */
class TileAddCellDelegate(
    private val onClick: KFunction<Unit>,
    private val onAddTextChanged: (String) -> Unit
) :
    AbsListItemAdapterDelegate<TileAddCell, Cell, TileAddCellDelegate.TilesViewHolder>() {

    override fun isForViewType(item: Cell, items: List<Cell>, position: Int): Boolean =
        item is TileAddCell

    override fun onCreateViewHolder(parent: ViewGroup) = TilesViewHolder(
        TileAddCellBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        onClick,
        onAddTextChanged
    )

    override fun onBindViewHolder(
        item: TileAddCell, holder: TilesViewHolder, payloads: MutableList<Any>
    ) = holder.bind(item)

    class TilesViewHolder(
        binding: TileAddCellBinding,
        private val onClick: KFunction<Unit>,
        private val onAddTextChanged: (String) -> Unit
    ) : AppHolder<TileAddCellBinding, TileAddCell>(binding) {

        // Runs on every bind, so styling and listeners are set again each time. The item's
        // isSelected flag decides which of title and edit field is visible at bind time.
        override fun TileAddCellBinding.compose(item: TileAddCell) {
            tvAdd.setTitle(
                root.context.keyToString("answerNow", R.string.answerNow)
            )
            cvTile.setShadow(Shadows.small)
            cvTile.setCardBackgroundColor(Colors.bg.card)
            cvTile.strokeWidth = 0
            cvTile.radius = Shadows.small.corner.dpToPixels().toFloat()
            etAdd.setContent(TextContent(null, Font.body.mediumHeavy, Colors.fg.primary))

            if (item.isSelected) {
                // INVISIBLE keeps the title's layout space while the edit field is shown.
                tvAdd.visibility = View.INVISIBLE
                etAdd.visibility = View.VISIBLE
            } else {
                tvAdd.visibility = View.VISIBLE
                etAdd.visibility = View.GONE
                // Leaving the editing state drops any typed text. The clear also reaches any text
                // watcher already attached to this field, which then reports an empty string.
                etAdd.text?.clear()
            }

            cvTile.setOnClickListener {
                onEditClicked(this@compose, root)
            }

            etAdd.setOnEditorActionListener { _, actionId, _ ->
                return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_DONE) {
                    performDone(etAdd)
                } else {
                    false
                }
            }

            etAdd.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun afterTextChanged(p0: Editable?) {
                    // Reports the complete current text, not the changed range: typing "ab"
                    // reports "a" and then "ab".
                    p0?.let {
                        onAddTextChanged(p0.toString())
                    }
                }

            })
        }

        /**
         * Handles the IME done action of the add field; returns true when the input was empty
         */
        private fun performDone(etAdd: EditText): Boolean {
            var result = false
            // Whitespace-only input counts as empty: "  " trims to "", shows the toast and returns
            // true, so the Done action is consumed. Otherwise the text goes untrimmed to onClick,
            // the field is cleared, and false lets the default Done handling run.
            if (TextUtils.isEmpty(etAdd.text.toString().trim())) {
                etAdd.context.showLongToast(
                    etAdd.context.getString(R.string.please_enter_something)
                )
                result = true
            } else {
                @Suppress("UNCHECKED_CAST")
                (onClick as (String) -> Unit)(etAdd.text.toString())
                etAdd.text?.clear()
            }

            return result
        }

        /**
         * Shows the add field and the soft keyboard
         */
        private fun onEditClicked(binding: TileAddCellBinding, itemView: View) {
            binding.tvAdd.visibility = View.INVISIBLE
            binding.etAdd.visibility = View.VISIBLE
            // showSoftInput acts on the view that holds input focus, so focus is requested first.
            binding.etAdd.requestFocus()

            val keyboard =
                itemView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            keyboard.showSoftInput(binding.etAdd, InputMethodManager.SHOW_IMPLICIT)
        }
    }


}

/*
 * Shows two numeric fields in a horizontal row, each followed by a label, such as minutes and
 * seconds. configFirstPart and configSecondPart set each field's accepted range, maximum length,
 * colour and text sizes. The value setters and getters read and write the fields' text as plain
 * strings. Each add-listener call wraps the caller's lambda in a PartWatcher that reports the
 * part's full text after a change, and the watcher it returns is the handle for removing that
 * listener.
 */
package com.seltafen.fitness.views

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.seltafen.fitness.ui.views.FDEditText

/**
 * Number input in two parts, each with its own range and a notation after it, e.g. minutes and
 * seconds: "2 min 05 sec". Text listeners are added, not replaced, and hear every change of
 * their part, typed or set.
 */
class TwoPartEditText : LinearLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * The four child views are created with the object, so the configure and set methods work as
     * soon as it is constructed.
     */
    private val firstPart = FDEditText(context)
    private val firstNotation = TextView(context)
    private val secondPart = FDEditText(context)
    private val secondNotation = TextView(context)

    val firstPartET: EditText?
        get() = firstPart

    /**
     * Gives an empty string when the field has no text, so callers never get null; the text is not
     * parsed as a number here.
     */
    val firstPartValue: String
        get() = firstPart.text?.toString() ?: ""

    val secondPartValue: String
        get() = secondPart.text?.toString() ?: ""

    /**
     * Property initializers and init blocks run in source order, so this block must stay below the
     * four view properties or it would add views that are not yet created.
     */
    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Clearing the background removes the EditText's default underline and its padding.
        firstPart.background = null
        secondPart.background = null
        // The list order is the on-screen order: first field, its label, second field, its label.
        listOf(firstPart, firstNotation, secondPart, secondNotation).forEach {
            addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }
        (secondPart.layoutParams as LayoutParams).marginStart =
            (8 * resources.displayMetrics.density).toInt()
    }

    fun configFirstPart(
        min: Int,
        max: Int,
        notation: String,
        color: Int,
        textSize: Float,
        notationSize: Float
    ) = configPart(firstPart, firstNotation, min, max, notation, color, textSize, notationSize)

    fun configSecondPart(
        min: Int,
        max: Int,
        notation: String,
        color: Int,
        textSize: Float,
        notationSize: Float
    ) = configPart(secondPart, secondNotation, min, max, notation, color, textSize, notationSize)

    /**
     * The part takes whole numbers from min to max, no longer than max is written; sizes are sp.
     */
    private fun configPart(
        part: FDEditText,
        notationView: TextView,
        min: Int,
        max: Int,
        notation: String,
        color: Int,
        textSize: Float,
        notationSize: Float
    ) {
        // The maximum length is the digit count of max, for example 59 gives 2 characters.
        part.setViewInputType(
            InputType.TYPE_CLASS_NUMBER,
            length = max.toString().length,
            numberRange = IntRange(min, max)
        )
        part.setTextColor(color)
        // Sizes are in sp, so they follow the user's font-scale setting.
        part.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        notationView.text = notation
        notationView.setTextColor(color)
        notationView.setTextSize(TypedValue.COMPLEX_UNIT_SP, notationSize)
    }

    fun setFirstPartValue(value: String) {
        // setText calls every added watcher, just as typing does; moving the cursor to the end
        // afterwards means the next keystroke adds to the text.
        firstPart.setText(value)
        firstPart.setSelection(firstPart.length())
    }

    fun setSecondPartValue(value: String) {
        secondPart.setText(value)
        secondPart.setSelection(secondPart.length())
    }

    /**
     * Each call adds one more watcher; keep the returned watcher to remove it later.
     */
    fun addFirstTextChangeListener(listener: (String) -> Unit): TextWatcher =
        PartWatcher(listener).also { firstPart.addTextChangedListener(it) }

    fun addSecondTextChangeListener(listener: (String) -> Unit): TextWatcher =
        PartWatcher(listener).also { secondPart.addTextChangedListener(it) }

    /**
     * Takes off a watcher that either add method returned.
     */
    fun removeTextChangeListener(watcher: TextWatcher) {
        // Removing a watcher from the field that does not hold it has no effect, so the caller
        // does not need to know which part it belongs to.
        firstPart.removeTextChangedListener(watcher)
        secondPart.removeTextChangedListener(watcher)
    }

    fun requestFirstPartFocus() {
        firstPart.requestFocus()
        firstPart.setSelection(firstPart.length())
    }

    override fun setEnabled(enabled: Boolean) {
        // The superclass call changes only the container, so each child field is enabled or
        // disabled explicitly.
        super.setEnabled(enabled)
        firstPart.isEnabled = enabled
        secondPart.isEnabled = enabled
    }

    private class PartWatcher(private val listener: (String) -> Unit) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        /**
         * Only this callback reports, and it sends the whole text; for example, typing "5" after
         * "0" gives "05".
         */
        override fun afterTextChanged(s: Editable?) {
            listener(s?.toString() ?: "")
        }
    }
}

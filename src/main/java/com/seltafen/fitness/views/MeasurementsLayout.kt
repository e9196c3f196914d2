package com.seltafen.fitness.views

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.databinding.CellMeasurementUserInputBinding
import com.seltafen.repository.components.MeasurementWrap
import com.seltafen.repository.components.localUnit
import com.seltafen.repository.data.SUBTYPES

/**
 * Vertical list of measurement rows: name, value field (with id etValueText) and unit. The body
 * fat row also has a calculator button that reports to the given click listener.
 */
class MeasurementsLayout : LinearLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        orientation = VERTICAL
    }

    /**
     * Adds a row for [wrap] showing [value]; the field takes input only in [editMode]. Returns the
     * row, which callers tag with the wrap to read the value back.
     */
    fun addItem(
        wrap: MeasurementWrap,
        value: String,
        clickListener: OnClickListener,
        editMode: Boolean
    ): View {
        val row = CellMeasurementUserInputBinding.inflate(LayoutInflater.from(context), this, false)
        row.root.setBackgroundColor(Colors.bg.card)
        row.separatorView.setBackgroundColor(Colors.strokes.regular)
        row.tvKeyName.setContent(
            TextContent(wrap.tag?.valueOf(wrap.key) ?: wrap.key, Appearance.form.label, Colors.fg.dark)
        )
        row.tvConcatText.text = (wrap.tag?.unitTypeOf(wrap.key) ?: "").localUnit()
        row.etValueText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        row.etValueText.setText(value)
        row.etValueText.isEnabled = editMode
        val isBodyFat = wrap.key.equals(SUBTYPES.BODY_FAT.value, true)
        row.ivValueButton.visibility = if (isBodyFat && editMode) View.VISIBLE else View.GONE
        if (isBodyFat) row.ivValueButton.setOnClickListener(clickListener)
        addView(row.root)
        return row.root
    }
}

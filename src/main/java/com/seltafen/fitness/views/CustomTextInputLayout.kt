/*
 * A TextInputLayout subclass that adds no behaviour. Its three constructors cover creation from
 * code and from layout inflation, which calls the two-argument one.
 */
package com.seltafen.fitness.views

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout

/**
 * The password field's input layout, placed from layouts only.
 */
class CustomTextInputLayout : TextInputLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
}

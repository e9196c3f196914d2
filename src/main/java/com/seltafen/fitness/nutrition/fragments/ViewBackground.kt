package com.seltafen.fitness.nutrition.fragments

import android.graphics.drawable.ColorDrawable
import android.view.View

/** The screens of this package paint their root with `view.backgroundColor = colour`. */
internal var View.backgroundColor: Int
    get() = (background as? ColorDrawable)?.color ?: 0
    set(value) = setBackgroundColor(value)

/*
 * Describes one BMI band read from Firestore, with colours, a default label and per-language
 * labels, and picks a label for the device language.
 */
package com.seltafen.repository.data.config

import com.google.firebase.firestore.PropertyName
import java.util.Locale

data class BMIInfo(
    @get:PropertyName("below")
    @set:PropertyName("below")
    var below: Float = 0f,
    @get:PropertyName("color")
    @set:PropertyName("color")
    var color: String = "",
    @get:PropertyName("colorDark")
    @set:PropertyName("colorDark")
    var colorDark: String = "",
    @get:PropertyName("label")
    @set:PropertyName("label")
    var label: String = "",
    @get:PropertyName("label_locales")
    @set:PropertyName("label_locales")
    var label_locales: Map<String, String>? = HashMap()
) {
    private var labelLocalized: String? = ""

    fun setLabelLocalized(labelLocalized: String?) {
        this.labelLocalized = labelLocalized
    }

    // Label for the device language, falling back to the default label
    fun getLabelLocalized(): String {
        // Example: with label_locales {"de": "Normal"} on a German device this returns "Normal";
        // with no entry for the language, or a null map, it returns label.
        val key = Locale.getDefault().language
        return label_locales?.get(key) ?: return label
    }
}

/*
 * Groups the app configuration read from Firestore: a list of BMIInfo bands, a Color set, a
 * string-keyed GradientColor map and a settings map of untyped values.
 */
package com.seltafen.repository.data.config

import com.google.firebase.firestore.PropertyName

data class Config(
    @get:PropertyName("bmi")
    @set:PropertyName("bmi")
    var bmi: List<BMIInfo>? = null,

    @get:PropertyName("colors")
    @set:PropertyName("colors")
    var colors: Color? = null,

    @get:PropertyName("gradient")
    @set:PropertyName("gradient")
    var gradient: HashMap<String, GradientColor>? = null,

    @get:PropertyName("settings")
    @set:PropertyName("settings")
    var settings: HashMap<String, Any?>? = null
)

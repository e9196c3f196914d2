/*
 * A mutable profile record: every field is a string, defaulting to empty, except the four BMI
 * fields, which default to null so unset BMI data stays distinct from blank text.
 */
package com.seltafen.fitness.modules.profile.models

data class UserProfile(
    var image: String = "",
    var imageData: String = "",
    var name: String = "",
    var age: String = "",
    var height: String = "",
    var heightNotation: String = "",
    var gender: String = "",
    var weight: String = "",
    var weightNotation: String = "",
    var bmiValue: String? = null,
    var bmiResult: String? = null,
    var bmiIndicatorColor: String? = null,
    var bmiIndicatorColorDark: String? = null
)

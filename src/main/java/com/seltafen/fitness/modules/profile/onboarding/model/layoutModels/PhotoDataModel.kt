/*
 * Holds a fixed poseType with a mutable url, text, selection flag and mandatory flag.
 */
package com.seltafen.fitness.modules.profile.onboarding.model.layoutModels

data class PhotoDataModel(
    val poseType: String,
    var url: String? = "",
    var text: String,
    var isSelected: Boolean = false,
    var isMandatory: Boolean = false
)

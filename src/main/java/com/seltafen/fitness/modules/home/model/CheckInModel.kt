package com.seltafen.fitness.modules.home.model

/**
 * Model to hold title and subTitle for the check-in item displayed in the home layout
 */

data class CheckInModel(
    val title: String? = "",
    val subTitle: String? = ""
) {
}

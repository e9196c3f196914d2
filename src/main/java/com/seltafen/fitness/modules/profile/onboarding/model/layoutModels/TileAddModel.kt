/*
 * Mutable tile record whose type defaults to "single_select". As a data class, its equality
 * compares all seven constructor properties, flags included.
 */
package com.seltafen.fitness.modules.profile.onboarding.model.layoutModels

data class TileAddModel(
    var title: String? = "",
    var isSelected: Boolean = false,
    var desc: String = "",
    var imgUrl: String = "",
    var type: String? = "single_select",
    var isUserAdded:Boolean = false,
    var isTileAddModel: Boolean = false,
)

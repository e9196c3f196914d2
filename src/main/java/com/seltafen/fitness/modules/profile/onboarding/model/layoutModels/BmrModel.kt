/*
 * Pairs a BmrOptions value with a title, a selection flag and a type tag that defaults to "bmr".
 */
package com.seltafen.fitness.modules.profile.onboarding.model.layoutModels

import com.seltafen.repository.data.BmrOptions

data class BmrModel(
    var title: String? = "",
    var isSelected: Boolean = false,
    var type: String? = "bmr",
    var bmrOption: BmrOptions,
)

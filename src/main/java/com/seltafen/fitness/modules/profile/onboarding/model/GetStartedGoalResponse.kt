/*
 * Describes one onboarding step as parsed by Moshi: the response wraps a single Step, whose
 * tileData holds a TitleData listing Items, each with a title, description and image URL. Step
 * also carries display and behaviour settings such as items per row, skipability, multi-selection
 * and a units list.
 */
package com.seltafen.fitness.modules.profile.onboarding.model

import com.squareup.moshi.Json

class GetStartedGoalResponse(
    @Json(name = "step")
    val step: Step
) {
    data class Items(
        @Json(name = "title")
        val title: String,
        @Json(name = "desc")
        val desc: String,
        @Json(name = "imgUrl")
        val imgUrl: String
    )

    /**
     * The JSON key unitType maps to units, and multiselect maps to multiSelect.
     */
    data class Step(
        @Json(name = "title")
        val title: String,
        @Json(name = "desc")
        val desc: String,
        @Json(name = "header")
        val header: String,
        @Json(name = "id")
        val id: String,
        @Json(name = "type")
        val type: String,
        @Json(name = "textType")
        val textType: String,
        @Json(name = "tileData")
        val tileData: TitleData,
        @Json(name = "noOfItemInARow")
        val noOfItemInARow: Int,
        @Json(name = "tileType")
        val tileType: String,
        @Json(name = "skipable")
        val skipable: Boolean,
        @Json(name = "multiselect")
        val multiSelect: Boolean,
        @Json(name = "newEntryAllowed")
        val newEntryAllowed: Boolean,
        @Json(name = "unitType")
        val units: List<String>
    )

    /**
     * The JSON key items maps to the property Items.
     */
    data class TitleData(
        @Json(name = "items")
        val Items: List<Items>
    )
}

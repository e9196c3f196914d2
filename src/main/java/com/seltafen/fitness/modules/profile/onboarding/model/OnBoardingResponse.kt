/*
 * Models the onboarding payload for Moshi: a response lists steps, and each step holds text,
 * layout settings and a tile container whose items keep their own selection flag.
 */
package com.seltafen.fitness.modules.profile.onboarding.model

import com.squareup.moshi.Json

class OnBoardingResponse(
    @Json(name = "steps")
    val steps: List<Steps>
) {
    /**
     * isSelected is a var, so a tile's chosen state can change on the parsed object.
     */
    data class Items(
        @Json(name = "title")
        val title: String,
        @Json(name = "isSelected")
        var isSelected: Boolean,
        @Json(name = "desc")
        val desc: String,
        @Json(name = "imgUrl")
        val imgUrl: String
    )

    /**
     * The property units is read from the JSON key unitType.
     */
    data class Steps(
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
        var tileData: TitleData,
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
     * items is a var, so a step's tile list can be replaced after parsing.
     */
    data class TitleData(
        @Json(name = "items")
        var items: List<Items>
    )
}

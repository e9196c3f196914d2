/*
 * Moshi model for one page of food search results: paging counts, the criteria that were used, and
 * a list of matching foods with their nutrient values. Food.displayName builds the same bracketed
 * name as FoodDetails.
 */
package com.seltafen.repository.model.fdc

import com.squareup.moshi.Json

class FoodSearchResult(
    @Json(name = "totalHits")
    val totalHits: Int?,
    @Json(name = "currentPage")
    val currentPage: Int?,
    @Json(name = "totalPages")
    val totalPages: Int?,
    @Json(name = "foodSearchCriteria")
    val foodSearchCriteria: SearchCriteria?,
    @Json(name = "foods")
    val foods: List<Food>?
) {
    /**
     * A search summary of one food; fdcId is the value that FoodDetails also carries.
     */
    class Food(
        @Json(name = "fdcId")
        val fdcId: Long?,
        @Json(name = "description")
        val description: String?,
        @Json(name = "dataType")
        val dataType: String?,
        @Json(name = "gtinUpc")
        val gtinUpc: String?,
        @Json(name = "publishedDate")
        val publishedDate: String?,
        @Json(name = "brandOwner")
        val brandOwner: String?,
        @Json(name = "allHighlightFields")
        val allHighlightFields: String?,
        @Json(name = "score")
        val score: Double?,
        @Json(name = "foodNutrients")
        val foodNutrients: List<Nutrient>?
    ) {
        /**
         * Unlike FoodDetails, this nutrient entry is flat, with an Int nutrientId and a value
         * field in place of a nested nutrient and amount.
         */
        class Nutrient(
            @Json(name = "nutrientId")
            val nutrientId: Int?,
            @Json(name = "nutrientName")
            val nutrientName: String?,
            @Json(name = "nutrientNumber")
            val nutrientNumber: String?,
            @Json(name = "unitName")
            val unitName: String?,
            @Json(name = "derivationCode")
            val derivationCode: String?,
            @Json(name = "value")
            val value: Double?
        )
        /**
         * Unlike FoodDetails.displayName, this returns null when the description is null and there
         * is no brand owner, instead of "".
         */
        fun displayName(): String? {
            var disName = description
            if (brandOwner?.isNotEmpty() == true) {
                disName += " ($brandOwner)"
            }
            return disName
        }
    }

    /**
     * The query and paging options that produced this page.
     */
    class SearchCriteria(
        @Json(name = "query")
        val query: String?,
        @Json(name = "generalSearchInput")
        val generalSearchInput: String?,
        @Json(name = "pageNumber")
        val pageNumber: Int?,
        @Json(name = "requireAllWords")
        val requireAllWords: Boolean?
    )
}

package com.seltafen.repository.data

import android.os.Parcelable

interface Food : Parcelable {
    fun id(): String?
    fun getName(): String
    /**
     * A null category is the default; implementations decide how it selects a serving.
     */
    fun getBaseServing(category: String? = null): Serving
    fun getServing(category: String? = null): Serving
    fun getPicUrl(): String?
    /**
     * Default null means the food declares no serving count.
     */
    fun serves(): Double? = null
    fun getType(): String
    fun getCookingDuration(): Long?
    fun getMacros(serving: Serving = getServing()): Macros
    fun getServingOptions(): List<Serving>?
    fun ingredients(): List<Ingredients>?
    fun ingredientsV2(): List<IngredientsV2>? = null
    fun stepsToPrepare(): List<String>?
    fun saveServing(serving: Serving, category: String? = null)
    fun fdcId(): String?
    fun meta(): Map<String, MealMeta>? = null
    fun getDescription(): String?
    fun getServingType(): String?
    fun getServingUnit(): String?
    fun getDocumentList(): List<Document>?
    fun isViewOnlyFood() = false
    fun getTags(): List<String> = emptyList()
}

/**
 * True when the food may be served in other ways than its own serving, so its details (with the
 * serving options) are worth fetching; a food the user entered by hand has only its own serving.
 */
fun Food.hasOtherServings(): Boolean = getType() != FoodType.MANUAL.value

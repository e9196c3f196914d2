/*
 * Holds one food record decoded by Moshi and turns it into the app's own food item. toDataObject
 * drives the conversion: displayName gives the name, serving picks a label from the SERVING tag
 * map, servingUnit gives the unit, and toMacro gives four macro values. toMacro and the stored
 * serving size both come from gramWeight, whose rule depends on dataType, so the macros describe
 * the amount that is stored. serving reads TagsRepository each time it is called, so its result
 * depends on what that repository holds at that moment.
 */
package com.seltafen.repository.model.fdc

import com.seltafen.repository.components.Wrap
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.data.Macros
import com.seltafen.repository.components.TAGS
import com.seltafen.repository.data.UserFoodItem
import com.seltafen.repository.util.UnitUtils
import com.squareup.moshi.Json
import org.json.JSONObject

/**
 * Every property is nullable, and the methods below fall back to defaults such as 100.0, "g" or
 * "serving" when data is missing.
 */
class FoodDetails (
    @Json(name = "foodClass")
    val foodClass: String?,
    @Json(name = "description")
    val description: String?,
    @Json(name = "brandOwner")
    val brandOwner: String?,
    @Json(name = "gtinUpc")
    val gtinUpc: String?,
    @Json(name = "dataSource")
    val dataSource: String?,
    @Json(name = "modifiedDate")
    val modifiedDate: String?,
    @Json(name = "availableDate")
    val availableDate: String?,
    @Json(name = "marketCountry")
    val marketCountry: String?,
    @Json(name = "servingSize")
    val servingSize: Double?,
    @Json(name = "servingSizeUnit")
    val servingSizeUnit: String?,
    @Json(name = "householdServingFullText")
    val householdServingFullText: String?,
    @Json(name = "brandedFoodCategory")
    val brandedFoodCategory: String?,
    @Json(name = "dataType")
    val dataType: String?,
    @Json(name = "fdcId")
    val fdcId: Long?,
    @Json(name = "publicationDate")
    val publicationDate: String?,
    @Json(name = "foodNutrients")
    val foodNutrients: List<FoodNutrient>?,
    @Json(name = "foodPortions")
    val foodPortions: List<FoodPortion>?
): Wrap {

    /**
     * Appends a non-empty brand owner in brackets, so "Oats" with owner "Brand X" gives "Oats
     * (Brand X)".
     */
    fun displayName(): String {
        var disName = description
        if (brandOwner?.isNotEmpty() == true) {
            disName += " ($brandOwner)"
        }
        return disName ?: ""
    }

    fun toMacro(): Macros {
        val macros = Macros()
        // Keeps only the four nutrient ids that the when below maps, so other nutrients never
        // reach Macros. If an id appears twice, the later entry wins.
        val foodNutrients = foodNutrients?.filter { it.nutrient?.id in arrayListOf(1008L, 1003L, 1005L, 1004L) }
        foodNutrients?.forEach {
            val gramWeight = gramWeight()
            // Amounts are read as per 100 units and scaled to the serving; 20.0 with a gram weight
            // of 50.0 gives 10.0.
            val value = perGramWeight(it.amount ?: 0.0, gramWeight)

            when(it.nutrient?.id){
                1003L -> macros.protein = value
                1008L -> macros.calories = value
                1005L -> macros.carbs = value
                1004L -> macros.fat = value
            }
        }
        return macros
    }

    fun perGramWeight(value: Double, gramWeight: Double): Double {
        return (value * gramWeight) / 100.0
    }

    /**
     * For Survey, Foundation and SR Legacy, gives the weight of one unit of the first portion;
     * gramWeight 240.0 with amount 2.0 gives 120.0. With no portions it gives 100.0, which makes
     * perGramWeight return the amount unchanged. Branded uses servingSize, or 0.0 when that is
     * absent.
     */
    fun gramWeight(): Double{
        return when(dataType){
            "Survey", "Foundation", "SR Legacy" -> foodPortions?.getOrNull(0)?.let { (it.gramWeight ?: 0.0) / (it.amount ?: 1.0) } ?: 100.0
            "Branded" -> servingSize ?: 0.0
            else -> 100.0
        }
    }

    override fun getId(): String = fdcId.toString()

    override fun getRemotePath(): String {
        TODO("Not yet implemented")
    }

    override fun toJSON(): JSONObject {
        TODO("Not yet implemented")
    }

    override fun toHashMap(): HashMap<String, Any> {
        TODO("Not yet implemented")
    }

    override fun toDataObject(): Any {
        val item = UserFoodItem(displayName(), displayName(),
            serving() ?: "", servingUnit = servingUnit(),
            macros = toMacro()
        )
        // Set after construction so the stored size matches the gram weight that toMacro scaled
        // by.
        item.servingSize = gramWeight()
        return item
    }

    /**
     * Returns a key from the SERVING tag map, not a display text, or null when there is no tag
     * map.
     */
    fun serving(): String?{
        val tagWrap = TagsRepository.getTagWrap(TAGS.SERVING.value)
        // Fallback key: the first entry whose value is exactly "serving", or the literal "serving"
        // when no entry matches.
        val servingUnits = tagWrap
            ?.let { item ->
                item.hashMap?.let { hashmap ->
                    val snacks = hashmap.filter {
                        item.valueOf(it.key) == "serving"
                    }
                    if(snacks.keys.isNotEmpty()) snacks.keys.first() else "serving"
                }
            }

        // Picks this record's own portion wording by data type; a null result also becomes
        // "serving".
        val prefAnswer = when(dataType){
            "Survey", "Foundation" -> foodPortions?.getOrNull(0)?.measureUnit?.name
            "Branded" -> householdServingFullText
            "SR Legacy" -> foodPortions?.getOrNull(0)?.modifier
            else -> "serving"
        } ?: "serving"

        return tagWrap
            ?.let { item ->
                item.hashMap?.let { hashmap ->
                    val snacks = hashmap.filter { prefAnswer.contains(item.valueOf(it.key) ?: it.key) || item.valueOf(it.key)?.contains(prefAnswer) == true }
                    if(snacks.keys.isNotEmpty()) snacks.keys.first() else servingUnits
                } } ?: servingUnits
    }

    /**
     * Only Branded records keep their own unit, because the other types' gram weight is in grams.
     */
    fun servingUnit(): String{
        return when(dataType){
            "Branded" -> UnitUtils.unitToString(servingSizeUnit ?: "g")
            else -> UnitUtils.unitToString("g")
        }
    }

    /**
     * Only nutrient.id and amount are used by toMacro.
     */
    class FoodNutrient(
        @Json(name = "type")
        val type: String?,
        @Json(name = "id")
        val id: Long?,
        @Json(name = "dataPoints")
        val dataPoints: Int?,
        @Json(name = "max")
        val max: Double?,
        @Json(name = "min")
        val min: Double?,
        @Json(name = "median")
        val median: Double?,
        @Json(name = "amount")
        val amount: Double?,
        @Json(name = "minYearAcquired")
        val minYearAcquired: Int?,
        @Json(name = "nutrient")
        val nutrient: Nutrient?
    ) {
        class Nutrient(
            @Json(name = "id")
            val id: Long?,
            @Json(name = "number")
            val number: String?,
            @Json(name = "name")
            val name: String?,
            @Json(name = "rank")
            val rank: Int?,
            @Json(name = "unitName")
            val unitName: String?
        )
    }

    /**
     * gramWeight and amount feed gramWeight(); modifier and measureUnit.name feed serving().
     */
    class FoodPortion(
        @Json(name = "id")
        val id: Long?,
        @Json(name = "modifier")
        val modifier: String?,
        @Json(name = "gramWeight")
        val gramWeight: Double?,
        @Json(name = "dataPoints")
        val dataPoints: Int?,
        @Json(name = "minYearAcquired")
        val minYearAcquired: Int?,
        @Json(name = "amount")
        val amount: Double?,
        @Json(name = "sequenceNumber")
        val sequenceNumber: Int?,
        @Json(name = "measureUnit")
        val measureUnit: MeasureUnit?
    ) {
        class MeasureUnit(
            @Json(name = "id")
            val id: Long?,
            @Json(name = "name")
            val name: String?,
            @Json(name = "abbreviation")
            val abbreviation: String?
        )
    }
}

/*
 * Turns a recipe wrapper into grocery items, one per ingredient, each scaled by the chosen
 * serving's quantity. Each ingredient's serving unit is resolved through the serving tag.
 * servingAndQuantitySizeForWriting then converts the quantity out of imperial units when the unit
 * id validates as standard, and decides whether the serving pair or the weight pair survives.
 * defaultServingOption builds a Serving from a fixed serving tag id.
 */
package com.seltafen.fitness.modules.grocery

import com.seltafen.fitness.modules.grocery.model.GroceryFoodItem
import com.seltafen.repository.components.FoodRecipeWrap
import com.seltafen.repository.components.imperialUnit
import com.seltafen.repository.components.imperialUsUnit
import com.seltafen.repository.components.mapFoodTypes
import com.seltafen.repository.components.metricUnit
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.data.ConsumptionType
import com.seltafen.repository.data.Serving
import com.seltafen.repository.components.TAGS
import com.seltafen.repository.util.validateStandardUnits

/**
 * Uses ingredientsv2, flattened across its groups, when it has any entries, and otherwise the flat
 * ingredients list. A recipe with neither yields an empty list.
 */
fun FoodRecipeWrap.toIngredientFoodItems(category: String):
        List<GroceryFoodItem> {

    val items = arrayListOf<GroceryFoodItem>()
    val serving = this.getServing(category).deepCopy()
    this.recipe.let { _recipe ->
        if (_recipe.ingredientsv2.isNotEmpty()) {
            _recipe.ingredientsv2.map { it.items }.flatten()
        } else
            _recipe.ingredients
    }.forEach { ingredient ->
        ingredient.copy(
            servingUnit = TagsRepository.getTagWrap(TAGS.SERVING.value)
                ?.valueOf(ingredient.servingUnit) ?: ingredient.servingUnit
        ).let { updatedIngredient ->
            val quantity = (ingredient.quantity ?: 1.0) * (serving.qty ?: 1.0)
            // The raw servingUnit id is passed as servingId for unit validation, while the
            // tag-resolved name is passed as the display unit. Weight scales servingSize by the
            // serving qty, so a missing qty gives weight 0. Example: ingredient quantity 2 with
            // serving qty 1.5 gives quantity 3.0.
            servingAndQuantitySizeForWriting(
                quantity, ingredient.servingUnit, updatedIngredient.servingUnit,
                ingredient.servingSize * (serving.qty ?: 0.0),
                ingredient.servingType ?: "",
                serving.selectedType ?: ConsumptionType.SERVING.value
            ).let { pairs ->
                items.add(
                    GroceryFoodItem(
                        ingredient.ref_id ?: ingredient.name, ingredient.name,
                        ingredient.name_locales, "",
                        pairs.first.first, pairs.first.second,
                        pairs.second.first, pairs.second.second,
                        ingredient.servingType,
                        serving.selectedType
                    )
                )
            }
        }
    }
    return items
}

/**
 * Returns the serving as (quantity, unit) and the weight as (amount, metric unit). A side reset to
 * (0.0, "") is dropped.
 */
fun servingAndQuantitySizeForWriting(
    quantity: Double,
    servingId: String?,
    serveUnit: String,
    weight: Double,
    type: String,
    loggedType: String? = null
):
        Pair<Pair<Double, String>, Pair<Double, String>> {
    var _serving: Pair<Double, String> = Pair(quantity, serveUnit)
    var _weight = Pair(weight, type.metricUnit().unit ?: "")
    // Runs only when servingId validates. In the result, the Boolean flags a standard unit, and
    // the first value is looked up in the imperial tables.
    servingId?.validateStandardUnits()?.let { servingValues ->
        var _quantity = quantity
        var _servingType = serveUnit
        if (servingValues.second) { // if quantity changes to standard then servingUnit type also changes.
            // Ids ending in _us, in any case, use the US conversion. A null conversion leaves the
            // quantity unchanged. Example: quantity 16 with conversion 8 becomes 2.
            if (servingId.endsWith("_us", true))
                _quantity /= (servingValues.first.imperialUsUnit().conversion ?: 1.0)
            else
                _quantity /= (servingValues.first.imperialUnit().conversion ?: 1.0)
            _servingType = serveUnit.metricUnit().unit ?: mapFoodTypes(type)
        }
        _serving = Pair(_quantity, _servingType)
        // When there is no weight, the converted serving becomes the weight and the serving is
        // cleared.
        if (weight == 0.0) {
            _weight = _serving
            _serving = Pair(0.0, "")
        }
    }
    when {
        // Entries logged by serving size keep only the weight.
        loggedType == ConsumptionType.SERVING_SIZE.value -> {
            _serving = Pair(0.0, "")
        }
        // A zero serving next to a positive weight that has a unit is reset to an empty unit as
        // well.
        _serving.first == 0.0 && _weight.first > 0.0 -> {
            _weight.second.let {
                if (it.isNotEmpty()) _serving = Pair(0.0, "")
            }
        }
        _serving.second == _weight.second -> {
        }
    }
    return Pair(_serving, _weight)
}

/**
 * Resolves the display name for a fixed serving tag id, which is null if the tag is missing. It
 * wraps that name in a Serving with the numbers 0.0 and 1.0.
 */
fun defaultServingOption(): Serving {
    val serving = TagsRepository.getTagWrap(TAGS.SERVING.value)?.valueOf("ebba5d00-2e36-4c70-b294-6369d1c9eb0a")
    return Serving("ebba5d00-2e36-4c70-b294-6369d1c9eb0a", serving, 0.0, 1.0)

}

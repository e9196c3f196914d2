/*
 * Grocery header cell pairing a title with a GroceryAlternateModes value.
 */
package com.seltafen.fitness.modules.grocery

import com.seltafen.fitness.modules.grocery.model.GroceryAlternateModes

data class GroceryAlternateHeader(
    val title: String,
    val mode: GroceryAlternateModes
) : GroceryCell

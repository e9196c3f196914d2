/*
 * Holds one meal group read from JSON, with its calories, order, notes and list of food items;
 * each field is null when its key is absent.
 */
package com.seltafen.repository.model.explorehome

import com.squareup.moshi.Json

/**
 * Every property is val, so a group stays fixed once built.
 */
data class ExploreMealGroup(
  @field:Json(name = "calories")
  val calories: Double? = null,
  @field:Json(name = "food_items")
  val food_items: List<ExploreMealFoodItem>? = null,
  @field:Json(name = "type")
  val type: String? = null,
  @field:Json(name = "iftime")
  val iftime: String? = null,
  @field:Json(name = "notes")
  val notes: String? = null,
  @field:Json(name = "manual")
  val manual: Boolean? = null,
  @field:Json(name = "order")
  val order: Int? = null
)

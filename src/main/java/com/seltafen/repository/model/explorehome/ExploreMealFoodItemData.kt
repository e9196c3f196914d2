/*
 * Holds one food item of an explore meal read from JSON, where each Moshi Json annotation names
 * the key a field comes from; every property defaults to null, so a missing key leaves its field
 * null.
 */
package com.seltafen.repository.model.explorehome

import com.seltafen.repository.data.Macros
import com.squareup.moshi.Json

/**
 * The property ttype reads the JSON key type, and quantity, label and selectedType carry no Json
 * name; the serving fields, serves and those three are var, so they can change after parsing.
 */
data class ExploreMealFoodItemData(
  @field:Json(name = "id")
  val id: String? = null,
  @field:Json(name = "title")
  val title: String? = null,
  @field:Json(name = "ref_name")
  val ref_name: String? = null,
  @field:Json(name = "thumbnail")
  val thumbnail: String? = null,
  @field:Json(name = "type")
  val ttype: String? = null,
  @field:Json(name = "dtype")
  val dtype: String? = null,
  @field:Json(name = "serving")
  var serving: String? = null,
  @field:Json(name = "serving_size")
  var serving_size: Double? = null,
  @field:Json(name = "serving_type")
  var serving_type: String? = null,
  @field:Json(name = "serving_unit")
  var serving_unit: String? = null,
  @field:Json(name = "macros")
  val macros: Macros? = null,
  @field:Json(name = "systags")
  val tags: List<String>? = null,
  @field:Json(name = "serves")
  var serves: Double? = null,
  var quantity: Double? = null,
  var label: String? = null,
  var selectedType: String? = null
)

/*
 * Value holder for a food's document id, name, type and mutable optional date.
 */
package com.seltafen.repository.db.entities

import java.util.Date

data class UserRecipe(
    val foodDocId: String,
    val foodName: String,
    val foodType: String,
    var date: Date? = null
)

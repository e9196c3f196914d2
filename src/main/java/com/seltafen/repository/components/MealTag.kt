/*
 * A meal tag whose string form is just its name; equality still compares all four fields.
 */
package com.seltafen.repository.components

data class MealTag (val key: String, val name: String, val isAppEnabled: Boolean, val order: Int) {
    override fun toString(): String {
        return name
    }
}

/*
 * Two grocery alternate modes, each paired with a fixed string value.
 */
package com.seltafen.fitness.modules.grocery.model

enum class GroceryAlternateModes(val value: String) {
    SAME_DAY("sameDay"),
    DIFF_DAY("diffDay");
}

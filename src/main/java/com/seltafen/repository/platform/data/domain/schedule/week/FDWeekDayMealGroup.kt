/*
 * Describes one weekday meal group by its calories, food and supplement lists, type, iftime and
 * notes, each stored under its PropertyName key in Firestore. parse turns a raw map into a group
 * and hands each list element to FDFoodItem.parse.
 */
package com.seltafen.repository.platform.data.domain.schedule.week

import com.seltafen.repository.platform.data.common.doublify
import com.seltafen.repository.platform.data.common.stringify
import com.google.firebase.firestore.PropertyName

data class FDWeekDayMealGroup(
    @get:PropertyName("calories")
    @set:PropertyName("calories")
    var calories: Double? = null,
    @get:PropertyName("food_items")
    @set:PropertyName("food_items")
    var foodItems: List<FDFoodItem>? = null,
    @get:PropertyName("supplements")
    @set:PropertyName("supplements")
    var supplements: List<FDFoodItem>? = null,
    @get:PropertyName("type")
    @set:PropertyName("type")
    var type: String = "",
    @get:PropertyName("iftime")
    @set:PropertyName("iftime")
    var iftime: String? = "",
    @get:PropertyName("notes")
    @set:PropertyName("notes")
    var notes: String = ""
) {
    companion object {
        fun parse(data: Any?): FDWeekDayMealGroup? {
            // Input that is not a map, null included, gives no group at all.
            val map = data as? Map<*, *> ?: return null

            val calories = map["calories"].doublify(null)
            // A missing or non-list value leaves the list null. Elements that FDFoodItem.parse
            // returns null for are dropped, so [a, bad, b] becomes [a, b].
            val foodItems =
                (map["food_items"] as? List<*>)?.mapNotNull { FDFoodItem.parse(it) }
            val supplements =
                (map["supplements"] as? List<*>)?.mapNotNull { FDFoodItem.parse(it) }
            // type and notes are non-null fields, so a missing value becomes an empty string.
            // iftime can stay null from parse, even though its constructor default is an empty
            // string.
            val type = map["type"].stringify(null).orEmpty()
            val iftime = map["iftime"].stringify(null)
            val notes = map["notes"].stringify(null).orEmpty()

            return FDWeekDayMealGroup(
                calories,
                foodItems,
                supplements,
                type,
                iftime,
                notes
            )
        }
    }
}

@file:JvmName("HeightSpinnerCellKt")

package com.seltafen.fitness.modules.profile.onboarding.cell

const val FEET: String = "feet"

const val INCH: String = "inch"

/**
 * Builds spinner entries: an empty first entry, then 1..8 for feet or 0..11 for inches.
 */
internal fun getList(type: String): MutableList<Any> {
    val list: MutableList<Any> = arrayListOf<Any>()
    var i = 0
    list.add(0, "")

    // Any other type string leaves only the empty entry, giving a one-item list.
    when(type) {
        FEET -> {
            while (i < 8) {
                i++
                list.add(i, i)
            }
        }

        // Index i holds i - 1, so the list is "", 0 through 11 with 13 items; feet gives 9 items.
        INCH -> {
            while (i < 12) {
                i++
                list.add(i, i - 1)
            }
        }
    }

    return list
}

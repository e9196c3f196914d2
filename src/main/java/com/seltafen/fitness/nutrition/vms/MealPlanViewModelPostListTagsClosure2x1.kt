/*
 * A function object that, like the one above, returns an empty tag list on every call.
 */
package com.seltafen.fitness.nutrition.vms

internal object MealPlanViewModelPostListTagsClosure2x1 : () -> List<String> {
    override fun invoke(): List<String> {
        return listOf()
    }
}

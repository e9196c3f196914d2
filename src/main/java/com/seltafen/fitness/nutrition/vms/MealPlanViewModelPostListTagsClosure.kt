/*
 * A function object that returns an empty tag list each time it is invoked.
 */
package com.seltafen.fitness.nutrition.vms

internal object MealPlanViewModelPostListTagsClosure : () -> List<String> {
    override fun invoke(): List<String> {
        return listOf()
    }
}

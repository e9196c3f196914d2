/*
 * A Boolean callback that hands each value, with the held binding's grocery button, to Visibility.
 */
package com.seltafen.fitness.nutrition.fragments

import com.seltafen.fitness.databinding.FragmentNutritionOverviewBinding
import com.seltafen.fitness.support.utils.Visibility

internal class NutritionOverviewFragmentViewInitializationClosure1x4(private val binding: FragmentNutritionOverviewBinding) : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
        Visibility(it, binding.groceryButton)
    }
}

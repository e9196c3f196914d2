/*
 * Observer that shows or hides the alternatives layout from a cell's showAltSwitcher flag. It acts
 * only on GroceryAlternativeBottomView cells, so null or other cell types leave the layout as it
 * was.
 */
package com.seltafen.fitness.grocery.framents

import com.seltafen.fitness.databinding.FragmentGroceryBinding
import com.seltafen.fitness.modules.grocery.GroceryAlternativeBottomView
import com.seltafen.fitness.modules.grocery.GroceryCell
import com.seltafen.fitness.support.utils.Visibility

internal class GroceryFragmentSetupViewModelObserverClosure3(
    private val binding: FragmentGroceryBinding
) : (GroceryCell?) -> Unit {

    override fun invoke(cell: GroceryCell?) {
        (cell as? GroceryAlternativeBottomView)?.let {
            Visibility(it.showAltSwitcher, binding.layoutAlternatives)
        }
    }
}

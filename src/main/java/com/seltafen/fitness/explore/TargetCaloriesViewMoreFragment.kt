/*
 * Cancelable bottom sheet that shows a title and a scrollable description about target calories.
 * onCreate applies the sheet style. getBindingView inflates the dialog layout. onViewCreated then
 * takes _binding, colours the card, and fills both text views with keyed strings, each paired with
 * its appearance and colour.
 */
package com.seltafen.fitness.explore

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.seltafen.fitness.R
import com.seltafen.fitness.common.framents.BaseBottomSheetFragment
import com.seltafen.fitness.databinding.DialogTargetCaloriesViewMoreBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent

class TargetCaloriesViewMoreFragment :
    BaseBottomSheetFragment<DialogTargetCaloriesViewMoreBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if called before the dialog is built, which is why it runs
        // here in onCreate.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogTargetCaloriesViewMoreBinding =
        DialogTargetCaloriesViewMoreBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setCancelable(true)
        // If no binding is available, all styling and text setup below is skipped.
        val binding = _binding ?: return

        // Lets the description text scroll inside its own bounds when it is longer than the view.
        binding.tvDescription.movementMethod = ScrollingMovementMethod()
        binding.cardView.setCardBackgroundColor(Colors.bg.popup)
        binding.tvTitle.setContent(
            TextContent(
                activity?.keyToString("targetCalsMoreInfoTitle", R.string.targetCalsMoreInfoTitle),
                Appearance.sheet.title,
                Colors.fg.primary
            )
        )
        binding.tvDescription.setContent(
            TextContent(
                activity?.keyToString("targetCalsMoreInfoDescription", R.string.targetCalsMoreInfoDescription),
                Appearance.sheet.detailLarge,
                Colors.fg.dark
            )
        )
    }
}

/*
 * Shows a bottom sheet where the user picks a grocery view mode, using a view model shared through
 * Koin. On view creation the sheet styles itself, wires the proceed button and subscribes to the
 * mode list before asking the view model to build that list for `currentGroceryMode`. Each emitted
 * list is handed to the adapter. Tapping a row either rebuilds the list around the new choice or,
 * for a custom range, hands off to the date-range dialog. Proceed commits the held mode to the
 * view model.
 */
package com.seltafen.fitness.grocery.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.seltafen.fitness.R
import com.seltafen.fitness.common.framents.BaseBottomSheetFragment
import com.seltafen.fitness.databinding.DialogGroceryModeBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.grocery.adapters.GroceryModeAdapter
import com.seltafen.fitness.modules.grocery.GroceryCell
import com.seltafen.fitness.modules.grocery.GroceryModeCell
import com.seltafen.fitness.modules.grocery.model.GroceryViewModes
import com.seltafen.fitness.modules.grocery.viewmodel.GroceryViewModel
import com.seltafen.fitness.support.common.EventObserver
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class GroceryModeDialogFragment :
    BaseBottomSheetFragment<DialogGroceryModeBinding>(),
    GroceryModeAdapter.GroceryModeClickListener {

    /**
     * Null until a mode is chosen or assigned from outside; while null, proceed dismisses without
     * changing the view model.
     */
    var currentGroceryMode: GroceryViewModes? = null
    val viewModel: GroceryViewModel by sharedViewModel()

    /**
     * Created in `setupView`, so lists delivered before that call are dropped by the safe call in
     * the observer.
     */
    var mAdapter: GroceryModeAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in `onCreate` so the theme is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?) =
        DialogGroceryModeBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        isCancelable = true
        setupView()
        setupListeners()
        setupViewModelObserver()

        // Runs after the observer is registered, so the list built for the current mode reaches
        // the adapter.
        viewModel.updateGroceryModes(currentGroceryMode)
    }

    private fun setupView() {
        // Skips all styling when the binding is already gone.
        val binding = _binding ?: return

        binding.cardLayout.setCardBackgroundColor(Colors.bg.popup)
        binding.cardLayout.radius = dpToPixels(Shadows.large.corner).toFloat()
        binding.bottomBorder.divider.setBackgroundColor(Colors.strokes.regular)

        binding.rvModes.layoutManager = LinearLayoutManager(binding.rvModes.context)
        mAdapter = GroceryModeAdapter(this)
        binding.rvModes.adapter = mAdapter

        binding.tvTitle.setContent(
            TextContent(
                getString(R.string.groceryListWeekRangeNavTitle),
                Appearance.barTitle,
                Colors.fg.primary
            )
        )
        binding.btnProceed.setTitle(keyToString(requireContext(), "proceed"))
    }

    private fun setupListeners() {
        _binding?.btnProceed?.setSafeOnClickListener {
            currentGroceryMode?.let { viewModel.setGroceryViewMode(it) }
            dismiss()
        }
    }

    private fun setupViewModelObserver() {
        // Each delivered list fully replaces the adapter's rows.
        viewModel.mGroceryModeListLive.observe(viewLifecycleOwner, EventObserver { groceryList: List<GroceryCell> ->
            mAdapter?.updateItems(groceryList)
        })
    }

    /**
     * Choosing a non-custom mode only redraws the list, and the mode is applied on proceed.
     * Choosing `CUSTOM_RANGE` opens the date-range dialog and closes this sheet without calling
     * `setGroceryViewMode`.
     */
    override fun onModeSelected(mode: GroceryModeCell) {
        this.currentGroceryMode = mode.mode
        if (currentGroceryMode == GroceryViewModes.CUSTOM_RANGE) {
            viewModel.openDateRangeDialog()
            dismiss()
        } else {
            viewModel.updateGroceryModes(currentGroceryMode)
        }
    }
}

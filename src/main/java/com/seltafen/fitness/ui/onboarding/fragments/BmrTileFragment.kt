/*
 * Shows one onboarding step as a list of BMR option tiles and saves the chosen ones through the
 * view model. viewInitialization reads the step index from the arguments and loads that step's
 * data. It builds the tile cells into the shared list, binds them to the adapter, and tells the
 * host activity whether any tile is selected. Adapter callbacks change the cells in that list and
 * refresh the adapter. saveDataToFirestore turns the selected cells into options, so the host
 * activity must implement both OnDataSelected and OnDataUpdated.
 */
package com.seltafen.fitness.ui.onboarding.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.seltafen.fitness.databinding.BmrTileFragmentBinding
import com.seltafen.fitness.modules.profile.onboarding.cell.BmrTileCell
import com.seltafen.fitness.modules.profile.onboarding.cell.TileAddCell
import com.seltafen.fitness.modules.profile.onboarding.interfaces.OnDataSelected
import com.seltafen.fitness.modules.profile.onboarding.interfaces.OnDataUpdated
import com.seltafen.fitness.modules.profile.onboarding.model.layoutModels.BmrModel
import com.seltafen.fitness.modules.profile.onboarding.view.stepAbstractfragments.AbstractBmrTileFragment
import com.seltafen.fitness.modules.profile.onboarding.viewmodel.OnBoardingViewModel
import com.seltafen.fitness.support.helper.KeyboardUtil
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.helper.KeyboardVisibilityDetector
import com.seltafen.fitness.ui.helper.KeyboardVisibilityListener
import com.seltafen.fitness.ui.onboarding.adapter.BmrTileAdapter
import com.seltafen.repository.data.BmrOptions

class BmrTileFragment : AbstractBmrTileFragment<BmrTileFragmentBinding>(), BmrTileAdapter.ItemButtonClick, KeyboardVisibilityListener {

    override fun statusBarParsedColor(): Int? = Colors.bg.secondary
    override fun navigationBarParsedColor(): Int? = Colors.bg.secondary

    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?): BmrTileFragmentBinding {
        return BmrTileFragmentBinding.inflate(inflater, container, false)
    }

    private var currentTilePos = 0

    private var currentFragmentIndex: Int? = 0
    lateinit var rvAdapter: BmrTileAdapter
    /**
     * Cells shown by rvAdapter. saveDataToFirestore reads optionsList at the same index as each
     * selected cell.
     */
    val list = mutableListOf<Cell>()
    private var value: MutableList<BmrOptions>? = mutableListOf()
    lateinit var tileData: OnBoardingViewModel.BmrDataModel

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        activity?.let { KeyboardVisibilityDetector.setKeyboardVisibilityListener(it, this) }
        currentFragmentIndex = arguments?.getInt("currentFragmentIndex", 0)
        // getData supplies this step's title, options, saved values and id.
        currentFragmentIndex?.let { tileData = getData(it) }
        (activity as OnDataSelected).onDataSelected(false)
        setData()
        checkIsDataSelected()
        finalizeKeyboardState()
    }

    private fun finalizeKeyboardState() {
        // The skip flag is removed once it has been read, so a later viewInitialization for a
        // recreated view always hides the keyboard.
        val isSkipping = arguments?.getBoolean("is_skipping", false) ?: false
        arguments?.remove("is_skipping")
        if (!isSkipping) KeyboardUtil.alwaysHideKeyboard(activity)
    }

    private fun setData() {
        // Cells are built only while the list is empty, so cells already held in this field, with
        // their selection, are reused when the view is recreated. A tile starts selected only when
        // its option id equals the id of the first saved value. For example, if valueList[0] has
        // option B's id, only B starts selected.
        if (list.isEmpty() && tileData.optionsList != null) {
            tileData.optionsList?.let {
                for (i in it.indices) {
                    val tileOption = tileData.optionsList?.getOrNull(i)
                    tileOption?.let {
                        list.add(
                            BmrTileCell(
                                tileData = BmrModel(it.text, tileData.valueList?.getOrNull(0)?.id == tileOption.id, bmrOption = tileOption),
                                tileData.valueList?.getOrNull(0)?.id == tileOption.id,
                                true
                            )
                        )
                    }
                }
            }
        }
        // Without a live binding the adapter and header are left unset.
        val binding = _binding ?: return
        rvAdapter = BmrTileAdapter(list, this)
        binding.rvTile.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        binding.rvTile.adapter = rvAdapter
        binding.tvHeader.setContent(TextContent(tileData.title, Font.body.large, Colors.fg.primary))
    }

    /**
     * Sends true on the first selected tile and stops. Otherwise it sends false once for each tile
     * it checks. An empty list sends nothing here, which leaves the false sent in
     * viewInitialization in place.
     */
    private fun checkIsDataSelected() {
        for (i in list.indices) {
            if (list[i] is BmrTileCell && (list[i] as BmrTileCell).buttonClicked) {
                (activity as OnDataSelected).onDataSelected(true)
                return
            }
            (activity as OnDataSelected).onDataSelected(false)
        }
    }

    /**
     * Selection is exclusive: clicking position 2 of four tiles leaves only index 2 selected.
     */
    override fun onItemClick(position: Int, isUserAdded: Boolean) {
        for (i in list.indices) {
            if (list[i] is BmrTileCell) (list[i] as BmrTileCell).buttonClicked = i == position
        }
        rvAdapter.updateArray(list)
        checkIsDataSelected()
    }

    /**
     * This toggles only the tile at pos and leaves the others as they are, unlike onItemClick. It
     * assumes the cell at pos is a BmrTileCell.
     */
    override fun onCurrentTileSelected(pos: Int) {
        currentTilePos = pos
        (list[currentTilePos] as BmrTileCell).buttonClicked = !(list[currentTilePos] as BmrTileCell).buttonClicked
        rvAdapter.notifyItemChanged(currentTilePos)
    }

    /**
     * When the keyboard hides, a trailing add-tile is deselected and only its row is redrawn.
     */
    override fun onKeyboardVisibilityChanged(keyboardVisible: Boolean) {
        if (!keyboardVisible && list.isNotEmpty() && list.last() is TileAddCell) {
            (list.last() as TileAddCell).isSelected = false
            rvAdapter.notifyItemChanged(list.size - 1)
        }
    }


    private fun startNext() {
        (activity as OnDataUpdated).setOnDataUpdated()
    }

    fun saveDataToFirestore() {
        // Clearing first keeps repeated save attempts from piling up earlier selections.
        value?.clear()
        for (i in list.indices) {
            if (list[i] is BmrTileCell && (list[i] as BmrTileCell).buttonClicked) {
                tileData.optionsList?.let {
                    val currentOption = it[i]
                    if (currentOption != null) {
                        value?.add(currentOption)
                    }
                }
            }
        }
        // An empty selection shows this toast and stops before the save and startNext.
        if (value.isNullOrEmpty()) {
            showToast(getString(R.string.please_enter_something))
            return
        }
        value?.let {
            // Sends the step id and a copy of the chosen options, then asks the host activity to
            // move on.
            viewModel.saveOnboardingBMRValuesToFirestore(tileData.id, ArrayList(it))
            startNext()
        }
    }

    companion object {
        /**
         * Both values go into arguments, which are read in viewInitialization and
         * finalizeKeyboardState.
         */
        fun newInstance(currentFragmentIndex: Int, isSkipping: Boolean = false) = BmrTileFragment().apply {
            arguments = Bundle().apply {
                putInt("currentFragmentIndex", currentFragmentIndex)
                putBoolean("is_skipping", isSkipping)
            }
        }
    }
}

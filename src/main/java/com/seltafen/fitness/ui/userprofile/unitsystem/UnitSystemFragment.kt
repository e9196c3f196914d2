/*
 * Lets the user choose a unit system (metric, imperial US, imperial UK or custom) and set
 * individual custom unit values. The base class delivers cells through setListData, which builds a
 * new adapter with this fragment as its listener. onItemSelected maps a display text to a unit
 * value. Only when that value differs from selectedItem does updateData run: it stores the choice,
 * posts ReloadData, refreshes the unit map, refetches the list and sends the choice on to
 * Firebase. onValueSelected writes one custom value to both the user repository and the custom
 * unit map. Attach and detach hide and restore the home bottom navigation.
 */
package com.seltafen.fitness.ui.userprofile.unitsystem

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentUnitSystemBinding
import com.seltafen.fitness.modules.profile.cell.unitsystem.UnitValueSpinnerCell
import com.seltafen.fitness.modules.profile.enums.UnitSystemEnum
import com.seltafen.fitness.modules.profile.utils.UserProfileUtils
import com.seltafen.fitness.modules.profile.view.userprofilefragments.AbstractUnitSystemFragment
import com.seltafen.fitness.support.common.FitnessEventBus
import com.seltafen.fitness.support.common.ReloadData
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.home.HomeActivity
import com.seltafen.fitness.ui.userprofile.adapter.UnitSystemAdapter
import com.seltafen.fitness.views.HeaderMediaModel
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.util.ConfigUtils
import com.seltafen.repository.util.UnitUtils

class UnitSystemFragment : AbstractUnitSystemFragment<FragmentUnitSystemBinding>(), UnitSystemAdapter.CellListener {
    lateinit var rvAdapter: UnitSystemAdapter
    /**
     * Read from UnitUtils when the fragment is constructed. It serves as the guard that keeps
     * reselecting the current system from doing anything.
     */
    var selectedItem: String = UnitUtils.getSelectedUnitMeasure()

    override fun statusBarParsedColor(): Int? {
        return Colors.bg.secondary
    }

    override fun onPreparationFinished(view: View) {
        super.onPreparationFinished(view)
        setupViews()
        setClickListener()
    }

    private fun setupViews() {
        val binding = _binding ?: return

        binding.root.setBackgroundColor(Colors.bg.secondary)

        setupHeader()
    }

    private fun setupHeader() {
        val binding = _binding ?: return

        binding.fdHeader.apply {
            setTopLevelViewRef(binding.rvUnitSystem, requireActivity())
            setHeaderModel(HeaderMediaModel.getHeaderModel(getString(R.string.unitSystem)), Colors.bg.secondary, Colors.bg.secondary)
            setLeftButton(R.drawable.ic_fd_back) {
                activity?.onBackPressed()
            }
        }
    }

    private fun setClickListener() {
        val binding = _binding ?: return

        // An empty listener still makes the container clickable, so taps on its area are consumed
        // there.
        binding.container.setOnClickListener { }
    }

    override fun onItemSelected(selectedText: String) {
        // Display text that maps to none of the four enum values falls through every branch and is
        // ignored.
        val unitForSelectedDisplayText = UserProfileUtils.getUnitForSelectedDisplayText(selectedText)
        // If metric unit is selected
        if (unitForSelectedDisplayText == UnitSystemEnum.METRIC.value) {
            // If metric is previously not selected.
            if (selectedItem != UnitSystemEnum.METRIC.value) {
                // For example, with selectedItem at metric, picking Imperial US runs updateData
                // once; picking metric again while it is already selected does nothing.
                selectedItem = UnitSystemEnum.METRIC.value
                updateData(selectedItem)
            }
        } else if (unitForSelectedDisplayText == UnitSystemEnum.IMPERIAL_US.value) {
            // If imperial us is previously not selected.
            if (selectedItem != UnitSystemEnum.IMPERIAL_US.value) {
                selectedItem = UnitSystemEnum.IMPERIAL_US.value
                updateData(selectedItem)
            }
        } else if (unitForSelectedDisplayText == UnitSystemEnum.IMPERIAL_UK.value) {
            // If imperial uk is previously not selected.
            if (selectedItem != UnitSystemEnum.IMPERIAL_UK.value) {
                selectedItem = UnitSystemEnum.IMPERIAL_UK.value
                updateData(selectedItem)
            }
        } else if (unitForSelectedDisplayText == UnitSystemEnum.CUSTOM.value) {
            // If custom is previously not selected.
            if (selectedItem != UnitSystemEnum.CUSTOM.value) {
                selectedItem = UnitSystemEnum.CUSTOM.value
                updateData(selectedItem)
            }
        }
    }

    override fun onValueSelected(selectedText: Pair<String, String>, valueCell: UnitValueSpinnerCell) {
        // Only the second element of the pair is stored on the user, while the whole pair goes to
        // the custom unit map; both writes are keyed by the cell's firebaseUnitKey.
        UserRepository.updateUserUnitDetails(valueCell.firebaseUnitKey, selectedText.second)
        ConfigUtils.updateCustomUnitMap(selectedText, valueCell.firebaseUnitKey)
    }

    private fun updateData(selectedItem: String) {
        // The parameter shadows the property but always receives the same value. The selection is
        // stored first, and the reload event, map refresh, list refetch and remote update follow
        // in that order.
        UnitUtils.setSelectedUnitMeasure(selectedItem)
        FitnessEventBus.postEvent(ReloadData())
        ConfigUtils.updateUnitMap()
        fetchUnitSystemData(selectedItem)
        setUserSelectedUnitOnFirebase(selectedItem)
    }

    override fun setListData(list: List<Cell>) {
        // Every call creates a new adapter and layout manager, replacing the old ones. rvAdapter
        // is assigned even when the binding is gone, in which case nothing is attached.
        rvAdapter = UnitSystemAdapter(list, this)
        _binding?.rvUnitSystem?.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        _binding?.rvUnitSystem?.adapter = rvAdapter
    }

    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?): FragmentUnitSystemBinding {
        return FragmentUnitSystemBinding.inflate(inflater, container, false)
    }

    /**
     * The safe casts let this fragment sit in a host other than HomeActivity, in which case the
     * bottom navigation is left untouched.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as? HomeActivity)?.hideBottomNavigation()
    }

    override fun onDetach() {
        super.onDetach()
        // The repository's local user copy is cleared every time this screen detaches, before the
        // bottom navigation is restored.
        UserRepository.clearLocalCopy()
        (activity as? HomeActivity)?.showBottomNavigation()
    }
}

/*
 * Lets the user choose alternate foods for grocery items in a same-day or a different-day mode,
 * then writes the choices back to the activity-shared GroceryViewModel. Setup copies the shared
 * selections into the local selectedAltHash, builds the list, and sets this fragment's view model
 * to SAME_DAY. Each header value from that view model sets the title and asks the shared model for
 * cells for that mode, passing the local selections. The shared model answers on one of two event
 * streams, and both fill the same adapter. Picks stay local until Save pushes them to the shared
 * model and leaves the screen.
 */
package com.seltafen.fitness.grocery.framents

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentGroceryAlternatesBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.grocery.adapters.GroceryAlternatesAdapter
import com.seltafen.fitness.modules.grocery.EmptyCell
import com.seltafen.fitness.modules.grocery.GroceryAltFoodCell
import com.seltafen.fitness.modules.grocery.GroceryAlternateHeader
import com.seltafen.fitness.modules.grocery.model.GroceryAlternateModes
import com.seltafen.fitness.modules.grocery.viewmodel.GroceryAlternatesFragmentViewModel
import com.seltafen.fitness.modules.grocery.viewmodel.GroceryViewModel
import com.seltafen.fitness.support.common.EventObserver
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class GroceryAlternatesFragment : BaseFragment<GroceryAlternatesFragmentViewModel, FragmentGroceryAlternatesBinding>(),
    FragmentNavigation, GroceryAlternatesAdapter.GroceryAltCellClickListener {

    companion object {
        /**
         * Creates the fragment with an empty argument bundle, since it reads no arguments.
         */
        fun newInstance(): GroceryAlternatesFragment {
            val fragment = GroceryAlternatesFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    override val viewModel: GroceryAlternatesFragmentViewModel by viewModel()
    /**
     * Obtained through Koin's sharedViewModel, so it is scoped to the host activity and holds the
     * selections and cell lists that outlive this screen.
     */
    val activityViewModel: GroceryViewModel by sharedViewModel()
    /**
     * Stays null until setupRecyclerView runs, and the observers use ?. on it, so cell lists that
     * arrive before then are dropped.
     */
    var mAdapter: GroceryAlternatesAdapter? = null

    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?): FragmentGroceryAlternatesBinding {
        return FragmentGroceryAlternatesBinding.inflate(inflater, container, false)
    }

    override fun statusBarParsedColor(): Int? {
        return Colors.bg.default
    }

    override fun navigationBarParsedColor(): Int? {
        return Colors.bg.default
    }

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        setupView()
        setupListener()
        setupViewModelObserver()
    }

    private fun setupView() {
        val binding = _binding ?: return
        binding.root.setBackgroundColor(Colors.bg.secondary)
        binding.cvHeader.setBackgroundColor(Colors.bg.default)
        binding.headerBorder.setBackgroundColor(Colors.strokes.toolbar)
        TextViewCompat.setCompoundDrawableTintList(binding.tvHeaderTitle, ColorStateList.valueOf(Colors.toolbar))

        // Copies the selections so that edits stay local. In the shown code only the Save button
        // writes them back, so leaving by Back keeps the shared selections unchanged.
        activityViewModel.mGrocerySelectedAltHash.keys.forEach { key ->
            activityViewModel.mGrocerySelectedAltHash[key]?.let {
                selectedAltHash[key] = it
            }
        }
        // Creates the adapter before the mode is set, so the header value is delivered when
        // setupViewModelObserver attaches and finds a list ready.
        setupRecyclerView()
        viewModel.changeAlternateMode(GroceryAlternateModes.SAME_DAY)
        activityViewModel.postScreenHeader(true)
    }

    private fun setupRecyclerView() {
        val binding = _binding ?: return

        binding.rvGrocery.layoutManager =
            LinearLayoutManager(binding.rvGrocery.context)
        mAdapter = GroceryAlternatesAdapter(this)
        binding.rvGrocery.adapter = mAdapter
        binding.btnSave.setTitle(requireContext().keyToString("save"))
    }

    private fun setupListener() {
        val binding = _binding ?: return
        binding.tvHeaderTitle.setSafeOnClickListener {
            viewModel.changeAlternateMode()
        }
        binding.btnSave.setSafeOnClickListener {
            // The map's values are non-null Strings, so the let runs for each key and every local
            // pick is sent, including any stored as "".
            selectedAltHash.keys.forEach { key ->
                selectedAltHash[key]?.let {
                    activityViewModel.setSelectedAlt(key, it)
                }
            }
            activity?.onBackPressed()
        }
    }

    private fun setupViewModelObserver() {
        viewModel.mHeaderView.observe(viewLifecycleOwner, Observer { cell ->
            when (cell) {
                is GroceryAlternateHeader -> {
                    updateAlternateMode(cell)
                }
            }
        })

        // Works on a copy made by toMutableList and appends three EmptyCell rows after the real
        // cells, so a list of 5 cells shows as 8 rows.
        activityViewModel.mGroceryDiffAltCellsLive.observe(viewLifecycleOwner, EventObserver { list ->
            list.toMutableList().apply {
                val size = 3
                repeat(size) { add(EmptyCell()) }
                mAdapter?.updateItems(this)
            }
        })

        // Uses the same padding for same-day results, because both streams feed the one adapter.
        activityViewModel.mGrocerySameAltCellsLive.observe(viewLifecycleOwner, EventObserver { list ->
            list.toMutableList().apply {
                val size = 3
                repeat(size) { add(EmptyCell()) }
                mAdapter?.updateItems(this)
            }
        })
    }

    /**
     * Any mode other than SAME_DAY is treated as the different-day case, both for the title and
     * for which cell request is sent.
     */
    private fun updateAlternateMode(header: GroceryAlternateHeader) {
        val binding = _binding ?: return
        binding.tvHeaderTitle.setContent(
            content = TextContent(
                text = (if (header.mode == GroceryAlternateModes.SAME_DAY)
                    getString(R.string.groceryListAltForDaysTitle)
                else
                    getString(R.string.groceryListAltForDiffTitle)),
                font = Font.body.regularHeavy.font,
                color = Colors.fg.primary
            )
        )
        if (header.mode == GroceryAlternateModes.SAME_DAY) {
            activityViewModel.getSameDayGroceryAltCells(selectedAltHash)
        } else {
            activityViewModel.getDiffDayGroceryAltCells(selectedAltHash)
        }
    }

    /**
     * Maps a cell id to the chosen food id. It is filled in setupView from the shared model and
     * then updated on each pick.
     */
    val selectedAltHash = HashMap<String, String>()
    override fun onAlternateChanged(cell: GroceryAltFoodCell) {
        // A food with a null id is stored as "", and that empty value is later passed to
        // setSelectedAlt on Save.
        selectedAltHash[cell.id] = cell.food.id() ?: ""
        // Asks for the cells again for the current mode so the list shows the new pick. The reply
        // arrives through the observers set up in setupViewModelObserver.
        if (viewModel.currentAlternateMode == GroceryAlternateModes.SAME_DAY)
            activityViewModel.getSameDayGroceryAltCells(selectedAltHash)
        else
            activityViewModel.getDiffDayGroceryAltCells(selectedAltHash)
    }
}

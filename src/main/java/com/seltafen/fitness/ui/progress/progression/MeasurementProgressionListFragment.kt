/*
 * Shows the user's body measurements as a vertical list with a header and, for some plan states,
 * add buttons. Setup runs from viewInitialization: setupView paints the background, builds the
 * header through setupHeader and then creates the list adapter. Measurement cells arrive later
 * through onMeasurementValue and are pushed into that adapter. Tapping a tile opens a detail
 * screen built from the view model's cell list. Tapping an add button opens
 * AddMeasurementFragment. Both screens are added into the activity's overlay container.
 */
package com.seltafen.fitness.ui.progress.progression

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentMeasurementProgressionBinding
import com.seltafen.fitness.modules.progress.cell.ProgressionMeasurementCell
import com.seltafen.fitness.modules.progress.model.ProgressionMeasurementModel
import com.seltafen.fitness.modules.progress.view.AbstractMeasurementProgressionListFragment
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.checkin.view.AddMeasurementFragment
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.ui.progress.adapter.MeasurementProgressionAdapter
import com.seltafen.fitness.views.HeaderMediaModel
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.PlanState

class MeasurementProgressionListFragment :
    AbstractMeasurementProgressionListFragment<FragmentMeasurementProgressionBinding>(),
    FragmentNavigation {

    companion object {

        /**
         * Bundle key under which newInstance stores the measurement list.
         */
        private const val MEASUREMENTS = "measurements"

        /**
         * The list is converted to an array before it is stored, so Bundle.putSerializable
         * receives an array rather than a List.
         */
        fun newInstance(measurementList: List<ProgressionMeasurementModel>): MeasurementProgressionListFragment {
            val measurementListFragment = MeasurementProgressionListFragment()
            val bundle = Bundle()
            bundle.putSerializable(MEASUREMENTS, measurementList.toTypedArray())
            measurementListFragment.arguments = bundle
            return measurementListFragment
        }
    }

    /**
     * Stays null until setupMeasurementRecyclerView runs, so onMeasurementValue does nothing with
     * data that arrives earlier.
     */
    var mMeasurementAdapter: MeasurementProgressionAdapter? = null

    override fun statusBarParsedColor(): Int? {
        return Colors.bg.default
    }

    override fun navigationBarParsedColor(): Int? {
        return Colors.bg.default
    }

    /**
     * setupView must run after super.viewInitialization, because every setup step returns early
     * when _binding is still null.
     */
    override fun viewInitialization(view: View) {
        super.viewInitialization(view)

        setupView()
        setupListener()
    }

    private fun setupListener() {
        _binding ?: return
    }

    private fun setupView() {
        val binding = _binding ?: return
        binding.root.setBackgroundColor(Colors.bg.secondary)
        setupHeader()

        // Adding is allowed only for the Activated or InGrace plan states. With no current user
        // the safe call yields null, both comparisons fail, and isAllowedAdd is false.
        val isAllowedAdd = UserRepository.getCurrentUser()?.planState() == PlanState.Activated ||
                (UserRepository.getCurrentUser()?.planState() ?: null) == PlanState.InGrace
        setupMeasurementRecyclerView(isAllowedAdd)
    }

    private fun setupHeader() {
        val binding = _binding ?: return

        // The header is tied to the measurements list and the activity.
        binding.fdHeader.setTopLevelViewRef(binding.rvMeasurements, requireActivity())
        val headerModel = HeaderMediaModel.getHeaderModel(getString(R.string.measurementsTitle))
        binding.fdHeader.setHeaderModel(headerModel, backgroundColor = Colors.bg.secondary)

        binding.fdHeader.setLeftButton(R.drawable.ic_fd_back) {
            activity?.onBackPressed()
        }

        // This repeats the rule from setupView, so the header add button and the per-tile add
        // buttons are shown for the same plan states.
        val isAllowedAdd = UserRepository.getCurrentUser()?.planState() == PlanState.Activated ||
                (UserRepository.getCurrentUser()?.planState() ?: null) == PlanState.InGrace

        if (isAllowedAdd) {
            binding.fdHeader.setRightButton(R.drawable.ic_progress_add) {
                openAddMeasurement()
            }
        }
    }

    /**
     * addMeasurementAllow is handed to the adapter, which decides whether tiles offer an add
     * action.
     */
    private fun setupMeasurementRecyclerView(addMeasurementAllow: Boolean) {
        val binding = _binding ?: return

        binding.rvMeasurements.layoutManager = LinearLayoutManager(binding.rvMeasurements.context)
        mMeasurementAdapter = MeasurementProgressionAdapter(
            object : MeasurementProgressionAdapter.MeasurementInteractionListener {
                override fun onTileClicked(value: ProgressionMeasurementCell) {
                    openMeasurementDetail(value)
                }

                override fun onAddClicked(value: ProgressionMeasurementCell) {
                    // An add from a tile passes that measurement's firestoreKey. The header button
                    // calls openAddMeasurement with the default null key.
                    openAddMeasurement(value.measurement.firestoreKey)
                }
            }, addMeasurementAllow
        )
        binding.rvMeasurements.adapter = mMeasurementAdapter
    }

    /**
     * Called with the current cells; each call hands the whole list to the adapter through
     * setData.
     */
    override fun onMeasurementValue(measurements: List<ProgressionMeasurementCell>) {
        mMeasurementAdapter?.setData(measurements)
    }

    override fun getBindingView(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentMeasurementProgressionBinding {
        return FragmentMeasurementProgressionBinding.inflate(inflater, container, false)
    }

    private fun openMeasurementDetail(measurement: ProgressionMeasurementCell) {
        // The detail screen gets the view model's full cell list plus the tapped measurement's
        // name, and nothing is opened without an activity.
        if (activity != null) {
            addFragments(
                activity as BaseActivity<*, *>,
                MeasurementProgressionDetailFragment.newInstance(
                    viewModel.mMeasurementCellList, measurement.measurement.name
                ),
                R.id.fl_content_overlay,
                true,
                false,
                true,
                true
            )
        }
    }

    /**
     * key defaults to null, which is what the header add button uses.
     */
    private fun openAddMeasurement(key: String? = null) {
        addFragments(
            activity as BaseActivity<*, *>,
            AddMeasurementFragment.newInstance(key),
            R.id.fl_content_overlay,
            true,
            false,
            true,
            true
        )
    }
}

/*
 * Shows a reorderable vertical list of measurement cells under a back-button header and saves the
 * chosen order. viewInitialization builds the background and header, the adapter and the drag
 * helper, in that order. The adapter starts empty, and the real cells arrive later through
 * onGetTrackMeasurementListResponse. Drags reorder rvAdapter.items in place, so onSave hands that
 * reordered list to the view model. When the view model accepts it, onSave refreshes the sorted
 * unit map from the local user copy and leaves the screen; when it refuses, onSave shows a toast.
 */
package com.seltafen.fitness.ui.userprofile.trackmeasurements

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentTrackMeasurementBinding
import com.seltafen.fitness.modules.checkin.utils.MeasurementUnitUtils
import com.seltafen.fitness.modules.profile.view.userprofilefragments.AbstractTrackMeasurementFragment
import com.seltafen.fitness.profile.SaveListener
import com.seltafen.fitness.support.extension.hideKeyboard
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.ui.userprofile.adapter.TrackMeasurementAdapter
import com.seltafen.fitness.views.HeaderMediaModel
import com.seltafen.repository.core.UserRepository
import java.util.Collections

class TrackMeasurementFragment : AbstractTrackMeasurementFragment<FragmentTrackMeasurementBinding>(),
        SaveListener {

    companion object {
        /**
         * Returns a new fragment with an empty arguments bundle.
         */
        fun getInstance(): TrackMeasurementFragment {
            return TrackMeasurementFragment().apply {
                arguments = Bundle()
            }
        }
    }

    /**
     * Assigned in setAdapter, which returns early without a binding. The drag callbacks, the list
     * response and onSave all read this field, so setAdapter must have run first.
     */
    lateinit var rvAdapter: TrackMeasurementAdapter

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        setupViews()
        setAdapter()
        setTouchHelper()
        setListeners()
    }

    private fun setupViews() {
        val binding = _binding ?: return

        binding.root.setBackgroundColor(Colors.bg.secondary)

        setupHeader()
    }

    private fun setupHeader() {
        val binding = _binding ?: return

        binding.fdHeader.apply {
            setTopLevelViewRef(binding.rvTrackMeasurement, requireActivity())
            setHeaderModel(HeaderMediaModel.getHeaderModel(getString(com.seltafen.fitness.ui.R.string.measurementsToTrack)), Colors.bg.secondary)
            // Hides the keyboard before going back.
            setLeftButton(R.drawable.ic_fd_back) {
                (activity as BaseActivity<*, *>?)?.hideKeyboard()
                activity?.onBackPressed()
            }
        }
    }

    private fun setListeners() {
        _binding ?: return
    }

    private fun setTouchHelper() {
        val binding = _binding ?: return

        // Items can be dragged up and down to reorder; swiping is disabled
        val touchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                // Each onMove call swaps only the two adjacent positions. Dragging a row from 0 to
                // 2 therefore takes two calls: swap 0 with 1, then swap 1 with 2. The backing list
                // then matches what is on screen when onSave reads it.
                val fromPosition = viewHolder.adapterPosition
                val toPosition = target.adapterPosition
                Collections.swap(rvAdapter.items, fromPosition, toPosition)
                rvAdapter.notifyItemMoved(fromPosition, toPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

            }

            override fun canDropOver(recyclerView: RecyclerView, current: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                // A drop is allowed only between cells of the same view type, so rows of different
                // kinds never trade places.
                return current.itemViewType == target.itemViewType
            }
        })

        touchHelper.attachToRecyclerView(binding.rvTrackMeasurement)
    }

    private fun setAdapter() {
        val binding = _binding ?: return

        rvAdapter = TrackMeasurementAdapter(this, listOf())

        binding.rvTrackMeasurement.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        binding.rvTrackMeasurement.adapter = rvAdapter
    }

    override fun onGetTrackMeasurementListResponse(list: List<Cell>) {
        // Replaces the whole item list and redraws every row.
        rvAdapter.setItems(list)
        rvAdapter.notifyDataSetChanged()
    }

    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?): FragmentTrackMeasurementBinding {
        return FragmentTrackMeasurementBinding.inflate(inflater, container, false)
    }

    override fun onSave() {
        (requireActivity() as BaseActivity<*, *>).hideKeyboard()
        // A false result leaves the screen open and shows the toast; nothing else is updated.
        if (!viewModel.onSavePriorityClick(rvAdapter.items)) {
            showToast(getString(R.string.select_atleast_one_target))
        } else {
            // With no local user copy the map refresh is skipped, but the screen still closes.
            UserRepository.getLocalCopy()?.let { profile ->
                MeasurementUnitUtils.updateSortedMap(profile.user)
            }
            activity?.onBackPressed()
        }
    }
}

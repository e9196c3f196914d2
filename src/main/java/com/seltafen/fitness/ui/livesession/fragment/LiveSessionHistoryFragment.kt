/*
 * Shows a list of booking cells with a placeholder for the empty case. viewInitialization wires a
 * RecyclerView backed by an UpcomingClassAdapter and a back button. onBookingResponse then pushes
 * incoming cells into that adapter and switches between list and placeholder, and onError shows
 * the message as a long toast. Because the adapter is only created in setupView, a response that
 * arrives before then is dropped by the null-safe submit.
 */
package com.seltafen.fitness.ui.livesession.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.seltafen.fitness.databinding.FragmentLiveSessionHistoryBinding
import com.seltafen.fitness.groupClasses.adapter.UpcomingClassAdapter
import com.seltafen.fitness.modules.home.view.AbstractLiveSessionHistoryFragment
import com.seltafen.fitness.support.helper.KeyboardUtil
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellSelectListener
import com.seltafen.repository.prefs.AppPreference

import org.koin.android.ext.android.inject

class LiveSessionHistoryFragment :
    AbstractLiveSessionHistoryFragment<FragmentLiveSessionHistoryBinding>(), OnCellSelectListener {
    companion object {
        fun newInstance() = LiveSessionHistoryFragment()
    }

    /**
     * Left empty, so taps on cells in this list have no effect even though the fragment registers
     * itself as the adapter's listener.
     */
    override fun onCellSelected(cell: Cell) {
    }

    /**
     * Stays null until setupView runs.
     */
    private var mAdapter: UpcomingClassAdapter? = null

    private val appPreference: AppPreference by inject()

    override fun viewInitialization(view: View) {
        // The base setup runs first, before this fragment wires its own views.
        super.viewInitialization(view)
        KeyboardUtil.alwaysHideKeyboard(activity)
        setupView()
        setupListeners()
    }


    private fun setupView() {
        _binding?.apply {
            mAdapter = UpcomingClassAdapter(this@LiveSessionHistoryFragment)
            // A plain vertical list.
            rvBooking.layoutManager = LinearLayoutManager(rvBooking.context)
            rvBooking.adapter = mAdapter
        }
    }

    private fun setupListeners() {
        _binding?.apply {
            ivBack.setOnClickListener {
                // This hands back navigation to the hosting activity's own back handling.
                requireActivity().onBackPressed()
            }
        }
    }

    override fun onError(errorMessage: String) {
        showLongToast(errorMessage)
    }

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentLiveSessionHistoryBinding {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return FragmentLiveSessionHistoryBinding.inflate(inflater, container, false)
    }


    override fun onBookingResponse(data: List<Cell>) {
        _binding?.apply {
            // Exactly one of the two views is visible: an empty result shows the placeholder and
            // hides the list.
            Visibility(data.isEmpty(), layoutPlaceholder)
            Visibility(data.isNotEmpty(), rvBooking)
            mAdapter?.submit(data)
        }
    }


}

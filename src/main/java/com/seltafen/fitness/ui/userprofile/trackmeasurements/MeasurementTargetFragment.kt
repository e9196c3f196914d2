/*
 * Lets the user edit measurement targets shown as Cell rows in a RecyclerView under a
 * collapsing-style header. viewInitialization opens a local copy in UserRepository, then builds
 * the views, the empty adapter and the click handlers, and onDetach clears that copy, so the copy
 * lives exactly as long as the fragment is attached. Rows arrive through
 * onGetMeasurementTargetListResponse, and Save hands the adapter's current items to
 * viewModel.onSaveTargetClick: true logs an analytics event and goes back, false shows a toast and
 * stays. The "measurements to track" row opens TrackMeasurementFragment in the overlay container,
 * and the HomeActivity bottom navigation is hidden while this fragment is attached.
 */
package com.seltafen.fitness.ui.userprofile.trackmeasurements

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentMeasurementTargetBinding
import com.seltafen.fitness.modules.profile.view.userprofilefragments.AbstractMeasurementTargetFragment
import com.seltafen.fitness.support.extension.hideKeyboard
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.home.HomeActivity
import com.seltafen.fitness.ui.userprofile.adapter.MeasurementTargetAdapter
import com.seltafen.fitness.views.HeaderMediaModel
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.util.AnalyticsUtils

class MeasurementTargetFragment : AbstractMeasurementTargetFragment<FragmentMeasurementTargetBinding>(), FragmentNavigation, MeasurementTargetAdapter.CellClickListener {

    /**
     * Status and navigation bars use the default background colour, matching the header colours
     * set in setupHeader.
     */
    override fun statusBarParsedColor(): Int? = Colors.bg.default
    override fun navigationBarParsedColor(): Int? = Colors.bg.default

    companion object {
        fun getInstance(): MeasurementTargetFragment {
            val fragment = MeasurementTargetFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    lateinit var rvAdapter: MeasurementTargetAdapter

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        // Runs before the adapter exists, so edits made on this screen work against the local copy
        // that onDetach later clears.
        UserRepository.initLocalCopy()
        setupViews()
        setAdapter()
        setClickListener()
    }

    private fun setupViews() {
        val binding = get_binding() ?: return
        binding.root.setBackgroundColor(Colors.bg.secondary)
        binding.btnSave.setTitle(getString(R.string.save))
        binding.tvSetMeasurement.setTitle(getString(com.seltafen.fitness.ui.R.string.measurementsToTrack))
        setupHeader()
    }

    private fun setupHeader() {
        val binding = get_binding() ?: return
        // The header is handed the list and the activity before its model and back button are set.
        binding.fdHeader.setTopLevelViewRef(binding.rvMeasurementTarget, requireActivity())
        binding.fdHeader.setHeaderModel(HeaderMediaModel.getHeaderModel(getString(com.seltafen.fitness.ui.R.string.measurementsGoalsTitle)), Colors.bg.default, Colors.bg.default)
        binding.fdHeader.setLeftButton(R.drawable.ic_fd_back) {
            // The keyboard is hidden before popping, in case a target field still has focus.
            activity?.let { activity -> hideKeyboard(activity as BaseActivity<*, *>) }
            activity?.onBackPressed()
        }
    }

    private fun setClickListener() {
        val binding = get_binding() ?: return
        binding.btnSave.setOnClickListener {
            activity?.let { activity -> hideKeyboard(activity as BaseActivity<*, *>) }
            // The save result decides navigation, and on false the screen stays open with
            // rvAdapter's edited items intact.
            if (viewModel.onSaveTargetClick(rvAdapter.items)) {
                AnalyticsUtils.logEvent("me_updated_measurement_targets")
                activity?.onBackPressed()
            } else {
                Toast.makeText(activity, R.string.atleast_one_target_required, Toast.LENGTH_SHORT).show()
            }
        }
        binding.tvSetMeasurement.setOnClickListener { openTrackMeasurementFragment() }
    }

    private fun openTrackMeasurementFragment() {
        AnalyticsUtils.logEvent("me_click_measurements_to_track")
        // Uses fl_content_overlay rather than fl_content, so the tracking screen is added above
        // this one instead of in the main content area.
        addFragments(
            activity as BaseActivity<*, *>,
            (TrackMeasurementFragment.getInstance() as BaseFragment<*, *>),
            R.id.fl_content_overlay,
            true,
            addFragment = true,
            animation = true
        )
    }

    private fun setAdapter() {
        val binding = get_binding() ?: return
        rvAdapter = MeasurementTargetAdapter(listOf(), this)
        binding.rvMeasurementTarget?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        binding.rvMeasurementTarget?.adapter = rvAdapter
    }

    override fun onGetMeasurementTargetListResponse(list: List<Cell>) {
        val binding = get_binding() ?: return
        rvAdapter.setItems(list)
        rvAdapter.notifyDataSetChanged()
        // An empty list hides Save and shows the empty message. For example, zero cells give
        // btnSave GONE and tvNoMeasurement VISIBLE.
        if (list.isEmpty()) {
            binding.btnSave.visibility = View.GONE
            binding.tvNoMeasurement.visibility = View.VISIBLE
        } else {
            binding.btnSave.visibility = View.VISIBLE
            // INVISIBLE keeps the empty message's layout space while rows are shown.
            binding.tvNoMeasurement.visibility = View.INVISIBLE
        }
        // Logged on every list delivery, so a refreshed list records another screen view.
        AnalyticsUtils.logEvent("screen_view", hashMapOf("screen_name" to "measurement_targets"))
    }

    /**
     * On attach hide Bottom navigation
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as? HomeActivity)?.hideBottomNavigation()
    }

    /**
     * Show bottom navigation on exist page
     */
    override fun onDetach() {
        super.onDetach()
        // Releases the copy opened in viewInitialization before the bottom navigation comes back.
        UserRepository.clearLocalCopy()
        (activity as? HomeActivity)?.showBottomNavigation()
    }

    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?): FragmentMeasurementTargetBinding {
        return FragmentMeasurementTargetBinding.inflate(inflater, container, false)
    }

    override fun onItemClick(selectedText: String, cell: Cell, position: Int) {

    }

}

/*
 * Shows the settings screen as a vertical RecyclerView of Cell rows under a header with a back
 * arrow. viewInitialization builds the header, creates an empty adapter and wires the back button,
 * and each onGetListResponse then replaces the adapter's rows. Clicking the cell keyed "Unit
 * System" pushes a UnitSystemFragment into fl_content, and notification switch changes go to
 * NotificationUtils. While attached to a HomeActivity, the bottom navigation is hidden, and it is
 * shown again on detach.
 */
package com.seltafen.fitness.ui.userprofile.profilesettings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentProfileSettingsBinding
import com.seltafen.fitness.modules.profile.cell.usersettings.SettingUnitSystemCell
import com.seltafen.fitness.modules.profile.view.userprofilefragments.AbstractProfileSettingFragment
import com.seltafen.fitness.support.utils.NotificationUtils
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.home.HomeActivity
import com.seltafen.fitness.ui.userprofile.adapter.ProfileSettingAdapter
import com.seltafen.fitness.ui.userprofile.unitsystem.UnitSystemFragment

class ProfileSettingsFragment : AbstractProfileSettingFragment<FragmentProfileSettingsBinding>(), FragmentNavigation, ProfileSettingAdapter.CellListener {

    companion object {
        /**
         * Attaches an empty Bundle as arguments, so the fragment carries no parameters.
         */
        fun getInstance(): ProfileSettingsFragment {
            val fragment = ProfileSettingsFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Assigned in setAdapter during viewInitialization, so list responses must not arrive before
     * that or the lateinit access throws.
     */
    lateinit var rvAdapter: ProfileSettingAdapter

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        setupViews()
        // Must run before any onGetListResponse, which uses rvAdapter directly.
        setAdapter()
        setClickListener()
    }


    private fun setupViews() {
        // With no binding the header is left as inflated.
        val binding = get_binding() ?: return
        binding.headerLayout.tvTitle.text = getString(R.string.unitSystem)
        binding.headerLayout.ivBack.visibility = View.VISIBLE
        binding.headerLayout.tvTitle.visibility = View.VISIBLE
    }

    private fun setClickListener() {
        val binding = get_binding() ?: return
        binding.headerLayout.ivBack.setOnClickListener {
           activity?.onBackPressed()
        }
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
        (activity as? HomeActivity)?.showBottomNavigation()
    }

    override fun onItemClicked(cell: Cell) {
        // Every clicked cell must be a SettingUnitSystemCell or this cast throws
        // ClassCastException, and only the exact key "Unit System" opens a screen.
        if ((cell as SettingUnitSystemCell).key == "Unit System") {
            addFragments(
                activity as BaseActivity<*, *>,
                (UnitSystemFragment() as BaseFragment<*, *>),
                R.id.fl_content, true, addFragment = true, animation = true
            )
        }
    }

    override fun onNotificationSwitchStateChanged(selectedState: Boolean) {
        NotificationUtils.setNotificationState(selectedState)
    }

    private fun setAdapter() {
        // Created before the binding check, so rvAdapter is set even when binding is null and
        // later list responses can still use it.
        rvAdapter = ProfileSettingAdapter(listOf(), this)
        val binding = get_binding() ?: return
        binding.rvProfileSetting?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        binding.rvProfileSetting?.adapter = rvAdapter
    }

    override fun onGetListResponse(list: List<Cell>) {
        // The whole list is replaced and fully redrawn, since no per-item change is reported.
        rvAdapter.setItems(list)
        rvAdapter.notifyDataSetChanged()
    }

    override fun onError(errorMessage: String) {
        showLongToast(errorMessage)
    }

    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?): FragmentProfileSettingsBinding {
        return FragmentProfileSettingsBinding.inflate(inflater, container, false)
    }
}

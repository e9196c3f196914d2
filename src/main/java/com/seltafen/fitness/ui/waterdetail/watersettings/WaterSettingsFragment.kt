/*
 * Shows the water settings as a vertical list and saves them. viewInitialization fills a
 * WaterSettingAdapter with the inherited settingList, sets up a header with a back button, and
 * sets the save button's title and action. Saving only happens when every input passes
 * EditTextValidator. The adapter's items then go to viewModel.updateSingleGlassVolume and the
 * fragment leaves.
 */
package com.seltafen.fitness.ui.waterdetail.watersettings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentWaterSettingsBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.home.view.AbstractWaterSettingsFragment
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.utils.EditTextValidator
import com.seltafen.fitness.views.HeaderMediaModel
import android.graphics.Color

class WaterSettingsFragment :
    AbstractWaterSettingsFragment<FragmentWaterSettingsBinding>(), FragmentNavigation {

    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentWaterSettingsBinding.inflate(inflater, container, false)

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        // Returns early if there is no binding, because every later step writes into it.
        val binding = _binding ?: return
        binding.root.setBackgroundColor(Colors.bg.secondary)
        val adapter = WaterSettingAdapter()
        binding.rvWaterSetting.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        binding.rvWaterSetting.adapter = adapter
        adapter.setData(settingList)
        setupHeader(
            requireContext().keyToString(
                "waterSettingTitle",
                com.seltafen.fitness.ui.R.string.waterSettingTitle
            ),
            true
        )

        binding.btnSave.setTitle(requireContext().keyToString("save", R.string.save))
        binding.btnSave.setOnClickListener {
            // Both checks must pass for anything to be saved. The && means the non-zero check runs
            // only when no input is empty. On failure the screen stays open and nothing is stored.
            if (EditTextValidator.checkEmptyInput(adapter)
                && EditTextValidator.checkNonZeroValues(adapter)
            ) {
                // The view model is updated before going back, so the new volumes are handed over
                // while the fragment is still attached.
                viewModel.updateSingleGlassVolume(adapter.items)
                activity?.onBackPressed()
            }
        }
    }

    private fun setupHeader(title: String, canGoBack: Boolean) {
        val binding = _binding ?: return
        // The header is tied to the list and the activity before its model and colours are set.
        binding.fdHeader.setTopLevelViewRef(binding.rvWaterSetting, requireActivity())
        binding.fdHeader.setHeaderModel(
            HeaderMediaModel.getHeaderModel(title),
            Colors.bg.secondary,
            Colors.bg.default,
            separatorColor = Color.TRANSPARENT
        )
        if (canGoBack)
            binding.fdHeader.setLeftButton(R.drawable.ic_fd_back) {
                // The host activity must be a BaseActivity, or this cast throws a
                // ClassCastException when the back button is pressed.
                popCurrentFragment(activity as BaseActivity<*, *>)
            }
    }
}

/*
 * Shows a bottom sheet where the user picks where a live workout plays. Two option rows appear or
 * hide according to boolean arguments set by instance(), and a third follows the shared
 * LiveWorkoutViewModel. onViewCreated takes that view model from the hosting fragment so the sheet
 * and the workout screen act on the same instance, then sets localized labels and wires taps on
 * both icons and texts. Each tap dismisses the sheet before asking the view model to start that
 * playback. onStart opens the sheet fully expanded.
 */
package com.seltafen.fitness.ui.workout.sheets

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.seltafen.fitness.R
import com.seltafen.fitness.common.framents.BaseBottomSheetFragment
import com.seltafen.fitness.databinding.DialogSheetRemotePlaybackBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.ui.workout.LiveWorkoutViewModel
import com.seltafen.repository.prefs.AppPreference
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.koin.android.ext.android.inject

class RemotePlaybackSheetFragment : BaseBottomSheetFragment<DialogSheetRemotePlaybackBinding>() {

    /**
     * Koin resolves this lazily; it is first read when building the view model factory in
     * onViewCreated.
     */
    val appPreference: AppPreference by inject()
    /**
     * Null until onViewCreated assigns it; the click handlers use ?. so a null value only leaves
     * the sheet dismissed.
     */
    var liveViewModel: LiveWorkoutViewModel? = null
    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogSheetRemotePlaybackBinding {
        return DialogSheetRemotePlaybackBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the binding is already gone, all setup is skipped and the view model stays null.
        val binding = _binding ?: return
        // When shown from the activity's manager there is no parent fragment, so the fragment held
        // in workout_details is used instead and must exist, or !! throws.
        val parentFragment =
            parentFragment ?: requireActivity().supportFragmentManager.findFragmentById(
                R.id.workout_details
            )!!
        liveViewModel = ViewModelProviders.of(
            parentFragment,
            LiveWorkoutViewModel.PrefViewModelFactory(requireActivity().application, appPreference)
        ).get(LiveWorkoutViewModel::class.java)

        // A sheet built without instance() has no arguments, so both flags fall back to false and
        // both rows hide.
        val enableChromecast = arguments?.getBoolean(KEY_CHROMECAST_ENABLED) ?: false
        val enableOtherDevices = arguments?.getBoolean(KEY_OTHER_DEVICES_ENABLED) ?: false
        Visibility(enableChromecast, binding.clChromecastContainer)
        Visibility(enableOtherDevices, binding.clOtherDevicePlaybackContainer)
        // The desktop row depends only on the view model, not on the arguments.
        Visibility(liveViewModel?.isRDPlaybackEnabled() == true, binding.clRemoteDesktopContainer)

        binding.tvChromecast.run {
            // Default auto-size is cleared first, then uniform sizing from 8sp to 14sp in 1sp
            // steps shrinks long localized labels to fit.
            setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE)
            setAutoSizeTextTypeUniformWithConfiguration(8, 14, 1, TypedValue.COMPLEX_UNIT_SP)
        }
        binding.tvDesktop.run {
            setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE)
            setAutoSizeTextTypeUniformWithConfiguration(8, 14, 1, TypedValue.COMPLEX_UNIT_SP)
        }
        binding.tvOtherDevicePlayback.run {
            setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE)
            setAutoSizeTextTypeUniformWithConfiguration(8, 14, 1, TypedValue.COMPLEX_UNIT_SP)
        }
        // Labels come from keyed localized strings rather than fixed resource text.
        binding.titleText.text = requireContext().keyToString("selectDeviceTitle")
        binding.tvChromecast.text = requireContext().keyToString("chromecast")
        binding.tvDesktop.text = requireContext().keyToString("desktop")
        binding.tvOtherDevicePlayback.text = requireContext().keyToString("otherDevices")
        // Icon and label share each handler, so either one works as the tap target.
        binding.ivChromecastContainer.setOnClickListener { onChromecastClick() }
        binding.tvChromecast.setOnClickListener { onChromecastClick() }

        binding.ivRemoteDesktopContainer.setOnClickListener { onRemoteDesktopClick() }
        binding.tvDesktop.setOnClickListener { onRemoteDesktopClick() }

        binding.ivOtherDevicePlaybackContainer.setOnClickListener { onWebVideoCastClick() }
        binding.tvOtherDevicePlayback.setOnClickListener { onWebVideoCastClick() }
        binding.ivClose.setOnClickListener { dismiss() }
    }

    override fun onStart() {
        super.onStart()
        // Set bottom sheet to expanded state programmatically
        (BottomSheetBehavior.from(requireView().parent as View)).run {
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private fun onChromecastClick() {
        // Dismissing first closes the sheet whatever the view model then does.
        dismiss()
        liveViewModel?.requestChromecastPlayback()
    }

    private fun onRemoteDesktopClick() {
        dismiss()
        liveViewModel?.requestDesktopPlayback()
    }

    private fun onWebVideoCastClick() {
        dismiss()
        liveViewModel?.requestWebVideoCast()
    }

    companion object {
        private const val KEY_CHROMECAST_ENABLED = "key_chromecast_enabled"
        private const val KEY_OTHER_DEVICES_ENABLED = "key_other_devices_enabled"
        /**
         * Both flags go into the arguments Bundle, which the framework restores when it recreates
         * the fragment, unlike fields set on the instance.
         */
        fun instance(enableChromecast: Boolean, enableOtherDevices: Boolean) =
            RemotePlaybackSheetFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(KEY_CHROMECAST_ENABLED, enableChromecast)
                    putBoolean(KEY_OTHER_DEVICES_ENABLED, enableOtherDevices)
                }
            }
    }
}

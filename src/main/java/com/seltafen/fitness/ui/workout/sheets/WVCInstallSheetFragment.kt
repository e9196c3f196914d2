package com.seltafen.fitness.ui.workout.sheets

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.seltafen.fitness.common.framents.BaseBottomSheetFragment
import com.seltafen.fitness.databinding.DialogSheetInstallWvcBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.support.extension.showShortToast
import com.seltafen.fitness.ui.R
import com.seltafen.repository.core.ConfigRepository
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior

class WVCInstallSheetFragment : BaseBottomSheetFragment<DialogSheetInstallWvcBinding>() {
    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogSheetInstallWvcBinding {
        return DialogSheetInstallWvcBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = _binding ?: return
        // appName fills the app label and is also passed with R.string.wvcStepOneTitle into the
        // step-one title lookup.
        val appName = ConfigRepository.appConfig?.getWVCName()
            ?: requireContext().keyToString("wvcAppTitle")

        binding.tvAppName.text = appName
        binding.tvTitle.text = requireContext().keyToString("wvcNavigationTitle")
        binding.tvInstallWvcStep1Title.text =
            requireContext().keyToString("wvcStepOneTitle", R.string.wvcStepOneTitle, appName)
        binding.tvInstallWvcStep1Desc.text = requireContext().keyToString("wvcStepOneDesc")
        binding.btnInstall.text = requireContext().keyToString("wvcAppInstallButtonTitle")

        binding.tvInstallWvcStep2Title.text = requireContext().keyToString("wvcStepTwoTitle")
        binding.tvInstallWvcStep2Desc.text = requireContext().keyToString("wvcStepTwoDesc")

        val iconUrl = ConfigRepository.appConfig?.getWVCIcon()
        // The same drawable is both the placeholder and the error image, so a null iconUrl or a
        // failed load still shows an icon.
        val errorDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_wvc)
        Glide.with(requireActivity()).load(iconUrl).centerCrop().placeholder(errorDrawable)
            .error(errorDrawable).into(binding.ivAppIcon)

        binding.btnInstall.setOnClickListener {
            // Dismissing first closes the sheet even when the store page cannot be opened.
            dismiss()
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("market://details?id=com.instantbits.cast.webvideo")
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                requireActivity().showShortToast("Play store not installed")
            }
        }
    }

    /**
     * Runs on every dismissal, including the one from the install button, and resets orientation
     * to SCREEN_ORIENTATION_USER before the base handling.
     */
    override fun onDismiss(dialog: DialogInterface) {
        (requireActivity() as Activity).requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_USER
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        // Set bottom sheet to expanded state programmatically
        (BottomSheetBehavior.from(requireView().parent as View)).run {
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}

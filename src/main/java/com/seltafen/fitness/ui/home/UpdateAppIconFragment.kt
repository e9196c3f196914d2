/*
 * Shows a bottom sheet with a card, the app logo, a title, a description and one confirm button.
 * The button applies the stored trainer id through changeEnabledComponent on the host activity and
 * then closes the sheet. Styling comes from the shared theme objects Colors, Appearance and
 * Shadows, and each text is resolved with keyToString from a key and a string resource.
 */
package com.seltafen.fitness.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltafen.fitness.common.framents.BaseBottomSheetFragment
import com.seltafen.fitness.databinding.LayoutUpdateAppIconBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.support.extension.changeEnabledComponent
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setReplaceableContent
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.repository.prefs.AppPreference
import org.koin.android.ext.android.inject

class UpdateAppIconFragment : BaseBottomSheetFragment<LayoutUpdateAppIconBinding>() {
    private val appPreference: AppPreference by inject()

    companion object {
        fun newInstance(): UpdateAppIconFragment {
            return UpdateAppIconFragment()
        }
    }

    /**
     * The style must be set in onCreate, before the dialog is built, so that the custom bottom
     * sheet theme takes effect.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, com.seltafen.fitness.R.style.CustomBottomSheetDialogTheme)
    }

    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?): LayoutUpdateAppIconBinding {
        return LayoutUpdateAppIconBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    private fun setupView() {
        // Returns without doing anything if the binding is not inflated.
        val binding = _binding ?: return
        binding.run {
            cardView.setCardBackgroundColor(Colors.bg.popup)
            // Shadows.small.corner is in dp, and it is converted to pixels because the CardView
            // radius is a pixel value.
            cardView.radius = dpToPixels(Shadows.small.corner).toFloat()

            ivIcon.setImageResource(R.drawable.logo)

            titleText.setReplaceableContent(
                TextContent(
                    requireContext().keyToString("updateAppIconTitle", R.string.updateAppIconTitle),
                    Appearance.sheet.title,
                    Colors.fg.primary
                )
            )
            descTv.setReplaceableContent(
                TextContent(
                    requireContext().keyToString("updateAppIconDescription", R.string.updateAppIconDescription),
                    Appearance.sheet.detail,
                    Colors.fg.dark
                )
            )

            binding.cta1.setTitle(requireContext().keyToString("okay", R.string.okay))
            binding.cta1.setSafeOnClickListener {
                // If the fragment is detached, activity is null and the component change is
                // skipped, but the sheet is still dismissed.
                activity?.changeEnabledComponent(appPreference.trainerId)
                dismiss()
            }
        }
    }
}

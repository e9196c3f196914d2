package com.seltafen.fitness.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.seltafen.fitness.R
import com.seltafen.fitness.common.framents.BaseBottomSheetFragment
import com.seltafen.fitness.databinding.LayoutHomeInterstitialBinding
import com.seltafen.fitness.modules.home.interstitial.InterstitialCell
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.utils.ViewUtils
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.ui.extension.loadImagePlaceHolder
import com.seltafen.fitness.utils.deeplink.DeepLinkNavigator

class InterstitialFragment : BaseBottomSheetFragment<LayoutHomeInterstitialBinding>() {

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LayoutHomeInterstitialBinding {
        return LayoutHomeInterstitialBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A DialogFragment style must be set before its dialog is created, so it is set here
        // rather than in `onViewCreated`.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = true
        // With no binding, none of the setup below runs.
        val binding = _binding ?: return

        // CardView radius is in pixels, so the theme's dp corner value is converted first.
        binding.cardView.radius = dpToPixels(Shadows.large.corner).toFloat()
        binding.imageSeparator.setBackgroundColor(Colors.strokes.regular)
        arguments?.run {

            // Get interstitial param and visibility objects
            val interstitialParam = getParcelable<InterstitialCell>(KEY_INTERSTITIAL)
            // Without a parcelled cell, the sheet keeps its inflated defaults and neither button
            // gets a click listener.
            if (interstitialParam == null) return@run
            // Image and separator share one flag, so the separator disappears along with a missing
            // image.
            Visibility(!interstitialParam.imageUrl.isNullOrEmpty(), binding.ivIntertitial,binding.imageSeparator)
            Visibility(!interstitialParam.desc.isNullOrEmpty(), binding.descTv)
            Visibility(!interstitialParam.cta2Title.isNullOrEmpty(), binding.cta2)
            Visibility(!interstitialParam.cta1Title.isNullOrEmpty(), binding.cta1)

            interstitialParam.imageUrl?.let { url ->
                binding.ivIntertitial.loadImagePlaceHolder(
                    ViewUtils.optimizedImageUrl(url),
                    R.drawable.ic_placeholder_big
                )
            }

            binding.titleText.setContents(
                TextContent(
                    interstitialParam.title,
                    Appearance.sheet.title,
                    Colors.fg.primary
                )
            )
            binding.descTv.setContents(
                TextContent(
                    interstitialParam.desc,
                    Appearance.sheet.detailLarge,
                    Colors.fg.dark
                )
            )
            // A null or empty title hides its button above, but a title such as "  " passes that
            // check and shows a button with a blank label after trimming.
            binding.cta1.setTitle(interstitialParam.cta1Title?.trim() ?: "")
            binding.cta2.setTitle(interstitialParam.cta2Title?.trim() ?: "")
            binding.cta1.setOnClickListener {
                if (interstitialParam.cta1Action?.startsWith("https://") == true) {
                    dismiss()
                    interstitialParam.cta1Action?.let {
                        DeepLinkNavigator.navigateToDeepLinkDestination(
                            it,
                            requireActivity() as BaseActivity<*, *>
                        )
                    }
                    return@setOnClickListener
                }
                dismiss()
            }
            binding.cta2.setOnClickListener {
                // Same rules as the first button, applied to the second button's action.
                if (interstitialParam.cta2Action?.startsWith("https://") == true) {
                    dismiss()
                    interstitialParam.cta2Action?.let {
                        DeepLinkNavigator.navigateToDeepLinkDestination(
                            it,
                            requireActivity() as BaseActivity<*, *>
                        )
                    }
                    return@setOnClickListener
                }
                dismiss()
            }
        }
    }

    companion object {
        const val KEY_INTERSTITIAL = "key_interstitial"
        /**
         * The cell travels in the arguments bundle, which is kept when the fragment is recreated,
         * so `InterstitialCell` must be Parcelable to match the `getParcelable` read.
         */
        fun instance(cell: InterstitialCell): InterstitialFragment {
            val fragment = InterstitialFragment()
            fragment.arguments = bundleOf(KEY_INTERSTITIAL to cell)
            return fragment
        }
    }
}

/*
 * Shows one pose for the pose type passed in its arguments: either a picture loaded from a URI
 * with Glide, or a gender-specific silhouette drawable that a button can mirror. It shares
 * FDCameraViewModel with its host, and three LiveData observers drive the view: the silhouette
 * flag and the pose cells call updateState, and the flip flag calls flipSilhouette. Create it
 * through instance() so that the pose type argument is set.
 */
package com.seltafen.fitness.camera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltafen.fitness.R
import com.seltafen.fitness.common.vms.FDCameraViewModel
import com.seltafen.fitness.databinding.FragmentFdPoseBinding
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.core.PlainFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class FDPoseFragment :
    BaseFragment<FDCameraViewModel, FragmentFdPoseBinding>() {

    override val viewModel: FDCameraViewModel by sharedViewModel()

    override fun statusBarParsedColor(): Int? =
        Colors.bg.primary(Theme.Style.Dark)

    override fun navigationBarParsedColor(): Int? =
        Colors.bg.primary(Theme.Style.Dark)

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentFdPoseBinding {
        return FragmentFdPoseBinding.inflate(inflater, container, false)
    }

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        // With a missing or blank pose type, no observer or button is wired up.
        val poseType = arguments?.getString(KEY_POSE_TYPE)?.takeIf { it.isNotBlank() } ?: return
        with(viewModel) {
            enableSilhouetteLD.observe(viewLifecycleOwner) { enabled ->
                val uri = getPoseUri(poseType)
                updateState(poseType, uri, enabled)
            }
            flipSilhouetteLD.observe(viewLifecycleOwner) { flip ->
                flipSilhouette(flip)
            }
            poseStateCellsLD.observe(viewLifecycleOwner) { cells ->
                val cell = cells.firstOrNull { it.poseType == poseType } ?: return@observe
                val uri = cell.uri?.takeIf { it.isNotBlank() }
                // A null silhouette flag counts as disabled.
                updateState(poseType, uri, enableSilhouetteLD.value == true)
            }
        }
        val binding = _binding ?: return
        binding.btnFlip.setColorFilter(Colors.fg.primary(Theme.Style.Dark))
        // The flip button's visibility is set only here; loadPicture hides it again whenever a
        // picture loads.
        Visibility(
            viewModel.enableSilhouetteLD.value == true && viewModel.canFlip(poseType),
            binding.btnFlip
        )
        // A null flip value counts as false, so the first tap requests a mirrored silhouette.
        binding.btnFlip.setOnClickListener { viewModel.toggleSilhouetteFlip(!(viewModel.flipSilhouetteLD.value ?: false)) }
    }

    private fun updateState(poseType: String, uri: String?, enableSilhouette: Boolean) {
        val binding = _binding ?: return
        // A picture takes precedence. For example, enabled = true with uri "" shows the silhouette
        // and hides ivPose, while any non-blank uri hides the silhouette.
        val showSilhouette = enableSilhouette && uri.isNullOrBlank()
        Visibility(showSilhouette, binding.ivSilhouette)
        Visibility(!uri.isNullOrBlank(), binding.ivPose)
        if (!uri.isNullOrBlank()) {
            loadPicture(binding, uri)
        } else if (enableSilhouette) {
            // Clears any earlier picture before the silhouette replaces it.
            _binding?.ivPose?.setImageDrawable(null)
            // With no drawable for this gender and pose, the method returns and the silhouette
            // view keeps its current image.
            val pose = getPoseSilhouette(viewModel.gender, poseType) ?: return
            PlainFragment.Visibility()
            _binding?.ivSilhouette?.setImageResource(pose)
        }
    }

    private fun flipSilhouette(flipped: Boolean) {
        if (flipped) {
            // A rotationY of 180 mirrors the silhouette horizontally, and the button icon switches
            // to match.
            _binding?.ivSilhouette?.setRotationY(180f)
            _binding?.btnFlip?.setImageResource(R.drawable.ic_fd_cta_pose_flip_left)
        } else {
            _binding?.ivSilhouette?.setRotationY(0f)
            _binding?.btnFlip?.setImageResource(R.drawable.ic_fd_cta_pose_flip_right)
        }
    }

    private fun loadPicture(binding: FragmentFdPoseBinding, uri: String?) {
        Visibility(false, _binding?.ivSilhouette, _binding?.btnFlip)
        Glide.with(binding.ivPose)
            .load(uri)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .into(binding.ivPose)
    }

    companion object {
        private const val KEY_POSE_TYPE = "key_pose_type"
        /**
         * Stores the pose type in the arguments bundle that viewInitialization reads.
         */
        fun instance(postType: String): FDPoseFragment {
            val fragment = FDPoseFragment()
            val bundle = Bundle()
            bundle.putString(KEY_POSE_TYPE, postType)
            fragment.arguments = bundle
            return fragment
        }
    }
}

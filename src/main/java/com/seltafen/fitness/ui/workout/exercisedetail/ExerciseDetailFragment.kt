/*
 * Shows one exercise's details as a media header above a vertical list. The exercise data arrives
 * in the arguments bundle written by newInstance, and updateData uses its content type to pick the
 * header media. Vimeo content is resolved asynchronously through the view model, and the observer
 * of the playable URL then builds a video header and resizes the list's header offset. Header
 * resources are released in onStop and reloaded in onResume. Fullscreen playback is started for a
 * result, and the returned position is handed back to the header.
 */
package com.seltafen.fitness.ui.workout.exercisedetail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.common.base.BaseFitbudFragment
import com.seltafen.fitness.databinding.FragmentExerciseDetailsBinding
import com.seltafen.fitness.explore.cell.HeaderOffsetCell
import com.seltafen.fitness.modules.workout.ExerciseDetailData
import com.seltafen.fitness.modules.workout.viewmodel.ExerciseDetailViewModel
import com.seltafen.fitness.nutrition.MediaImageCell
import com.seltafen.fitness.nutrition.MediaMultiImageCell
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.enums.MediaEnums
import com.seltafen.fitness.ui.workout.exercisedetail.adapter.ExerciseDetailAdapter
import com.seltafen.fitness.views.HeaderMediaModel
import com.seltafen.fitness.views.HeaderMediaType
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Request code used to start the fullscreen player and to recognise its result in
 * onActivityResult.
 */
const val RC_VIDEO_PLAYER = 0xDEAD

class ExerciseDetailFragment :
    BaseFitbudFragment<ExerciseDetailViewModel, FragmentExerciseDetailsBinding>() {

    companion object {
        private const val KeyExerciseDetailData = "KeyExerciseDetailData"
        private const val keyDefaultPlay = "keyDefaultPath"
        private const val keyFullscreenPlay = "keyFullscreenPlay"

        /**
         * Defaults are no default play and fullscreen allowed. The three keys are read back by
         * viewInitialization, defaultPlay and updateHeader.
         */
        fun newInstance(
            detailData: ExerciseDetailData,
            defaultPlay: Boolean = false,
            allowFullscreen: Boolean = true
        ) = ExerciseDetailFragment().also {
            val bundle = Bundle()
            bundle.putParcelable(KeyExerciseDetailData, detailData)
            bundle.putBoolean(keyDefaultPlay, defaultPlay)
            bundle.putBoolean(keyFullscreenPlay, allowFullscreen)
            it.arguments = bundle
        }
    }

    override fun getBindingView(inflater: LayoutInflater , container: ViewGroup?): FragmentExerciseDetailsBinding =
        FragmentExerciseDetailsBinding.inflate(inflater, container, false)

    override val viewModel: ExerciseDetailViewModel by viewModel()

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        // If the view binding is already gone, nothing is set up.
        val binding = _binding ?: return
        binding.root.setBackgroundColor(Colors.bg.primary)
        // setting up header
        setupHeader()
        val exerciseDetailsAdapter = ExerciseDetailAdapter()
        binding.rvDetail.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // Turns off item change animations, so adapter updates redraw directly.
        binding.rvDetail.itemAnimator = null
        binding.rvDetail.adapter = exerciseDetailsAdapter
        // Without the parcelable argument, the list stays empty and the header keeps the
        // title-only model from setupHeader.
        arguments?.getParcelable<ExerciseDetailData>(KeyExerciseDetailData)
            ?.let { exerciseDetailData ->
                updateData(exerciseDetailData)
                val dataSet = mutableListOf<Cell>()
                dataSet.add(exerciseDetailData)
                // Inserting at index 0 gives the list [HeaderOffsetCell, exercise cell], so the
                // exercise content starts below the header area.
                dataSet.add(
                    0,
                    HeaderOffsetCell(
                        headerMode = binding.fdHeader.getHeaderModel()?.mediaType
                            ?: HeaderMediaType.NONE
                    )
                )
                exerciseDetailsAdapter.update(dataSet)
                // Observing with an empty block only keeps this LiveData active for the view's
                // lifetime.
                viewModel.vimeoMediator.observe(viewLifecycleOwner) {}
                // Fires after getVimeoUrl resolves a Vimeo link. The new video header may change
                // the header's size, so the offset cell is updated to match.
                viewModel.vimeoPlayableUrl.observe(viewLifecycleOwner) {
                    val model = updateHeader(
                        exerciseDetailData.name ?: binding.fdHeader.getHeaderModel()?.headerTitle ?: "",
                        videoUrl = it
                    )
                    model?.let {
                        exerciseDetailsAdapter.updateHeaderOffset(model)
                    }
                }
            }

    }
    /**
     * True only when the argument exists and was set to true. Missing arguments give false.
     */
    fun defaultPlay() = arguments?.getBoolean(keyDefaultPlay) == true
    override fun onResume() {
        super.onResume()
        initStatusAndNavigationBar()
        // Reacquires what onStop released, so returning to the screen restores header playback
        // resources.
        _binding?.fdHeader?.reloadReleaseResources()
    }

    override fun onStop() {
        super.onStop()
        _binding?.fdHeader?.releaseResources()
    }

    private fun setupHeader() {
        val binding = _binding ?: return
        binding.fdHeader.setTopLevelViewRef(binding.rvDetail, requireActivity())
        binding.fdHeader.setHeaderModel(HeaderMediaModel.getHeaderModel(title = ""))
        // Header resources are released before leaving. Inside an ExerciseDetailSheetFragment the
        // sheet is dismissed; otherwise the activity handles back.
        binding.fdHeader.setLeftButton(R.drawable.ic_fd_back) {
            val parent = parentFragment as? ExerciseDetailSheetFragment
            if (parent != null) {
                _binding?.fdHeader?.releaseResources()
                parent.dismiss()
            } else {
                _binding?.fdHeader?.releaseResources()
                activity?.onBackPressed()
            }
        }
    }



    /**
     * Each non-null media argument replaces the previous model, so the video wins over the
     * carousel, which wins over the image. With no media, a title-only model is returned without
     * being set on the header.
     */
    private fun updateHeader(
        title: String,
        image: MediaImageCell? = null,
        imageMulti: MediaMultiImageCell? = null,
        videoUrl: String? = null
    ): HeaderMediaModel? {
        val binding = _binding ?: return null
        var headerModel: HeaderMediaModel = HeaderMediaModel.getHeaderModel(title)
        image?.let {
            // Low-resolution images fall back to a title-only header instead of showing the image.
            if (it.isLowRes) {
                headerModel = HeaderMediaModel.getHeaderModel(title)
                binding.fdHeader.setHeaderModel(
                    headerModel)
            } else {
                headerModel =
                    HeaderMediaModel.getImageHeaderMediaModel(title, imageUrl = it.imageUrl ?: "")
                binding.fdHeader.setHeaderModel(
                    headerModel)
            }

        }
        imageMulti?.let {
            headerModel = HeaderMediaModel.getImageCarousalHeaderMediaModel(
                title,
                it.imageUrlList
            )
            binding.fdHeader.setHeaderModel(headerModel)
        }
        videoUrl?.let {
            headerModel = HeaderMediaModel.getVideoHeaderMediaModel(title, it, {
                // The player callback supplies an Intent, which is launched for a result with
                // RC_VIDEO_PLAYER.
                openFullscreenVideo(it)
            }, fullScreenPlay = arguments?.getBoolean(keyFullscreenPlay) ?: true)
            binding.fdHeader.setHeaderModel(headerModel)
        }
        return headerModel
    }

    private fun openFullscreenVideo(intent: Intent) {
       startActivityForResult(intent, RC_VIDEO_PLAYER)
    }

    private fun updateData(exercisePreviewModel: ExerciseDetailData) {
        val binding = _binding ?: return
        // Both the URL and the type must be non-empty. Otherwise the header keeps the model from
        // setupHeader.
        if (exercisePreviewModel.contentUrl.isNullOrEmpty() || exercisePreviewModel.contentType.isNullOrEmpty()) return
        // Image types get an image header. Vimeo is resolved asynchronously. YouTube, link and
        // video URLs go straight into a video header.
        when (exercisePreviewModel.contentType) {
            MediaEnums.IMAGE.value -> {
                if (exercisePreviewModel.contentUrl!!.endsWith(".gif")) {
                    updateHeader(exercisePreviewModel.name ?: "", MediaImageCell(exercisePreviewModel.contentUrl!!))
                } else {
                    updateHeader(exercisePreviewModel.name ?: "", MediaImageCell(exercisePreviewModel.contentUrl!!))
                }
            }

            MediaEnums.VIMEO.value,
            MediaEnums.YOUTUBE.value,
            MediaEnums.LINK.value,
            MediaEnums.VIDEO.value,
            "image" -> {
                if (exercisePreviewModel.contentType == MediaEnums.IMAGE.value &&
                    !exercisePreviewModel.contentType!!.endsWith(".gif")) {
                    updateHeader(exercisePreviewModel.name ?: "", MediaImageCell(exercisePreviewModel.contentUrl!!))
                }else {
                    if (exercisePreviewModel.contentType == MediaEnums.VIMEO.value && exercisePreviewModel.contentUrl != null) {
                        // The resolved URL comes back through the vimeoPlayableUrl observer in
                        // viewInitialization, not through a return value.
                        viewModel.getVimeoUrl(exercisePreviewModel.contentUrl ?: "")
                    } else {
                        updateHeader(exercisePreviewModel.name ?: "", videoUrl = exercisePreviewModel.contentUrl)
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for this fragment's request code is handled. Cancelled or
        // foreign results are ignored.
        if(resultCode == Activity.RESULT_OK && requestCode == RC_VIDEO_PLAYER) {
            if (data != null && data.hasExtra("key_playback_position")) {
                val videoPosition = data.getLongExtra("key_playback_position", 0)
                // The state flag is inverted. A returned false or a missing flag means autoplay
                // resumes, while true leaves the video paused at videoPosition.
                val shouldAutoPlay = !data.getBooleanExtra("key_playback_state", false)
                _binding?.fdHeader?.onVideoFullScreenResult(videoPosition, shouldAutoPlay)
            }
        }
    }
}

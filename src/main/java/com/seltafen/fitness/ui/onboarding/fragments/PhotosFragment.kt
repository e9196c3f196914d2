/*
 * Keeps imageHashMap, a map from pose key to photo URL, seeded from the view model and changed by
 * camera results and deletions. After every change, updateCells rebuilds the cells and tells the
 * activity whether each mandatory pose has a photo. A tap on a cell opens FDCameraActivity with
 * the shared identifier and that pose's current photo, and onActivityResult merges the poses that
 * come back. Each change also hands the activity a copy of the map through
 * OnBoardingCheckinListener, and saveDataToFirestore saves only the identifier as the step's
 * answer.
 */
package com.seltafen.fitness.ui.onboarding.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.camera.FDCameraActivity
import com.seltafen.fitness.databinding.FragmentPhotosBinding
import com.seltafen.fitness.modules.profile.onboarding.cell.PhotoCell
import com.seltafen.fitness.modules.profile.onboarding.interfaces.OnBoardingCheckinListener
import com.seltafen.fitness.modules.profile.onboarding.interfaces.OnDataSelected
import com.seltafen.fitness.modules.profile.onboarding.interfaces.OnDataUpdated
import com.seltafen.fitness.modules.profile.onboarding.model.layoutModels.PhotoDataModel
import com.seltafen.fitness.modules.profile.onboarding.view.stepAbstractfragments.AbstractPhotosFragment
import com.seltafen.fitness.modules.profile.onboarding.viewmodel.OnBoardingViewModel
import com.seltafen.fitness.modules.progress.model.FDPoseMeta
import com.seltafen.fitness.support.helper.KeyboardUtil
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.onboarding.adapter.PhotosAdapter
import java.util.UUID

/**
 * Photos step of the questionnaire: one slot per progress pose of the user's check-in settings,
 * each filled from the pose camera. The answer is the photos' identifier; the photos themselves go
 * up with the check-in that ends onboarding.
 */
class PhotosFragment : AbstractPhotosFragment<FragmentPhotosBinding>(), PhotosAdapter.ItemButtonClick {

    private lateinit var photoData: OnBoardingViewModel.PhotoResourceData
    private lateinit var adapter: PhotosAdapter
    /**
     * A pose with no entry shows an empty URL, and a blank URL counts as no photo.
     */
    private val imageHashMap = HashMap<String, String>()
    /**
     * Cleared and refilled by updateCells; handed to the adapter and read by mandatoryPhotosTaken.
     */
    private val cells = mutableListOf<Cell>()
    /**
     * Random until a camera result carries a non-empty identifier, which then replaces it.
     */
    private var identifier: String = UUID.randomUUID().toString()

    override fun statusBarParsedColor(): Int? = Colors.bg.secondary

    override fun navigationBarParsedColor(): Int? = Colors.bg.secondary

    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?): FragmentPhotosBinding {
        return FragmentPhotosBinding.inflate(inflater, container, false)
    }

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        val binding = _binding ?: return
        // Missing arguments fall back to index 0.
        photoData = getData(arguments?.getInt("currentFragmentIndex", 0) ?: 0)
        // Photos picked earlier in this session are shown again.
        imageHashMap.putAll(viewModel.imageHashMap)
        binding.tvHeader.setContent(TextContent(photoData.title, Font.body.large, Colors.fg.primary))
        binding.progressBar.visibility = View.GONE
        adapter = PhotosAdapter(this)
        binding.rvPhoto.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.rvPhoto.adapter = adapter
        updateCells()
        val isSkipping = arguments?.getBoolean("is_skipping", false) ?: false
        // Removed once read, so a later viewInitialization on this fragment reads false and hides
        // the keyboard.
        arguments?.remove("is_skipping")
        if (!isSkipping) KeyboardUtil.alwaysHideKeyboard(activity)
    }

    /**
     * One cell a pose, ordered by pose key; a pose counts as mandatory when its config says it
     * is not optional.
     */
    private fun updateCells() {
        cells.clear()
        // Sorted by pose key for a stable order. A null optional counts as not mandatory. With no
        // poses config there are no cells, so mandatoryPhotosTaken holds true.
        viewModel.posesConfig?.toList()?.sortedBy { it.first }?.forEach { (pose, config) ->
            cells.add(
                PhotoCell(
                    PhotoDataModel(
                        poseType = pose,
                        url = imageHashMap[pose] ?: "",
                        text = config.value ?: pose,
                        isMandatory = config.optional == false
                    )
                )
            )
        }
        // After the cells are handed over, the activity is told whether the step is complete.
        adapter.setData(cells)
        (activity as? OnDataSelected)?.onDataSelected(mandatoryPhotosTaken())
    }

    /**
     * Every cell is a PhotoCell, since updateCells adds only those. Example: pose A mandatory with
     * a URL and pose B optional with none gives true; make B mandatory and it gives false.
     */
    private fun mandatoryPhotosTaken() = cells.all {
        val model = (it as PhotoCell).photoDataModel
        !model.isMandatory || !model.url.isNullOrBlank()
    }

    override fun onItemClick(photoCell: PhotoCell) {
        val pose = photoCell.photoDataModel.poseType
        val intent = Intent(requireActivity(), FDCameraActivity::class.java)
        intent.putExtra("key_identifier", identifier)
        // Only the tapped pose's current photo, if it has one, goes to the camera with the
        // identifier.
        intent.putExtra(
            "key_selected_pose_meta",
            FDPoseMeta(identifier, HashMap(imageHashMap.filter { it.key == pose }))
        )
        startActivityForResult(intent, REQUEST_CAMERA)
    }

    override fun onPhotoDelete(photoCell: PhotoCell) {
        // Deleting a mandatory pose's photo makes the next updateCells report the step as
        // incomplete.
        imageHashMap.remove(photoCell.photoDataModel.poseType)
        (activity as? OnBoardingCheckinListener)?.onPhotoClicked(HashMap(imageHashMap))
        updateCells()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            // Returned poses overwrite current ones, so a retaken pose replaces its URL. With no
            // result data, the map is still resent and the cells are rebuilt.
            val poseMeta = data?.getBundleExtra("data")?.getParcelable<FDPoseMeta>("cameraResponse")
            poseMeta?.let {
                if (it.identifier.isNotEmpty()) identifier = it.identifier
                imageHashMap.putAll(it.map)
            }
            (activity as? OnBoardingCheckinListener)?.onPhotoClicked(HashMap(imageHashMap))
            updateCells()
        }
    }

    /**
     * Stays on the step with a message while a mandatory pose has no photo.
     */
    fun saveDataToFirestore() {
        if (!mandatoryPhotosTaken()) {
            showToast(getString(R.string.please_enter_something))
            return
        }
        // Without a question id nothing is saved and no update is reported.
        val id = photoData.id ?: return
        viewModel.saveOnboardingValuesToFirestore(id, arrayListOf(identifier))
        (activity as OnDataUpdated).setOnDataUpdated()
    }

    companion object {
        /**
         * Matched in onActivityResult to pick out camera results.
         */
        private const val REQUEST_CAMERA = 100

        fun newInstance(currentFragmentIndex: Int, isSkipping: Boolean = false) =
            PhotosFragment().apply {
                arguments = Bundle().apply {
                    putInt("currentFragmentIndex", currentFragmentIndex)
                    putBoolean("is_skipping", isSkipping)
                }
            }
    }
}

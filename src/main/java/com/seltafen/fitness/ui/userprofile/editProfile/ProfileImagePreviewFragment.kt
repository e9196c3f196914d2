/*
 * Shows a full-screen preview of a picked profile image that is stored in the app's profile image
 * folder, with send and close actions. getInstance stores the file name in the fragment arguments.
 * onViewCreated reads the name back, resolves it to a path through FileUtilsUpdate and passes that
 * path to showImagePreview, which loads it into the preview view. Send posts an UploadProfilePic
 * event and pops the back stack, while close only goes back. Both actions first refresh the
 * profile header on the view model shared with the host.
 */
package com.seltafen.fitness.ui.userprofile.editProfile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltafen.fitness.databinding.FragmentImagePreviewBinding
import com.seltafen.fitness.modules.profile.view.userprofilefragments.AbstractProfileImagePreviewFragment
import com.seltafen.fitness.modules.profile.viewmodel.EditProfileViewModel
import com.seltafen.fitness.support.common.FitnessEventBus
import com.seltafen.fitness.support.common.UploadProfilePic
import com.seltafen.fitness.support.utils.FileUtilsUpdate
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.extension.loadImageWithAspect
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

class ProfileImagePreviewFragment :
    AbstractProfileImagePreviewFragment<EditProfileViewModel, FragmentImagePreviewBinding>() {
    /**
     * getSharedViewModel returns the host-scoped EditProfileViewModel, so the header refresh
     * reaches the same instance that the editing screen observes.
     */
    override val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel<EditProfileViewModel>()
    }

    companion object {
        private const val imagePath = "imagePath"
        fun getInstance(fileName: String): ProfileImagePreviewFragment {
            val fragment = ProfileImagePreviewFragment()
            val bundle = Bundle()
            bundle.putString(imagePath, fileName)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the binding is already null, no image is loaded and no listeners are attached.
        _binding?.run {
            // The !! throws when the fragment was not built through getInstance, because the
            // argument is then missing.
            val fileName = requireArguments().getString(imagePath)!!
            showImagePreview(FileUtilsUpdate.getAppFolderFileFor(FileUtilsUpdate.AppFileType.APP_PROFILE_IMAGE, fileName))
            ivSend.setOnClickListener {
                viewModel.updateProfileHeader()
                // The event carries the bare file name rather than the full path resolved above.
                FitnessEventBus.postEvent(UploadProfilePic(fileName))
                // The preview is popped only after the event is posted, so the upload request is
                // already sent when this screen leaves.
                parentFragmentManager.popBackStack()
            }
            ivClose.setOnClickListener {
                viewModel.updateProfileHeader()
                activity?.onBackPressed()

            }
        }
    }

    override fun statusBarColor(): Int = R.color.black
    override fun navigationBarColor(): Int = R.color.black


    /**
     * attachToParent is false because the fragment framework adds the returned root view to the
     * container itself.
     */
    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?): FragmentImagePreviewBinding {
        return FragmentImagePreviewBinding.inflate(inflater, container, false)
    }

    override fun showImagePreview(destinationPath: String) {
        _binding?.ivImagePreview?.run {
            loadImageWithAspect(destinationPath)
        }
    }
}

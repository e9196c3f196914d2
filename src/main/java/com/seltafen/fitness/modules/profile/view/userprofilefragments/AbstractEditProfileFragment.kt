/*
 * Base fragment for editing a profile that loads profile details once the view is prepared and
 * routes each LiveData result to abstract hooks that subclasses implement. Picking a picture runs
 * from chooseImage through the system picker to onActivityResult. The chosen image is then copied
 * into the app folder and compressed, its name and encoding go to the view model, and a preview is
 * shown. Uploading is driven by event-bus messages: an UploadProfilePic event starts uploadFile
 * for the stored profile image, and FileUploadData events forward progress to the view model. The
 * bus subscription spans onCreate to onDestroy, not the view's lifetime.
 */
package com.seltafen.fitness.modules.profile.view.userprofilefragments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.profile.viewmodel.EditProfileViewModel
import com.seltafen.fitness.support.common.FileUploadData
import com.seltafen.fitness.support.common.FitnessEventBus
import com.seltafen.fitness.support.common.UploadProfilePic
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.imageCompression.ImageCompressionUtil
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.support.utils.FileUtils
import com.seltafen.fitness.support.utils.FileUtilsUpdate
import com.seltafen.fitness.support.utils.ImageReferenceUtils
import com.seltafen.fitness.support.utils.PermissionCheckerForFragment
import com.seltafen.fitness.support.utils.UploadFileSource
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeFragment
import com.seltafen.repository.util.AnalyticsUtils
import com.google.firebase.storage.StorageReference
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import java.io.File

abstract class AbstractEditProfileFragment<T : ViewBinding> : BaseScopeFragment<EditProfileViewModel, T>(), PermissionCheckerForFragment {
    /**
     * Shared with the host activity through Koin, so other fragments on the same activity see the
     * same profile state.
     */
    override val viewModel: EditProfileViewModel by sharedViewModel()
    /**
     * The two request codes only need to differ from each other, because onActivityResult and
     * onRequestPermissionsResult match on them.
     */
    private val GALLERY_REQUEST_CODE = 110
    private val GALLERY_PERMISSION_REQUEST_CODE = 111

    override fun onPreparationFinished(view: View) {
        super.onPreparationFinished(view)

        // Loading starts here, before observeDataChange attaches the observers that route the
        // result to the subclass hooks.
        viewModel.getEditProfileDetails()
        observeDataChange()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the fragment's whole lifetime rather than the view's, so upload events
        // are received from onCreate until onDestroy.
        FitnessEventBus.subscribe(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        FitnessEventBus.unSubscribe(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun isUploadProfilePic(uploadProfilePic: UploadProfilePic) {
        // An event without a file name has nothing to upload and is dropped before the loader is
        // shown.
        if (uploadProfilePic.fileName == null) return
        showLoader()
        // start upload
        uploadProfilePic.fileName?.let {
            // The remote storage reference and the local file are both derived from the same event
            // file name, with the local path resolved inside the app's profile-image folder.
            uploadFile(
                ImageReferenceUtils.getUploadStorageRef(
                    UploadFileSource.PROFILE,
                    it
                ),
                Uri.fromFile(
                    File(
                        FileUtilsUpdate.getAppFolderFileFor(
                            FileUtilsUpdate.AppFileType.APP_PROFILE_IMAGE,
                            it
                        )
                    )
                ),
                DateHelper.getCurrentDate("ddMMYYYY hh:mm:ss")
            )
        }
    }

    /**
     * Subclasses perform the actual transfer, given the remote reference, the local file URI and a
     * formatted timestamp string.
     */
    abstract fun uploadFile(storageReference: StorageReference, uri: Uri, date: String)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getImageUploadProgress(fileUploadData: FileUploadData) {
        // Progress events are not filtered here, so the view model receives every FileUploadData
        // posted on the bus.
        viewModel.updateImageProgress(fileUploadData)
    }


    /**
     * Each observer is bound to viewLifecycleOwner, so its callbacks stop when the view is
     * destroyed.
     */
    private fun observeDataChange() {
        viewModel.updateHeaderLive.observe(viewLifecycleOwner, Observer {
            onHeaderUpdate()
        })
        viewModel.profileListLiveData.observe(viewLifecycleOwner, Observer {
            // Only Success and Failure are handled, and any other state passes through without
            // action.
            when (it) {
                is DataState.Success -> {
                    onGetProfileListResponse(it.data)
                }
                is DataState.Failure -> {
                    onError(it.errorMessage)
                }
            }
        })
        viewModel.getErrorLiveData().observe(viewLifecycleOwner, Observer {
            // Whatever the error LiveData emits, the fragment shows one fixed message asking for
            // at least one value.
            val errorMessage = getString(R.string.toast_enter_atleast_one_value)
            onError(errorMessage)
        })
        viewModel.getUpdateLiveData().observe(viewLifecycleOwner, Observer {
            onApiResponse(it)
        })
    }

    abstract fun onHeaderUpdate()

    abstract fun onError(errorMessage: String)

    abstract fun onGetProfileListResponse(list: List<Cell>)


    /**
     * An ACTION_PICK intent limited to image MIME types is wrapped in a chooser, and the pick
     * returns to onActivityResult under GALLERY_REQUEST_CODE.
     */
    private fun openGallery() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(
            Intent.createChooser(
                intent,
                getString(R.string.select_media)
            ), GALLERY_REQUEST_CODE
        )
    }

    /**
     * Opens the picker directly, without requesting a permission first.
     */
    fun chooseImage() {
        openGallery()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A GALLERY_PERMISSION_REQUEST_CODE result opens the gallery whatever grantResults holds.
        when (requestCode) {
            GALLERY_PERMISSION_REQUEST_CODE -> {
                openGallery()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks are ignored, and only an OK result with a non-null data URI reaches
        // compression.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                GALLERY_REQUEST_CODE -> {
                    if (data != null && data.data != null) {
                        data.data?.let {
                            compressAndSendFile(it)
                        }
                    }
                }
            }
        }
    }

    private fun compressAndSendFile(filePath: Uri) {
        launch {
            // The picked URI is copied into the app folder first, and a null path means the copy
            // failed, so a toast is shown instead.
            val destinationPath = FileUtilsUpdate.copyFileUriToAppFolder(
                filePath, FileUtilsUpdate.AppFileType.APP_PROFILE_IMAGE
            )
            if (destinationPath != null) {
                val mimeType = FileUtils.getMimeType(filePath)
                // Compression writes to a separate path derived from the copy, with the bitmap
                // format chosen from the original URI's MIME type.
                val compressedFileData = ImageCompressionUtil.compressImage(
                    File(destinationPath),
                    FileUtils.getBitmapCompressFormat(mimeType),
                    1920.0f,
                    80,
                    FileUtilsUpdate.getAppFolderFileForCompression(destinationPath)
                )

                // The view model receives the compressed file's name together with the encoding of
                // the uncompressed copy at destinationPath.
                val fileName: String = compressedFileData.file.name
                val image = ImageCompressionUtil.encodeFile(File(destinationPath))

                val img = EditProfileViewModel.ProfilePic(fileName, image)
                viewModel.setProfilePic(img)
                showPreview(compressedFileData.file.name)
                AnalyticsUtils.logEvent("me_profile_dp_updated")
            } else {
                showToast(getString(R.string.something_went_wrong))
            }
        }
    }

    /**
     * Receives the compressed file's name, the same name stored in the view model's ProfilePic.
     */
    abstract fun showPreview(fileName: String)
    abstract fun onApiResponse(success: Boolean)
    abstract fun showLoader()

}

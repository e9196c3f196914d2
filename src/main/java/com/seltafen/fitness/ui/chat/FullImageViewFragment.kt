/*
 * Shows one chat image full screen and lets the user save it to the device. onViewCreated reads
 * the base URL and file name from the arguments that newInstance packs, builds a full-size and a
 * low-resolution storage reference, and loads both through Glide. The full-size reference is kept
 * in storageReference, which both refreshDownloadButton and startDownload read. The download
 * button appears only after that reference's download URL resolves, and an upload event at 100
 * percent checks again. imageDownloading stops a second download from starting while one runs,
 * whether it comes from the button or from a permission grant.
 */
package com.seltafen.fitness.ui.chat

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltafen.fitness.databinding.FragmentFullImageviewBinding
import com.seltafen.fitness.modules.chat.legacy.utils.ChatUtils
import com.seltafen.fitness.modules.home.viewmodel.HomeActivityViewModel
import com.seltafen.fitness.support.common.ChatFileUploadData
import com.seltafen.fitness.support.common.FitnessEventBus
import com.seltafen.fitness.support.extension.showShortToast
import com.seltafen.fitness.support.glide.GlideApp
import com.seltafen.fitness.support.glide.LocalStorageFile
import com.seltafen.fitness.support.utils.PermissionCheckerForFragment
import com.seltafen.fitness.support.utils.UploadFileSource
import com.seltafen.fitness.support.utils.ViewUtils
import com.seltafen.fitness.support.utils.dump
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.home.HomeActivity
import com.google.firebase.storage.StorageReference
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import java.io.File

class FullImageViewFragment : BaseFragment<HomeActivityViewModel, FragmentFullImageviewBinding>(),
    PermissionCheckerForFragment {
    /**
     * Request code that onRequestPermissionsResult matches before it acts on the grant results.
     */
    private val PERMISSION_CODE = 3461

    /**
     * Set in onViewCreated; startDownload shows the error toast instead of downloading while it is
     * still null.
     */
    private var storageReference: StorageReference? = null
    /**
     * True from the start of startDownload until its success or failure listener runs, so at most
     * one getFile transfer runs at a time.
     */
    private var imageDownloading: Boolean = false
    /**
     * Argument keys shared by newInstance and onViewCreated; they are instance fields, so
     * newInstance reaches them through the new fragment.
     */
    private val imageBaseUrl = "imageBaseUrl"
    private val imageIdentifier = "imageIdentifier"
    private val aspectRatio = "aspectRatio"
    private val secondsInMillis = "timeInMillis"

    override val viewModel: HomeActivityViewModel by sharedViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the whole fragment lifetime, so events can arrive while no view exists;
        // refreshDownloadButton then returns early because the binding is null.
        FitnessEventBus.subscribe(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        FitnessEventBus.unSubscribe(this)
    }

    companion object {
        fun newInstance(basePath: String, fileName: String, aspect: Float, timeInMillis: Long): FullImageViewFragment {

            val fragment = FullImageViewFragment()
            val bundle = Bundle()
            bundle.putString(fragment.imageBaseUrl, basePath)
            bundle.putString(fragment.imageIdentifier, fileName)
            bundle.putFloat(fragment.aspectRatio, aspect)
            bundle.putLong(fragment.secondsInMillis, timeInMillis)

            fragment.arguments = bundle

            return fragment
        }
    }

    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?): FragmentFullImageviewBinding {
        return FragmentFullImageviewBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = get_binding() ?: return
        // Missing arguments fall back to empty strings rather than failing.
        val fileBaseUrl = requireArguments().getString(imageBaseUrl, "")
        val fileName = requireArguments().getString(imageIdentifier, "")


        val file = ChatUtils.getChatImagePath(fileName)
        // The boolean picks the variant; this full-size reference is kept for the download button
        // and the download itself.
        storageReference = ChatUtils.getDownloadStorageRef(
            fileName,
            true,
            UploadFileSource.CHAT,
            fileBaseUrl
        )
        val thumbNailRef = ChatUtils.getDownloadStorageRef(
            fileName,
            false,
            UploadFileSource.CHAT,
            fileBaseUrl
        )

        // Full-size image with the low-resolution variant as thumbnail
        GlideApp.with(binding.ivFullImage).asBitmap()
            .load(LocalStorageFile(file, storageReference!!))
            .thumbnail(
                GlideApp.with(requireContext()).asBitmap()
                    .load(LocalStorageFile(file, thumbNailRef))
            )
            .into(binding.ivFullImage)

        // Runs once the references exist, so the URL check uses the reference just built.
        refreshDownloadButton()


        binding.ivClose.setOnClickListener {
            activity?.onBackPressed()
        }

        binding.ivDownload.setOnClickListener {
            downloadImage()
        }
    }

    // The download button is shown only once the remote file's URL resolves
    private fun refreshDownloadButton() {
        val binding = get_binding() ?: return
        // The button is hidden first so it is never clickable while the URL check runs; with a
        // null reference no listener is attached and the spinner stays visible.
        binding.ivDownload.visibility = View.INVISIBLE
        binding.downloadButtonProgress.visibility = View.VISIBLE

        storageReference?.downloadUrl?.addOnSuccessListener {
            binding.downloadButtonProgress?.visibility = View.GONE
            binding.ivDownload?.visibility = View.VISIBLE

        }?.addOnFailureListener {
            binding.downloadButtonProgress?.visibility = View.GONE
            binding.ivDownload?.visibility = View.INVISIBLE
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as? HomeActivity)?.hideBottomNavigation()
    }

    override fun onDetach() {
        super.onDetach()
        (activity as? HomeActivity)?.showBottomNavigation()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)


        // Starts the download only when the permission is granted and none is already in
        // progress; if the permission is denied, the permission-failure toast is shown instead.
        if (requestCode == PERMISSION_CODE) {
            // An empty grantResults, as when the request is interrupted, counts as denied, so the
            // toast is shown.
            if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                if (!imageDownloading) {
                    startDownload()
                }
            } else {
                context?.showShortToast(getString(R.string.failed_permission))
            }
        }
    }

    /**
     * Runs on the main thread so it can change views; it reacts to every upload event at 100
     * percent, whatever file it refers to.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getChatProgress(fileUploadData: ChatFileUploadData) {
        dump("FullImageViewFragment getChatUploadProgress " + fileUploadData)
        if (fileUploadData.uploadPercentage == 100) {
            refreshDownloadButton()

        }
    }

    /**
     * Entry point for the download button; a tap during a running download does nothing.
     */
    fun downloadImage() {
        if (!imageDownloading) {
            startDownload()
        }
    }

    private fun startDownload() {
        val binding = get_binding() ?: return
        if (storageReference != null) {
            // The flag is set before the transfer starts, so taps made in the meantime are
            // ignored.
            imageDownloading = true

            binding.ivDownload?.visibility = View.INVISIBLE
            binding.downloadButtonProgress?.visibility = View.VISIBLE
            // The storage name of the full-size file decides the local path it is saved to.
            val fileName = storageReference!!.name

            val file =
                ChatUtils.getImageFilePathForDownload(fileName) as File
            val fileRef = storageReference!!.getFile(file)


            fileRef.addOnSuccessListener {

                // Both listeners clear the flag before checking the activity, so a download that
                // ends after detaching still frees it; the view updates and toasts are then
                // skipped.
                imageDownloading = false
                val activity = activity ?: return@addOnSuccessListener
                binding.ivDownload?.visibility = View.VISIBLE
                binding.downloadButtonProgress?.visibility = View.GONE
                showToast(activity.getString(R.string.saved_successfully))

                ViewUtils.scanFileThroughMediaScanner(activity, listOf(file.path).toTypedArray())
            }.addOnFailureListener {
                imageDownloading = false
                val activity = activity ?: return@addOnFailureListener
                binding.ivDownload?.visibility = View.VISIBLE
                binding.downloadButtonProgress?.visibility = View.GONE
                showToast(activity.getString(com.seltafen.fitness.R.string.something_went_wrong))
            }
        } else {
            // Reached only when onViewCreated has not yet set the reference.
            showToast(getString(com.seltafen.fitness.R.string.something_went_wrong))
        }
    }

    /**
     * Black status and navigation bars sit behind the full-screen image.
     */
    override fun statusBarColor() = R.color.black

    override fun navigationBarColor() = R.color.black
}

/*
 * Shows one check-in photo full screen and can save it to the device. newInstance puts a
 * PhotoModel into the arguments, and viewInitialization reads it back. It builds a file name from
 * the photo's pose type and identifier, and uses that name both as the image view's transition
 * name and as the key for two storage references loaded with Glide. A shared listener hides the
 * loader and resumes the parent's postponed enter transition whether loading succeeds or fails.
 * downloadImage and a granted permission both reach startDownload, and the imageDownloading flag
 * stops a second start while a save is running.
 */
package com.seltafen.fitness.ui.checkin.view

import android.graphics.Bitmap
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.seltafen.fitness.databinding.LayoutProgressImageBinding
import com.seltafen.fitness.modules.checkin.models.PhotoModel
import com.seltafen.fitness.modules.home.viewmodel.HomeActivityViewModel
import com.seltafen.fitness.support.extension.showShortToast
import com.seltafen.fitness.support.utils.ImageReferenceUtils
import com.seltafen.fitness.support.utils.PermissionCheckerForFragment
import com.seltafen.fitness.support.utils.UploadFileSource
import com.seltafen.fitness.support.utils.ViewUtils
import com.seltafen.fitness.ui.core.BaseFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.firebase.storage.StorageReference
import kotlin.concurrent.thread
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class CheckInSingleImageFragment :
    BaseFragment<HomeActivityViewModel, LayoutProgressImageBinding>(),
    PermissionCheckerForFragment {

    companion object {
        fun newInstance(pic: PhotoModel): CheckInSingleImageFragment {
            val fragment = CheckInSingleImageFragment()
            val bundle = Bundle()
            // The key "bundlePic" must match the one read in getBundleArguments, or the photo
            // comes back null.
            bundle.putParcelable("bundlePic", pic)
            fragment.arguments = bundle
            return fragment
        }
    }

    override val viewModel: HomeActivityViewModel by sharedViewModel()
    private var image: PhotoModel? = null

    /**
     * Set to true when startDownload begins and cleared on the main thread once the save thread
     * has reported back; both entry points check it before starting.
     */
    var imageDownloading: Boolean = false
    private var fileName: String = ""

    override fun navigationBarColor() = com.seltafen.fitness.ui.R.color.black
    override fun statusBarColor() = com.seltafen.fitness.ui.R.color.black

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LayoutProgressImageBinding {
        return LayoutProgressImageBinding.inflate(inflater, container, false)
    }

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        val binding = _binding ?: return
        getBundleArguments()
        // Prefers the identifier inside poseData and falls back to the photo's own. For example,
        // pose type "front" with identifier "42" gives "front_42"; a missing value is written into
        // the string as "null".
        val identifier = image?.poseData?.identifier ?: image?.identifier
        fileName = "${image?.poseType}_$identifier"
        // Set before loading so that a shared-element transition can match this view by the same
        // name.
        binding.ivProgressSingle.transitionName = fileName
        setImage()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 76 is handled here. A download starts only if none is running and the
        // permission was granted; otherwise the permission-failure toast is shown instead.
        if (requestCode == 76) {
            if (!imageDownloading && grantResults.isNotEmpty() &&
                grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            ) {
                startDownload()
            } else {
                context?.showShortToast(getString(com.seltafen.fitness.ui.R.string.failed_permission))
            }
        }
    }

    fun downloadImage() {
        if (!imageDownloading) {
            startDownload()
        }
    }

    /**
     * The save reads the view's current bitmap, so it stores whatever Glide has shown so far. The
     * file is written off the main thread, and a non-null path counts as success.
     */
    private fun startDownload() {
        imageDownloading = true
        val binding = _binding ?: return
        binding.ivLoader.visibility = View.VISIBLE
        thread {
            val filePath = ViewUtils.getImageUriFromView(binding.ivProgressSingle, true)
            val message = if (filePath != null) "Image saved successfully" else "Something went wrong"
            // Views and toasts must be touched on the main thread, so the result is posted to the
            // main looper.
            Handler(Looper.getMainLooper()).post {
                imageDownloading = false
                // The view may have been destroyed while saving. The flag is cleared first, and
                // then the UI steps are skipped if no binding is left.
                val currentBinding = _binding ?: return@post
                currentBinding.ivLoader.visibility = View.GONE
                this@CheckInSingleImageFragment.showToast(message)
            }
        }
    }

    private fun getBundleArguments() {
        arguments?.let {
            image = it.getParcelable<Parcelable>("bundlePic") as? PhotoModel
        }
    }

    /**
     * Attached to both the full and the thumbnail request, so it can run more than once per load.
     * Returning false lets Glide still deliver the bitmap or failure into the target itself.
     */
    private val glideRequestListener: RequestListener<Bitmap> =
        object : RequestListener<Bitmap> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Bitmap>?,
                isFirstResource: Boolean
            ): Boolean {
                _binding?.ivLoader?.visibility = View.GONE
                parentFragment?.startPostponedEnterTransition()
                return false
            }

            override fun onResourceReady(
                resource: Bitmap?,
                model: Any?,
                target: Target<Bitmap>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                _binding?.ivLoader?.visibility = View.GONE
                parentFragment?.startPostponedEnterTransition()
                return false
            }
        }

    private fun setImage() {
        val binding = _binding ?: return
        // The two references differ only in the last argument. The one built with false feeds the
        // thumbnail request, and the one built with true is the main load.
        val thumbnail = ImageReferenceUtils.getDownloadStorageRef(
            UploadFileSource.CHECK_IN,
            fileName,
            false
        )
        val imageFile = ImageReferenceUtils.getDownloadStorageRef(
            UploadFileSource.CHECK_IN,
            fileName, true
        )
        _binding?.ivLoader?.visibility = View.VISIBLE
        // The full image is loaded with the smaller one shown as its thumbnail meanwhile
        Glide.with(binding.ivProgressSingle)
            .asBitmap()
            .load(imageFile)
            .thumbnail(getRequestBuilder(binding.ivProgressSingle, thumbnail))
            .listener(glideRequestListener)
            .into(binding.ivProgressSingle)
    }

    /**
     * Has no into call because Glide runs it as part of the main request passed to thumbnail.
     */
    private fun getRequestBuilder(
        imageView: ImageView,
        thumbnailUrl: StorageReference
    ): RequestBuilder<Bitmap> {
        return Glide.with(imageView)
            .asBitmap()
            .load(thumbnailUrl)
            .listener(glideRequestListener)
    }
}

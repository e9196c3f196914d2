/*
 * A full-screen fragment that shows one check-in photo and can save it to the device.
 * viewInitialization reads the storage file name from the arguments, uses it as the image's
 * transition name and starts loading. It loads a local path if one was passed, otherwise two
 * Firebase Storage references through Glide. One shared Glide listener hides the loader and
 * resumes the parent's postponed enter transition on success and on failure. Saving runs on a
 * worker thread, guarded by imageDownloading, and starts from downloadImage or from a granted
 * permission result for request code 76.
 */
package com.seltafen.fitness.ui.checkin.view

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.seltafen.fitness.databinding.FragmentEditCheckinPreviewBinding
import com.seltafen.fitness.support.extension.showShortToast
import com.seltafen.fitness.support.utils.ImageReferenceUtils
import com.seltafen.fitness.support.utils.PermissionCheckerForFragment
import com.seltafen.fitness.support.utils.UploadFileSource
import com.seltafen.fitness.support.utils.ViewUtils
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.vms.EditCheckInViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.firebase.storage.StorageReference
import kotlin.concurrent.thread
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditCheckInSingleImageFragment :
    BaseFragment<EditCheckInViewModel, FragmentEditCheckinPreviewBinding>() , PermissionCheckerForFragment {

    /* Initial value for further checks when image is already downloading
       and new permission is given so download shouldn't start again
    */
    var imageDownloading = false

    override val viewModel: EditCheckInViewModel by viewModel()

    companion object {
        private const val BUNDLE_PIC = "bundlePic"
        private const val BUNDLE_PIC_LOCAL = "bundlePicLocal"
        // A null localPic is stored under its key as null, which setImage reads as "load from
        // storage".
        fun newInstance(storagePic: String, localPic: String? = null): EditCheckInSingleImageFragment {
            val fragment = EditCheckInSingleImageFragment()
            val bundle = Bundle()
            bundle.putString(BUNDLE_PIC, storagePic)
            bundle.putString(BUNDLE_PIC_LOCAL, localPic)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Empty until getBundleArguments fills it; setImage builds both storage references from it.
     */
    private var fileName: String = ""

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentEditCheckinPreviewBinding {
        return FragmentEditCheckinPreviewBinding.inflate(inflater, container, false)
    }

    override fun statusBarColor() = R.color.black
    override fun navigationBarColor() = R.color.black

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        _binding?.let { binding ->
            binding.ivBack.visibility = View.VISIBLE

            binding.ivBack.setOnClickListener {
                activity?.onBackPressed()
            }
            // Read before setImage, because the transition name and the storage references both
            // come from fileName.
            fileName = getBundleArguments()
            binding.ivProgressSingle.transitionName = fileName
            setImage()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 76 is handled. A grant that arrives while a save is already running
        // shows the failure toast instead of starting a second save.
        if (requestCode == 76) {
            // An empty result array counts as a denial, and so does any one denied entry among
            // several.
            if (grantResults.isEmpty() || grantResults.any { it != PackageManager.PERMISSION_GRANTED })
                context?.showShortToast(getString(R.string.failed_permission))
            else if (!imageDownloading)
                startDownload()
            else context?.showShortToast(getString(R.string.failed_permission))
        }
    }

    /**
     * Calls made while a save is in progress are ignored.
     */
    fun downloadImage(){
        if (!imageDownloading)
            startDownload()
    }

    private fun startDownload() {
        // Set before the worker starts and cleared only in the posted main-thread block, so it
        // covers the whole save.
        imageDownloading = true
        _binding?.let { binding ->
            binding.ivLoader.visibility = View.VISIBLE
            // The handler uses the main looper so the result block can change views and show the
            // toast. A null URI from getImageUriFromView on the worker thread is reported as
            // failure.
            val handler = Handler(requireContext().mainLooper)
            thread {
                val uri = ViewUtils.getImageUriFromView(binding.ivProgressSingle, true)
                val message = if (uri != null) "Image saved successfully" else "Something went wrong"
                handler.post {
                    imageDownloading = false
                    binding.ivLoader.visibility = View.GONE
                    showToast(message)
                }
            }
        }
    }

    private fun getBundleArguments(): String {
        arguments?.let {
            // With arguments present, the stored value always replaces fileName. If the key is
            // absent, the cast of null to String throws.
            val pic = it.getString(BUNDLE_PIC) as String
            fileName = pic
        }
        return fileName
    }

    private fun setImage() {
        _binding?.let { binding ->
            val localPic = arguments?.getString(BUNDLE_PIC_LOCAL)
            binding.ivLoader.visibility = View.VISIBLE
            var image: Target<Bitmap>? = null
            // A non-null local path takes priority, and the target it returns makes the storage
            // branch below skip.
            if (localPic != null) {
                image = Glide.with(binding.ivProgressSingle)
                    .asBitmap()
                    .load(localPic)
                    .listener(glideRequestListener)
                    .into(binding.ivProgressSingle)
            }
            // Runs only when no local load was started. The last argument is isFullView, so
            // "thumbnail" holds the full-view reference: it is the main request and the smaller
            // one is Glide's thumbnail request.
            image ?: run {
                val orignal = ImageReferenceUtils.getDownloadStorageRef(
                    UploadFileSource.CHECK_IN, fileName, false
                )
                val thumbnail = ImageReferenceUtils.getDownloadStorageRef(
                    UploadFileSource.CHECK_IN, fileName, true
                )
                // Glide shows the thumbnail request's image until the main request's image arrives
                // and replaces it.
                Glide.with(binding.ivProgressSingle)
                    .asBitmap()
                    .load(thumbnail)
                    .thumbnail(getRequestBuilder(binding.ivProgressSingle, orignal))
                    .listener(glideRequestListener)
                    .into(binding.ivProgressSingle)
            }
        }
    }

    /**
     * Shared by the main and thumbnail requests, so it can run more than once per load. Returning
     * false lets Glide set the image or error drawable on the target itself.
     */
    private val glideRequestListener = object : RequestListener<Bitmap> {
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

    private fun getRequestBuilder(
        imageView: ImageView,
        thumbnailUrl: StorageReference?
    ): RequestBuilder<Bitmap> {
        // setImage passes this request as Glide's thumbnail. It carries the same listener, so
        // whichever request reports first hides the loader.
        return Glide.with(imageView)
            .asBitmap()
            .load(thumbnailUrl)
            .listener(glideRequestListener)
    }
}

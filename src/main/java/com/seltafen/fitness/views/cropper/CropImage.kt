package com.seltafen.fitness.views.cropper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Entry to the crop screen: [activity] builds the request, the screen lets the user pick an image
 * and crop it, and [getActivityResult] reads what came back under request code
 * [CROP_IMAGE_ACTIVITY_REQUEST_CODE] (result code OK with the cropped file's uri, or
 * [CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE] with the error).
 */
object CropImage {

    const val CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203
    const val CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204

    internal const val EXTRA_SOURCE_URI = "crop_source_uri"
    internal const val EXTRA_GUIDELINES = "crop_guidelines"
    internal const val EXTRA_ASPECT_X = "crop_aspect_x"
    internal const val EXTRA_ASPECT_Y = "crop_aspect_y"
    internal const val EXTRA_FIX_ASPECT_RATIO = "crop_fix_aspect_ratio"
    internal const val EXTRA_REQUESTED_WIDTH = "crop_requested_width"
    internal const val EXTRA_REQUESTED_HEIGHT = "crop_requested_height"
    internal const val EXTRA_RESULT_URI = "crop_result_uri"
    internal const val EXTRA_RESULT_ERROR = "crop_result_error"

    /** A request that first lets the user pick an image. */
    fun activity(): ActivityBuilder = ActivityBuilder(null)

    /** A request that crops the image at [uri]. */
    fun activity(uri: Uri?): ActivityBuilder = ActivityBuilder(uri)

    /** Null when the screen returned no data (e.g. it was cancelled by back). */
    fun getActivityResult(data: Intent?): ActivityResult? {
        data ?: return null
        return ActivityResult(
            data.getParcelableExtra(EXTRA_RESULT_URI),
            data.getSerializableExtra(EXTRA_RESULT_ERROR) as? Exception
        )
    }

    class ActivityResult(val uri: Uri?, val error: Exception?) {
        val isSuccessful: Boolean get() = error == null
    }

    class ActivityBuilder internal constructor(private val source: Uri?) {
        private var guidelines = CropImageView.Guidelines.ON_TOUCH
        private var aspectX = 1
        private var aspectY = 1
        private var fixAspectRatio = false
        private var requestedWidth = 0
        private var requestedHeight = 0

        fun setGuidelines(guidelines: CropImageView.Guidelines) = apply { this.guidelines = guidelines }

        // The crop screen has no rotate or flip actions, so these three settings change nothing.
        fun setAllowRotation(allow: Boolean) = this

        fun setAllowCounterRotation(allow: Boolean) = this

        fun setAllowFlipping(allow: Boolean) = this

        /** Also fixes the ratio, as a ratio is only kept when fixed. */
        fun setAspectRatio(aspectRatioX: Int, aspectRatioY: Int) = apply {
            aspectX = aspectRatioX
            aspectY = aspectRatioY
            fixAspectRatio = true
        }

        fun setFixAspectRatio(fix: Boolean) = apply { fixAspectRatio = fix }

        /** The cropped image is scaled down to fit within this size; 0 leaves it as cropped. */
        fun setRequestedSize(width: Int, height: Int) = apply {
            requestedWidth = width
            requestedHeight = height
        }

        fun getIntent(context: Context): Intent =
            Intent(context, CropImageActivity::class.java)
                .putExtra(EXTRA_SOURCE_URI, source)
                .putExtra(EXTRA_GUIDELINES, guidelines.name)
                .putExtra(EXTRA_ASPECT_X, aspectX)
                .putExtra(EXTRA_ASPECT_Y, aspectY)
                .putExtra(EXTRA_FIX_ASPECT_RATIO, fixAspectRatio)
                .putExtra(EXTRA_REQUESTED_WIDTH, requestedWidth)
                .putExtra(EXTRA_REQUESTED_HEIGHT, requestedHeight)

        fun start(activity: Activity) {
            activity.startActivityForResult(getIntent(activity), CROP_IMAGE_ACTIVITY_REQUEST_CODE)
        }
    }
}

/*
 * Runs the crop screen from the request's extras. onCreate applies the guideline mode and any
 * fixed ratio to the CropImageView. It then either decodes the given source uri or opens a content
 * picker, whose answer comes back in onActivityResult. Done crops at the requested size, writes a
 * JPEG into the cache directory and returns that file's uri. Any exception while loading or
 * cropping ends the screen through finishWithError, and Cancel or leaving the picker without an
 * image returns RESULT_CANCELED with no data.
 */
package com.seltafen.fitness.views.cropper

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.seltafen.fitness.databinding.CropImageActivityBinding
import java.io.File
import java.io.FileOutputStream

/**
 * The crop screen started through [CropImage.ActivityBuilder]: it asks for an image when none was
 * given, shows it in the CropImageView and returns the cropped JPEG file's uri, or an error under
 * [CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE].
 */
class CropImageActivity : AppCompatActivity() {

    private lateinit var binding: CropImageActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CropImageActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        with(binding.cropImageView) {
            // valueOf throws for a name that is not a Guidelines constant; the builder sends the
            // enum's own name.
            guidelines = CropImageView.Guidelines.valueOf(
                intent.getStringExtra(CropImage.EXTRA_GUIDELINES) ?: CropImageView.Guidelines.ON_TOUCH.name
            )
            // The ratio extras are read only when the flag is set; setAspectRatio fixes the ratio
            // and rejects any part that is zero or negative.
            if (intent.getBooleanExtra(CropImage.EXTRA_FIX_ASPECT_RATIO, false)) {
                setAspectRatio(
                    intent.getIntExtra(CropImage.EXTRA_ASPECT_X, 1),
                    intent.getIntExtra(CropImage.EXTRA_ASPECT_Y, 1)
                )
            }
        }
        binding.btnCancel.setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        binding.btnDone.setOnClickListener { cropAndFinish() }

        // The picker or first load runs only on a fresh start, so re-creation does not open the
        // picker a second time.
        if (savedInstanceState == null) {
            val source: Uri? = intent.getParcelableExtra(CropImage.EXTRA_SOURCE_URI)
            if (source != null) {
                loadImage(source)
            } else {
                startActivityForResult(
                    Intent(Intent.ACTION_GET_CONTENT).setType("image/*"),
                    PICK_IMAGE_REQUEST_CODE
                )
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the picker's result is handled here.
        if (requestCode != PICK_IMAGE_REQUEST_CODE) return
        val picked = data?.data
        if (resultCode == Activity.RESULT_OK && picked != null) {
            loadImage(picked)
        } else {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    /**
     * Decodes the image at most [MAX_SOURCE_SIDE] on its longer side (halving while larger).
     */
    private fun loadImage(uri: Uri) {
        try {
            // The first pass reads only the image's dimensions and decodes no pixels.
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
            var sample = 1
            // The division is integer; for a 10000x6000 image, 10000 and then 5000 are too large,
            // and 2500 fits, so sample is 4.
            while (maxOf(bounds.outWidth, bounds.outHeight) / sample > MAX_SOURCE_SIDE) sample *= 2
            val options = BitmapFactory.Options().apply { inSampleSize = sample }
            val bitmap = contentResolver.openInputStream(uri)?.use {
                BitmapFactory.decodeStream(it, null, options)
            } ?: throw IllegalArgumentException("Could not decode image $uri")
            binding.cropImageView.setImageBitmap(bitmap)
        } catch (e: Exception) {
            finishWithError(e)
        }
    }

    private fun cropAndFinish() {
        try {
            // A missing size extra reads as 0, which means that side has no limit.
            val cropped = binding.cropImageView.getCroppedImage(
                intent.getIntExtra(CropImage.EXTRA_REQUESTED_WIDTH, 0),
                intent.getIntExtra(CropImage.EXTRA_REQUESTED_HEIGHT, 0)
            ) ?: throw IllegalStateException("No image to crop")
            // The time-stamped name gives each crop its own file.
            val file = File(cacheDir, "cropped_${System.currentTimeMillis()}.jpg")
            // JPEG at quality 90.
            FileOutputStream(file).use { cropped.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            setResult(
                Activity.RESULT_OK,
                Intent().putExtra(CropImage.EXTRA_RESULT_URI, Uri.fromFile(file))
            )
            finish()
        } catch (e: Exception) {
            finishWithError(e)
        }
    }

    private fun finishWithError(error: Exception) {
        // The custom result code marks an error; the exception travels as a Serializable extra
        // that CropImage.getActivityResult reads back.
        setResult(
            CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE,
            Intent().putExtra(CropImage.EXTRA_RESULT_ERROR, error)
        )
        finish()
    }

    private companion object {
        /**
         * 200 keeps the picker's answer apart from the crop request code, 203.
         */
        const val PICK_IMAGE_REQUEST_CODE = 200
        const val MAX_SOURCE_SIDE = 4096
    }
}

/*
 * Base for the body-photo fragments, which share one CameraViewModel with the host activity and
 * turn captured JPEG bytes into displayed images. A subclass calls initView to bind an image view
 * to one of the view model's byte LiveData streams. Each non-null emission is decoded, rotated by
 * its EXIF orientation when the bitmap is landscape, and loaded through Glide. A separate overlay
 * view shows a grid drawable only while shouldShowGrid is true; toggleGrid stores the flag and
 * then calls the subclass's updateView, which can redraw through the protected overload.
 */
package com.seltafen.fitness.modules.progress.view.camera.fragment

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.LiveData
import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.progress.viewmodel.CameraViewModel
import com.seltafen.fitness.support.utils.dumpError
import com.seltafen.fitness.ui.core.BaseFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import java.io.ByteArrayInputStream

abstract class AbstractBodyFragment<T : ViewBinding> : BaseFragment<CameraViewModel, T>() {

  override val viewModel: CameraViewModel by sharedViewModel()

  var gender: String = ""
  /**
   * Starts true, so the grid shows until toggleGrid(false) is called.
   */
  private var shouldShowGrid = true

  abstract fun updateView()

  private fun updatePic(
    byteArray: ByteArray,
    imageView: AppCompatImageView
  ) {
    val bitmap: Bitmap =
      BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)

    val width = bitmap.width
    val height = bitmap.height

    val inputStream = ByteArrayInputStream(byteArray)
    // Orientation is read from a second stream over the same bytes because the decoded Bitmap
    // carries no EXIF data; a missing tag gives ORIENTATION_UNDEFINED and leaves the matrix as
    // identity.
    val exif = ExifInterface(inputStream)
    val orientation =
      exif.getAttributeInt(
        ExifInterface.TAG_ORIENTATION,
        ExifInterface.ORIENTATION_UNDEFINED
      )
    val matrix = Matrix()
    when (orientation) {
      ExifInterface.ORIENTATION_ROTATE_90 -> {
        matrix.postRotate(90f)
      }
      ExifInterface.ORIENTATION_ROTATE_180 -> {
        matrix.postRotate(180f)
      }
      ExifInterface.ORIENTATION_ROTATE_270 -> {
        matrix.postRotate(270f)
      }
      else -> Unit
    }
    var rotatedBitmap: Bitmap = bitmap
    // The rotation is applied only to landscape bitmaps: a 4000x3000 image tagged ROTATE_90
    // becomes 3000x4000, while a portrait bitmap is shown as decoded whatever its tag says.
    if (width > height) {
      rotatedBitmap = Bitmap.createBitmap(
        bitmap,
        0,
        0,
        bitmap.width,
        bitmap.height,
        matrix,
        true
      )
    }
    dumpError("Orientation Glide ${orientation}")
    // Disk and memory caching are both off for this request, so the view shows the bitmap just
    // built rather than a cached result.
    Glide.with(imageView)
      .load(rotatedBitmap)
      .apply(
        (RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).skipMemoryCache(
          true
        )
      )
      .into(imageView)
  }

  fun toggleGrid(shouldShowGrid: Boolean) {
    this.shouldShowGrid = shouldShowGrid
    updateView()
  }

  protected fun updateView(image: AppCompatImageView?, drawableId: Int) {
    image?.let {
      // A null drawable clears the overlay when the grid is hidden; a null image view makes this a
      // no-op.
      val border: Drawable? = if (shouldShowGrid)
        ContextCompat.getDrawable(activity!!, drawableId)
      else null
      it.setImageDrawable(border)
    }
  }

  protected fun initView(
    imageView: AppCompatImageView,
    drawableId: Int,
    liveData: LiveData<ByteArray>,
    isFront: Boolean
  ) {
    // Only non-front views get the drawable at once; the front view stays empty until the first
    // picture arrives.
    if (!isFront)
      imageView.setImageDrawable(
        ContextCompat.getDrawable(
          activity!!,
          drawableId
        )
      )
    // Tied to viewLifecycleOwner, so the observer is dropped with the view; null emissions are
    // skipped and the previous image stays.
    liveData.observe(viewLifecycleOwner) { data ->
      if (data != null) {
        updatePic(data, imageView)
      }
    }
  }

}

/*
 * Shared camera state: lazily computes the sizes and offsets of the camera preview and the body
 * frame overlay, and holds the captured front, side and back pictures as LiveData of bytes.
 * camMeasurement reads actionBarHeight, which init sets in the constructor; because the lazy block
 * runs only on first access, the height is already known by then. Pictures are written through
 * updateImageCollection and read through read-only getters.
 */
package com.seltafen.fitness.modules.progress.viewmodel

import android.app.Application
import android.util.TypedValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.modules.progress.model.CamMeasurement
import com.seltafen.fitness.modules.progress.model.CameraPicture
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import kotlin.math.roundToInt

class CameraViewModel(val app: Application) :
  BaseScopeViewModel(app) {

  val camMeasurement by lazy {
    val screenWidth = app.resources.displayMetrics.widthPixels
    // Height left for the preview after the action bar and a fixed dimension are subtracted.
    val screenHeight = app.resources.displayMetrics.heightPixels - actionBarHeight -
      app.resources.getDimensionPixelSize(R.dimen.dimen_130)

    // width / height ratios of the camera preview and of the body frame
    val camPreviewRatio = 0.6666667f
    val framePreviewRatio = 0.75f

    val screenWidth_f = screenWidth.toFloat()
    val screenHeight_f = screenHeight.toFloat()

    val camRatio = screenWidth_f / screenHeight_f

    val framePreviewViewWidth: Int
    val framePreviewViewHeight: Int
    val camPreviewViewWidth: Int
    val camPreviewViewX: Float

    when {
      // Exact float equality, which holds for sizes such as 720 by 1080.
      camRatio == camPreviewRatio -> {
        framePreviewViewHeight = screenHeight
        framePreviewViewWidth =
          (screenHeight_f * framePreviewRatio).roundToInt()
        camPreviewViewWidth = screenWidth
        camPreviewViewX = 0f
      }
      // A screen narrower than 2:3 fills its height. For example, at 1080 by 1800 the preview is
      // 1200 wide at x = -60, and the frame is 1350 wide at x = -135, both wider than the screen
      // and centred.
      !(camRatio > camPreviewRatio) -> {
        camPreviewViewWidth =
          (camPreviewRatio * screenHeight_f).roundToInt()
        framePreviewViewWidth =
          (screenHeight_f * framePreviewRatio).roundToInt()
        framePreviewViewHeight = screenHeight
        camPreviewViewX = (screenWidth - camPreviewViewWidth) / 2f
      }
      else -> {
        framePreviewViewHeight =
          (screenWidth_f / camPreviewRatio).roundToInt()
        framePreviewViewWidth =
          (framePreviewViewHeight * framePreviewRatio).roundToInt()
        camPreviewViewWidth = screenWidth
        camPreviewViewX = 0f
      }
    }
    val framePreviewViewX = (screenWidth - framePreviewViewWidth) / 2f

    CamMeasurement(
      screenWidth,
      screenHeight,
      camPreviewRatio,
      framePreviewRatio,
      framePreviewViewWidth,
      framePreviewViewHeight,
      camPreviewViewWidth,
      framePreviewViewHeight,
      camPreviewViewX,
      framePreviewViewX,
      actionBarHeight
    )
  }

  /**
   * Stays 0 when the theme does not resolve actionBarSize.
   */
  private var actionBarHeight: Int = 0

  init {
    // Calculate ActionBar height
    val tv = TypedValue()
    if (app.theme.resolveAttribute(
        android.R.attr.actionBarSize,
        tv, true
      )
    ) {
      actionBarHeight = TypedValue.complexToDimensionPixelSize(
        tv.data, app.resources.displayMetrics
      )
    }
  }

  /**
   * Gallery flags indexed directly by currentCameraItem, so an index outside 0..2 throws
   * IndexOutOfBoundsException.
   */
  val cameraImageSource = mutableListOf(false, false, false)
  /**
   * Holds image bytes, not a URI.
   */
  private val cameraFrontPicUriLiveData: MutableLiveData<ByteArray> by lazy {
    MutableLiveData<ByteArray>()
  }
  fun getCameraFrontPicUriLiveData_2(): LiveData<ByteArray> {
    return cameraFrontPicUriLiveData
  }

  private val cameraSidePicUriLiveData: MutableLiveData<ByteArray> by lazy {
    MutableLiveData<ByteArray>()
  }
  fun getCameraSidePicUriLiveData_2(): LiveData<ByteArray> {
    return cameraSidePicUriLiveData
  }

  private val cameraBackPicUriLiveData: MutableLiveData<ByteArray> by lazy {
    MutableLiveData<ByteArray>()
  }
  fun getCameraBackPicUriLiveData_2(): LiveData<ByteArray> {
    return cameraBackPicUriLiveData
  }

  val visibilityBodyGridLineInBackPositionCameraPreview: MutableLiveData<Boolean> by lazy {
    MutableLiveData<Boolean>()
  }

  fun visibilityBodyGridLineInBackPositionCameraPreview(valueVisibility: Boolean) {
    // setValue must be called on the main thread.
    this.visibilityBodyGridLineInBackPositionCameraPreview.value = valueVisibility
  }

  /**
   * postValue may be called from any thread; several posts before the main thread runs deliver
   * only the last. Null data is posted too, and the fragment observers ignore it.
   */
  fun updateImageCollection(data: ByteArray?, currentCameraItem: Int, fromGallery: Boolean? = null) {
    if (currentCameraItem == CameraPicture.FRONT_PIC.value) {
      cameraFrontPicUriLiveData.postValue(data)
    } else if (currentCameraItem == CameraPicture.SIDE_PIC.value) {
      cameraSidePicUriLiveData.postValue(data)
    } else if (currentCameraItem == CameraPicture.BACK_PIC.value) {
      cameraBackPicUriLiveData.postValue(data)
    }
    // A null fromGallery keeps the earlier flag; the flag is written even for an item matching
    // none of the three pictures.
    fromGallery?.let {
      cameraImageSource[currentCameraItem] = fromGallery
    }
  }
}

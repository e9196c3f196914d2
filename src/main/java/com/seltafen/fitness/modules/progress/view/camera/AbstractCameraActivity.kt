/*
 * Base activity for check-in photos that drives an android.hardware.Camera: preview, flash toggle
 * and front/back switch, with subclasses supplying the picture callback and button state. Captured
 * data goes into CameraViewModel through updateImageCollection, and clickedEntries marks which
 * poses were taken. On save, each marked pose's stored URI is cropped into a file named from the
 * shared uuid, and the paths go back to the caller as a CameraResponse. Every camera call goes
 * through the nullable mCamera, so checkCameraHardware has to run before preview or capture do
 * anything.
 */
package com.seltafen.fitness.modules.progress.view.camera

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.progress.model.CamMeasurement
import com.seltafen.fitness.modules.progress.model.CameraPicture
import com.seltafen.fitness.modules.progress.model.CameraResponse
import com.seltafen.fitness.modules.progress.utils.ProgressCameraManager
import com.seltafen.fitness.modules.progress.viewmodel.CameraViewModel
import com.seltafen.fitness.support.extension.cropImage
import com.seltafen.fitness.support.extension.showShortToast
import com.seltafen.fitness.support.utils.PermissionCheckerForActivity
import com.seltafen.fitness.ui.CameraPreview
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.core.BaseScopeActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.io.File
import java.util.UUID

abstract class AbstractCameraActivity<T: ViewBinding> : BaseScopeActivity<CameraViewModel, T>(), PermissionCheckerForActivity {

    /**
     * Must stay above clickedEntries and skippedEntries. Property initializers run in declaration
     * order, so if placed lower it would still read 0 when those arrays are sized.
     */
    protected val SCREEN_COUNT = CameraPicture.values().size

    override val viewModel: CameraViewModel by viewModel()

    /**
     * Id passed to Camera.open. It starts at 0 and switchCamera flips it between the back and
     * front facing constants.
     */
    private var currentCameraId = 0
    private var mCamera: Camera? = null
    protected var currentTime: Int = 0

    protected val cameraPermission: String by lazy { Manifest.permission.CAMERA }

    //face overlay
    var gridVisible = true
        protected set

    //flash light
    private var isFlashOn: Boolean = false

    protected var mPreview: CameraPreview? = null
    /**
     * One random name shared by every pose in this session. getOutputMediaFile combines it with
     * the pose index, and it is also the value given to CameraResponse.
     */
    protected var uuid = UUID.randomUUID().toString() + ".jpg"

    //file management
    var clickedEntries = BooleanArray(SCREEN_COUNT)
        protected set
    protected var skippedEntries = BooleanArray(SCREEN_COUNT)

    // Full screen, immersive
    private val flags by lazy {
        View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.decorView.systemUiVisibility = flags
    }

    protected fun startPreview() {
        try {
            mCamera?.startPreview()
        } catch (e: Exception) {
            showShortToast(getString(R.string.toast_update_failure))
        }
    }

    /**
     * Releasing leaves mCamera set. onStop clears it afterwards, and a fresh instance comes only
     * from checkCameraHardware.
     */
    protected fun stopPreview(release: Boolean = false) {
            mCamera?.stopPreview()
            if (release) {
                mCamera?.release()
            }
    }

    abstract fun enableDisableCTA(enable: Boolean = true)

    /**
     * Toggles the flash and returns the new state, stopping the preview while parameters change
     * and restarting it after. isFlashOn flips even when the camera reports no flash mode, and
     * then the parameters are written back unchanged. Without the flash feature only a toast is
     * shown and the current state is returned.
     */
    protected fun isFlashTurnedOn(): Boolean {
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            stopPreview()
            val param = mCamera?.parameters
            if (isFlashOn) {
                isFlashOn = false
                if (param?.flashMode != null) param.flashMode = Camera.Parameters.FLASH_MODE_OFF
            } else {
                isFlashOn = true
                if (param?.flashMode != null) param.flashMode = Camera.Parameters.FLASH_MODE_ON
            }
            mCamera?.parameters = param
            startPreview()
        } else {
            showShortToast("Device has no flash light.")
        }
        return isFlashOn
    }


    abstract val mPicture: Camera.PictureCallback

    fun takePicture() {
        mCamera?.takePicture(null, null, mPicture)
    }

    /**
     * Releases the current camera and flips the id, e.g. 0 (back) becomes front and any other id
     * becomes back. The new camera is opened by the next checkCameraHardware call.
     */
    fun switchCamera() {
        stopPreview(true)
        currentCameraId = if (currentCameraId != Camera.CameraInfo.CAMERA_FACING_BACK)
            Camera.CameraInfo.CAMERA_FACING_BACK
        else
            Camera.CameraInfo.CAMERA_FACING_FRONT

    }

    /**
     * Check if this device has a camera
     */
    fun checkCameraHardware(): Boolean {
        // Returns true whenever the device has any camera, even if opening it fails; in that case
        // mCamera and mPreview are both null.
        return if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            // this device has a camera
            mCamera = getCameraInstance()
            mPreview =
                if (mCamera != null) CameraPreview(this, mCamera!!, currentCameraId) else null
            true
        } else {
            // no camera on this device
            false
        }
    }

    private fun getCameraInstance(): Camera? {
        return try {
            Camera.open(currentCameraId) // attempt to get a Camera instance
        } catch (e: Exception) {
            // Camera is not available (in use or does not exist)
            null // returns null if camera is unavailable
        }
    }

    protected fun setPreviewDisplay() = mCamera?.setPreviewDisplay(mPreview?.holder)

    /**
     * Releases the camera whenever the activity stops and clears the reference, so later mCamera?.
     * calls do nothing until a camera is reopened.
     */
    override fun onStop() {
        super.onStop()
        stopPreview(true)
        mCamera = null
    }

    //file management
    private fun getCheckInFile(screenType: Int): File? {
        val outputMediaFile =
            ProgressCameraManager.getOutputMediaFile(uuid, screenType, applicationContext)
        if (outputMediaFile == null) {
            Timber.d("Error creating media file, check storage permissions")
            return null
        }
        return outputMediaFile
    }


    //file management
    protected fun updateImageCollection(data: ByteArray?, currentCameraItem: Int, fromCrop: Boolean = false)
    {
        // Passes the raw bytes, the pose index and the crop flag to the view model, which holds
        // the image collection.
        viewModel.updateImageCollection(data, currentCameraItem, fromCrop)
    }

    /*===========================================ON SAVING IMAGE CALLBACK TO CALLING ACTIVITY================================================*/
    protected fun savePhotosToFiles(measurement: CamMeasurement) {
        // For each pose flagged in clickedEntries, the URI held by the view model is cropped into
        // that pose's file and the resulting path is stored. A path stays null when no file or URI
        // is available.
        val extras = Bundle()
        val cameraResponse = CameraResponse(uuid)
        for (i in 0 until clickedEntries.size) {
            if (clickedEntries[i]) {
                if (i == CameraPicture.FRONT_PIC.value) {
                    var filePath: String? = null
                    getCheckInFile(i)?.let {
                        // When cameraImageSource marks this pose, cropImage gets an extra true
                        // argument; otherwise its default is used.
                        filePath = if (viewModel.cameraImageSource[i]==true) {
                            // The horizontal argument is reqX minus feedX, e.g. reqX 300 and feedX
                            // 40 give 260; reqHeight is passed unchanged.
                            viewModel.getCameraFrontPicUriLiveData_2().value?.cropImage(
                                it,
                                measurement.reqX - measurement.feedX, measurement.reqHeight, true
                            )?.path
                        } else {
                            viewModel.getCameraFrontPicUriLiveData_2().value?.cropImage(
                                it,
                                measurement.reqX - measurement.feedX, measurement.reqHeight
                            )?.path
                        }
                    }
                    cameraResponse.frontFilePath = filePath
                } else if (i == CameraPicture.SIDE_PIC.value) {
                    var filePath: String? = null
                    getCheckInFile(i)?.let {
                        filePath = if (viewModel.cameraImageSource[i]==true) {
                            viewModel.getCameraSidePicUriLiveData_2().value?.cropImage(
                                it,
                                measurement.reqX - measurement.feedX, measurement.reqHeight, true
                            )?.path
                        } else {
                            viewModel.getCameraSidePicUriLiveData_2().value?.cropImage(
                                it,
                                measurement.reqX - measurement.feedX, measurement.reqHeight
                            )?.path
                        }
                    }

                    cameraResponse.sideFilePath = filePath
                } else if (i == CameraPicture.BACK_PIC.value) {
                    var filePath: String? = null
                    getCheckInFile(i)?.let {
                        filePath = if (viewModel.cameraImageSource[i]==true) {
                            viewModel.getCameraBackPicUriLiveData_2().value?.cropImage(
                                it,
                                measurement.reqX - measurement.feedX, measurement.reqHeight, true
                            )?.path
                        } else {
                            viewModel.getCameraBackPicUriLiveData_2().value?.cropImage(
                                it,
                                measurement.reqX - measurement.feedX, measurement.reqHeight
                            )?.path
                        }
                    }
                    cameraResponse.backFilePath = filePath
                }
            }
        }
        // The caller reads the CameraResponse under the key cameraResponse inside the bundle
        // stored under data. RESULT_OK is set even when some paths are null.
        extras.putParcelable(
            "cameraResponse",
            cameraResponse
        )
        val resultIntent = Intent().putExtra("data", extras)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Returns the measurement already held by the view model; nothing is computed here.
     */
    protected fun computeAndSetFrame(): CamMeasurement {
       return viewModel.camMeasurement
    }

}

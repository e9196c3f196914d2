package com.seltafen.fitness.ui

import android.content.Context
import android.content.res.Configuration
import android.graphics.ImageFormat
import android.hardware.Camera
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import java.io.IOException

/** A basic Camera preview class */
class CameraPreview(context: Context, private val mCamera: Camera,private val camId:Int) : SurfaceView(context), SurfaceHolder.Callback {
    /**
     * Log tag taken from the runtime class name.
     */
    private var TAG = javaClass.simpleName
    private val mHolder: SurfaceHolder = holder.apply {
        addCallback(this@CameraPreview)
        // Needed by older Android versions for a camera preview surface and ignored by newer ones.
        setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // The Surface has been created, now tell the camera where to draw the preview.
        try {
            mCamera.setPreviewDisplay(holder)
            mCamera.startPreview()
        } catch (e: IOException) {
            Log.d(TAG, "Error setting camera preview: ${e.message}")
        }
    }

    /**
     * Nothing stops or releases the camera here; the owner of mCamera must do so.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // empty. Take care of releasing the Camera preview in your activity.
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, w: Int, h: Int) {
        // If your preview can change or rotate, take care of those events here.
        // Make sure to stop the preview before resizing or reformatting it.

        if (mHolder.surface == null) {
            // preview surface does not exist
            return
        }

        // stopPreview can fail when no preview is running yet, which is expected on the first
        // change, so the error is dropped.
        try {
            mCamera.stopPreview()
        } catch (e: Exception) {

        }
        // Orientation, sizes and mode are set only while the preview is stopped, then the preview
        // restarts.
        setCameraDisplayOrientation(mCamera)
        setCameraPictureSize(mCamera)
        setCameraMode(mCamera)

        // start preview with new settings
        mCamera.apply {
            try {
                setPreviewDisplay(mHolder)
                startPreview()
            } catch (e: Exception) {
                Log.d(TAG, "Error starting camera preview: ${e.message}")
            }
        }
    }

    private fun setCameraMode(mCamera: Camera) {
        val parameters = mCamera.getParameters()
        // Camera id 0 takes rotation 90 and a focus mode; any other id takes 270 and keeps its
        // default focus.
        if (camId == 0) {
            parameters.set("rotation", 90)
            val supportedFocusModes = parameters.getSupportedFocusModes()
            // Continuous picture focus is used when the device offers it, else plain auto focus when offered.
            if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
            } else if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO)
            }
        } else {
            parameters.set("rotation", 270)

        }
        parameters.setPictureFormat(ImageFormat.JPEG)
        mCamera.setParameters(parameters)
    }

    private fun setCameraDisplayOrientation(mCamera: Camera) {
        // Both portrait and landscape end up at 90 degrees.
        if (this.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mCamera.setDisplayOrientation(90)
        }
        if (this.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mCamera.setDisplayOrientation(90)
        }
    }


    private fun setCameraPictureSize(mCamera: Camera) {
        var parameters = mCamera.getParameters();
        val previewSizes = parameters.getSupportedPreviewSizes();
        val pictureSizes = parameters.getSupportedPictureSizes();
        // The first 4:3 preview size in the device's list is used, e.g. 640x480 (640/480 = 1.333).
        val bestSize: Camera.Size? = (previewSizes.indices).firstOrNull { previewSizes[it].width.toFloat() / previewSizes[it].height == 4f / 3 }?.let { previewSizes[it] }
        var bestPictureSize: Camera.Size? = null
        // The first 4:3 picture size is chosen in the same way.
        for (i in pictureSizes.indices) {
            val previewSize = pictureSizes[i]
            val aspectRatio = previewSize.width.toFloat() / previewSize.height
            if (4f / 3 == aspectRatio) {
                bestPictureSize = pictureSizes[i]
                break
            }
        }

        // When no 4:3 size exists the current size stays as it is.
        bestPictureSize?.apply {
            parameters.setPictureSize(width, height)
        }

        bestSize?.apply {
            parameters.setPreviewSize(width, height)
        }
        mCamera.setParameters(parameters);
    }

}

package com.seltafen.fitness.ui.livesession

import android.content.Context
import com.twilio.video.CameraCapturer
import com.twilio.video.VideoCapturer
import timber.log.Timber
import tvi.webrtc.Camera1Enumerator
import tvi.webrtc.CapturerObserver
import tvi.webrtc.SurfaceTextureHelper

/**
 * The device camera facing [cameraSource] as the video capturer of a call. [switchCamera] turns to
 * the other side when the device has a camera there, and [onCameraSwitched] gets the id of the
 * camera now in use. A device with no camera at all gives a capturer that delivers no frames.
 */
class CameraCapturerCompat(
    context: Context,
    source: Source,
    private val onCameraSwitched: (String) -> Unit
) : VideoCapturer {

    enum class Source {
        FRONT_CAMERA,
        BACK_CAMERA
    }

    private val enumerator = Camera1Enumerator()

    var cameraSource: Source = source
        private set

    private val listener = object : CameraCapturer.Listener {
        override fun onFirstFrameAvailable() {}

        override fun onCameraSwitched(newCameraId: String) {
            onCameraSwitched.invoke(newCameraId)
        }

        override fun onError(errorCode: Int) {
            Timber.e("Camera capturer error $errorCode")
        }
    }

    /** The camera of the asked side, else the one of the other side, else none. */
    private val capturer: CameraCapturer? = run {
        val id = cameraId(source) ?: cameraId(other(source))?.also { cameraSource = other(source) }
        id?.let { CameraCapturer(context, it, listener) }
    }

    private fun other(source: Source): Source =
        if (source == Source.FRONT_CAMERA) Source.BACK_CAMERA else Source.FRONT_CAMERA

    private fun cameraId(source: Source): String? = enumerator.deviceNames.firstOrNull {
        if (source == Source.FRONT_CAMERA) enumerator.isFrontFacing(it) else enumerator.isBackFacing(it)
    }

    fun switchCamera() {
        val target = other(cameraSource)
        val id = cameraId(target) ?: return
        capturer?.switchCamera(id) ?: return
        cameraSource = target
    }

    override fun initialize(
        surfaceTextureHelper: SurfaceTextureHelper,
        context: Context,
        capturerObserver: CapturerObserver
    ) {
        capturer?.initialize(surfaceTextureHelper, context, capturerObserver)
    }

    override fun startCapture(width: Int, height: Int, framerate: Int) {
        capturer?.startCapture(width, height, framerate)
    }

    override fun stopCapture() {
        capturer?.stopCapture()
    }

    override fun isScreencast(): Boolean = false

    override fun dispose() {
        capturer?.dispose()
    }
}

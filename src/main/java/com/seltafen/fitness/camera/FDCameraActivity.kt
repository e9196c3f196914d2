/*
 * Hosts a CameraX capture screen that steps through a list of poses and returns what was
 * collected. For each pose the user can shoot, pick a cropped gallery image, retake or skip.
 * onCreate first wires observers, which read the initial pose meta and build the pager and tabs
 * from the view model's pose cells. It then sets view listeners and finally starts the camera.
 * Camera setup waits for the provider future, picks a lens and binds preview and capture to the
 * activity lifecycle, requesting permission if needed. Image paths go to the view model by pose
 * type. Completion and back both return getCameraResponse inside a Bundle under "data".
 */
package com.seltafen.fitness.camera

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.media.MediaActionSound
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.seltafen.fitness.R
import com.seltafen.fitness.common.vms.AutoTimerClick
import com.seltafen.fitness.common.vms.FDCameraViewModel
import com.seltafen.fitness.databinding.ActivityFdCameraBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.mlkit.RC_PERM_CAMERA
import com.seltafen.fitness.modules.progress.model.FDPoseMeta
import com.seltafen.fitness.modules.progress.utils.ProgressCameraManager
import com.seltafen.fitness.support.extension.openAppSetting
import com.seltafen.fitness.support.extension.showShortToast
import com.seltafen.fitness.support.utils.dump
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.ui.core.BaseScopeActivity
import com.seltafen.fitness.ui.helper.CountDownTimerHelper
import com.seltafen.fitness.views.DialogPopup
import com.seltafen.fitness.views.FDTab
import com.seltafen.fitness.views.posesTabbedConfig
import com.seltafen.fitness.views.cropper.CropImage
import com.seltafen.fitness.views.cropper.CropImageView
import java.util.UUID
import kotlin.LazyThreadSafetyMode

/**
 * These are intent extra names. The activity reads them below through literal strings with the
 * same values, so renaming a constant here alone does not change what is read.
 */
const val KEY_IDENTIFIER = "key_identifier"
const val KEY_SELECTED_POSE_META = "key_selected_pose_meta"

class FDCameraActivity : BaseScopeActivity<FDCameraViewModel, ActivityFdCameraBinding>() {

    /**
     * The view model is created on first access without synchronisation, so it must be touched
     * only from the main thread. The closure resolves it through Koin, scoped to this activity.
     */
    override val viewModel: FDCameraViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        FDCameraActivitySpecialInlinedViewModelDefaultClosure(this, null, null)
    )

    // CameraX
    var camera: Camera? = null

    /**
     * Set only inside the provider-future listener, so it is null until that callback runs. While
     * it is null, the has-camera checks return false and bindCameraUseCases throws.
     */
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * Built in setUpCamera and reused by every rebind, including lens switches. takePhoto returns
     * without capturing while it is null.
     */
    private var imageCapture: ImageCapture? = null
    private var previewUseCase: Preview? = null
    /**
     * This is only a starting value. setUpCamera replaces it with whichever lens exists, and
     * switchCamera toggles it between back and front.
     */
    private var lensFacing = CameraSelector.LENS_FACING_BACK

    /**
     * Blocks a second takePicture while one is in flight. It is set just before the call and
     * cleared in both onError and onImageSaved.
     */
    private var processingCapture = false

    /**
     * Names the saved photo file (identifier.jpg) and tags the returned response. When the caller
     * passes no identifier, a random UUID is used, fixed for this activity instance by lazy.
     */
    private val identifier: String by lazy {
        intent?.getStringExtra("key_identifier") ?: UUID.randomUUID().toString()
    }

    override fun statusBarParsedColor(): Int? {
        return Colors.bg.primary(Theme.Style.Dark)
    }

    override fun navigationBarParsedColor(): Int? {
        return Colors.bg.primary(Theme.Style.Dark)
    }

    override fun getBindingView(inflater: LayoutInflater): ActivityFdCameraBinding {
        return ActivityFdCameraBinding.inflate(inflater)
    }


    /**
     * setUpObservers builds the pager adapter and tabs, which the next and skip listeners in
     * setUpViews then advance. The camera is started last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the binding is absent, no observers, views or camera are set up.
        val binding = this._binding ?: return

        setUpObservers(binding)
        setUpViews(binding)

        // This may trigger a permission request. The grant path re-enters setUpCamera through
        // onRequestPermissionsResult.
        setUpCamera()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == RC_PERM_CAMERA) {
            // An empty grantResults array counts as a denial and leads to the settings dialog.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setUpCamera()
            } else {
                showSettings()
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so both buttons end the activity; the positive one opens app
     * settings first. No result is set here, so the caller receives the default cancelled result.
     */
    private fun showSettings() {
        DialogPopup
            .setTitle(getString(R.string.noCameraPermissionCheckInTitle))
            .setMessage(getString(R.string.noCameraPermissionCheckInDesc))
            .isCancellable(false)
            .setPositiveButtonText(getString(R.string.open_settings)) {
                openAppSetting()
                finish()
            }
            .setNegativeButtonText(getString(R.string.cancel)) {
                finish()
            }
            .show(supportFragmentManager)
    }


    /**
     * Applies the dark theme colours and attaches click listeners. Each listener routes either to
     * the view model or to the local capture and navigation methods.
     */
    private fun setUpViews(binding: ActivityFdCameraBinding) {
        binding.btnSkip.setTitle(binding.root.context.keyToString("skip", R.string.skip))
        binding.btnRetake.setTitle(binding.root.context.keyToString("retake", R.string.retake_text))

        binding.root.setBackgroundColor(Colors.bg.primary(Theme.Style.Dark))

        binding.btnSkip.setTextColor(Color.WHITE)

        binding.btnGallery.setTint(Color.WHITE)
        binding.backButton.setTint(Color.WHITE)
        binding.exitButton.setTint(Color.WHITE)

        binding.ivSwitchCamera.setTint(Colors.fg.primary(Theme.Style.Dark))

        binding.pictureTypeTabLayout.setBackgroundColor(Color.TRANSPARENT)

        binding.backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.exitButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        binding.ivTimer.setOnClickListener { viewModel.requestAutoTimerChange() }

        binding.ivFlash.setOnClickListener { viewModel.requestFlashChange() }

        binding.ivSwitchCamera.setOnClickListener { switchCamera() }

        binding.ivGridToggle.setOnClickListener { viewModel.toggleSilhouette() }

        binding.btnCapture.setOnClickListener { checkTimerAndTakePhoto() }

        binding.btnDoneCentre.setOnClickListener { complete() }

        // Advancing the pager fires onPageSelected, which records the selected pose and moves the
        // tab. updateViews shows ivNext only when the selected pose is not the last.
        binding.ivNext.setOnClickListener {
            binding.vpCamera.currentItem =  binding.vpCamera.currentItem + 1
        }

        binding.btnRetake.setOnClickListener { viewModel.retake() }

        // On the last pose, skip finishes with the response. Otherwise it moves to the next page,
        // just like ivNext.
        binding.btnSkip.setOnClickListener {
            if(viewModel.isLastPoseSelected()){
                complete()
            } else {
                binding.vpCamera.currentItem =  binding.vpCamera.currentItem + 1
            }
        }

        binding.btnGallery.setOnClickListener { onGalleryImageClicked() }
    }

    /**
     * initPose runs before poseStateCellsLD is read, so whatever it changes is reflected in the
     * pager and tabs built next.
     */
    private fun setUpObservers(binding: ActivityFdCameraBinding) {
        intent?.getParcelableExtra<FDPoseMeta>("key_selected_pose_meta")?.let {
            viewModel.initPose(it)
        }

        // The pager and tabs are built once from this snapshot, and a null value gives an empty
        // pager. Later emissions of poseStateCellsLD only refresh button visibility, not the page
        // list.
        val singlePoses = viewModel.poseStateCellsLD.value ?: emptyList()

        Visibility(true, binding.pictureTypeTabLayout, binding.vpCamera)

        val adapter = FDPoseAdapter(this, singlePoses)
        binding.vpCamera.adapter = adapter

        // Tabs map back to pages by position: the tab callback uses indexOf(tab). Tabs and pages
        // must therefore keep the same order as singlePoses.
        val tabs = singlePoses.map { FDTab(it.poseType, it.name.uppercase()) }
        binding.pictureTypeTabLayout.setItems(
            tabs, posesTabbedConfig(), 0, FDCameraActivitySetUpObserversClosure2(binding, tabs)
        )
        binding.vpCamera.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // This is the only place the selected pose is recorded in the view model. position
            // indexes the same snapshot the adapter was built from, so it stays within range.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                viewModel.setSelectedPose(singlePoses[position].poseType)
                binding.pictureTypeTabLayout.setCurrentItem(position)

                updateViews(binding)
            }
        })

        viewModel.autoTimerClickStateLD.observe(this, Observer(FDCameraActivitySetUpObserversClosure4(binding)))

        viewModel.flashStateLD.observe(this, Observer(FDCameraActivitySetUpObserversClosure5(binding, this)))

        // Any change in the pose cells, such as a newly saved image path, recomputes which buttons
        // show.
        viewModel.poseStateCellsLD.observe(this) {
            updateViews(binding)
        }

        viewModel.enableSilhouetteLD.observe(this, Observer(FDCameraActivitySetUpObserversClosure7(binding)))
    }

    /**
     * Switches between capture mode and review mode for the selected pose. A null or blank pose
     * URI shows the capture controls. A non-blank one shows retake plus either done or next.
     */
    private fun updateViews(binding: ActivityFdCameraBinding){
        val pose = viewModel.getPoseUri()
        if(pose.isNullOrBlank()){
            Visibility(
                true,
                binding.btnCapture, binding.btnGallery, binding.btnSkip, binding.ivTimer,
                binding.ivFlash, binding.ivSwitchCamera, binding.ivGridToggle
            )

            Visibility(false, binding.btnRetake)
            Visibility(false, binding.btnDoneCentre)
            Visibility(false, binding.ivNext)
        } else {
            Visibility(
                false,
                binding.btnCapture, binding.btnGallery, binding.btnSkip, binding.ivTimer,
                binding.ivFlash, binding.ivSwitchCamera, binding.ivGridToggle
            )

            Visibility(true, binding.btnRetake)
            // For example, with three poses and the third selected after a capture, done shows and
            // next hides. On the first pose, next shows instead.
            val isLastPose = viewModel.isLastPoseSelected()
            Visibility(isLastPose, binding.btnDoneCentre)
            Visibility(isLastPose.not(), binding.ivNext)
        }
    }

    /**
     * Returns false until cameraProvider has been set by the provider listener.
     */
    private fun hasBackCamera(): Boolean {
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) ?: false
    }

    private fun hasFrontCamera(): Boolean {
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ?: false
    }

    /**
     * imageCapture is rebuilt on every call, including after a permission grant. This happens
     * before the provider listener runs; the listener then runs on the main executor.
     */
    private fun setUpCamera() {
        val context = this
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)

        // ImageCapture
        imageCapture = ImageCapture.Builder().setTargetAspectRatio(AspectRatio.RATIO_16_9).build()

        // Runs once the provider is ready. It prefers the back lens and falls back to the front
        // one. On a device with neither, it throws from the main executor.
        cameraProviderFuture.addListener({
            // CameraProvider
            cameraProvider = cameraProviderFuture.get()

            // Select lensFacing depending on the available cameras
            lensFacing = when {
                hasBackCamera() -> CameraSelector.LENS_FACING_BACK
                hasFrontCamera() -> CameraSelector.LENS_FACING_FRONT
                else -> throw IllegalStateException("Back and front camera are unavailable")
            }

            // Build and bind the camera use cases
            bindCameraUseCases()
        }, ContextCompat.getMainExecutor(context))

        // The flash toggle is shown only if the device reports a flash feature. This check runs
        // immediately, without waiting for the provider.
        packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH).also { Visibility(it, _binding?.ivFlash) }
    }

    /**
     * Permission is checked at bind time. Without it, the method requests permission and returns,
     * and the grant path runs setUpCamera again.
     */
    private fun bindCameraUseCases() {
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            dump("Permission not granted")
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), RC_PERM_CAMERA)
            return
        }
        val binding = this._binding ?: return

        val rotation = binding.previewView.rotation

        // Throws when the provider has not yet been obtained.
        val cameraProvider =
            cameraProvider ?: throw IllegalStateException("Camera initialization failed.")

        val cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()

        // Preview
        previewUseCase =
            Preview.Builder().setTargetAspectRatio(AspectRatio.RATIO_16_9).setTargetRotation(rotation.toInt())
                .build()

        // Must unbind the use-cases before rebinding them
        cameraProvider.unbindAll()

        // Any binding failure is only logged. All use cases stay unbound, camera keeps its
        // previous value, and no surface is attached.
        try {
            // A variable number of use-cases can be passed here -
            // camera provides access to CameraControl & CameraInfo
            camera = cameraProvider.bindToLifecycle(
                this, cameraSelector, previewUseCase, imageCapture
            )
            // The surface is attached only after a successful bind. The flash observer reads
            // camera, so torch changes go to the newly bound camera.
            previewUseCase?.setSurfaceProvider(binding.previewView.surfaceProvider)
        } catch (exc: Exception) {
            dump("Exception binding to lifecycle and attaching it to view")
        }
    }

    /**
     * Sets RESULT_OK with the view model's response for identifier, stored as "cameraResponse"
     * inside a Bundle under "data", then finishes. onBackPressed builds the same result.
     */
    private fun complete() {
        val response = viewModel.getCameraResponse(identifier)
        setResult(Activity.RESULT_OK, Intent().putExtra("data", Bundle().apply {
            putParcelable("cameraResponse", response)
        }))
        finish()
    }

    /**
     * Returns silently if the layout has no timer text view. Any timer value other than NO_TIMER
     * or SEC_10, including null, counts down 3 seconds.
     */
    private fun checkTimerAndTakePhoto() {
        val binding = _binding ?: return
        val tvTimerText = binding.tvTimerText ?: return
        val timerType = viewModel.autoTimerClickStateLD.value

        if (timerType == AutoTimerClick.NO_TIMER) {
            takePhoto()
        } else {
            val timeRemainingLong = if (timerType == AutoTimerClick.SEC_10) {
                10
            } else {
                3
            }

            tvTimerText.visibility = View.VISIBLE

            // Takes the photo once the countdown finishes
            val countDownTimerHelper = CountDownTimerHelper(
                tvTimerText,
                false,
                onFinish = FDCameraActivityCheckTimerAndTakePhotoTimerClosure1x1(tvTimerText, this)
            )
            // When the countdown ends, the closure hides the text and calls takePhoto.
            countDownTimerHelper.startTimer(timeRemainingLong)
        }
    }

    /**
     * Toggles between back and front and tells the view model whether to mirror the silhouette
     * (true for front). Any other lens value is left unchanged, but the use cases are still
     * rebound.
     */
    private fun switchCamera() {
        lensFacing = when (lensFacing) {
            CameraSelector.LENS_FACING_BACK -> {
                viewModel.toggleSilhouetteFlip(true)
                CameraSelector.LENS_FACING_FRONT
            }
            CameraSelector.LENS_FACING_FRONT -> {
                viewModel.toggleSilhouetteFlip(false)
                CameraSelector.LENS_FACING_BACK
            }
            else -> lensFacing
        }

        // Re-bind use cases to update selected camera
        bindCameraUseCases()
    }

    /**
     * Public so the countdown closure can call it. It returns without capturing if a capture is in
     * flight, imageCapture is not built, no pose is selected, or no output file can be made.
     */
    fun takePhoto() {
        if(processingCapture) return
        // Get a stable reference of the modifiable image capture use case
        val imageCapture = imageCapture ?: return
        val poseType = viewModel.getSelectedPose() ?: return

        // Every pose uses the same file name, identifier.jpg; only the poseType passed alongside
        // it distinguishes poses here.
        val fileName = "$identifier.jpg"
        // Create output file to hold the image
        val outputFile =
            ProgressCameraManager.getOutputMediaFile(fileName, poseType, this) ?: return
        dump("takePhoto Output file: ${outputFile.absoluteFile}")

        val outputOptions = ImageCapture.OutputFileOptions.Builder(outputFile).build()

        // Setup image capture listener which is triggered after photo has been taken
        processingCapture = true
        // The shutter sound is best effort: any failure is swallowed and the capture still
        // proceeds.
        try { MediaActionSound().play(MediaActionSound.SHUTTER_CLICK) } catch (_: Exception) {}
        imageCapture.takePicture(
            outputOptions,
            ContextCompat.getMainExecutor(this),
            object : ImageCapture.OnImageSavedCallback {
                override fun onError(exc: ImageCaptureException) {
                    processingCapture = false
                    dump("Photo capture failed: ${exc.message}")
                    showShortToast("Capture Failed: ${exc.message}")
                }

                // Stores the file's absolute path, not savedUri, against the poseType captured
                // before the call. A page change during capture therefore still updates the
                // original pose.
                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    processingCapture = false
                    val savedUri = output.savedUri
                    dump("Photo capture succeeded: $savedUri")
                    viewModel.updatePoseUri(poseType, outputFile.absolutePath)
                }
            })
    }

    /**
     * The crop screen fixes the aspect ratio and disables rotation and flipping. Its result
     * arrives in onActivityResult.
     */
    private fun onGalleryImageClicked() {
        CropImage.activity()
            .setGuidelines(CropImageView.Guidelines.OFF)
            .setAllowCounterRotation(false)
            .setAllowFlipping(false)
            .setAllowRotation(false)
            .setAspectRatio(2, 3)
            .setFixAspectRatio(true)
            .setRequestedSize(3000, 4000)
            .start(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancel with neither result code nor path is ignored without a message.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)
            val filePath = result?.uri?.path

            // The cropped file path is stored against whichever pose is selected when the result
            // arrives.
            if (resultCode == Activity.RESULT_OK && !filePath.isNullOrBlank()) {
                // Handle the selected image URI
                val poseType = viewModel.getSelectedPose() ?: return
                viewModel.updatePoseUri(poseType, filePath)
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                val error = result?.error
                // A null error still produces a toast, ending in "null".
                showShortToast("Failed to load image ${error?.message}")
            }
        }
    }

    /**
     * Sets the same response as complete before the default back handling. Leaving by back
     * therefore also returns RESULT_OK with whatever poses were captured so far.
     */
    override fun onBackPressed() {
        val response = viewModel.getCameraResponse(identifier)
        setResult(Activity.RESULT_OK, Intent().putExtra("data", Bundle().apply {
            putParcelable("cameraResponse", response)
        }))
        super.onBackPressed()
    }
}

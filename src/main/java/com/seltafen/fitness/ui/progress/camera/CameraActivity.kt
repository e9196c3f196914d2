/*
 * Runs a camera screen that captures front, side and back progress photos, one page each in a
 * ViewPager2 of camera fragments, with a timer, flash, grid, camera switching and a
 * gallery-plus-crop path. Photos from the camera callback and from the crop result both go through
 * onImageCaptured, which stores the bytes, marks clickedEntries for the current page and redraws
 * the controls through updateUI. updateUI then picks the capture or retake layout from
 * clickedEntries, while skippedEntries records pages left without a photo. Launch extras set a
 * check-in mode that locks the pager to one page, or a social-share mode that returns a skip
 * result. The preview and pager are sized in setCameraView, after the first layout pass and once
 * the camera permission is granted.
 */
package com.seltafen.fitness.ui.progress.camera

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.hardware.Camera
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.viewpager2.widget.ViewPager2
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ActivityCameraBinding
import com.seltafen.fitness.modules.progress.model.CamMeasurement
import com.seltafen.fitness.modules.progress.model.CameraPicture
import com.seltafen.fitness.modules.progress.view.camera.AbstractCameraActivity
import com.seltafen.fitness.support.common.ProgressImageType
import com.seltafen.fitness.support.extension.getColorFromRes
import com.seltafen.fitness.support.extension.showLongToast
import com.seltafen.fitness.support.extension.showShortToast
import com.seltafen.fitness.support.helper.KeyboardUtil
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.ui.helper.CountDownTimerHelper
import com.seltafen.fitness.ui.progress.adapter.CameraViewpagerFragmentAdapter
import com.seltafen.fitness.views.cropper.CropImage
import com.seltafen.fitness.views.cropper.CropImageView
import com.seltafen.repository.components.CheckInImageType
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.util.AnalyticsUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.util.EnumMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CameraActivity :
    AbstractCameraActivity<ActivityCameraBinding>(),
    View.OnClickListener {

    /**
     * Request code for the permission dialog, matched again in onRequestPermissionsResult.
     */
    private val RC_CAMERA_EXTERNAL_READ_WRITE_STORAGE = 801

    /**
     * Only the camera permission is requested; the same array is checked in onStart before the
     * loader is removed.
     */
    private val permissions = arrayOf(cameraPermission)
    /**
     * True in both check-in and social-share modes; captureModeView reads it to hide the skip
     * button.
     */
    private var singleImageMode: Boolean = false
    private var fromSocialShare: Boolean = false
    /**
     * Assigned only in setCameraView, so setPreview, onSaveClick and onSkipClick must not run
     * before that first layout or permission pass.
     */
    private lateinit var sizing: CamMeasurement
    /**
     * Only assigned in the check-in branch of updateBundleData, which also sets fromCheckIn;
     * onPageSelected reads it only when fromCheckIn is true, so it is never read uninitialised.
     */
    private lateinit var imagesMap: Map<ProgressImageType, String>
    private var fromCheckIn = false

    val viewpagerFragmentAdapter: CameraViewpagerFragmentAdapter by lazy {
        CameraViewpagerFragmentAdapter(
            supportFragmentManager,
            lifecycle
        )
    }

    /**
     * Lazy and built with _binding!!, so it must first be touched while the binding exists;
     * setView's bindToLifecycle call is that first access.
     */
    private val countDownTimer: CountDownTimerHelper by lazy {
        CountDownTimerHelper(
            _binding!!.tvTimerText,
            false,
            onFinish = CameraActivityCountDownTimerClosure2x1(this)
        )
    }

    /**
     * Camera callback that hands the captured bytes to onImageCaptured for whichever pager page is
     * current.
     */
    override val mPicture = Camera.PictureCallback { data, _ ->
        onImageCaptured(data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returns early if the base class produced no binding, so nothing below runs without
        // views.
        val binding = _binding ?: return
        // Keeps up to three pages on each side of the current one alive, so camera fragments are
        // not destroyed and rebuilt while swiping.
        binding.vpCamera.offscreenPageLimit = 3
        setView()
        // Launch extras are applied on a later main-thread pass, after setView has attached the
        // adapter, so setting currentItem there selects an existing page.
        binding.vpCamera.post {
            binding.selectors.root.visibility = View.VISIBLE
            updateBundleData()
        }
        requestPermission(this, permissions, RC_CAMERA_EXTERNAL_READ_WRITE_STORAGE)
        KeyboardUtil.alwaysHideKeyboard(this)
    }

    /**
     * Reads the launch Intent and switches the screen into check-in or social-share mode. Each
     * mode jumps to the page given by "index" (front by default), locks swiping and hides the
     * centre done button.
     */
    private fun updateBundleData() {
        _binding?.apply {
            if (intent.hasExtra("identifier")) {
                uuid = intent.getStringExtra("identifier") ?: ""
            }
            if (intent.hasExtra("checkInImages")) {
                singleImageMode = true
                fromCheckIn = true

                // The cast is unchecked; a missing or non-Map extra falls back to an empty
                // EnumMap, in which case onPageSelected finds no path and loads nothing.
                imagesMap = intent.getSerializableExtra("checkInImages") as?
                        Map<ProgressImageType, String>
                    ?: EnumMap(ProgressImageType::class.java)

                val position = intent.getIntExtra("index", CameraPicture.FRONT_PIC.value)

                vpCamera.currentItem = position
                vpCamera.isUserInputEnabled = false
                btnDoneCentre.visibility = View.GONE

                highlightBottomText(position)
                // When editing an existing check-in, skipping is not offered.
                if (intent.hasExtra("checkInEditData")) {
                    btnSkip.visibility = View.GONE
                }

                updateUI()
            }
            if (intent.hasExtra("social_share")) {
                singleImageMode = true
                fromSocialShare = true
                gridVisible = false
                ivGridToggle.visibility = View.GONE
                // With the grid toggle gone, the switch-camera button is pinned to the right edge
                // of the parent constraint layout.
                ivSwitchCamera
                    .updateLayoutParams<ConstraintLayout.LayoutParams> {
                        endToEnd = constraintLayout.id
                        horizontalBias = 1f
                    }
                controlVisibilityOfBackPositionPreview(false)
                selectors.root.visibility = View.INVISIBLE

                val position = intent.getIntExtra("index", CameraPicture.FRONT_PIC.value)

                vpCamera.currentItem = position
                vpCamera.isUserInputEnabled = false
                btnDoneCentre.visibility = View.GONE

                exitButton.visibility = View.INVISIBLE
                backButton.visibility = View.VISIBLE

                updateUI()
            }

            // The gender string is forwarded to the adapter only when the extra is present.
            if (intent.hasExtra("gender"))
                viewpagerFragmentAdapter.setGender(intent.getStringExtra("gender"))
        }
    }

    /**
     * Leaves only the label for the locked page visible and colours it marigold. For example, a
     * position equal to SIDE_PIC hides the back and front labels. A position matching none of the
     * three changes nothing.
     */
    private fun highlightBottomText(position: Int) {
        _binding?.apply {
            selectors.apply {
                if (position == CameraPicture.FRONT_PIC.value) {
                    tvBack.visibility = View.GONE
                    tvSide.visibility = View.GONE
                    tvFront.setTextColor(
                        this@CameraActivity.getColorFromRes(
                            R.color.marigold
                        )
                    )
                } else if (position == CameraPicture.SIDE_PIC.value) {
                    tvBack.visibility = View.GONE
                    tvFront.visibility = View.GONE
                    tvSide.setTextColor(
                        this@CameraActivity.getColorFromRes(
                            R.color.marigold
                        )
                    )
                } else if (position == CameraPicture.BACK_PIC.value) {
                    tvFront.visibility = View.GONE
                    tvSide.visibility = View.GONE
                    tvBack.setTextColor(
                        this@CameraActivity.getColorFromRes(
                            R.color.marigold
                        )
                    )
                }
            }
        }
    }

    /**
     * Attaches the adapter before the listeners so page callbacks have pages to report. The
     * gallery flag is true unless noGalleryCheckin is true, so a missing trainer or features
     * object counts as allowed.
     */
    private fun setView() {
        _binding?.vpCamera?.adapter = viewpagerFragmentAdapter
        countDownTimer.bindToLifecycle(this)
        setListeners()
        updateUI()
        Visibility(TrainerRepository.trainer?.trainer?.features?.noGalleryCheckin != true,
            _binding?.btnGallery)
    }

    private fun setListeners() {
        _binding?.vpCamera?.let {
            // These locals live only in the page callback below and carry state between its calls.
            var previousState = 0
            var userScrollChange = false
            var lastSelectedPosition = 0
            it.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                        startPreview()
                    }
                    // userScrollChange turns true on the dragging-to-settling transition, turns
                    // false on settling-to-idle, and otherwise keeps its value. A finger swipe is
                    // therefore flagged while a setCurrentItem call (settling without dragging) is
                    // not.
                    userScrollChange = if (previousState == ViewPager2.SCROLL_STATE_DRAGGING
                        && state == ViewPager2.SCROLL_STATE_SETTLING) {
                        true
                    } else (previousState != ViewPager2.SCROLL_STATE_SETTLING ||
                            state != ViewPager2.SCROLL_STATE_IDLE) && userScrollChange
                    previousState = state
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Outside check-in, updateUI gets the previous page before
                    // lastSelectedPosition is overwritten; swapping these two lines would break
                    // skip tracking.
                    if (!fromCheckIn) {
                        updateUI(userScrollChange, lastSelectedPosition, true)
                        lastSelectedPosition = position

                    } else {
                        // In check-in mode the stored image file for the selected page is read and
                        // pushed to the view model as if just captured. The page is then shown in
                        // retake mode. A page with no path in imagesMap is left untouched.
                        if (position == CameraPicture.FRONT_PIC.value) {
                            imagesMap[ProgressImageType.FRONT]?.let { pathOfImage ->
                                val image = File(pathOfImage).readBytes()
                                viewModel.updateImageCollection(image,
                                    currentCameraItem = position)
                                clickedEntries[position] = true
                                enableDisableCTA(true)
                                highlightBottomText(position)
                                uiLogic(true, false)
                            }
                        } else if (position == CameraPicture.SIDE_PIC.value) {
                            imagesMap[ProgressImageType.SIDE]?.let { pathOfImage ->
                                val image = File(pathOfImage).readBytes()
                                viewModel.updateImageCollection(image,
                                    currentCameraItem = position)
                                clickedEntries[position] = true
                                enableDisableCTA(true)
                                highlightBottomText(position)
                                uiLogic(true, false)
                            }
                        } else if (position == CameraPicture.BACK_PIC.value) {
                            // Unlike front and side, the back page updates the controls before
                            // reading the file.
                            imagesMap[ProgressImageType.BACK]?.let { pathOfImage ->
                                clickedEntries[position] = true
                                enableDisableCTA(true)
                                highlightBottomText(position)
                                uiLogic(true, false)
                                val image = File(pathOfImage).readBytes()
                                viewModel.updateImageCollection(image,
                                    currentCameraItem = position)
                            }
                        }
                    }
                }
            })
        }
        _binding?.apply {
            // Every control gets its own closure object through setSafeOnClickListener.
            exitButton.setSafeOnClickListener(CameraActivitySetListenersClosure2(this@CameraActivity))
            backButton.setSafeOnClickListener(CameraActivitySetListenersClosure3(this@CameraActivity))
            ivTimer.setSafeOnClickListener(CameraActivitySetListenersClosure4(this@CameraActivity))
            ivFlash.setSafeOnClickListener(CameraActivitySetListenersClosure5(this@CameraActivity))
            ivSwitchCamera.setSafeOnClickListener(CameraActivitySetListenersClosure6(this@CameraActivity))
            ivGridToggle.setSafeOnClickListener(CameraActivitySetListenersClosure7(this@CameraActivity))
            btnCapture.setSafeOnClickListener(CameraActivitySetListenersClosure8(this@CameraActivity))
            btnDoneCentre.setSafeOnClickListener(CameraActivitySetListenersClosure9(this@CameraActivity))
            ivNext.setSafeOnClickListener(CameraActivitySetListenersClosure10(this@CameraActivity))
            btnDone.setSafeOnClickListener(CameraActivitySetListenersClosure11(this@CameraActivity))
            btnGallery.setSafeOnClickListener(CameraActivitySetListenersClosure12(this@CameraActivity))
            btnRetake.setSafeOnClickListener(CameraActivitySetListenersClosure13(this@CameraActivity))
            btnSkip.setSafeOnClickListener(CameraActivitySetListenersClosure14(this@CameraActivity))

        }
    }

    /**
     * Maps each view to its handler. The selector labels scroll the pager with animation, and both
     * exit and back buttons go through onBackPressed.
     */
    override fun onClick(view: View?) {
        _binding?.apply {
            when (view) {
                selectors.tvFront -> {
                    vpCamera.setCurrentItem(CameraPicture.FRONT_PIC.value,
                        true)
                }
                selectors.tvSide -> {
                    vpCamera.setCurrentItem(CameraPicture.SIDE_PIC.value,
                        true)
                }
                selectors.tvBack -> {
                    vpCamera.setCurrentItem(CameraPicture.BACK_PIC.value,
                        true)
                }
                ivNext -> {
                    onNextClick()
                }
                btnDoneCentre -> {
                    onSaveClick()
                }
                btnRetake -> {
                    onRetakeClick()
                }
                exitButton -> {
                    onBackPressed()
                }
                btnCapture -> {
                    onCaptureClick()
                }
                ivSwitchCamera -> {
                    onSwitchCameraClick()
                }
                ivTimer -> {
                    onTimerClick()
                }
                ivFlash -> {
                    onFlashClick()
                }
                ivGridToggle -> {
                    onGridToggleClick()
                }
                btnSkip -> {
                    onSkipClick()
                }
                btnGallery -> {
                    onGalleryImageClicked()
                }
                backButton -> {
                    onBackPressed()
                }
            }
        }
    }

    /**
     * Opens the crop screen with a fixed 2:3 frame, a requested size of 3000 by 4000 and rotation
     * and flipping disabled. The cropped file comes back in onActivityResult under
     * CROP_IMAGE_ACTIVITY_REQUEST_CODE.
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

    private fun onGridToggleClick() {
        // The new state and the current clickedEntries both go to the adapter, which receives the
        // clicked flags for every page.
        gridVisible = !gridVisible
        _binding?.ivGridToggle?.setImageDrawable(
            ContextCompat.getDrawable(
                this@CameraActivity,
                if (gridVisible) {
                    R.drawable.ic_grid_on
                } else {
                    R.drawable.ic_grid_off
                }
            )
        )
        viewpagerFragmentAdapter.toggleGrid(gridVisible, clickedEntries)
    }

    private fun onFlashClick() {
        // Only the icon is set here, from isFlashTurnedOn() as read at click time; this method
        // changes no flash state itself.
        _binding?.ivFlash?.setImageResource(
            if (isFlashTurnedOn()) {
                R.drawable.ic_flash_button_on
            } else {
                R.drawable.ic_flash_button_off
            }
        )
    }

    private fun onSaveClick() {
        _binding?.progressBar?.visibility = View.VISIBLE
        // Saving runs on the IO dispatcher with the frame sizes computed in setCameraView.
        launch(Dispatchers.IO) {
            savePhotosToFiles(sizing)
        }
    }

    /**
     * When next is clicked next image should get selected.
     * */
    private fun onNextClick() {
        _binding?.apply {
            // Front goes to side, and every other page, back included, goes to back. Pressing next
            // on the back page therefore stays put.
            val position =
                when (vpCamera.currentItem) {
                    CameraPicture.FRONT_PIC.value -> {
                        CameraPicture.SIDE_PIC.value
                    }
                    else -> {
                        CameraPicture.BACK_PIC.value
                    }
                }
            vpCamera.setCurrentItem(position,
                true)
        }
    }

    /**
     * When retake is clicked image collection should be made null asap.
     * */
    private fun onRetakeClick() {
        _binding?.let {
            // The preview restarts before the stored image and clicked flag are cleared. updateUI
            // then finds the page unclicked and shows the capture controls.
            startPreview()
            val currentItem = it.vpCamera.currentItem
            Visibility(false, it.ivSingleImagePreview)
            updateImageCollection(null, currentItem)
            viewpagerFragmentAdapter.retake(currentItem)
            controlVisibilityOfBackPositionPreview(false)
            clickedEntries[currentItem] = false
            updateUI()
        }
    }

    /**
     * The back-position grid lines in the view model are only toggled in social-share mode; in
     * other modes this does nothing.
     */
    private fun controlVisibilityOfBackPositionPreview(isVisibility: Boolean) {
        if (fromSocialShare) {
            viewModel.visibilityBodyGridLineInBackPositionCameraPreview(isVisibility)
        }
    }

    // Cycles the timer: off -> 3s -> 10s -> off
    private fun onTimerClick() {
        _binding?.apply {
            // Any value other than 0 or 3 also falls to off, so an unexpected currentTime resets
            // the cycle.
            when (currentTime) {
                0 -> {
                    currentTime = 3
                    ivTimer.setColorFilter(this@CameraActivity.getColorFromRes(
                        R.color.marigold),
                        PorterDuff.Mode.SRC_IN)
                    ivTimer.setImageResource(R.drawable.ic_capture_3s)
                }
                3 -> {
                    currentTime = 10
                    ivTimer.setColorFilter(this@CameraActivity.getColorFromRes(
                        R.color.marigold),
                        PorterDuff.Mode.SRC_IN)
                    ivTimer.setImageResource(R.drawable.ic_capture_10s)
                }
                else -> {
                    currentTime = 0
                    ivTimer.setColorFilter(this@CameraActivity.getColorFromRes(R.color.white),
                        PorterDuff.Mode.SRC_IN)
                    ivTimer.setImageResource(R.drawable.ic_capture_timer_button_off)
                }
            }
        }
    }

    private fun onCaptureClick() {
        try {
            // Controls are disabled first so further taps do nothing while a shot or countdown is
            // in progress; onImageCaptured enables them again.
            enableDisableCTA(false)
            // With no timer the photo is taken at once; otherwise the countdown helper runs with 3
            // or 10 seconds.
            if (currentTime == 0) {
                logSocialSharePhotoCaptureAnalyticEvent()
                takePicture()
            } else {
                startTimer()
            }
        } catch (e: Exception) {
            showShortToast(getString(R.string.toast_update_failure))
        }
    }

    /**
     * Shows the countdown text before the helper starts counting into it.
     */
    private fun startTimer() {
        _binding?.tvTimerText?.apply {
            this.visibility = View.VISIBLE
        }
        countDownTimer.startTimer(currentTime)
    }

    /**
     * Switching the camera is launched in a coroutine on the main dispatcher.
     * */
    private fun onSwitchCameraClick() {
        _binding?.apply {
            launch(Dispatchers.Main,
                block = CameraActivityOnSwitchCameraClickClosure(this@apply,
                    this@CameraActivity))
        }
    }

    /**
     * Adds the camera preview to the frame with the feed width and height from sizing, shifted
     * horizontally by feedX. Nothing is added when the camera hardware check fails.
     */
    fun setPreview(isCameraEnabled: Boolean) {
        if (isCameraEnabled) {
            val displayWidth = sizing.feedWidth
            val displayHeight = sizing.feedHeight
            val params = FrameLayout.LayoutParams(displayWidth,
                displayHeight)

            mPreview?.apply {
                x = sizing.feedX
                layoutParams = params
                _binding?.cameraFrame?.addView(this)
            }
        }
    }

    /**
     * The current page is read before the preview is stopped, so the bytes are stored for the page
     * that was on screen. In social-share mode the photo is also shown full size without disk or
     * memory caching. clickedEntries is set before updateUI, which reads it to switch to retake
     * mode.
     */
    private fun onImageCaptured(image: ByteArray, fromCrop: Boolean = false) {
        _binding?.let {
            val currentItem = it.vpCamera.currentItem
            stopPreview()
            setPreviewDisplay()

            if (fromSocialShare) {
                Visibility(true, it.ivSingleImagePreview)
                Glide.with(it.ivSingleImagePreview)
                    .load(image)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true))
                    .into(it.ivSingleImagePreview)
            }

            updateImageCollection(image, currentItem, fromCrop)
            clickedEntries[currentItem] = true
            enableDisableCTA(true)
            updateUI()
        }
    }

    /**
     * This manages all the UI changes needed in camera preview according to requirements.
     * */
    private fun updateUI(isFromSwipingPreviews: Boolean = false,
                         lastKnownPosition: Int = 0,
                         isFromOnSelected: Boolean = false) {
        _binding?.apply {
            val currentItem = vpCamera.currentItem
            val frontPicClicked = clickedEntries[CameraPicture.FRONT_PIC.value]
            val sidePicClicked = clickedEntries[CameraPicture.SIDE_PIC.value]
            val backPicClicked = clickedEntries[CameraPicture.BACK_PIC.value]
            selectors.tvFront.text = CheckInImageType.FRONT.localeName()?.uppercase()
            selectors.tvSide.text = CheckInImageType.SIDE.localeName()?.uppercase()
            selectors.tvBack.text = CheckInImageType.BACK.localeName()?.uppercase()
            selectors.tvFront.setTextColor(if (currentItem == CameraPicture.FRONT_PIC.value) {
                getColorFromRes(R.color.marigold)
            } else {
                if (frontPicClicked) {
                    getColorFromRes(R.color.white)
                } else {
                    getColorFromRes(com.seltafen.fitness.ui.R.color.white_30alpha)
                }
            })
            selectors.tvSide.setTextColor(if (currentItem == CameraPicture.SIDE_PIC.value) {
                getColorFromRes(R.color.marigold)
            } else {
                if (sidePicClicked) {
                    getColorFromRes(R.color.white)
                } else {
                    getColorFromRes(com.seltafen.fitness.ui.R.color.white_30alpha)
                }
            })
            selectors.tvBack.setTextColor(if (currentItem == CameraPicture.BACK_PIC.value) {
                getColorFromRes(R.color.marigold)
            } else {
                if (backPicClicked) {
                    getColorFromRes(R.color.white)
                } else {
                    getColorFromRes(com.seltafen.fitness.ui.R.color.white_30alpha)
                }
            })

            val flag = clickedEntries[currentItem]
            uiLogic(flag, isFromOnSelected)
            // Only forward swipes mark skips. Example: swiping from page 0 to 1 with no front
            // photo sets skippedEntries[0] to true; swiping back from 1 to 0 records nothing.
            if (isFromSwipingPreviews) {
                if (lastKnownPosition < currentItem) {
                    skippedEntries[lastKnownPosition] = !clickedEntries[lastKnownPosition]
                }
            }
        }
    }

    /**
     * Skip will set the entry as true and open next camera fragment
     * */
    private fun onSkipClick() {
        _binding?.apply {
            // Outside social share the page is marked skipped and the pager moves on. On the back
            // page onNextClick stays put, and saving starts instead.
            if (!fromSocialShare) {
                val currentItem = vpCamera.currentItem
                skippedEntries[currentItem] = true
                onNextClick()
                if (currentItem == CameraPicture.BACK_PIC.value) {
                    progressBar.visibility = View.VISIBLE
                    launch(Dispatchers.IO) { savePhotosToFiles(sizing) }
                }
            } else {
                // In social share, skipping ends the screen with RESULT_OK and a "skip" extra set
                // to true after logging an analytics event.
                AnalyticsUtils.logEvent("share_progress_photo_skipped",
                    hashMapOf("plan_day" to AnalyticsUtils.getPlanDayDiff().toString(),
                        "source" to "wo_summary",
                        "workout_id" to AnalyticsUtils.getWorkoutId()))
                val intent = Intent()
                intent.putExtra("skip", true)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * A page with a photo shows retake controls. An empty page shows capture controls, and the
     * preview is restarted only when this follows a page selection.
     */
    private fun uiLogic(isClicked: Boolean, fromOnSelected: Boolean) {
        if (isClicked) {
            retakeModeView()
        } else {
            if (fromOnSelected) {
                startPreview()
            }
            captureModeView()
        }
    }

    private fun captureModeView() {
        _binding?.apply {
            // Capture controls, except the gallery button, which again follows the
            // noGalleryCheckin feature flag.
            changeVisibility(View.VISIBLE, btnCapture, ivTimer, ivFlash, ivSwitchCamera,
                ivGridToggle)
            Visibility(TrainerRepository
                .trainer?.trainer?.features?.noGalleryCheckin != true, btnGallery)
            changeVisibility(View.GONE, btnRetake, btnDoneCentre, ivNext, tvTimerText)
            // Skip is hidden in single-image modes; social share sets singleImageMode too, but the
            // block below turns skip back on.
            btnSkip.visibility = if (singleImageMode) {
                View.GONE
            } else {
                View.VISIBLE
            }
            if (fromSocialShare) {
                btnSkip.visibility = View.VISIBLE
                ivGridToggle.visibility = View.GONE
                ivSwitchCamera
                   .updateLayoutParams<ConstraintLayout.LayoutParams> {
                        endToEnd = constraintLayout.id
                        horizontalBias = 1f
                }
            }
        }
    }

    private fun retakeModeView() {
        _binding?.apply {
            changeVisibility(View.INVISIBLE, btnCapture)
            changeVisibility(View.VISIBLE, btnRetake)
            changeVisibility(View.GONE, btnGallery)
            changeVisibility(View.GONE,
                ivTimer,
                ivFlash,
                ivSwitchCamera,
                btnSkip,
                ivGridToggle)
            // Next and done are mutually exclusive. Example: after a photo on the front page in
            // normal mode next shows; on the back page with any photo, or in check-in or social
            // share, done shows.
            ivNext.visibility =
                if (isAtLeastOneClicked() || fromCheckIn || fromSocialShare) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            btnDoneCentre.visibility =
                if (isAtLeastOneClicked() || fromCheckIn || fromSocialShare) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
    }

    /**
     * Gallery and grid toggle are not touched here and stay clickable.
     */
    override fun enableDisableCTA(enable: Boolean) {
        _binding?.apply {
            btnCapture.isClickable = enable
            btnRetake.isClickable = enable
            ivTimer.isClickable = enable
            ivFlash.isClickable = enable
            ivSwitchCamera.isClickable = enable
            ivNext.isClickable = enable
            btnDoneCentre.isClickable = enable
            btnSkip.isClickable = enable
        }
    }

    /**
     * Returns true when the back picture page is shown and at least one image has been clicked.
     */
    private fun isAtLeastOneClicked(): Boolean {
        // Off the back page this is always false, whatever has been captured.
        _binding?.apply {
            if (vpCamera.currentItem == CameraPicture.BACK_PIC.value) {
                clickedEntries.forEach {
                    if (it) return true
                }
            }
        }
        return false
    }

    override fun onStart() {
        super.onStart()
        // Listens for the camera frame's first layout pass after each start, then removes itself.
        // The camera is set up once the frame has been measured.
        _binding?.cameraFrame?.viewTreeObserver
            ?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    _binding?.cameraFrame?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    // The frame stays hidden until removeLoader runs; without granted permissions
                    // it waits for onRequestPermissionsResult.
                    _binding?.cameraFrame?.setVisibility(View.INVISIBLE)
                    setCameraView()
                    if (areAllPermissionsGranted(this@CameraActivity, permissions))
                        removeLoader()
                }
            })
    }

    private fun removeLoader() {
        // Runs in the activity's coroutine scope. It reveals the camera frame, hides the loading
        // view and turns the grid on for the pages.
        launch {
            _binding?.cameraFrame?.setVisibility(View.VISIBLE)
            _binding?.loadingView?.setVisibility(View.GONE)
            viewpagerFragmentAdapter.toggleGrid(true, clickedEntries)
        }
    }

    private fun setCameraView() {
        // Sizes are recomputed first because both setPreview and the pager layout below read them.
        sizing = computeAndSetFrame()
        // Clearing the frame first lets this method run again, from onStart and after a permission
        // grant, without adding the preview twice.
        _binding?.cameraFrame?.removeAllViews()
        setPreview(checkCameraHardware())
        (_binding?.vpCamera?.layoutParams as FrameLayout.LayoutParams).let {
            it.width = sizing.feedWidth
            it.height = sizing.feedHeight
            it.leftMargin = sizing.feedX.toInt()
            it.topMargin = sizing.topMargin
        }

        _binding?.vpCamera?.requestLayout()
    }

    fun logSocialSharePhotoCaptureAnalyticEvent() {
        // Only logs in social-share mode.
        if (fromSocialShare) {
            AnalyticsUtils.logEvent("share_progress_photo_captured",
                hashMapOf("plan_day" to AnalyticsUtils.getPlanDayDiff().toString(),
                    "source" to "wo_summary",
                    "workout_id" to AnalyticsUtils.getWorkoutId()))
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<out String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == RC_CAMERA_EXTERNAL_READ_WRITE_STORAGE) {
            // Checks the permissions reported in this result. On success the camera is set up
            // here, because onStart's layout pass has already skipped the loader.
            if (areAllPermissionsGranted(this, permissions)) {
                setCameraView()
                removeLoader()
            } else {
                showLongToast(getString(R.string.please_grant_permissions))
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // The preview is detached when the activity stops; the next onStart layout pass adds it
        // back through setCameraView.
        _binding?.cameraFrame?.removeView(mPreview)
    }

    override fun getBindingView(inflater: LayoutInflater): ActivityCameraBinding {
        return ActivityCameraBinding.inflate(inflater)
    }

    override fun navigationBarColor(): Int {
        return com.seltafen.fitness.ui.R.color.black
    }

    override fun statusBarColor(): Int {
        return com.seltafen.fitness.ui.R.color.black
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Result of the crop screen opened from the gallery button
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)
            if (resultCode == Activity.RESULT_OK) {
                val resultUri = result?.uri
                val bytearray: ByteArray
                // Reads the whole cropped file into a buffer of its length and feeds it into the
                // same path as a camera shot, flagged as coming from crop.
                val imgResult = File(resultUri?.path)
                val size = imgResult.length()
                val buffer = BufferedInputStream(FileInputStream(imgResult))
                bytearray = ByteArray(size.toInt())
                buffer.read(bytearray, 0, bytearray.size)
                buffer.close()
                onImageCaptured(bytearray, fromCrop = true)
                // After a gallery photo the back-position grid lines are shown again, which only
                // has an effect in social-share mode.
                controlVisibilityOfBackPositionPreview(true)
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                result?.error
            }
        }
    }
}

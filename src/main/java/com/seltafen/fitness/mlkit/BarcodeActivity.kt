/*
 * Runs a camera barcode scanner that either looks up a scanned food code or hands a scanned QR
 * value back to the caller. onCreate reads the scan type from the intent and gives it to
 * BarcodeViewModel. It then starts CameraX provider setup asynchronously and builds an ML Kit
 * scanner whose formats depend on that type. Once the provider is ready, bindCameraUseCases checks
 * the camera permission and binds preview and analysis, and BarcodeAnalyzer feeds each frame to
 * the scanner. The barcodeFound flag is shared by the scan callbacks, the food-result observer and
 * onActivityResult, so only the first decoded value acts until it is cleared.
 */
package com.seltafen.fitness.mlkit

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater

import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.app.ActivityCompat
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ActivityBarcodeBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.nutrition.activities.FoodDetailActivity
import com.seltafen.fitness.support.extension.openAppSetting
import com.seltafen.fitness.support.extension.showLongToast
import com.seltafen.fitness.support.extension.showShortToast
import com.seltafen.fitness.support.utils.dump
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.ui.core.BaseScopeActivity
import com.seltafen.fitness.ui.extension.loadImage
import com.seltafen.fitness.ui.utils.spanCustomTypeface
import com.seltafen.fitness.views.DialogPopup
import com.google.mlkit.vision.barcode.Barcode
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Request code for the camera permission prompt, matched in onRequestPermissionsResult;
 * FoodDetailActivity is started and matched with the literal 57007, the same number, so the two
 * are told apart only by the callback they arrive in.
 */
const val RC_PERM_CAMERA = 57007

/**
 * onCreate and onBarcodesFound use literal strings with the same values as KEY_SCAN_TYPE and
 * KEY_SCANNED_CODE, so renaming these constants does not change the extras actually read or
 * written.
 */
const val KEY_SCAN_TYPE = "key_scan_type"
const val KEY_SCANNED_CODE = "key_scanned_code"
const val KEY_BARCODE = "key_barcode"

class BarcodeActivity : BaseScopeActivity<BarcodeViewModel, ActivityBarcodeBinding>() {
    override val viewModel: BarcodeViewModel by viewModel()
    private var cameraProvider: ProcessCameraProvider? = null

    private var camera: Camera? = null
    /**
     * Replaced once the provider is ready: the back camera is preferred and the front one is used
     * only when no back camera exists.
     */
    private var lensFacing = CameraSelector.LENS_FACING_BACK
    private var previewUseCase: Preview? = null
    private var imageAnalysis: ImageAnalysis? = null
    private var cameraExecutor: ExecutorService? = null
    private var barcodeScanner: BarcodeScanner? = null
    /**
     * Set by the first non-null rawValue so later frames are ignored; cleared when the food lookup
     * fails or FoodDetailActivity returns without RESULT_OK.
     */
    private var barcodeFound: Boolean = false

    companion object {
        val TAG = "BarcodeActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cameraExecutor = Executors.newSingleThreadExecutor()
        val category = intent.getStringExtra("key_selected_category")
        val date = intent.getStringExtra("key_selected_date")
        // A missing extra defaults to FOOD's ref (10), and any value other than PLAYBACK's ref
        // (20) is also treated as FOOD.
        val scanType = intent.getIntExtra("key_scan_type", ScanType.FOOD.ref)
        // Must run before setUpBarcode and before any scan result, since both read
        // viewModel.scanType.
        viewModel.init(if (scanType == ScanType.PLAYBACK.ref) ScanType.PLAYBACK else ScanType.FOOD)
        setUpCamera()
        setUpBarcode()
        _binding?.let { activityBinding ->
            activityBinding.cardFlash.setCardBackgroundColor(Color.BLACK)
            activityBinding.cardClose.setCardBackgroundColor(Color.BLACK)
            activityBinding.cardFlash.radius = resources.getDimension(R.dimen.dimen_50)
            activityBinding.cardClose.radius = resources.getDimension(R.dimen.dimen_50)
            activityBinding.flashIv.imageTintList = ColorStateList.valueOf(Colors.fg.primary(Theme.Style.Dark))
            activityBinding.closeIv.imageTintList = ColorStateList.valueOf(Colors.fg.primary(Theme.Style.Dark))
            activityBinding.closeIv.setOnClickListener {
                onBackPressed()
            }
            // Local torch state captured by the click listener; it starts off and flips on each
            // tap, without reading back the camera's real torch state.
            var flashEnabled = false
            activityBinding.flashIv.setOnClickListener {
                // The new state is sent before the flag flips, so the first tap sends true; while
                // camera is null the call is skipped but the icon still toggles.
                camera?.cameraControl?.enableTorch(!flashEnabled)
                flashEnabled = !flashEnabled
                activityBinding.flashIv.imageTintList = ColorStateList.valueOf(
                    if (flashEnabled) Colors.yellowFlash else Colors.fg.primary(
                        Theme.Style.Dark
                    )
                )
                activityBinding.flashIv.loadImage(if (flashEnabled) R.drawable.ic_flash else R.drawable.ic_flash_button_off)
            }
            viewModel.loading.observe(this) {
                showLoading(it)
            }
            // A successful lookup opens the detail screen; a failed one clears barcodeFound, shows
            // a toast and closes this screen.
            viewModel.foodItemLiveData.observe(this) {
                if (it.isSuccessful()) {
                    val intent = Intent(this, FoodDetailActivity::class.java)
                    intent.putExtra("key_food_item", it.data())
                    intent.putExtra("key_selected_date", date)
                    intent.putExtra("key_selected_category", category)
                    // The detail screen's result returns in onActivityResult under the same 57007
                    // code, where RESULT_OK is forwarded to this activity's caller.
                    startActivityForResult(intent, 57007)
                } else {
                    barcodeFound = false
                    showShortToast(getString(R.string.barcode_no_item))
                    finish()
                }
            }

            // Only playback scans fill in and show the message texts and the share button.
            if (scanType == ScanType.PLAYBACK.ref) {
                val streamUrl = viewModel.playbackStreamUrl()
                val heading = keyToString(this, "desktopPlayScanTitle")
                val description = keyToString(
                    this,
                    "desktopPlayScanDescription",
                    R.string.desktopPlayScanDescription,
                    streamUrl
                )

                // Show the stream url in bold inside the description
                val processedDescription = if (streamUrl.isNotBlank()) {
                    val boldFont = ResourcesCompat.getFont(this, R.font.montserratbold)
                    // The bold span covers the first occurrence of the URL in the formatted
                    // description; for example, a URL of length 20 found at index 12 is bold from
                    // 12 to 32.
                    val start = description.indexOf(streamUrl)
                    val spannedDescription = SpannableString(description).apply {
                        spanCustomTypeface(boldFont!!, start, start + streamUrl.length)
                    }
                    spannedDescription
                } else {
                    description
                }

                Visibility(
                    true,
                    activityBinding.tvMessageTopTitle,
                    activityBinding.tvMessageTopDesc,
                    activityBinding.tvShareBtn,
                    activityBinding.tvMessageBottomTitle,
                    activityBinding.tvMessageBottomDesc
                )
                activityBinding.tvMessageTopTitle.text = heading
                activityBinding.tvMessageTopDesc.text = processedDescription
                activityBinding.tvShareBtn.text =
                    keyToString(this, "desktopPlayScanButtonTitle")
                activityBinding.tvMessageBottomTitle.text =
                    keyToString(this, "desktopPlayScanBottomTitle")
                activityBinding.tvMessageBottomDesc.text =
                    keyToString(this, "desktopPlayScanBottomDescription")

                activityBinding.tvShareBtn.setOnClickListener {
                    // Shares the raw stream URL, not the description, as plain text.
                    launchShare(streamUrl)
                }
            }
        }
    }

    override fun getBindingView(inflater: LayoutInflater): ActivityBarcodeBinding {
        return ActivityBarcodeBinding.inflate(inflater)
    }


    /**
     * ShareCompat builds a send intent with type text/plain and shows it through the system
     * chooser.
     */
    private fun launchShare(shareText: String) {
        ShareCompat.IntentBuilder(this)
            .setText(shareText)
            .setType("text/plain")
            .startChooser()
    }

    private fun setUpCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)

        // The listener runs on the main thread once the provider future completes, so get()
        // returns without blocking there.
        cameraProviderFuture.addListener({
            // CameraProvider
            cameraProvider = cameraProviderFuture.get()

            // Select lensFacing depending on the available cameras
            lensFacing = when {
                // If neither camera exists, the exception is thrown inside the listener and
                // binding never happens.
                hasBackCamera() -> CameraSelector.LENS_FACING_BACK
                hasFrontCamera() -> CameraSelector.LENS_FACING_FRONT
                else -> throw IllegalStateException("Back and front camera are unavailable")
            }

            // Build and bind the camera use cases
            bindCameraUseCases()
        }, ContextCompat.getMainExecutor(this))
    }


    /**
     * FOOD accepts the four retail product formats plus QR; PLAYBACK accepts QR only, so a product
     * barcode is not decoded in playback mode.
     */
    private fun setUpBarcode() {

        val options = if (viewModel.scanType == ScanType.FOOD) BarcodeScannerOptions.Builder()
            .setBarcodeFormats(
                Barcode.FORMAT_UPC_A,
                Barcode.FORMAT_UPC_E,
                Barcode.FORMAT_EAN_8,
                Barcode.FORMAT_EAN_13,
                Barcode.FORMAT_QR_CODE
            )
            .build() else BarcodeScannerOptions.Builder()
            .setBarcodeFormats(
                Barcode.FORMAT_QR_CODE,
            )
            .build()

        // This client and its formats are used for every frame that BarcodeAnalyzer processes.
        barcodeScanner = BarcodeScanning.getClient(options)
    }

    private fun bindCameraUseCases() {

        // Without permission it requests it and returns; onRequestPermissionsResult then re-runs
        // setUpCamera on a grant, which leads back here.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            dump("Permission not granted")
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                RC_PERM_CAMERA
            )
            return
        }

        dump("Binding Camera usecase")

        // Nothing is bound while the view binding is null.
        _binding?.let {
            val rotation = it.previewView.rotation
            val cameraProvider = cameraProvider
                ?: throw IllegalStateException("Camera initialization failed.")

            // Uses the lens chosen in setUpCamera.
            val cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()

            // Preview and analysis request the same 16:9 ratio and rotation.
            previewUseCase =
                Preview.Builder().setTargetAspectRatio(AspectRatio.RATIO_16_9)
                    .setTargetRotation(rotation.toInt())
                    .build()

            imageAnalysis = ImageAnalysis.Builder().setTargetAspectRatio(AspectRatio.RATIO_16_9)
                .setTargetRotation(rotation.toInt())
                .build()

            // The analyzer runs on the main executor, the same thread as the observers and
            // onActivityResult that reset barcodeFound.
            imageAnalysis?.setAnalyzer(
                ContextCompat.getMainExecutor(this),
                BarcodeAnalyzer()
            )

            // Clears earlier bindings so a repeat call, for example after the permission is
            // granted, does not bind the use cases twice.
            cameraProvider.unbindAll()
            try {
                // camera is kept for the torch toggle; it stays null if binding throws.
                camera = cameraProvider.bindToLifecycle(
                    this,
                    cameraSelector, previewUseCase, imageAnalysis
                )
                //  Attach the viewfinder's surface provider to preview use case
                previewUseCase?.setSurfaceProvider(it.previewView.surfaceProvider)

                // The flash icon's visibility follows whether the device reports a camera flash.
                Visibility(
                    packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH),
                    it.flashIv
                )

            } catch (exc: Exception) {
                // A binding failure is only logged; the activity stays open.
                dump("Exception binding to lifecycle and attaching it to view")
            }
        }
    }

    /**
     * Only the first result is checked because one permission is requested; a denial or an empty
     * result opens the settings dialog.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == RC_PERM_CAMERA) {
            if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                setUpCamera()
            } else {
                showSettings()
            }
        }
    }

    /**
     * The dialog cannot be dismissed; both buttons finish the activity, and the positive one opens
     * the app settings first.
     */
    private fun showSettings() {
        DialogPopup
            .setTitle(getString(R.string.camPermissionBarcodeError))
            .setMessage(getString(R.string.barcode_no_permission))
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
     * Returns false while the provider is still null.
     */
    private fun hasBackCamera(): Boolean {
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) ?: false
    }

    private fun hasFrontCamera(): Boolean {
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ?: false
    }

    /**
     * Every failed frame shows a long toast, and analysis continues with the following frames.
     */
    private fun onBarcodeFailed(e: Exception) {
        dump("Barcode scanning failed $e")
        showLongToast(getString(R.string.barcode_error))
    }

    /**
     * Reading imageProxy.image needs an experimental opt-in, which this annotation suppresses.
     */
    @SuppressLint("UnsafeOptInUsageError")
    inner class BarcodeAnalyzer : ImageAnalysis.Analyzer {

        override fun analyze(imageProxy: ImageProxy) {
            // Frames that carry no media image are dropped here.
            val image = imageProxy.image ?: return
            val inputImage = InputImage.fromMediaImage(image, imageProxy.imageInfo.rotationDegrees)
            barcodeScanner?.process(inputImage)
                ?.addOnSuccessListener { barcodes ->
                    onBarcodesFound(barcodes.toMutableList())
                }
                ?.addOnFailureListener {
                    onBarcodeFailed(it)
                }
                ?.addOnCompleteListener {
                    // Runs after either success or failure, so the frame is closed in both cases
                    // and CameraX can deliver the next one.
                    image.close()
                    imageProxy.close()
                }
        }
    }

    /**
     * Logs every barcode but acts on only the first non-null rawValue while barcodeFound is false.
     * FOOD starts a lookup, and PLAYBACK returns the value with RESULT_OK and finishes.
     */
    private fun onBarcodesFound(barcodes: List<Barcode>) {
        dump("Barcode Scan Success $barcodes")
        for (barcode in barcodes) {
            val bounds = barcode.boundingBox
            val corners = barcode.cornerPoints

            val rawValue = barcode.rawValue

            val valueType = barcode.valueType

            dump("Bounds: $bounds Corners: $corners rawValue: $rawValue valueType: $valueType")
            if (!barcodeFound && rawValue != null) {
                // Set before the lookup starts, so frames that arrive while the request is in
                // flight are ignored.
                barcodeFound = true
                if (viewModel.scanType == ScanType.FOOD) {
                    viewModel.fetchFoods(rawValue)
                } else {
                    val intent = Intent()
                    intent.putExtra("key_scanned_code", rawValue)
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    /**
     * Only RESULT_OK from FoodDetailActivity is forwarded. Any other result resets barcodeFound so
     * that scanning resumes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 57007 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data)
            finish()
        }
        barcodeFound = false
    }
}

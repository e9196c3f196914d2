package com.seltafen.fitness.mlkit

/**
 * Request code for the camera permission prompt.
 */
const val RC_PERM_CAMERA = 57007

/**
 * Intent extra keys for passing scan type and results between screens.
 */
const val KEY_SCAN_TYPE = "key_scan_type"
const val KEY_SCANNED_CODE = "key_scanned_code"
const val KEY_BARCODE = "key_barcode"

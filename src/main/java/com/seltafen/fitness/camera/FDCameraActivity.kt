package com.seltafen.fitness.camera

/**
 * Intent extra keys; sender and receiver must use these exact strings.
 */
const val KEY_IDENTIFIER = "key_identifier"
const val KEY_SELECTED_POSE_META = "key_selected_pose_meta"

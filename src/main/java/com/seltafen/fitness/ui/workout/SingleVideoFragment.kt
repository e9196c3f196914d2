package com.seltafen.fitness.ui.workout

/**
 * Request code for the desktop playback scan result.
 */
const val RC_DESKTOP_PLAYBACK_SCAN = 51933

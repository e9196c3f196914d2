package com.seltafen.repository.core

/**
 * Shared name for the external Firebase setup in this package.
 */
const val FIREBASE_EXTERNAL = "fitbudd-external"

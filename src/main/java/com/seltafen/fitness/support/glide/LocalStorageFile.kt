package com.seltafen.fitness.support.glide

import com.google.firebase.storage.StorageReference

/**
 * Glide model for an image kept at filePath on the device, fetched from storageRef while the file
 * is not there.
 */
data class LocalStorageFile(val filePath: String, val storageRef: StorageReference)

/*
 * Wraps one optional image URL string, which is null when none is given.
 */
package com.seltafen.fitness.support.model.layoutModels

data class ImageUrlModel(
    val imageUrl: String? = null
)

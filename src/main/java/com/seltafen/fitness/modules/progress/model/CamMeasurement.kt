/*
 * Bundles view, feed and requested sizes, two aspect ratios, mutable x offsets and a top margin.
 */
package com.seltafen.fitness.modules.progress.model

data class CamMeasurement(
    val viewWidth: Int, val viewHeight: Int, val reqAspect: Float,
    val camAspect: Float, val feedWidth: Int, val feedHeight: Int,
    val reqWidth: Int, val reqHeight: Int, var reqX: Float, var feedX: Float,
    val topMargin: Int
)

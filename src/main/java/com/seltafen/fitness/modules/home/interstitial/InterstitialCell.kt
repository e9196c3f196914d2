/*
 * Immutable, parcelable home cell holding an interstitial's title, optional description and image,
 * and up to two call-to-action title/action pairs.
 */
package com.seltafen.fitness.modules.home.interstitial

import android.os.Parcelable
import com.seltafen.fitness.ui.cell.Cell
import kotlinx.parcelize.Parcelize

/**
 * cta1Title has no default, so callers must pass it, even if only null.
 */
@Parcelize
data class InterstitialCell(
    val title: String,
    val desc: String? = null,
    val imageUrl: String? = null,
    val cta1Title: String?,
    val cta1Action: String? = null,
    val cta2Title: String? = null,
    val cta2Action: String? = null
) : Cell, Parcelable

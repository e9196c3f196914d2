/*
 * Styles a Material card from a theme shadow description, using either an outline stroke or an
 * elevation-based shadow. The corner radius is applied in both cases.
 */
package com.seltafen.fitness.views

import android.os.Build
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.withAlpha
import com.google.android.material.card.MaterialCardView

fun MaterialCardView.setShadow(shadow: Shadows.ShadowDetails) {
    // With an outline, blur is reused as the stroke width and no elevation is set, so the card
    // shows a border instead of a shadow.
    if (shadow.hasOutline) {
        strokeWidth = dpToPixels(shadow.blur)
        strokeColor = shadow.color
    } else {
        // Shadow colors can only be set from API 28. On older devices the elevation still draws a
        // shadow, but in the platform default color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            outlineAmbientShadowColor = shadow.color.withAlpha(shadow.ambientOpacity)
            outlineSpotShadowColor = shadow.color.withAlpha(shadow.spotOpacity)
        }
        cardElevation = dpToPixels(shadow.blur).toFloat()
    }

    radius = dpToPixels(shadow.corner).toFloat()
}

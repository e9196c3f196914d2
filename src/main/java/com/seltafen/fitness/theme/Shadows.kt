/*
 * Keeps card shadow parameters in one private shared instance whose four ShadowDetails objects are
 * rewritten in place from the current theme. reset recomputes them through update, which reads
 * Theme style, layout and template, so it should run after those are set; until then every shadow
 * stays at zero. Accessors return the same mutable objects each time, so earlier references see
 * later changes.
 */
package com.seltafen.fitness.theme

import android.graphics.Color
import android.util.Size
import android.util.SizeF
import com.seltafen.repository.platform.data.domain.config.theme.ThemeConfig

class Shadows {
    companion object {
        /**
         * Never replaced; reset mutates its fields instead of swapping the instance.
         */
        private var current: Shadows = Shadows()
        val noShadow = ShadowDetails()

        val large: ShadowDetails
            get() = current._large

        val small: ShadowDetails
            get() = current._small

        val circular: ShadowDetails
            get() = current._circular

        val pill: ShadowDetails
            get() = current._pill

        /**
         * Builds a new ShadowDetails on every access, so changes to the returned object do not
         * persist and theme updates never affect it.
         */
        val dropShadow: ShadowDetails
            get() = ShadowDetails().apply {
                update(
                    opacity = 0.5f,
                    ambientOpacity = 0.3f,
                    blur = 2f,
                    offset = 1f,
                    corner = 0f,
                    outline = false
                )
            }

        fun reset() {
            current.update()
        }
    }

    val _large = ShadowDetails()

    val _small = ShadowDetails()

    val _circular = ShadowDetails()

    val _pill = ShadowDetails()

    /**
     * Color is fixed at construction; every other property can be rewritten by update or reset.
     */
    class ShadowDetails(
        val color: Int = Color.BLACK,
        var spotOpacity: Float = 0f,
        var ambientOpacity: Float = 0f,
        var blur: Float = 0f,
        var offset: SizeF = SizeF(0f, 0f),
        var corner: Float = 0f,
        var hasOutline: Boolean = false
    ) {
        fun update(
            opacity: Float,
            ambientOpacity: Float,
            blur: Float,
            offset: Float,
            corner: Float,
            outline: Boolean
        ) {
            this.spotOpacity = opacity
            this.ambientOpacity = ambientOpacity
            this.blur = blur
            // The single offset value becomes a vertical shift only, with x kept at 0; for
            // example, offset 3 gives SizeF(0, 3).
            this.offset = SizeF(0f, offset)
            this.corner = corner
            this.hasOutline = outline
        }

        // Turns the shadow off but keeps its shape: opacities, blur and offset go to zero, while
        // corner and outline take the given values.
        fun reset(corner: Float, outline: Boolean) {
            this.corner = corner
            this.hasOutline = outline
            this.spotOpacity = 0f
            this.ambientOpacity = 0f
            this.blur = 0f
            this.offset = SizeF(0f, 0f)
        }
    }


    fun update() {
        // Dark style reads darkCardShadow and any other style reads cardShadow, so the two styles
        // can switch shadows independently.
        val hasCardShadow =
            if (Theme.style == Theme.Style.Dark) Theme.layout.darkCardShadow else Theme.layout.cardShadow
        // May be null, and each branch supplies its own fallback; a null corner on a non-Silbe
        // template gives large 16 and small 12.
        val corner = Theme.layout.cardCorner

        // Silbe gets lighter card shadows than other templates: opacity 0.06 versus 0.08, blur 15
        // versus 20, and offset 3 versus 8.
        if (Theme.template == ThemeConfig.Template.Silbe) {
            if (hasCardShadow) {
                _large.update(
                    opacity = 0.06f,
                    ambientOpacity = 0.03f,
                    blur = 15f,
                    offset = 3f,
                    corner = corner?.toFloat() ?: 10f,
                    outline = false
                )

                _small.update(
                    opacity = 0.06f,
                    ambientOpacity = 0.03f,
                    blur = 15f,
                    offset = 3f,
                    corner = corner?.toFloat() ?: 10f,
                    outline = false
                )

                // Circular and pill shadows ignore the layout corner and use fixed values.
                _circular.update(
                    opacity = 0.16f,
                    ambientOpacity = 0.05f,
                    blur = 15f,
                    offset = 6f,
                    corner = 10f,
                    outline = false
                )


                _pill.update(
                    opacity = 0.2f,
                    ambientOpacity = 0.05f,
                    blur = 1f,
                    offset = 1f,
                    corner = 0f,
                    outline = false
                )
            } else {
                // Without card shadows only the pill keeps a visible edge, through its outline
                // flag.
                _large.reset(corner?.toFloat() ?: 10f, false)
                _small.reset(corner?.toFloat() ?: 10f, false)
                _circular.reset(0f, false)
                _pill.reset(0f, true)
            }
        } else {
            if (hasCardShadow) {
                _large.update(
                    opacity = 0.08f,
                    ambientOpacity = 0.04f,
                    blur = 20f,
                    offset = 8f,
                    corner = corner?.toFloat() ?: 16f,
                    outline = false
                )

                _small.update(
                    opacity = 0.08f,
                    ambientOpacity = 0.04f,
                    blur = 20f,
                    offset = 8f,
                    corner = corner?.toFloat() ?: 12f,
                    outline = false
                )

                _circular.update(
                    opacity = 0.16f,
                    ambientOpacity = 0.03f,
                    blur = 15f,
                    offset = 6f,
                    corner = 0f,
                    outline = false
                )

                _pill.update(
                    opacity = 0.2f,
                    ambientOpacity = 0.03f,
                    blur = 1f,
                    offset = 1f,
                    corner = 0f,
                    outline = false
                )
            } else {
                _large.reset(corner?.toFloat() ?: 16f, false)
                // Non-Silbe large and small fall back to different corners, 16 and 12, in both the
                // shadow and no-shadow paths.
                _small.reset(corner?.toFloat() ?: 12f, false)
                _circular.reset(0f, false)
                _pill.reset(0f, true)
            }
        }
    }

    /**
     * Fixed values that depend neither on the theme nor on reset.
     */
    object OverlayButtons {
        val opacity = 0.5f
        val offset = Size(0, 1)
        val blur = 2f
    }
}

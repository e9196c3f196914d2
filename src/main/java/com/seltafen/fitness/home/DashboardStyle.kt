/*
 * Holds the layout numbers, fonts and colors for the home dashboard, grouped by card style into
 * nested objects. Numbers are compile-time constants. Fonts and colors are getters that read
 * Appearance, Font or Colors on every access, so callers get whatever those theme objects return
 * at that moment, not a value captured at startup.
 */
package com.seltafen.fitness.home

import android.graphics.Color
import android.graphics.RectF
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.FDFont
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.FontSpec
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.withAlpha

object DashboardStyle {
    /** General insets around view */
    const val sidePadding = 15f
    /**
     * Black with alpha 0.6 and 0.75 applied through withAlpha. Unlike the getters below, these are
     * computed once, when the object is initialized.
     */
    val shadowAmbientColor = withAlpha(Color.BLACK, 0.6f)
    val shadowSpotColor = withAlpha(Color.BLACK, 0.75f)

    const val interitemSpacing = 15f
    const val interitemHorizontalSpacing = 15f
    const val patternImageMultiplier = 0.6f
    const val progressBarHeight = 6f
    const val checkmarkDim = 60f
    const val checkmarkEdgePadding = 8f
    const val sectionTopEdge = 30f
    const val sectionTitleTop = 15f
    const val sectionTitleBottom = 15f
    const val sectionBottom = 30f
    const val sectionBottomSalutation = 20f
    const val sectionMaxLines = 2

    /**
     * Section titles take a full FontSpec from the explore appearance rather than a bare FDFont.
     */
    val sectionTitleFont: FontSpec
    get() = Appearance.explore.sectionTitle

    object Salutation {
        /**
         * The salutation title uses the large explore item title font, and its detail uses regular
         * body text.
         */
        val titleFont: FDFont
            get() = Appearance.explore.itemTitleLarge

        val detailFont: FontSpec
            get() = Font.body.regular2

        const val textPadding = 8f
    }

    object ActionCard {
        const val sidePadding = 20f
        const val verticalPadding = 20f
        const val iconTextPadding = 15f
        const val minimumHeight = 70f
        const val iconSize = 32f
        const val moreActionIconSize = 24f

        const val textPadding = 6f

        val titleFont: FDFont
            get() = Font.body.mediumHeavy.font

        /**
         * Both titleSpec and detailSpec wrap their font with this spacing value.
         */
        const val lineSpacingForMultiline = 2f

        val detailFont: FDFont
            get() = Appearance.explore.itemDescription.font

        val titleColor: Int
            get() = Colors.fg.primary

        val detailColor: Int
            get() = Colors.fg.gray

        /**
         * A lighter title variant, using the medium body weight instead of mediumHeavy.
         */
        val titleFontLight: FDFont
            get() = Font.body.medium.font

        /**
         * Each read builds a new FontSpec, so the result follows titleFont as it is at call time.
         */
        val titleSpec: FontSpec
            get() = FontSpec(titleFont, lineSpacingForMultiline)

        val detailSpec: FontSpec
            get() = FontSpec(detailFont, lineSpacingForMultiline)
    }

    object Calendar {
        const val sidePadding = 20f
        const val verticalPadding = 20f
        const val calendarHeight = 64f
        val titleFont: FDFont
            get() = Font.body.mediumHeavy.font

        const val textCalendarPadding = 15f

        /**
         * Insets of sidePadding (20) on the left and right and zero on the top and bottom. This
         * single RectF is created once and shared, so any caller that mutates it changes it for
         * every other user.
         */
        val dashboardInsets = RectF(sidePadding, 0f, sidePadding, 0f)
    }

    object TextOnImage {
        const val sidePadding = 20f
        const val verticalPadding = 20f
        const val internalPadding = 8f
        const val progressBarPadding = 15f

        /**
         * Upper alpha bound, 0.8, for the gradient overlay drawn with text on an image.
         */
        const val gradientOverlayMaxAplha = .8f

        val titleFont: FDFont
            get() = Appearance.explore.itemTitleLarge

        val numberFont: FDFont
            get() = Font.number.lg

        val detailFont: FDFont
            get() = Appearance.explore.itemDescription.font

        val detailFontHeavy: FDFont
            get() = Appearance.explore.itemSubtitle

        /**
         * Both text colors resolve against Theme.Style.Dark whatever the current style is, unlike
         * the other groups, which call Colors.fg without a style.
         */
        val titleColor: Int
            get() = Colors.fg.primary(Theme.Style.Dark)

        val detailColor: Int
            get() = Colors.fg.primaryOpacity2(Theme.Style.Dark)
    }

    object TextOnSide {
        const val leftSidePadding = 15f
        const val rightSidePadding = 20f

        const val internalPadding = 6f

        const val lineSpacingForMultilineDetail = 2f

        val titleFont: FDFont
            get() = Font.body.mediumHeavy.font

        val numberFont: FDFont
            get() = Font.number.md

        val detailFont: FDFont
            get() = Appearance.explore.itemDescription.font

        val detailFontHeavy: FDFont
            get() = Appearance.explore.itemSubtitle

        val titleColor: Int
            get() = Colors.fg.primary

        val detailColor: Int
            get() = Colors.fg.gray

        /**
         * Tags beside the image use the small heavy info font and the same gray as the detail
         * text.
         */
        val tagFont: FDFont
            get() = Font.body.infoHeavySmall.font

        val tagColor: Int
            get() = Colors.fg.gray
    }

    object TextBelowImage {
        const val text2TextSpacing = 5f
        const val imageTextSpacing = 8f
        const val textVerticalPadding = 12f
        const val textSidePadding = 12f
        const val tagEdgePadding = 8f

        val titleFont: FDFont
            get() = Appearance.explore.itemTitle

        val detailFont: FDFont
            get() = Appearance.explore.itemDescription.font

        val detailFontHeavy: FDFont
            get() = Appearance.explore.itemSubtitle

        val titleColor: Int
            get() = Colors.fg.primary

        val detailColor: Int
            get() = Colors.fg.gray

        val tagFont: FDFont
            get() = Appearance.explore.tag

        /**
         * Tags below an image take the dark-style primary color, while the title and detail colors
         * here follow the current style.
         */
        val tagColor: Int
            get() = Colors.fg.primary(Theme.Style.Dark)
    }

    /**
     * Pills share the small heavy info font and the dark-style primary color used by the other tag
     * styles.
     */
    object TagPill {
        const val edgePadding = 10f
        const val inbetweenPadding = 8f

        val font: FDFont
            get() = Font.body.infoHeavySmall.font

        val color: Int
            get() = Colors.fg.primary(Theme.Style.Dark)
    }

}

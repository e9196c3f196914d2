/*
 * Holds the button styling for the theme. It has fixed metric groups for blurred buttons, their
 * shadows, segment controls and regular buttons, plus two choices read from Theme when an instance
 * is built. A shared instance lives in the companion's current. reset() replaces it so that
 * buttonStyle and blurType are read again from Theme.template and Theme.layout, since those vals
 * are computed only once, at construction. ButtonType maps each kind to a FontSpec from Font, and
 * tabBarConfig combines those fonts with Colors.
 */
package com.seltafen.fitness.theme

import android.util.Size
import android.util.SizeF

import com.seltafen.fitness.views.FDTabBar
import com.seltafen.repository.platform.data.domain.config.theme.ThemeConfig

import org.koin.core.KoinComponent

class ButtonAppearance : KoinComponent {
    companion object {
        var current = ButtonAppearance()
        /**
         * Call this after the theme template or layout changes, otherwise current keeps the values
         * it captured when it was built.
         */
        fun reset() {
            current = ButtonAppearance()
        }
    }

    enum class BlurButtonType {
        Light,
        Dark,
        DarkStroke
    }

    object BlurStyle {
        val dimension: Float = 30.0F
        val largeDimension: Float = 36.0F
        val strokeWidth: Float = 1.0F
    }

    object BlurShadow {
        val opacity: Float = 0.15F
        val offset = Size(0, 1)
        val blur: Float = 3.0F
    }

    object SegmentControl {
        val opacity = 0.12f
        val blur = 6f
        val corner = 8f
        val offset = SizeF(0f, 3f)
    }

    enum class ButtonStyle {
        Pill,
        RoundedRect
    }

    object Style {
        val corner: Float = 8f
        val accSpaciong: Float = 6f
        val disabledOpacity: Float = 0.3f
        val outline: Float = 1f
    }

    object Shadow {
        val opacity = 0.3f
        val offset = Size(0, 2)
        val blur = 6f
    }

    enum class ButtonType {
        Primary, Secondary, SecondaryOutlined, Stroke, StrokeSmall,
        Unselected, UnselectedOutlined, Floating, FloatingSmall, Info,
        Toolbar, ToolbarSmall, Translucent, Card, CardSmall,
        Title, ForwardArrow;

        /**
         * This is a getter, so Font is read on every access rather than cached. The when has no
         * else branch, so a new ButtonType constant will not compile until it is given a font.
         */
        val font: FontSpec
            get() = when (this) {
                Primary, Translucent, Toolbar -> Font.button.heavy
                Secondary, SecondaryOutlined, Stroke, Card -> Font.button.normal
                StrokeSmall, Floating, CardSmall, ToolbarSmall -> Font.button.small
                Unselected, UnselectedOutlined -> Font.button.light
                Info, FloatingSmall, ForwardArrow -> Font.button.info
                Title -> Font.title.h17
            }
    }

    /**
     * Only the Silbe template gets rounded rectangles; every other template gets pills.
     */
    val buttonStyle = if (Theme.template == ThemeConfig.Template.Silbe) {
        ButtonStyle.RoundedRect
    } else {
        ButtonStyle.Pill
    }

    /**
     * When lightBlurButton is true the result is Light, otherwise DarkStroke; Dark is never chosen
     * here.
     */
    val blurType: BlurButtonType =
        if (Theme.layout.lightBlurButton) BlurButtonType.Light else BlurButtonType.DarkStroke

    val shadowOff = false

    /**
     * A new config is built on each call from the current Colors and Font. Unselected tabs use the
     * Unselected font (Font.button.light) and the selected tab uses the Floating font
     * (Font.button.small).
     */
    fun tabBarConfig() = FDTabBar.Config(
        layoutType = FDTabBar.LayoutType.Auto,
        normalFont = ButtonType.Unselected.font.font,
        selectedFont = ButtonType.Floating.font.font,
        backgroundColor = Colors.bg.offPrimary,
        normalTextColor = Colors.fg.gray,
        selectedTextColor = Colors.toolbar,
        selectionStyle = FDTabBar.SelectionStyle.RoundedRect,
        selectionColor = Colors.common.segmentSelected,
        sideMargin = FDTabBar.EdgeMargin.Tiny,
        bottomMargin = FDTabBar.EdgeMargin.Tiny,
    ).apply {
        actionBarHeight = false
    }
}

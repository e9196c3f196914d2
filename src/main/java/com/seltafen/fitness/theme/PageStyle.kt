package com.seltafen.fitness.theme

/**
 * Text styles of the explore page sections and items; colours are read on each access so they
 * follow the current theme.
 */
object PageStyle {
    val homeSectionTitleFont: FDFont
        get() = Appearance.explore.itemTitleLarge
    val homeSectionTitleColor: Int
        get() = Colors.fg.primary

    val homeSpacerTitleFont: FDFont
        get() = Appearance.explore.tag
    val spacerSectionTitleColor: Int
        get() = Colors.fg.gray
    val spacerSectionAccentColor: Int
        get() = Colors.primary

    val homeItemTitleFont: FDFont
        get() = Appearance.explore.itemTitle
    val homeItemTitleColor: Int
        get() = Colors.fg.primary
    val homeItemDescFont: FDFont
        get() = Appearance.explore.itemDescription.font
    val homeItemDescFontSemiBold: FDFont
        get() = Appearance.explore.itemSubtitle
    val homeItemDescColor: Int
        get() = Colors.fg.gray

    /**
     * Text over an image is white whatever the theme, since it sits on the image's dark overlay.
     */
    val homeItemTextOverImageTitleFont: FDFont
        get() = Appearance.explore.itemTitle
    val homeItemTextOverImageTitleColor: Int
        get() = Colors.fg.primary(Theme.Style.Dark)
    val homeItemTextOverImageDescFont: FDFont
        get() = Appearance.explore.itemDescription.font
    val homeItemTextOverImageDescColor: Int
        get() = Colors.fg.primaryOpacity2(Theme.Style.Dark)
}

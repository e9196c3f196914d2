/*
 * Resolves the app's colour palette from two optional theme colour maps, trainer first and app
 * second, and falls back to DefaultColors. Each resolved colour is stored as an FDColor holding a
 * light-theme and a dark-theme value. ColorConfig groups these pairs into Background, Foreground,
 * Stroke, Tints, Common and Bar, and each group has a reset method that looks up Keys through the
 * companion's value functions. The top-level reset rebuilds every group in a fixed order, because
 * Common takes FDColors from Foreground and Background as inputs and Bar takes them from Common.
 * Callers read a colour either as a property or through a method that takes an explicit
 * Theme.Style.
 */
package com.seltafen.fitness.theme

class ColorConfig {


    /**
     * These base colours and badge are taken from DefaultColors once, at construction. No reset
     * touches them, so theme maps never change them.
     */
    val green = DefaultColors.green
    val yellow = DefaultColors.yellow
    val red = DefaultColors.red
    val blue = DefaultColors.blue
    val purple = DefaultColors.purple
    val yellowFlash = DefaultColors.yellowFlash
    val badge = DefaultColors.red
    /**
     * The group objects must be created before the init block below. Kotlin runs property
     * initializers and init blocks in declaration order, and reset dereferences every one of these
     * groups.
     */
    val strokes: Stroke = Stroke()
    val tints: Tints = Tints()
    val bar: Bar = Bar()
    val bg: Background = Background()
    val fg: Foreground = Foreground()
    val common: Common = Common()

    /**
     * Resolves all colours as soon as an instance exists. The groups consult the theme maps only
     * inside their reset methods, so reset has to be called again after a theme config changes.
     */
    init {
        reset()
    }

    companion object {
        /**
         * Looks the key up in the trainer theme map first and returns a hit at once. A missing
         * trainer config, map or key falls through to the app theme map. Null comes back when that
         * map also lacks the key or is absent.
         */
        fun value(key: String): Int? {
            val themeColors = TM.trainerThemeConfig?.colors?.map
            themeColors?.let {
                val color = themeColors[key]
                if (color != null) return color
            }
            val appColors = TM.appThemeConfig?.colors?.map
            return appColors?.get(key)
        }

        fun value(key: Keys): Int? {
            return value(key.value)
        }

        /**
         * Non-null variant: the default is used only when neither map has the key.
         */
        fun value(key: Keys, defaultColor: Int): Int {
            return value(key) ?: defaultColor
        }


        /**
         * With Theme.commonTint set, every tint resolves from the shared primary and primaryDark
         * keys instead of its own. Otherwise the dark key is built by appending "Dark" to the
         * key's string; for example, Water looks up "water" and "waterDark", which is why the dark
         * lookup goes through the String overload. A missing dark value reuses the light one
         * before any fallback, so a theme that defines only "water" gets that colour in both
         * styles.
         */
        fun tintValue(key: Keys, fallback: FDColor): TintColor {
            val keyValue = if (Theme.commonTint) Keys.Primary else key
            val darkKeyValue = if (Theme.commonTint) Keys.PrimaryDark.value else key.value + "Dark"
            val primary = value(keyValue)
            val dark = value(darkKeyValue)
            return TintColor(primary ?: fallback.light, dark ?: primary ?: fallback.dark)
        }

        /**
         * Same resolution as the FDColor overload, but with plain light and dark defaults. For
         * example, with commonTint off and no theme entries, Water resolves to DefaultColors.blue
         * and blueDark.
         */
        fun tintValue(key: Keys, default_light: Int, default_dark: Int): TintColor {
            val keyValue = if (Theme.commonTint) Keys.Primary else key
            val darkKeyValue = if (Theme.commonTint) Keys.PrimaryDark.value else key.value + "Dark"
            val primary = value(keyValue)
            val dark = value(darkKeyValue)
            return TintColor(primary ?: default_light, dark ?: primary ?: default_dark)
        }
    }

    /**
     * Category tints. Each private FDColor is filled only by reset, and the properties read its
     * current colour.
     */
    class Tints {
        private val _bestValue = FDColor()
        private val _affirmativeAccent = FDColor()
        private val _activity = FDColor()
        private val _meal = FDColor()
        private val _water = FDColor()
        private val _workout = FDColor()
        private val _measurement = FDColor()
        private val _calendar = FDColor()


        val bestValue: Int
            get() = _bestValue.color

        val affirmativeAccent: Int
            get() = _affirmativeAccent.color

        val activity: Int
            get() = _activity.color
        val meal: Int
            get() = _meal.color
        val water: Int
            get() = _water.color
        val workout: Int
            get() = _workout.color
        val measurement: Int
            get() = _measurement.color

        val calendar: Int
            get() = _calendar.color

        fun reset() {
            _activity.update(tintValue(Keys.Activity, DefaultColors.yellow, DefaultColors.yellowDark))
            _meal.update(tintValue(Keys.Meal, DefaultColors.green, DefaultColors.greenDark))
            _water.update(tintValue(Keys.Water, DefaultColors.blue, DefaultColors.blueDark))
            _workout.update(tintValue(Keys.Workout, DefaultColors.red, DefaultColors.redDark))
            _measurement.update(tintValue(Keys.Measurement, DefaultColors.purple, DefaultColors.purpleDark))
            _calendar.update(tintValue(Keys.Calendar, DefaultColors.red, DefaultColors.redDark))

            // The accent reads both keys directly instead of going through tintValue, so
            // commonTint does not redirect it to the primary keys. updatePreferringLight receives
            // both lookups, either of which may be null, together with the green defaults.
            val accLight = value(Keys.AffirmativeAccent)
            val accDark = value(Keys.AffirmativeAccentDark)
            _affirmativeAccent.updatePreferringLight(accLight, accDark, DefaultColors.green, DefaultColors.greenDark)
            // Must run after the accent update. The best value falls back to the freshly resolved
            // accent pair when its own keys, or the primary keys under commonTint, are absent.
            _bestValue.update(tintValue(Keys.BestValue, _affirmativeAccent))
        }
    }

    /**
     * Stroke colours come only from DefaultColors.Stroke, never from the theme maps.
     */
    class Stroke {
        private val _prominent = FDColor()
        private val _regular = FDColor()
        private val _toolbar = FDColor()

        fun regular(theme: Theme.Style): Int {
            return _regular.color(theme)
        }

        fun prominent(theme: Theme.Style): Int {
            return _prominent.color(theme)
        }

        fun toolbar(theme: Theme.Style): Int {
            return _toolbar.color(theme)
        }


        val regular: Int
            get() = _regular.color

        val prominent: Int
            get() = _prominent.color

        val toolbar: Int
            get() = _toolbar.color

        fun reset() {
            // The darker default is passed first, in the slot every reset here fills with the
            // light-theme value (compare _primary.update(lightBase, darkBase)). Light styles
            // therefore get the dark stroke and the reverse. Toolbar pairs the prominent dark
            // stroke with the regular light one.
            _prominent.update(
                DefaultColors.Stroke.darkProminent, DefaultColors.Stroke.lightProminent
            )
            _regular.update(DefaultColors.Stroke.dark, DefaultColors.Stroke.light)
            _toolbar.update(
                DefaultColors.Stroke.darkProminent, DefaultColors.Stroke.light
            )
        }
    }

    /**
     * Background fields are public because Common.reset reads _translucent from here.
     */
    class Background {
        val _card: FDColor = FDColor()
        val _primary: FDColor = FDColor()
        val _secondary: FDColor = FDColor()
        val _translucent: FDColor = FDColor()
        val _popup: FDColor = FDColor()
        val _cell: FDColor = FDColor()
        val _offPrimary: FDColor = FDColor()
        val _toolbar: FDColor = FDColor()
        val _toolbarElevated: FDColor = FDColor()


        //region Used in some other colors
        val _default: FDColor = FDColor()
        val _defaultInverted: FDColor = FDColor()
        /**
         * Opaque white and opaque black as ARGB ints (0xFFFFFFFF and 0xFF000000).
         */
        val defaultWhite = -0x1
        val defaultBlack = -0x1000000
        //endregion

        val _sliderTrack: FDColor = FDColor()
        val _profileHeader: FDColor = FDColor()
        val _onCardDark: FDColor = FDColor()
        val _mediaDetailBg: FDColor = FDColor()
        val _separator: FDColor = FDColor()
        val _focusPopupBg: FDColor = FDColor()
        val _focusPopupFg: FDColor = FDColor()

        fun card(theme: Theme.Style): Int {
            return _card.color(theme)
        }

        fun cell(theme: Theme.Style): Int {
            return _cell.color(theme)
        }

        fun popup(theme: Theme.Style): Int {
            return _popup.color(theme)
        }


        fun translucent(theme: Theme.Style): Int {
            return _translucent.color(theme)
        }

        fun primary(theme: Theme.Style): Int {
            return _primary.color(theme)
        }

        fun secondary(theme: Theme.Style): Int {
            return _secondary.color(theme)
        }

        fun offPrimary(theme: Theme.Style): Int {
            return _offPrimary.color(theme)
        }

        fun toolbar(theme: Theme.Style): Int {
            return _toolbar.color(theme)
        }

        fun toolbarElevated(theme: Theme.Style): Int {
            return _toolbarElevated.color(theme)
        }

        companion object {
            // Uses the card colour when it differs from primary; if primary, secondary and card all match,
            // derives a shade of primary instead.
            private fun _offPrimary(theme: Theme.Style, primary: Int, secondary: Int, card: Int): Int {
                var computedValue = secondary
                if (primary != card) {
                    computedValue = card
                } else if (primary == secondary) {
                    computedValue = if (theme === Theme.Style.Light) {
                        darker(primary, DefaultColors.translucentOpacityL1)
                    } else {
                        lighter(primary, DefaultColors.translucentOpacityL2)
                    }
                }
                return computedValue

            }
        }

        val card: Int
            get() = _card.color
        val cell: Int
            get() = _cell.color
        val popup: Int
            get() = _popup.color
        val translucent: Int
            get() = _translucent.color
        val primary: Int
            get() = _primary.color
        val secondary: Int
            get() = _secondary.color
        val offPrimary: Int
            get() = _offPrimary.color
        val toolbar: Int
            get() = _toolbar.color
        val toolbarElevated: Int
            get() = _toolbarElevated.color


        val sliderTrack: Int
            get() = _sliderTrack.color

        val profileHeader: Int
            get() = _profileHeader.color

        val onCardDark: Int
            get() = _onCardDark.color

        val separator: Int
            get() = _separator.color

        val focusPopupBg: Int
            get() = _focusPopupBg.color

        val focusPopupFg: Int
            get() = _focusPopupFg.color

        val mediaDetailBg: Int
            get() = _mediaDetailBg.color

        val default: Int
            get() = _default.color
        val defaultInverted: Int
            get() = _defaultInverted.color

        fun separator(theme: Theme.Style): Int {
            return _separator.color(theme)
        }


        fun reset() {
            // Base and card colours per style. Cards, cells and popups share one pair, and dark
            // cards default to an off-black rather than to the dark base.
            val lightBase = value(Keys.WhiteBg, DefaultColors.whiteBg)
            val darkBase = value(Keys.BlackBg, DefaultColors.blackBg)
            val lightPopup = value(Keys.CardBg, DefaultColors.whiteBg)
            val darkPopup = value(Keys.BlackCardBg, DefaultColors.offBlackBg)

            _default.update(defaultWhite, defaultBlack)
            _defaultInverted.update(defaultBlack, defaultWhite)

            _card.update(lightPopup, darkPopup)
            _cell.update(lightPopup, darkPopup)
            _popup.update(lightPopup, darkPopup)

            _primary.update(lightBase, darkBase)
            // Built from defaultBlack and defaultWhite with withAlpha and the two translucent
            // opacities, so it ignores the theme maps.
            _translucent.update(
                withAlpha(defaultBlack, DefaultColors.translucentOpacityL1),
                withAlpha(defaultWhite, DefaultColors.translucentOpacityL2)
            )
            // Light secondary: when base and card already differ, the base itself is used.
            // Otherwise the themed off-white is used, then DefaultColors.offWhiteBg for a
            // pure-white base, or the base darkened by 0.04 for any other colour. The dark
            // secondary is always darkBase.
            val lightSecondary: Int
            val secondary = value(Keys.OffWhiteBg)
            if (lightBase != lightPopup) {
                lightSecondary = lightBase
            } else if (secondary != null) {
                lightSecondary = secondary
            } else {
                lightSecondary =
                    if (lightBase == defaultWhite) DefaultColors.offWhiteBg else darker(
                        lightBase,
                        0.04f
                    )
            }
            _secondary.update(lightSecondary, darkBase)

            // The light call reaches the derived-shade branch only when base equals card and the
            // chosen secondary also equals base, for example when the off-white key is set to the
            // base colour. The dark call passes darkBase as secondary, so a dark card equal to the
            // dark base always gets lighter(darkBase, L2), and any other dark card is used as it
            // is.
            val offLight = _offPrimary(
                Theme.Style.Light,
                lightBase,
                lightSecondary,
                lightPopup
            )
            val offDark = _offPrimary(
                Theme.Style.Dark,
                darkBase,
                darkBase,
                darkPopup
            )
            _offPrimary.update(offLight, offDark)

            // Toolbar copies the primary pair per style, so it must follow the _primary update
            // above.
            _toolbar.update(_primary.color(Theme.Style.Light), _primary.color(Theme.Style.Dark))

            _toolbarElevated.update(defaultWhite, defaultBlack)

            // The slider track derives from the light secondary and the dark base, so it depends
            // on the branch chosen above.
            val trackBlack = darker(lightSecondary, DefaultColors.trackOpacityBlack)
            val dot = lighter(darkBase, DefaultColors.trackOpacityWhite)
            _sliderTrack.update(trackBlack, dot)

            _separator.update(DefaultColors.Stroke.separatorDark, DefaultColors.Stroke.separatorlight)
            // These pairs put dark-theme colours even in the light slot, so the profile header and
            // on-card backgrounds stay dark in both styles.
            _profileHeader.update(darkPopup, darkBase)
            _onCardDark.update(darkPopup, lighter(darkPopup, DefaultColors.translucentOpacityL1))
            _mediaDetailBg.update(darkBase, lighter(darkBase, DefaultColors.translucentOpacityL2))
            _focusPopupBg.update(lightSecondary, darkPopup)
            _focusPopupFg.update(lightPopup, lighter(darkPopup, DefaultColors.translucentOpacityL2))
        }
    }

    /**
     * Text and icon colours: four resolved pairs, plus opacity variants that withAlpha computes at
     * every read, so they follow the current _gray and _primary.
     */
    class Foreground {
        val _primary: FDColor = FDColor()
        val _primaryInverted: FDColor = FDColor()
        val _dark: FDColor = FDColor()
        val _gray: FDColor = FDColor()


        fun primary(theme: Theme.Style): Int {
            return _primary.color(theme)
        }

        fun primaryInverted(theme: Theme.Style): Int {
            return _primaryInverted.color(theme)
        }

        fun dark(theme: Theme.Style): Int {
            return _dark.color(theme)
        }

        fun gray(theme: Theme.Style): Int {
            return _gray.color(theme)
        }

        fun light(theme: Theme.Style): Int {
            return withAlpha(_gray.color(theme), DefaultColors.opacity3)
        }

        fun primaryOpacity2(theme: Theme.Style): Int {
            return withAlpha(_primary.color(theme), DefaultColors.opacity2)
        }

        fun primaryOpacity3(theme: Theme.Style): Int {
            return withAlpha(_primary.color(theme), DefaultColors.opacity3)
        }


        val primary: Int
            get() = _primary.color

        val primaryInverted: Int
            get() = _primaryInverted.color

        val dark: Int
            get() = _dark.color

        val gray: Int
            get() = _gray.color

        val light: Int
            get() = withAlpha(_gray.color, DefaultColors.opacity3)

        val primaryOpacity2: Int
            get() = withAlpha(_primary.color, DefaultColors.opacity2)

        val primaryOpacity3: Int
            get() = withAlpha(_primary.color, DefaultColors.opacity3)


        /**
         * Light-style foregrounds come from the black, dark and gray keys, and dark-style ones
         * come from the white keys. _primaryInverted swaps the primary pair so that it contrasts
         * with _primary in each style.
         */
        fun reset() {
            val primaryLight = value(Keys.BlackFg, DefaultColors.black)
            val secondaryLight = value(Keys.DarkFg, DefaultColors.dark)
            val tertiaryLight = value(Keys.GrayFg, DefaultColors.gray)
            val primaryDark = value(Keys.WhiteFg, DefaultColors.white)
            val secondaryDark = value(Keys.WhiteFg2, DefaultColors.whiteDark)
            val tertiaryDark = value(Keys.WhiteFg3, DefaultColors.whiteGray)

            _primary.update(primaryLight, primaryDark)
            _primaryInverted.update(primaryDark, primaryLight)
            _dark.update(secondaryLight, secondaryDark)
            _gray.update(tertiaryLight, tertiaryDark)
        }


        /**
         * Exposes the gray FDColor itself so that Common.reset can pass it when building the icon
         * tint.
         */
        val rawGray: FDColor
            get() = _gray
    }

    /**
     * Accent colours from the primary, primaryFg and toolbar keys. The style methods accept a null
     * style and hand it straight to FDColor.color.
     */
    class Common {

        val _primary = FDColor()
        val _primaryFg = FDColor()
        val _toolbar = FDColor()
        val _iconTint = FDColor()
        val _iconTintProminent = FDColor()
        val _segmentSelected = FDColor()
        val _segmentBgInToolbar = FDColor()


        fun primary(theme: Theme.Style?): Int {
            return _primary.color(theme)
        }

        fun primaryFg(theme: Theme.Style?): Int {
            return _primaryFg.color(theme)
        }

        fun toolbar(theme: Theme.Style?): Int {
            return _toolbar.color(theme)
        }

        fun iconTint(theme: Theme.Style?): Int {
            return _iconTint.color(theme)
        }

        fun iconTintProminent(theme: Theme.Style?): Int {
            return _iconTintProminent.color(theme)
        }


        val primary: Int
            get() = _primary.color

        val primaryFg: Int
            get() = _primaryFg.color

        val toolbar: Int
            get() = _toolbar.color

        val iconTint: Int
            get() = _iconTint.color

        val iconTintProminent: Int
            get() = _iconTintProminent.color

        val segmentSelected: Int
            get() = _segmentSelected.color

        val segmentBgInToolbar: Int
            get() = _segmentBgInToolbar.color


        /**
         * Each themed pair is given a Foreground FDColor as third argument, so fg.reset must run
         * first. The light and dark lookups may be null when no theme map defines the key.
         */
        fun reset(fg: Foreground, bg: Background) {

            val primaryLight = value(Keys.Primary)
            val primaryDark = value(Keys.PrimaryDark)
            val toolbarLight = value(Keys.Toolbar)
            val toolbarDark = value(Keys.ToolbarDark)
            val primaryFgLight = value(Keys.PrimaryFg)
            val primaryFgDark = value(Keys.PrimaryFgDark)


            _primary.update(
                primaryLight, primaryDark,
                fg._primary
            )

            _primaryFg.update(
                primaryFgLight, primaryFgDark,
                fg._primaryInverted
            )

            _toolbar.update(
                toolbarLight, toolbarDark,
                fg._primary
            )

            // Both icon tints reuse the primary keys and differ only in the foreground pair
            // passed: gray for the regular tint, dark for the prominent one.
            _iconTint.update(primaryLight, primaryDark, fg.rawGray)
            _iconTintProminent.update(
                primaryLight,
                primaryDark,
                fg._dark
            )
            // Reads _primaryFg.light, so it must follow the _primaryFg update; -1 is opaque white
            // as an ARGB int. The next line likewise reads bg._translucent.light, which requires
            // bg.reset beforehand.
            _segmentSelected.update(_primaryFg.light, withAlpha(-1, DefaultColors.trackOpacityWhite))
            _segmentBgInToolbar.update(bg._translucent.light, withAlpha(-1, DefaultColors.translucentOpacityL1))
        }

    }

    /**
     * Progress bar colours. The track always comes from DefaultColors.Stroke, and the other three
     * use the progressBar keys.
     */
    class Bar {
        private val _progress = FDColor()
        private val _track = FDColor()

        private val _dot = FDColor()

        private val _line = FDColor()


        fun progress(theme: Theme.Style?): Int {
            return _progress.color(theme)
        }

        fun track(theme: Theme.Style?): Int {
            return _track.color(theme)
        }

        fun dot(theme: Theme.Style?): Int {
            return _dot.color(theme)
        }


        fun line(theme: Theme.Style?): Int {
            return _line.color(theme)
        }


        val progress: Int
            get() = _progress.color

        val track: Int
            get() = _track.color

        val dot: Int
            get() = _dot.color

        val line: Int
            get() = _line.color


        fun reset(common: Common, fg: Foreground) {
            val progressLight = value(Keys.ProgressBar)
            val progressDark = value(Keys.ProgressBarDark)


            // Same pairing as in Stroke: the dark track default goes into the light slot.
            val trackLight = DefaultColors.Stroke.trackDark
            val trackDark = DefaultColors.Stroke.trackLight

            _track.update(trackLight, trackDark)

            // Progress and dot read the same progressBar keys and differ only in the Common
            // FDColor passed, primary versus icon tint. common.reset must therefore run before
            // this.
            _progress.update(
                progressLight,
                progressDark,
                common._primary
            )

            _dot.update(
                progressLight,
                progressDark,
                common._iconTint
            )

            // Line takes _track as its third argument, so the track update above has to come
            // first.
            _line.update(
                progressLight,
                progressDark,
                _track
            )
        }

    }

    /**
     * Order matters: bg and fg run first because Common reads their FDColors, and Common runs
     * before Bar for the same reason. Strokes and tints depend on none of the other groups.
     */
    fun reset() {
        bg.reset()
        fg.reset()
        strokes.reset()
        tints.reset()
        common.reset(fg, bg)
        bar.reset(common, fg)
    }

    /**
     * Strings used as keys into the theme colour maps. Entries ending in Dark hold the dark-theme
     * variant.
     */
    enum class Keys(val value: String) {
        Water("water"),
        Measurement("measurement"),
        Calendar("calendar"),
        BestValue("best_value"),
        StrikeThrough("strike_through"),
        Activity("healthKit"),
        Meal("ml"),
        Workout("wo"),
        AffirmativeAccent("affirm_accent"),
        AffirmativeAccentDark("affirm_accentDark"),
        Primary("primary"),
        PrimaryDark("primaryDark"),
        PrimaryFg("primaryFg"),
        PrimaryFgDark("primaryFgDark"),
        Toolbar("toolbar"),
        ToolbarDark("toolbarDark"),
        OffWhiteBg("offWhiteBg"),
        WhiteBg("whiteBg"),
        BlackBg("blackBg"),
        CardBg("cardBg"),
        BlackCardBg("blackCardBg"),
        ProgressBar("progressBar"),
        ProgressBarDark("progressBarDark"),
        BlackFg("blackFg"),
        DarkFg("darkFg"),
        GrayFg("grayFg"),
        WhiteFg("whiteFg"),
        WhiteFg2("whiteFg2"),
        WhiteFg3("whiteFg3");


        companion object {
            /**
             * Scans every entry and returns the first with that string, or null for an unknown
             * one. The suffixed strings tintValue builds for category keys, such as "waterDark",
             * have no entry, so they yield null here.
             */
            fun find(value: String): Keys? {
                return values().firstOrNull { it.value == value }
            }
        }
    }
}
